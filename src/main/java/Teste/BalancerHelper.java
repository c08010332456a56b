package Teste;

import java.util.concurrent.Executor;

/** What the channel offers its load balancer. */
public interface BalancerHelper {

    // The channel's synchronization context.
    Executor getExecutor();

    void refreshResolution();
}
