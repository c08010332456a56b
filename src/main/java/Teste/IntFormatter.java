package Teste;

import android.graphics.Color;
import android.graphics.Paint;

public final class IntFormatter {

    private IntFormatter() {
    }

    public static StringBuilder concatBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static String format(int value) {
        return String.valueOf(value);
    }

    public static StringBuilder builderOf(int value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder wrap(String text) {
        return new StringBuilder().append(text);
    }

    // Sets the previous paint's colour from the hidden colour text and returns a new paint with the given flags
    // (the Paint chains of ConsertoMotorView and DesmancheView).
    public static Paint nextPaint(String text, String key, Paint previous, int flags) {
        previous.setColor(Color.parseColor(StringDecoder.decode(text, key)));
        return new Paint(flags);
    }

    public static StringBuilder builderOf(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    // Position (0, 1, ...) of a constant numbered from 1.
    public static int toIndex(int value) {
        return value - 1;
    }

    /** A builder that starts with the text. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
