package Teste;

/**
 * Another name of {@link UpstreamSubscription}.
 */
public interface FlowSubscription extends UpstreamSubscription {
}
