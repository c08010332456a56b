package Teste;

/**
 * Atomic operations on the state fields of a {@link FutureCore} and its waiter nodes.
 */
public abstract class FutureAtomics {
    public abstract boolean casStateRef(FutureCore node, FutureListener expected, FutureListener update);

    public abstract boolean casObjectField(FutureCore node, Object expected, Object update);

    public abstract boolean casNodeRef(FutureCore node, WaiterNode expected, WaiterNode update);

    public abstract FutureListener claimState(FutureCore node);

    public abstract WaiterNode claimNode(FutureCore node);

    public abstract void setNodeNext(WaiterNode nodeToSet, WaiterNode nodeToGet);

    public abstract void setNodeThread(WaiterNode nodeToSet, Thread thread);
}
