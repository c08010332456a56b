/*
 * Tests Scanner.show(activity, three labels, duration in ms). Three progress bars fill one after
 * another over that duration, the results are then shown, and FinalizouScanner is called once,
 * which a shadow records as "fim". Closing with scanner_fechar clears the static scanning flag and
 * detaches the overlay. A scan closed early must not report, and its leftover timing must not end
 * the next scan.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ScannerTest.ShadowScanner.class})
public class ScannerTest {
    // Static and shared with the shadow; cleared whenever game() builds an activity.
    static final List<String> calls = new ArrayList<>();

    @Implements(Scanner.class)
    public static class ShadowScanner {
        @Implementation protected void FinalizouScanner() { calls.add("fim"); }
    }

    private static NvEventQueueActivity game() {
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void theBarsFillThenTheResultsShow() {
        NvEventQueueActivity activity = game();
        Scanner scanner = new Scanner();
        scanner.show(activity, "Arma", "Droga", "Nada", 3000);
        // At 1500 of 3000 ms, with each bar taking a third (1000 ms), bar 1 is full, bar 2 is at
        // about 50 (±5) and bar 3 has not started.
        idle(1500);
        assertEquals(100, scanner.progressBar1.getProgress());
        assertEquals(50, scanner.progressBar2.getProgress(), 5);
        assertEquals(0, scanner.progressBar3.getProgress());
        assertEquals(View.GONE, scanner.resultLayout.getVisibility());
        // A total of 3500 ms passes the 3000 ms end, so the results are visible and "fim" has been
        // recorded exactly once.
        idle(2000);
        assertEquals(View.VISIBLE, scanner.resultLayout.getVisibility());
        assertEquals("Droga", scanner.textView2.getText().toString());
        assertEquals(List.of("fim"), calls);
        // The overlay is kept before closing, so the test can check afterwards that it has no
        // parent.
        View root = scanner.overlay;
        activity.findViewById(R.id.scanner_fechar).performClick();
        assertFalse(Scanner.scanning);
        assertEquals(null, root.getParent());
    }

    @Test
    public void aScanStoppedEarlyIsNotReported() {
        NvEventQueueActivity activity = game();
        Scanner scanner = new Scanner();
        scanner.show(activity, "", "", "", 3000);
        // This scan is closed at 500 ms, long before its 3000 ms end.
        idle(500);
        activity.findViewById(R.id.scanner_fechar).performClick();
        // the closed scan's timer does not end the next scan early
        Scanner next = new Scanner();
        next.show(activity, "", "", "", 3000);
        // The next scan starts at 500 and ends at 3500. At 2600 neither scan has reached its end,
        // so nothing is recorded and no results show.
        idle(2100);
        assertEquals(List.of(), calls);
        assertEquals(View.GONE, next.resultLayout.getVisibility());
        idle(1000);
        // At 3600 both end times have passed, yet only one "fim" appears, so the closed scan's end
        // at 3000 is not reported.
        assertEquals(List.of("fim"), calls);
    }
}
