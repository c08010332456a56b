/*
 * Holds an ImageLoader together with a raw HashMap of entries created empty.
 */
package Teste;

import java.util.HashMap;

public final class CallbackRegistry {

    public final ImageLoader loader;

    public final HashMap entries = new HashMap();

    public CallbackRegistry(ImageLoader loader) {
        this.loader = loader;
    }
}
