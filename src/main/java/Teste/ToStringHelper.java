/*
 * Accumulates name=value pairs separated by ", " and wraps them as ClassName{...} on toString; add
 * returns the helper so calls chain.
 */
package Teste;

/** Builds "ClassName{name=value, ...}" strings. */
public class ToStringHelper {
    public final String className;
    public final StringBuilder fields = new StringBuilder();

    public ToStringHelper(String className) {
        this.className = className;
    }

    /**
     * Example: add("a", 1).add("b", null) yields "a=1, b=null", because the separator is written
     * only once a pair is already buffered.
     */
    public ToStringHelper add(String name, Object value) {
        if (fields.length() > 0) {
            fields.append(", ");
        }
        fields.append(name).append('=').append(value);
        return this;
    }

    public ToStringHelper addBoolean(String name, boolean value) {
        return add(name, String.valueOf(value));
    }

    @Override
    public String toString() {
        return className + '{' + fields + '}';
    }
}
