package Teste;

/** Where the app check token is kept: shared preferences made on first use. */
public final class TokenStorage {
    public static final TagLogger LOGGER = new TagLogger(StringDecoder.decode("", ""));
    public final LazyValue preferences;

    public TokenStorage(LazyValue preferences) {
        this.preferences = preferences;
    }
}
