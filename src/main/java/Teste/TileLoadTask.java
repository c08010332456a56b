package Teste;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.telnonex.game.ui.IfoodMapa;

// Loads one 512 px tile of the delivery map (column, row) on IfoodMapa's loader thread and redraws the map.
// A tile that cannot be read stays marked as loading, so it is not asked for again.
public final class TileLoadTask implements Runnable {
    public final int kind;
    public final IfoodMapa map;
    public final AssetManager assets;
    public final int col;
    public final int row;
    public final int key;

    public TileLoadTask(IfoodMapa map, AssetManager assets, int col, int row, int key, int kind) {
        this.kind = kind;
        this.map = map;
        this.assets = assets;
        this.col = col;
        this.row = row;
        this.key = key;
    }

    @Override
    public final void run() {
        Bitmap tile = IfoodMapa.readAsset(this.assets, StringDecoder.decode("", "") + this.col
                + StringDecoder.decode("", "") + this.row + StringDecoder.decode("", ""));
        if (tile == null) return;
        IfoodMapa.tileCache.put(this.key, tile);
        synchronized (IfoodMapa.tilesLoading) {
            IfoodMapa.tilesLoading.remove(this.key);
        }
        this.map.postInvalidate();
    }
}
