package Teste;

import android.graphics.Point;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnonex.launcher.util.CustomRecyclerView;
import com.nvidia.devtech.NvEventQueueActivity;

public abstract class ViewUtils {
    public static void fadeOut(View view, boolean z) {
        if (view != null) {
            if (z) {
                view.animate().setDuration(500).setListener(new ViewAnimationListener(view, 7)).alpha(0.0f);
                return;
            }
            view.setAlpha(0.0f);
            view.setVisibility(View.GONE);
        }
    }

    public static void fadeIn(View view, boolean z) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            if (z) {
                view.animate().setDuration(500).setListener(new FadeInAnimatorListener()).alpha(1.0f);
                return;
            }
            view.setAlpha(1.0f);
        }
    }

    public static Spanned htmlFromBraceTags(String source) {
        StringBuilder sb = new StringBuilder();
        boolean z = true;
        boolean z2 = false;
        int length = 0;
        int i = 0;
        while (i < source.length()) {
            int i2 = i + 7;
            if (source.charAt(i) != '{' || i2 >= source.length() || source.charAt(i2) != '}') {
                sb.append(source.charAt(i));
            } else {
                if (z2) {
                    sb.append(StringDecoder.decode("", ""));
                }
                sb.append(StringDecoder.decode("", ""));
                for (int i3 = i + 1; i3 < i2; i3++) {
                    sb.append(source.charAt(i3));
                }
                sb.append('>');
                i = i2;
                z2 = true;
            }
            i++;
            length++;
        }
        if (!z2) {
            z = false;
        }
        if (z) {
            sb.append(StringDecoder.decode("", ""));
        }
        if (length > 0) {
            source = sb.toString().replace("\n", StringDecoder.decode("", ""));
        }
        return Html.fromHtml(source);
    }

    public static int measureTextWidth(String str, TextPaint textPaint) {
        return (int) new StaticLayout(str, textPaint, Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false).getLineWidth(0);
    }

    public static float getScaleFactor(NvEventQueueActivity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return Math.min(((float) size.x) * 0.00052083336f, ((float) size.y) * 0.0009259259f) * 32.0f;
    }

    public static void scaleViewTree(NvEventQueueActivity activity, View view) {
        int i;
        int i2;
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        float min = Math.min(((float) point.x) * 0.00052083336f, ((float) point.y) * 0.0009259259f);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int i3 = layoutParams.width;
        if (!(i3 == -1 || i3 == -2 || (i2 = (int) (((float) i3) * min)) == 0)) {
            layoutParams.width = i2;
        }
        int i4 = layoutParams.height;
        if (!(i4 == -1 || i4 == -2 || (i = (int) (((float) i4) * min)) == 0)) {
            layoutParams.height = i;
        }
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.leftMargin = (int) (((float) marginLayoutParams.leftMargin) * min);
            marginLayoutParams.rightMargin = (int) (((float) marginLayoutParams.rightMargin) * min);
            marginLayoutParams.topMargin = (int) (((float) marginLayoutParams.topMargin) * min);
            marginLayoutParams.bottomMargin = (int) (((float) marginLayoutParams.bottomMargin) * min);
        }
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
            layoutParams2.matchConstraintMinHeight = (int) (((float) layoutParams2.matchConstraintMinHeight) * min);
            layoutParams2.matchConstraintMinWidth = (int) (((float) layoutParams2.matchConstraintMinWidth) * min);
            layoutParams2.matchConstraintMaxHeight = (int) (((float) layoutParams2.matchConstraintMaxHeight) * min);
            layoutParams2.matchConstraintMaxWidth = (int) (((float) layoutParams2.matchConstraintMaxWidth) * min);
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
            textView.setTextSize(0, textView.getTextSize() * min);
        }
        if (view instanceof CustomRecyclerView) {
            CustomRecyclerView recyclerView = (CustomRecyclerView) view;
            recyclerView.setScrollBarSize((int) (((float) recyclerView.getScrollBarSize()) * min));
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
			for (int i5 = 0; i5 < viewGroup.getChildCount(); ++i5) {
				scaleViewTree(activity, viewGroup.getChildAt(i5));
            }
        }
    }

}
