package Teste;

/** A load balancer: takes the resolved addresses and the resolution errors of its channel. */
public abstract class Callbacks {

    // Takes new addresses; the status tells whether they could be used.
    public abstract CallStatus onStart(ResolvedAddressSet addresses);

    // Told that name resolution failed with the given status.
    public abstract void onStateChanged(CallStatus status);

    public abstract void onStop(ResolvedAddressSet addresses);

    // Shuts the balancer down.
    public abstract void onReset();
}
