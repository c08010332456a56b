/*
 * Script value standing for null. Calling any function on it throws. It converts to false as a
 * boolean and 0.0 as a number, reports the type name "null", and returns null instead of a key
 * iterator, so callers must check before iterating.
 */
package Teste;

import java.util.ArrayList;
import java.util.Iterator;

public final class NullValue implements ScriptValue {
    @Override
    public final ScriptValue call(String name, ScriptContext context, ArrayList arguments) {
        // The exception message ends with the requested function name, for example "null has no
        // function foo".
        throw new IllegalStateException("null has no function ".concat(name));
    }

    @Override
    public final boolean equals(Object obj) {
        // All NullValue instances are equal, which matches the constant hash code of 1.
        return obj == this || (obj instanceof NullValue);
    }

    @Override
    public final String getTypeName() {
        return "null";
    }

    @Override
    public final ScriptValue getUndefined() {
        return ScriptValue.UNDEFINED;
    }

    @Override
    public final int hashCode() {
        return 1;
    }

    @Override
    public final Iterator keys() {
        return null;
    }

    @Override
    public final Boolean toBoolean() {
        return Boolean.FALSE;
    }

    @Override
    public final Double toNumber() {
        return 0.0d;
    }
}
