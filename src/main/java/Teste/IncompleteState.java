package Teste;

/**
 * The state of a job that has not completed: whether it is active, and its list of handlers.
 */
public interface IncompleteState {
    boolean isActive();

    LinkedListHead getList();
}
