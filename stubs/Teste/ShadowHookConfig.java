// A plain stand-in for the configuration type of the hook library com.bytedance.shadowhook, under the name GTASA uses.
package Teste;

public class ShadowHookConfig {

    /** The hook mode passed to ShadowHook.a. */
    public int mode;

    public ShadowHookConfig() {
    }
}
