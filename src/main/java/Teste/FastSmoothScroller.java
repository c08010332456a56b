/*
 * Sets the RecyclerView smooth-scroll rate to 100 ms per inch: calculateSpeedPerPixel returns 100
 * / densityDpi ms per pixel, about 0.24 ms at 420 dpi.
 */
package Teste;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class FastSmoothScroller extends LinearSmoothScroller {
   @Override
   public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
      float density = (float)displayMetrics.densityDpi;
      return 100.0F / density;
   }

   public FastSmoothScroller(Context context) {
      super(context);
   }
}
