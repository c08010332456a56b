/*
 * Holds the player state shared with its components: the period, the media source holders, audio
 * focus, the current playback info, volume and pending update counters. The abstract methods are
 * how components reach the player.
 */
package Teste;

import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/** The player as its components see it. */
public abstract class PlayerImpl {
    public final TimelinePeriod period = new TimelinePeriod();
    public final List mediaSourceHolders = new ArrayList();
    public AudioFocusManager audioFocusManager;
    public PlaybackInfo playbackInfo;
    /**
     * Volume starts at 1.0, full volume.
     */
    public float volume = 1.0f;
    public int pendingOperationAcks;
    public boolean pendingDiscontinuity;
    public int pendingDiscontinuityReason;
    public int pendingPlayWhenReadyChangeReason;
    public int maskingWindowIndex;

    public abstract void sendToRenderers(int trackType, int messageType, Object payload);

    /**
     * A new playback info comes with the reasons for its timeline and play-when-ready changes, and
     * with whether and why the position jumped.
     */
    public abstract void updatePlaybackInfo(PlaybackInfo playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason,
            boolean positionDiscontinuity, int discontinuityReason, long discontinuityPositionUs);

    public abstract void setVideoSurface(Surface surface);
}
