/*
 * Sizes something as a fixed fraction of a rectangle's shorter side, with equality and hashing
 * based on that fraction.
 */
package Teste;

import android.graphics.RectF;

import java.util.Arrays;

public final class RectRatioSize implements SizeSource {
    public final float ratio;

    public RectRatioSize(float f) {
        this.ratio = f;
    }

    @Override // Teste.SizeSource
    public final float computeSize(RectF rect) {
        // A 200×100 rect with ratio 0.25 gives 100 × 0.25 = 25.
        return Math.min(rect.width(), rect.height()) * this.ratio;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RectRatioSize)) {
            return false;
        }
        RectRatioSize that = (RectRatioSize) other;
        return this.ratio == that.ratio;
    }

    @Override
    public final int hashCode() {
        // Hashes the single boxed ratio, which gives 31 + Float.hashCode(ratio).
        return Arrays.hashCode(new Object[]{Float.valueOf(this.ratio)});
    }
}
