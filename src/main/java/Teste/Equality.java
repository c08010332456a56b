/*
 * Null-tolerant equality: two nulls are equal; otherwise a's equals decides.
 */
package Teste;

public final class Equality {

    private Equality() {
    }

    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
