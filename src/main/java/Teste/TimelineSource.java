package Teste;

/**
 * What a {@link Span} is measured on.
 */
public interface TimelineSource {
}
