package Teste;

/** Where in the media an event happened: timeline, window and period. */
public final class EventInfo {
    public final Timeline timeline;
    public final int windowIndex;
    public final PeriodId periodId;

    public EventInfo(Timeline timeline, int windowIndex, PeriodId periodId) {
        this.timeline = timeline;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
