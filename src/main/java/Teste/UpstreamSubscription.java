package Teste;

/**
 * The link from a subscriber to its source: asks for more items or stops the flow.
 */
public interface UpstreamSubscription {
    void request(long n);

    void cancel();
}
