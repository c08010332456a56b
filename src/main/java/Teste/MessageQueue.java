package Teste;

/**
 * A queue that items are both offered to and taken from.
 */
public interface MessageQueue extends ItemQueue, PollableQueue {
}
