/*
 * Null-tolerant equality: two nulls are equal; otherwise the first object's equals decides.
 */
package Teste;

public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean nullSafeEquals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
