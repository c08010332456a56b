package Teste;

/** A logical connection to one group of addresses. */
public abstract class Subchannel {

    // Asks the subchannel to connect if it is idle.
    public abstract void requestConnection();
}
