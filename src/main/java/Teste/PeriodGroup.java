package Teste;

/** A group of items (ads) inside a period, placed at a time in microseconds. */
public final class PeriodGroup {
    public final long time;

    public PeriodGroup(long time) {
        this.time = time;
    }
}
