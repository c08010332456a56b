/*
 * Static helpers for adding content views, interpolating and building strings; none keeps state.
 */
package Teste;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class LerpUtil {

    private LerpUtil() {
    }

    /** Adds {@code view} on top of the activity's content, {@code width} x {@code height} (layout-param values such as -1). */
    public static void addContentView(int width, int height, Activity activity, View view) {
        activity.addContentView(view, new ViewGroup.LayoutParams(width, height));
    }

    /**
     * Computes (end - start) * t + offset. Start is only subtracted and offset is what gets added,
     * e.g. end 10, start 4, t 0.5, offset 4 gives 3 + 4 = 7.
     */
    public static float lerp(float end, float start, float t, float offset) {
        return (end - start) * t + offset;
    }

    public static StringBuilder builderOf(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static String appendToString(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static StringBuilder appendSeparator(String text, String separator) {
        return new StringBuilder(text).append(separator);
    }
}
