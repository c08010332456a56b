package Teste;

import java.util.TimeZone;

/**
 * Shared constants.
 */
public final class Constants {
    /** The time zone HTTP dates are given in. */
    public static final TimeZone UTC = TimeZone.getTimeZone("GMT");

    private Constants() {
    }
}
