/*
 * Starts a FieldPrinter named by the simple name of self's runtime class.
 */
package Teste;

public final class ToStrings {

    private ToStrings() {
    }

    public static FieldPrinter helper(Object self) {
        return new FieldPrinter(self.getClass().getSimpleName());
    }
}
