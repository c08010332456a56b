package Teste;

/** The channel view that pending calls belong to, within its managed channel. */
public abstract class OuterChannel {
    public ManagedChannel channel;
}
