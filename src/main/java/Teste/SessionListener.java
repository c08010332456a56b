package Teste;

import android.media.metrics.PlaybackMetrics;

/** Reports playback sessions: the active one's id and the metrics being collected for it. */
public abstract class SessionListener {
    public String sessionId;
    public PlaybackMetrics.Builder builder;

    // Reports and ends the active session.
    public abstract void closeSession();

    // Records the media of the timeline's period in the session's metrics.
    public abstract void applyTimeline(MediaTimeline timeline, PeriodId periodId);
}
