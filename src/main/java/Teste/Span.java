/*
 * Holds an immutable start and end pair; the source argument is accepted but not kept.
 */
package Teste;

public final class Span {
    public final long start;
    public final long end;

    public Span(TimelineSource source, long start, long end) {
        this.start = start;
        this.end = end;
    }
}
