package Teste;

/**
 * The handle of work that was never scheduled: nothing to cancel.
 */
public enum EmptyHandle implements CancelHandle {
    INSTANCE;

    @Override
    public void dispose() {
    }
}
