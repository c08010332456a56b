/*
 * Starts a ToStringHelper named by the simple name of self's runtime class.
 */
package Teste;

public final class ToStringUtil {

    private ToStringUtil() {
    }

    public static ToStringHelper toStringHelper(Object self) {
        return new ToStringHelper(self.getClass().getSimpleName());
    }
}
