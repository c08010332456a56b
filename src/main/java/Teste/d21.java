package Teste;

/** A call waiting for the channel; see {@link CleanupRunnable}. */
public abstract class d21 {
    public CallDrainer i;
    public OuterChannel q;
}
