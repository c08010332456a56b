package Teste;

/** The load balancer's helper of a managed channel; {@link TaskRunner} case 20 refreshes the channel's name resolution for it. */
public abstract class LoadBalancerHelper {
    public ManagedChannel channel;
}
