package Teste;

/** The field-list string builder of {@link ToStrings}. */
public final class FieldPrinter extends ToStringHelper {

    public FieldPrinter(String className) {
        super(className);
    }
}
