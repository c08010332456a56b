/*
 * Each load either clears the view or starts a Glide request and sets a tap listener;
 * clickListener is read at load time, so setting it later affects only later loads.
 */
package Teste;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads the messenger's avatars (by phone number) into image views; a tap on one opens that contact. */
public final class ImageLoader {
    public final Activity activity;
    public ContactClickListener clickListener;

    public ImageLoader(Activity activity) {
        this.activity = activity;
    }

    public final void load(ImageView view, final String key) {
        if (view == null) {
            return;
        }
        // A null or empty key clears the Glide request, the image and the click listener, so the
        // view keeps nothing from an earlier key.
        if (key == null || key.isEmpty()) {
            Glide.with(view).clear(view);
            view.setImageDrawable(null);
            view.setOnClickListener(null);
            return;
        }
        Glide.with(view).load(Uri.parse(StringDecoder.decode("", "") + key)).circleCrop().into(view);
        final ContactClickListener listener = clickListener;
        // With no listener set, a click listener from an earlier load stays on the view.
        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNumber(key);
                }
            });
        }
    }
}
