/*
 * Defines what a script engine value offers: calling a named function, its type name, key
 * iteration, and conversion to boolean and number. It also provides one shared undefined value
 * that implements these.
 */
package Teste;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A value of the script engine.
 */
public interface ScriptValue {
    ScriptValue UNDEFINED = new ScriptValue() {
        @Override
        public ScriptValue call(String name, ScriptContext context, ArrayList arguments) {
            // A function call on undefined fails instead of returning a value, and the message
            // names the function.
            throw new IllegalStateException("undefined has no function ".concat(name));
        }

        @Override
        public String getTypeName() {
            return "undefined";
        }

        @Override
        public ScriptValue getUndefined() {
            return this;
        }

        @Override
        public Iterator keys() {
            // Undefined gives null here, not an empty iterator, so callers of keys must check for
            // null.
            return null;
        }

        @Override
        public Boolean toBoolean() {
            // Undefined converts to false here and to NaN below.
            return Boolean.FALSE;
        }

        @Override
        public Double toNumber() {
            return Double.NaN;
        }
    };

    ScriptValue call(String name, ScriptContext context, ArrayList arguments);

    String getTypeName();

    ScriptValue getUndefined();

    Iterator keys();

    Boolean toBoolean();

    Double toNumber();
}
