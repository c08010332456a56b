package Teste;

/**
 * A queue that items are offered to.
 */
public interface ItemQueue {
    /** Adds the item; false when the queue is full. */
    boolean offer(Object value);

    boolean isEmpty();
}
