package Teste;

import android.graphics.Bitmap;

import java.security.MessageDigest;

public final class FitCenterTransformation extends BitmapTransformBase {
    /**
     * Glide's cache key bytes; changing them invalidates cached results for this transformation.
     */
    public static final byte[] CACHE_KEY_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(CacheKey.CHARSET);

    @Override
    public final void updateCacheKey(MessageDigest messageDigest) {
        messageDigest.update(CACHE_KEY_BYTES);
    }

    @Override
    public final Bitmap transform(BitmapPoolHandle pool, Bitmap bitmap, int width, int height) {
        return ImageTransformUtils.fitCenter(pool, bitmap, width, height);
    }

    @Override
    public final int hashCode() {
        // All instances are equal, so a fixed hash keeps hashCode consistent with equals.
        return 1572326941;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof FitCenterTransformation;
    }
}
