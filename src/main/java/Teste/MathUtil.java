package Teste;

public final class MathUtil {

    private MathUtil() {
    }

    public static String wrapNumber(int value, String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix).toString();
    }

    public static String concat(CharSequence first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third).toString();
    }

    public static StringBuilder appendTo(String first, String second, StringBuilder builder, int value) {
        return builder.append(first).append(second).append(value);
    }

    // y of the point at the given angle (radians) on a circle of the given radius centred at cy.
    public static double polarY(double angle, float radius, float cy) {
        return Math.sin(angle) * radius + cy;
    }

    public static String appendDecoded(StringBuilder builder, String text, String key) {
        return builder.append(StringDecoder.decode(text, key)).toString();
    }

    /** Appends the two texts and the number to the builder. */
    public static StringBuilder appendWithInt(String first, String second, StringBuilder builder, int value) {
        return builder.append(first).append(second).append(value);
    }

    /** Appends the two texts to the builder and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
