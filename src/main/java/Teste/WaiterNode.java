package Teste;

/**
 * A thread (a) waiting on a {@link FutureCore}, linked to the next waiter (b).
 * {@link CasUnsafeAccess} looks these fields up by name; {@link #CLOSED} marks a stack that takes no more waiters.
 */
public final class WaiterNode {
    public static final WaiterNode CLOSED = new WaiterNode();

    public volatile Thread a;
    public volatile WaiterNode b;
}
