package Teste;

/** The timeline of a playlist: its items' timelines one after the other. */
public abstract class PlaylistTimeline extends MediaTimeline {
    public final MediaTimeline[] timelines;

    public PlaylistTimeline(MediaTimeline[] timelines) {
        this.timelines = timelines;
    }
}
