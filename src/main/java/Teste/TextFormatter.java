package Teste;

/** Short form of a link shown in a message: without its scheme and trailing slash. */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static String format(String url) {
        if (url == null) {
            return "";
        }
        String text = url.trim();
        int scheme = text.indexOf("://");
        if (scheme >= 0) {
            text = text.substring(scheme + 3);
        }
        if (text.endsWith("/")) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }
}
