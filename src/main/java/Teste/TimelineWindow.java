package Teste;

/** A period of a timeline as {@link Timeline#getPeriod} fills it in: the window it belongs to. */
public final class TimelineWindow {
    public int windowIndex;
}
