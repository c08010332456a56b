package Teste;

/**
 * Another name of {@link FusedQueueSubscription}.
 */
public interface QueueSubscription extends FusedQueueSubscription {
}
