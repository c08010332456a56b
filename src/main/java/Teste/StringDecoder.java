package Teste;

/** The code's hidden strings pass through here; nothing is decoded: the first argument comes back as it is. */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String value, String key) {
        return value;
    }
}
