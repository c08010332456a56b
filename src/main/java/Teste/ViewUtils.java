/*
 * Static UI helpers: fading views, turning brace tags into HTML spans, measuring text width, and
 * scaling a view tree to the screen. Scaling uses one factor, the smaller of width × 0.00052083336
 * and height × 0.0009259259. For example, on a 2560×1080 display these give about 1.333 and 1.0,
 * so the factor is 1.0. scaleViewTree multiplies the current values, so calling it twice on the
 * same tree scales it twice.
 */
package Teste;

import android.graphics.Point;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnonex.launcher.util.CustomRecyclerView;
import com.nvidia.devtech.NvEventQueueActivity;

public abstract class ViewUtils {
    /**
     * A null view is ignored. With animation, alpha goes to 0 over 500 ms under a
     * ViewAnimationListener. Without it, the view becomes transparent and GONE at once.
     */
    public static void fadeOut(View view, boolean animate) {
        if (view != null) {
            if (animate) {
                view.animate().setDuration(500).setListener(new ViewAnimationListener(view, 7)).alpha(0.0f);
                return;
            }
            view.setAlpha(0.0f);
            view.setVisibility(View.GONE);
        }
    }

    public static void fadeIn(View view, boolean animate) {
        if (view != null) {
            // Visibility is set before animating so the fade can be seen, and a null view is
            // ignored.
            view.setVisibility(View.VISIBLE);
            if (animate) {
                view.animate().setDuration(500).setListener(new FadeInAnimatorListener()).alpha(1.0f);
                return;
            }
            view.setAlpha(1.0f);
        }
    }

    /**
     * A '{' whose matching '}' sits exactly seven characters later, as in "a{123456}b", marks a
     * tag. The six characters between the braces are emitted between decoded strings and a closing
     * '>'. Any other character, including a '{' too close to the end, is copied unchanged.
     */
    public static Spanned htmlFromBraceTags(String source) {
        StringBuilder sb = new StringBuilder();
        boolean closeTag = true;
        boolean tagOpen = false;
        int length = 0;
        int i = 0;
        while (i < source.length()) {
            int tagEnd = i + 7;
            if (source.charAt(i) != '{' || tagEnd >= source.length() || source.charAt(tagEnd) != '}') {
                sb.append(source.charAt(i));
            } else {
                // A decoded string is inserted first when an earlier tag was already emitted.
                if (tagOpen) {
                    sb.append(StringDecoder.decode("", ""));
                }
                sb.append(StringDecoder.decode("", ""));
                for (int j = i + 1; j < tagEnd; j++) {
                    sb.append(source.charAt(j));
                }
                sb.append('>');
                // i jumps to the closing brace, and the i++ below steps past it.
                i = tagEnd;
                tagOpen = true;
            }
            i++;
            length++;
        }
        // closeTag stays true only if at least one tag was seen, which adds one final decoded
        // string.
        if (!tagOpen) {
            closeTag = false;
        }
        if (closeTag) {
            sb.append(StringDecoder.decode("", ""));
        }
        // length is greater than 0 for any non-empty input, so only an empty source reaches
        // Html.fromHtml unchanged.
        if (length > 0) {
            source = sb.toString().replace("\n", StringDecoder.decode("", ""));
        }
        return Html.fromHtml(source);
    }

    public static int measureTextWidth(String str, TextPaint textPaint) {
        // The Integer.MAX_VALUE width stops wrapping, so the first line holds all text before any
        // explicit newline.
        return (int) new StaticLayout(str, textPaint, Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false).getLineWidth(0);
    }

    public static float getScaleFactor(NvEventQueueActivity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Returns the same factor scaleViewTree uses, multiplied by 32.
        return Math.min(((float) size.x) * 0.00052083336f, ((float) size.y) * 0.0009259259f) * 32.0f;
    }

    public static void scaleViewTree(NvEventQueueActivity activity, View view) {
        int scaledHeight;
        int scaledWidth;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        float min = Math.min(((float) point.x) * 0.00052083336f, ((float) point.y) * 0.0009259259f);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int width = layoutParams.width;
        // MATCH_PARENT and WRAP_CONTENT are kept. A fixed size that would scale to 0, such as 1 at
        // a factor of 0.667, is left as it is so the view does not collapse.
        if (!(width == ViewGroup.LayoutParams.MATCH_PARENT || width == ViewGroup.LayoutParams.WRAP_CONTENT || (scaledWidth = (int) (((float) width) * min)) == 0)) {
            layoutParams.width = scaledWidth;
        }
        int height = layoutParams.height;
        if (!(height == ViewGroup.LayoutParams.MATCH_PARENT || height == ViewGroup.LayoutParams.WRAP_CONTENT || (scaledHeight = (int) (((float) height) * min)) == 0)) {
            layoutParams.height = scaledHeight;
        }
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.leftMargin = (int) (((float) marginLayoutParams.leftMargin) * min);
            marginLayoutParams.rightMargin = (int) (((float) marginLayoutParams.rightMargin) * min);
            marginLayoutParams.topMargin = (int) (((float) marginLayoutParams.topMargin) * min);
            marginLayoutParams.bottomMargin = (int) (((float) marginLayoutParams.bottomMargin) * min);
        }
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) layoutParams;
            constraintParams.matchConstraintMinHeight = (int) (((float) constraintParams.matchConstraintMinHeight) * min);
            constraintParams.matchConstraintMinWidth = (int) (((float) constraintParams.matchConstraintMinWidth) * min);
            constraintParams.matchConstraintMaxHeight = (int) (((float) constraintParams.matchConstraintMaxHeight) * min);
            constraintParams.matchConstraintMaxWidth = (int) (((float) constraintParams.matchConstraintMaxWidth) * min);
        }
        view.setLayoutParams(layoutParams);
        view.setPadding(
                (int) (((float) view.getPaddingLeft()) * min),
                (int) (((float) view.getPaddingTop()) * min),
				(int) (((float) view.getPaddingRight()) * min),
                (int) (((float) view.getPaddingBottom()) * min)
        );
        view.setMinimumHeight((int) (((float) view.getMinimumHeight()) * min));
        view.setMinimumWidth((int) (((float) view.getMinimumWidth()) * min));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // getTextSize returns pixels, so the size is set back in pixels to avoid applying the
            // density a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * min);
        }
        if (view instanceof CustomRecyclerView) {
            CustomRecyclerView recyclerView = (CustomRecyclerView) view;
            recyclerView.setScrollBarSize((int) (((float) recyclerView.getScrollBarSize()) * min));
        }
        // Children are scaled recursively, so each descendant's own parameters are scaled exactly
        // once per call.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
			for (int i = 0; i < viewGroup.getChildCount(); ++i) {
				scaleViewTree(activity, viewGroup.getChildAt(i));
            }
        }
    }

}
