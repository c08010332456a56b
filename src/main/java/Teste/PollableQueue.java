package Teste;

/**
 * A queue that items are taken from.
 */
public interface PollableQueue {
    /** Takes the next item, or returns null when there is none. */
    Object poll();

    boolean isEmpty();

    void clear();
}
