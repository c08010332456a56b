package Teste;

/**
 * Holds the lock its users synchronize on.
 */
public final class LockHolder {
    public final Object lock = new Object();
}
