package Teste;

/**
 * The kind of a network connection.
 */
public interface NetworkType {
}
