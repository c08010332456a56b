/*
 * Checks EnumDeserializer's static route search on a six-node graph written into its static
 * arrays: coordinates in xs/ys, links as a compressed adjacency list (edgeOffsets/edgeTargets) and
 * a 3600-cell grid that maps a point to its node. findPath returns a flat x,y array from the exact
 * start, through road nodes, to the exact target, or just the two ends when no road route applies.
 * The finally block clears the statics so no other test sees this graph.
 */
package Teste;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {

    /** The delivery map's route search (RouteLoadTask → EventHandler.findPath) over a small road graph. */
    @Test
    public void routeFollowsTheShortestRoadAndFallsBackToAStraightLine() {
        // 0 (0,0) - 1 (0,1000) - 2 (1000,1000) - 3 (1000,0): the long way; 0 - 4 (500,-200) - 3: the short way; 5 is off the roads
        float[] xs = {0, 0, 1000, 1000, 500, 2000};
        float[] ys = {0, 1000, 1000, 0, -200, 2000};
        int[][] links = {{1, 4}, {0, 2}, {1, 3}, {2, 4}, {0, 3}, {}};
        // Node i's neighbours are targets[offsets[i]] up to offsets[i+1]. For example, node 0 has
        // links {1, 4}, so offsets[1] = 2, and node 5 gets an empty range. All 10 link entries fit
        // in targets.
        int[] offsets = new int[xs.length + 1];
        int[] targets = new int[10];
        int[][] cells = new int[3600][];
        for (int c = 0; c < cells.length; c++) cells[c] = new int[0];
        for (int i = 0; i < xs.length; i++) {
            offsets[i + 1] = offsets[i] + links[i].length;
            System.arraycopy(links[i], 0, targets, offsets[i], links[i].length);
            // Each node is registered in the cell that cellIndexOf gives for its point. The
            // assignment replaces that cell's array with one holding just this node.
            int c = EventHandler.cellIndexOf(xs[i], ys[i]);
            cells[c] = new int[]{i};
        }
        EventHandler.xs = xs;
        EventHandler.ys = ys;
        EventHandler.edgeOffsets = offsets;
        EventHandler.edgeTargets = targets;
        EventHandler.gridCells = cells;
        try {
            // (10,10) is matched to node 0 and (990,10) to node 3. Going 0-4-3 costs about 539 +
            // 539 = 1077 against 3000 for 0-1-2-3, so nodes 0, 4 and 3 sit between the exact ends.
            assertArrayEquals(new float[]{10, 10, 0, 0, 500, -200, 1000, 0, 990, 10},
                    EventHandler.findPath(10, 10, 990, 10), 0f);
            // no road to the target, or both ends on the same node: the straight segment
            assertArrayEquals(new float[]{10, 10, 2010, 2000}, EventHandler.findPath(10, 10, 2010, 2000), 0f);
            assertArrayEquals(new float[]{10, 10, 20, 20}, EventHandler.findPath(10, 10, 20, 20), 0f);
        } finally {
            EventHandler.xs = null;
            EventHandler.ys = null;
            EventHandler.edgeOffsets = null;
            EventHandler.edgeTargets = null;
            EventHandler.gridCells = null;
        }
    }
}
