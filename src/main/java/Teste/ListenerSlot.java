package Teste;

/** A listener slot that carries the object it reports to ({@link #backend}); {@link #kind} tells the slots of one owner apart. */
public final class ListenerSlot {

    public final Object backend;
    public final int kind;

    public ListenerSlot(Object backend, int kind) {
        this.backend = backend;
        this.kind = kind;
    }
}
