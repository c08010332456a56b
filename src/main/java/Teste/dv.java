package Teste;

import java.util.Locale;
import java.util.regex.Matcher;

/** Argument checks and media type parsing. */
public final class dv {

    private dv() {
    }

    public static <T> T d(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    // Parses "type/subtype[; parameters]"; throws IllegalArgumentException when there is no type/subtype.
    public static k71 g(String value) {
        Matcher matcher = k71.c.matcher(value);
        if (!matcher.lookingAt()) {
            throw new IllegalArgumentException("No subtype found for: \"" + value + '"');
        }
        return new k71(value, matcher.group(1).toLowerCase(Locale.US), matcher.group(2).toLowerCase(Locale.US));
    }
}
