package Teste;

/**
 * Another name of {@link FlowSubscriber}.
 */
public interface ItemSubscriber extends DownstreamSubscriber {
}
