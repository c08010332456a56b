package Teste;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class BitmapTransformation implements Transformation {

  public abstract Bitmap transform(
      BitmapPool pool,
      Bitmap toTransform,
      int outWidth,
      int outHeight);

  @Override
  public final Resource transform(Context context, Resource resource, int outWidth, int outHeight) {
    if (!DimensionUtil.isValidDimensions(outWidth, outHeight)) {
      throw new IllegalArgumentException(
          "Cannot apply transformation on width: "
              + outWidth
              + " or height: "
              + outHeight
              + " less than or equal to zero and not Target.SIZE_ORIGINAL");
    }
    BitmapPool pool = com.bumptech.glide.Glide.get(context).bitmapPool;
    Bitmap toTransform = (Bitmap) resource.get();
    int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
    int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;
    Bitmap result = transform(pool, toTransform, targetWidth, targetHeight);
    if (toTransform.equals(result)) {
      return resource;
    } else {
      return BitmapResource.obtain(pool, result);
    }
  }
}
