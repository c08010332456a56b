/*
 * A base timeline for playing media that adds a lookup of a period by uid and an emptiness test.
 * EMPTY is the timeline with no windows.
 */
package Teste;

/** The windows and periods of the media being played. */
public abstract class MediaTimeline extends Timeline {
    /**
     * EMPTY has no window or period, so indexOf answers -1 and every accessor by index or uid
     * throws IndexOutOfBoundsException.
     */
    public static final MediaTimeline EMPTY = new MediaTimeline() {
        @Override
        public int windowCount() {
            return 0;
        }

        @Override
        public WindowInfo getWindow(int windowIndex, WindowInfo window) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public int indexOf(Object periodUid) {
            return -1;
        }

        @Override
        public Object uidAt(int periodIndex) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public TimelineWindow getPeriod(int periodIndex, TimelineWindow period, boolean setIds) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public TimelinePeriod getPeriodByUid(Object uid, TimelinePeriod period) {
            throw new IndexOutOfBoundsException();
        }
    };

    // Fills period with the period of the given uid and returns it.
    public abstract TimelinePeriod getPeriodByUid(Object uid, TimelinePeriod period);

    /**
     * True exactly when windowCount is 0, as it is for EMPTY.
     */
    public final boolean isEmpty() {
        return windowCount() == 0;
    }
}
