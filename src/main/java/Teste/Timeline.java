package Teste;

/** The windows and periods of the media, by index and by period uid. */
public abstract class Timeline {

    public abstract int windowCount();

    // Fills window with the window at the given index and returns it.
    public abstract WindowInfo getWindow(int windowIndex, WindowInfo window);

    // Index of the period with the given uid, or -1.
    public abstract int indexOf(Object periodUid);

    public abstract Object uidAt(int periodIndex);

    // Fills period with the period at the given index (and its ids when setIds) and returns it.
    public abstract TimelineWindow getPeriod(int periodIndex, TimelineWindow period, boolean setIds);
}
