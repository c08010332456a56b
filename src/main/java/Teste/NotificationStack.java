package Teste;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The in-game notifications: each one is a line added to {@link #container} and removed after {@link #SHOW_MILLIS}
 * (DispatchTask kind 21), which hides {@link #panel} once the last is gone.
 */
public final class NotificationStack {

    public static final long SHOW_MILLIS = 5000L;
    public static boolean visible = false;

    public final Activity activity;
    public final View panel;
    public final LinearLayout container;
    public final ArrayList views = new ArrayList();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public NotificationStack(Activity activity, View panel, LinearLayout container) {
        this.activity = activity;
        this.panel = panel;
        this.container = container;
    }

    /** Shows a notification; its {RRGGBB} colour tags are applied. */
    public final void show(String text) {
        TextView view = new TextView(activity);
        view.setText(ViewUtils.htmlFromBraceTags(text));
        view.setTextColor(activity.getResources().getColor(com.telnonex.game.R.color.hub_texto));
        container.addView(view);
        views.add(view);
        panel.setVisibility(View.VISIBLE);
        visible = true;
        handler.postDelayed(new DispatchTask(21, this, view), SHOW_MILLIS);
    }
}
