package Teste;

/** The pick-first load balancer as {@link TaskRunner} case 27 uses it: it clears the scheduled connection task and, if another address is left, connects. */
public abstract class PickFirstLoadBalancer {
    public Object scheduleConnectionTask;
    public AddressIndex addressIndex;

    // Connects to the current address.
    public abstract void connect();
}
