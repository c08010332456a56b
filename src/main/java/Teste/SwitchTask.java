package Teste;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/** Background jobs of the phone gallery; kind 5: decode a picture for the preview and show it if it is still the chosen one. */
public final class SwitchTask implements Runnable {
    public final int kind;
    public final String path;
    public final OverlayPanel panel;
    public final File file;

    public SwitchTask(int kind, String path, OverlayPanel panel, File file) {
        this.kind = kind;
        this.path = path;
        this.panel = panel;
        this.file = file;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, bounds);
                int largest = Math.max(bounds.outWidth, bounds.outHeight);
                int sampleSize = 1;
                while (largest / (sampleSize * 2) >= 1024) {
                    sampleSize *= 2;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (file.equals(panel.selectedFile) && panel.previewImage != null) {
                            panel.previewImage.setImageBitmap(bitmap);
                        }
                    }
                });
                return;
            }
            default:
        }
    }
}
