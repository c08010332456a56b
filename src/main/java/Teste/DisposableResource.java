package Teste;

/**
 * Something that can be released.
 */
public interface DisposableResource {
    void dispose();
}
