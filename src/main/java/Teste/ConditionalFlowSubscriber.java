package Teste;

/**
 * A subscriber that tells for each item whether it accepted it.
 */
public interface ConditionalFlowSubscriber extends FlowSubscriber, ConditionalSink {
}
