package Teste;

import android.graphics.RectF;

/**
 * A size computed from the bounds it applies to.
 */
public interface SizeSource {
    float computeSize(RectF rect);
}
