package Teste;

import android.content.res.AssetManager;

import com.telnonex.game.ui.IfoodMapa;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;

// Works out IfoodMapa's routes on its loader thread with EventHandler.findPath (A* over the road-node graph), then hands them to the
// map on the UI thread. request = {euX, euY, storeX, storeY, homeX, homeY}; mode 1 to the store (then home, dashed), 2 home,
// 3 offer preview (the delivery, with the way to the store dashed).
// The road graph is read once from an asset: int n; n floats x; n floats y; int m; n + 1 ints edge offsets; m ints edge targets.
public final class RouteLoadTask implements Runnable {
    public final int kind;
    public final IfoodMapa map;
    public final AssetManager assets;
    public final int mode;
    public final float[] request;

    public RouteLoadTask(IfoodMapa map, AssetManager assets, int mode, float[] request, int kind) {
        this.kind = kind;
        this.map = map;
        this.assets = assets;
        this.mode = mode;
        this.request = request;
    }

    public static void loadGraph(AssetManager assets) {
        EventHandler.initialized = true;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(assets.open(StringDecoder.decode("", ""))))) {
            int count = in.readInt();
            float[] xs = new float[count];
            float[] ys = new float[count];
            for (int i = 0; i < count; i++) xs[i] = in.readFloat();
            for (int i = 0; i < count; i++) ys[i] = in.readFloat();
            int edges = in.readInt();
            int[] offsets = new int[count + 1];
            for (int i = 0; i <= count; i++) offsets[i] = in.readInt();
            int[] targets = new int[edges];
            for (int i = 0; i < edges; i++) targets[i] = in.readInt();
            // nodes grouped by the 100-unit cell they lie in, for the nearest-node search
            int[] cellSizes = new int[3600];
            for (int i = 0; i < count; i++) cellSizes[EventHandler.cellIndexOf(xs[i], ys[i])]++;
            int[][] cells = new int[3600][];
            for (int c = 0; c < cells.length; c++) cells[c] = new int[cellSizes[c]];
            int[] filled = new int[3600];
            for (int i = 0; i < count; i++) {
                int c = EventHandler.cellIndexOf(xs[i], ys[i]);
                cells[c][filled[c]++] = i;
            }
            EventHandler.gridCells = cells;
            EventHandler.edgeOffsets = offsets;
            EventHandler.edgeTargets = targets;
            EventHandler.ys = ys;
            EventHandler.xs = xs;
        } catch (IOException e) {
            // no road data: findPath answers straight segments
        }
    }

    @Override
    public final void run() {
        if (!EventHandler.initialized) {
            loadGraph(this.assets);
        }
        float[] r = this.request;
        final float[] route;
        final float[] dashed;
        if (this.mode == 1) {
            route = EventHandler.findPath(r[0], r[1], r[2], r[3]);
            dashed = EventHandler.findPath(r[2], r[3], r[4], r[5]);
        } else if (this.mode == 2) {
            route = EventHandler.findPath(r[0], r[1], r[4], r[5]);
            dashed = null;
        } else {
            route = EventHandler.findPath(r[2], r[3], r[4], r[5]);
            dashed = EventHandler.findPath(r[0], r[1], r[2], r[3]);
        }
        final IfoodMapa map = this.map;
        final int mode = this.mode;
        map.post(new Runnable() {
            @Override
            public void run() {
                if (map.mode == mode) {
                    map.route = route;
                    map.dashed = dashed;
                }
                map.reqInFlight = false;
                if (map.pendingReq) {
                    map.pendingReq = false;
                    map.requestRoute();
                }
                map.invalidate();
            }
        });
    }
}
