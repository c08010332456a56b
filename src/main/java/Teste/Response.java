package Teste;

/**
 * A response handed to a {@link ResponseDispatcher}.
 */
public interface Response {
}
