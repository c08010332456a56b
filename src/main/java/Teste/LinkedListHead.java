package Teste;

/**
 * The head of a linked list; the head itself is never removed.
 */
public abstract class LinkedListHead {
    public abstract boolean isRemoved();
}
