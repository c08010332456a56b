package Teste;

/**
 * Handle of scheduled work; disposing it cancels the work.
 */
public interface CancelHandle extends DisposableResource {
}
