package Teste;

/**
 * The kind of a mobile network connection.
 */
public interface MobileSubtype {
}
