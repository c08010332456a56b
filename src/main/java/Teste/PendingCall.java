package Teste;

/** A call waiting for the channel; see {@link CleanupRunnable}. */
public abstract class PendingCall {
    public CallDrainer delayedCall;
    public OuterChannel realChannel;
}
