package Teste;

/**
 * State of a future: its value (j), its listener stack (k) and its waiter stack (l).
 * {@link CasUnsafeAccess} looks these fields up by name.
 */
public abstract class FutureCore {
    public volatile Object j;
    public volatile FutureListener k;
    public volatile WaiterNode l;
}
