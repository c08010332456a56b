package Teste;

/** The delayed call behind a pending call. */
public interface CallDrainer {

    void o();

    void h();
}
