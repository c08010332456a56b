package Teste;

/** One item of the player's playlist, with the timeline that the playback thread last gave it. */
public final class MediaSourceHolder {
    public MediaTimeline timeline;
}
