/*
 * Holds an immutable record of the timeline, the period being played and two playback positions.
 */
package Teste;

/** A snapshot of what is playing: timeline, period and positions. */
public final class PlaybackInfo {
    public final MediaTimeline timeline;
    public final PeriodId periodId;
    /**
     * This position is kept next to positionUs, so a jump can report both the point it started
     * from and the new position.
     */
    public final long discontinuityStartPositionUs;
    public final long positionUs;

    public PlaybackInfo(MediaTimeline timeline, PeriodId periodId, long discontinuityStartPositionUs, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.discontinuityStartPositionUs = discontinuityStartPositionUs;
        this.positionUs = positionUs;
    }
}
