package Teste;

/** The load balancer that uses the first address of a single subchannel. */
public abstract class ManagedHelper extends Callbacks {
    public BalancerHelper helper;
}
