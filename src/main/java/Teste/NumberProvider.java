package Teste;

/**
 * Single-method source of an int. Each implementation defines its own rule.
 */
public interface NumberProvider {

    /**
     * Provides number based on some rules.
     *
     * @return number according to the implementation.
     */
    int getNumber();
}
