package Teste;

/** Restores the stored app check token. */
public final class TokenRetriever {
    public final TokenStorage storage;

    public TokenRetriever(TokenStorage storage) {
        this.storage = storage;
    }
}
