package Teste;

import android.os.Build;

public final class MediaUtil {
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    private MediaUtil() {
    }

    // Microseconds to milliseconds; the unset and end-of-source markers pass unchanged.
    public static long toMillis(long timeUs) {
        return timeUs == -9223372036854775807L || timeUs == Long.MIN_VALUE ? timeUs : timeUs / 1000;
    }
}
