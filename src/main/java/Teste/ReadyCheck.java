package Teste;

/** Tells whether its owner may go on. */
public interface ReadyCheck {

    boolean b();
}
