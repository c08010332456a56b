package Teste;

/** The field-list string builder of {@link SharedUtils}. */
public final class FieldStringBuilder extends ToStringHelper {

    public FieldStringBuilder(String className) {
        super(className);
    }
}
