// A plain stand-in for the hook library com.bytedance.shadowhook (ARM-only native code, not available on this host).
// It only keeps the mode it was initialised with; no function is hooked.
package com.bytedance.shadowhook;

import Teste.ShadowHookConfig;

public final class ShadowHook {

    /** The mode given at initialisation, or -1 before it. */
    public static int mode = -1;

    private ShadowHook() {
    }

    /** Initialises the library with the given configuration; returns 0 (no error). */
    public static int a(ShadowHookConfig config) {
        mode = config.mode;
        return 0;
    }
}
