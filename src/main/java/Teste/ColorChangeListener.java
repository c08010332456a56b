package Teste;

// Listener holder: the owner is the panel that created it; the kind says which screen's listener it is.
public final class ColorChangeListener implements DesmancheListener, LockPickListener, OnColorListener {
    public final int kind;
    public final Object owner;

    public ColorChangeListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
