package Teste;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** The picked profile photo in the messenger's settings, shown centre-cropped. */
public final class PreviewImageView extends ImageView {
    public Bitmap bitmap;

    public PreviewImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Shows the current bitmap. */
    public final void refresh() {
        setImageBitmap(bitmap);
    }
}
