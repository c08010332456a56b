package Teste;

/**
 * A token object, told apart from other tokens by its number.
 */
public final class SharedToken {
    public final int id;

    public SharedToken(int id) {
        this.id = id;
    }
}
