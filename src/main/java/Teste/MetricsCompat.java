package Teste;

import android.media.metrics.PlaybackMetrics;

/** Makes the playback metrics builder of a new session (API 31+). */
public final class MetricsCompat {

    private MetricsCompat() {
    }

    public static PlaybackMetrics.Builder createBuilder() {
        return new PlaybackMetrics.Builder();
    }

    // Names the player.
    public static PlaybackMetrics.Builder configureBuilder(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName(StringDecoder.decode("", ""));
    }

    // Gives the player's version.
    public static PlaybackMetrics.Builder finishBuilder(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion(StringDecoder.decode("", ""));
    }
}
