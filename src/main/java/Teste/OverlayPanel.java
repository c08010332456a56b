package Teste;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The phone's gallery overlay: a grid of pictures and a preview of the chosen one.
 * In pick mode a picture is handed back to the app that asked for it (ClickActionListener case 2).
 */
public final class OverlayPanel {
    public final NvEventQueueActivity activity;
    public final View root;
    public final View gridView;
    public final View previewLayout;
    public final ImageView previewImage;
    public final LruCache<String, Bitmap> thumbnailCache = new LruCache<>(64);
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public boolean open;
    public boolean pickMode;
    public File selectedFile;
    // the messenger waiting for a picked picture (its profile photo)
    public VoiceNotePlayer pickCallback;

    public OverlayPanel(NvEventQueueActivity activity) {
        this.activity = activity;
        this.root = activity.findViewById(R.id.galeria);
        this.gridView = activity.findViewById(R.id.galeria_grade);
        this.previewLayout = activity.findViewById(R.id.galeria_preview);
        this.previewImage = activity.findViewById(R.id.galeria_imagem);
    }

    /** Opens the gallery on its grid; with a {@code callback} a picture is being chosen for the messenger. */
    public final void show(VoiceNotePlayer callback) {
        if (root == null) return;
        pickMode = callback != null;
        pickCallback = callback;
        selectedFile = null;
        hideDetail();
        root.setVisibility(View.VISIBLE);
        open = true;
    }

    /** Leaves the preview and goes back to the grid. */
    public final void hideDetail() {
        selectedFile = null;
        if (previewImage != null) previewImage.setImageDrawable(null);
        setPreviewVisible(false);
    }

    /** Shows the preview of the chosen picture in place of the grid, or the grid again. */
    public final void setPreviewVisible(boolean visible) {
        if (previewLayout != null) previewLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (gridView != null) gridView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public final void close() {
        if (!open) return;
        hideDetail();
        if (root != null) root.setVisibility(View.GONE);
        pickMode = false;
        pickCallback = null;
        open = false;
    }
}
