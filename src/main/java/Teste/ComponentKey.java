package Teste;

/**
 * Identifies the service a connection is bound to.
 */
public final class ComponentKey {
    public final String packageName;

    public ComponentKey(String packageName) {
        this.packageName = packageName;
    }
}
