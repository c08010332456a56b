/*
 * Starts a field string builder labelled with the object's simple class name.
 */
package Teste;

public final class SharedUtils {

    private SharedUtils() {
    }

    public static FieldStringBuilder toStringHelper(Object self) {
        return new FieldStringBuilder(self.getClass().getSimpleName());
    }
}
