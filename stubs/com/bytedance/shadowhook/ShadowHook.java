// A plain stand-in for the hook library com.bytedance.shadowhook (ARM-only native code, not available on this host).
// It only keeps the mode it was initialised with; no function is hooked.
package com.bytedance.shadowhook;

public final class ShadowHook {

    /** The mode given at initialisation, or -1 before it. */
    public static int mode = -1;

    private ShadowHook() {
    }

    /** Initialises the library with the given configuration; returns 0 (no error). */
    public static int init(Config config) {
        mode = config.mode;
        return 0;
    }

    /** The configuration the library is initialised with. */
    public static class Config {

        /** The hook mode. */
        public int mode;

        public Config() {
        }
    }
}
