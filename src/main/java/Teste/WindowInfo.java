package Teste;

/** A window of a timeline: the range of its periods. */
public final class WindowInfo {
    public int firstPeriodIndex;
    public int lastPeriodIndex;
}
