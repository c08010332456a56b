/*
 * List head that serves as a state which is always active, never removed, and is its own list.
 */
package Teste;

public final class BoolSentinel extends LinkedListHead implements IncompleteState {
    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final BoolSentinel getList() {
        return this;
    }

    @Override
    public final boolean isRemoved() {
        return false;
    }
}
