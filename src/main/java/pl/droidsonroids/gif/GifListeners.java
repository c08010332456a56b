package pl.droidsonroids.gif;

import java.util.Iterator;

/**
 * Not a stand-in: the app's own accessor, in the library's package, for the package-private listener queue
 * of the real {@link GifDrawable} (android-gif-drawable), which Teste.MessageDispatchHandler case 1 walks.
 */
public final class GifListeners {

    private GifListeners() {
    }

    public static Iterator iterator(GifDrawable drawable) {
        return drawable.mListeners.iterator();
    }
}
