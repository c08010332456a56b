package Teste;

/**
 * A resource that also tells whether it was released.
 */
public interface DisposableHandle extends DisposableResource {
    boolean isDisposed();
}
