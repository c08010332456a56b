/*
 * Provides one eagerly created, stateless InstanceHolder shared through INSTANCE.
 */
package Teste;

public final class InstanceHolder {
    public static final InstanceHolder INSTANCE = new InstanceHolder();
}
