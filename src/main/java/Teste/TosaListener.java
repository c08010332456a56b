package Teste;

/** Listener of the shearing view (TosaView); the binding casts it back to its Tosa. */
public interface TosaListener {
}
