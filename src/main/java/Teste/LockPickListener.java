package Teste;

// The type of LockPickView's listener; the holder that implements it carries the LockPick panel (ColorChangeListener.owner).
public interface LockPickListener {
}
