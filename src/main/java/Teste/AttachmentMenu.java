/*
 * A full-screen overlay built in code on the parent view that shows a picked photo with cancel and
 * send buttons. The caller sets listener and the image. Cancel only hides the overlay, while send
 * hides it and then calls ZapFotoPronto on the listener's messenger. hide resets all of the state
 * and recycles the shown bitmap.
 */
package Teste;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The messenger's profile photo confirmation over the settings screen: the picked picture with
 * send and cancel; send tells the engine the photo is ready.
 */
public final class AttachmentMenu {
    public static final String TAG = StringDecoder.decode("", "");
    public final Activity activity;
    public FrameLayout container;
    public final PreviewImageView imageView;
    public MessageListener listener;
    public boolean showing;
    public boolean open;

    public AttachmentMenu(Activity activity, View parent) {
        this.activity = activity;
        this.imageView = new PreviewImageView(activity);
        // When the parent is not a ViewGroup, no overlay is built and container stays null. In
        // that case hide only clears the image and the flags.
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        container = new FrameLayout(activity);
        // The background is black at alpha 0xCC, roughly 80 percent opaque. Because the overlay is
        // clickable, touches do not reach the settings screen underneath.
        container.setBackgroundColor(0xCC000000);
        container.setClickable(true);
        container.setVisibility(View.GONE);
        // The preview square is 120 dp converted to pixels. For example, a density of 2.0 gives
        // 240 px.
        int size = Math.round(120 * density);
        container.addView(imageView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = new TextView(activity);
        cancel.setText(StringDecoder.decode("", ""));
        cancel.setTextColor(Color.WHITE);
        cancel.setPadding(Math.round(8 * density), Math.round(4 * density), Math.round(8 * density), Math.round(4 * density));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        TextView send = new TextView(activity);
        send.setText(StringDecoder.decode("", ""));
        send.setTextColor(0xFF25D366);
        send.setPadding(Math.round(8 * density), Math.round(4 * density), Math.round(8 * density), Math.round(4 * density));
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read before hide, because hide sets listener to null.
                MessageListener current = listener;
                hide();
                if (current != null) {
                    current.whatsapp.ZapFotoPronto();
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(send);
        container.addView(buttons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        ((ViewGroup) parent).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * hide can be called more than once. The second call finds no bitmap and no container changes
     * to make.
     */
    public final void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        Bitmap current = imageView.bitmap;
        // The drawable is detached before the bitmap is recycled, so the view never draws a
        // recycled bitmap.
        imageView.setImageDrawable(null);
        imageView.bitmap = null;
        if (current != null && !current.isRecycled()) {
            current.recycle();
        }
        listener = null;
        showing = false;
        open = false;
    }
}
