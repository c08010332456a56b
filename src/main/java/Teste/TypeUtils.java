package Teste;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/**
 * Type helpers answered by Gson's own type utilities.
 */
public final class TypeUtils {

    private TypeUtils() {
    }

    public static Type normalize(Type type) {
        return $Gson$Types.canonicalize(type);
    }

    // A primitive type cannot be a type argument.
    public static void validateArgument(Type type) {
        Checks.checkArgument(!(type instanceof Class) || !((Class) type).isPrimitive());
    }

    public static boolean typesEqual(Type first, Type second) {
        return $Gson$Types.equals(first, second);
    }

    public static String typeToString(Type type) {
        return $Gson$Types.typeToString(type);
    }
}
