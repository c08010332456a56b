package Teste;

/** The channel view that pending calls belong to; d is the managed channel. */
public abstract class OuterChannel {
    public h21 d;
}
