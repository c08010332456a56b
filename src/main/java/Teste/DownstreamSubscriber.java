package Teste;

/**
 * Another name of {@link FlowSubscriber}.
 */
public interface DownstreamSubscriber extends FlowSubscriber {
}
