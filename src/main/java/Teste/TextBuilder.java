package Teste;

public final class TextBuilder {

    private TextBuilder() {
    }

    public static String appendWith(int value, String prefix) {
        return new StringBuilder().append(prefix).append(value).toString();
    }

    public static String build(CharSequence first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third).toString();
    }
}
