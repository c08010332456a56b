package Teste;

/** Holds the callback that {@link IndexedTask} reports to. */
public abstract class IndexCallbackOwner {
    public IndexCallback callback;
}
