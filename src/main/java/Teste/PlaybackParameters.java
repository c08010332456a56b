/*
 * Immutable speed and pitch pair with a default of 1.0 for each. speedMillis caches the speed
 * times 1000, rounded. Equality and the hash code use only speed and pitch.
 */
package Teste;

import java.util.Locale;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1.0f, 1.0f);
    public final float pitch;
    public final float speed;
    public final int speedMillis;

    static {
        int sdkInt = PlatformInfo.sdkInt;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
    }

    public PlaybackParameters(float speed, float pitch) {
        Checks.checkArgument(speed > 0.0f);
        Checks.checkArgument(pitch > 0.0f);
        this.speed = speed;
        this.pitch = pitch;
        // Example: a speed of 1.5 gives 1500, and 0.3333 gives 333.
        this.speedMillis = Math.round(speed * 1000.0f);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // The class must match exactly, and the two float fields are compared with ==, so even
            // a tiny difference makes the objects unequal.
            if (obj != null && PlaybackParameters.class == obj.getClass()) {
                PlaybackParameters playbackParameters = (PlaybackParameters) obj;
                if (this.speed != playbackParameters.speed || this.pitch != playbackParameters.pitch) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Same as starting from 17 and folding in speed and then pitch with multiplier 31, using
        // the raw float bits.
        return Float.floatToRawIntBits(this.pitch) + ((Float.floatToRawIntBits(this.speed) + 527) * 31);
    }

    @Override
    public final String toString() {
        int sdkInt = PlatformInfo.sdkInt;
        // Locale.US keeps a dot as the decimal separator. A speed of 1 prints as 1.00.
        return String.format(Locale.US, "PlaybackParameters(speed=%.2f, pitch=%.2f)", Float.valueOf(this.speed), Float.valueOf(this.pitch));
    }
}
