/*
 * Returns a string argument unchanged, and throws NullPointerException when it is null.
 */
package Teste;

/**
 * Argument checks.
 */
public final class ArgumentChecks {

    private ArgumentChecks() {
    }

    public static String checkString(String value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
