package Teste;

import android.os.Build;

/** Facts about the platform the player runs on. */
public final class PlatformInfo {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private PlatformInfo() {
    }
}
