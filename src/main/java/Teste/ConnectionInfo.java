package Teste;

/**
 * What is known of the device's network connection.
 */
public abstract class ConnectionInfo {
}
