package Teste;

/**
 * Holds no state; every user shares the single INSTANCE.
 */
public final class InstanceHolder2 {
    public static final InstanceHolder2 INSTANCE = new InstanceHolder2();
}
