package Teste;

/** A period of a timeline, filled in by the timeline. */
public final class TimelinePeriod {
    public PeriodGroups groups;
    public long positionInWindowUs;
}
