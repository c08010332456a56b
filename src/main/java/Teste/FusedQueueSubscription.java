package Teste;

/**
 * A subscription that is also a fusable queue of the items it delivers.
 */
public interface FusedQueueSubscription extends FusableQueue, FlowSubscription {
}
