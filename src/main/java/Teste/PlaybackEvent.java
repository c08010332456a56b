package Teste;

/** Where in the media a playback event happened: timeline, window and period. */
public final class PlaybackEvent {
    public final MediaTimeline mediaTimeline;
    public final int windowIndex;
    public final PeriodId periodId;

    public PlaybackEvent(MediaTimeline mediaTimeline, int windowIndex, PeriodId periodId) {
        this.mediaTimeline = mediaTimeline;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }
}
