/*
 * Exercises the convenience-store counter panel. Plus and minus buttons change four item counts,
 * the buy button sends all four through enviarcompragm, and the panel hides after a delay. The
 * shadow joins the four arguments into one comma-separated string per call, so the exact counts
 * sent can be compared.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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
@Config(shadows = {ConvenienciaTest.ShadowConvenienciaActivity.class})
public class ConvenienciaTest {
    static final List<String> calls = new ArrayList<>();

    @Implements(ConvenienciaActivity.class)
    public static class ShadowConvenienciaActivity {
        @Implementation protected void enviarcompragm(int a, int b, int c, int d) { calls.add(a + "," + b + "," + c + "," + d); }
    }

    private static NvEventQueueActivity game() {
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(NvEventQueueActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void countsChangeNeverBelowZeroAndTheBuyIsSent() {
        NvEventQueueActivity activity = game();
        ConvenienciaActivity loja = new ConvenienciaActivity();
        loja.show(activity);
        // Trace: a goes 0→1→2→1 and c goes to 1, while d's minus at 0 leaves it at 0, so the
        // counts are 1,0,1,0.
        activity.findViewById(R.id.conv_mais_a).performClick();
        activity.findViewById(R.id.conv_mais_a).performClick();
        activity.findViewById(R.id.conv_mais_c).performClick();
        activity.findViewById(R.id.conv_menos_a).performClick();
        activity.findViewById(R.id.conv_menos_d).performClick();
        assertEquals("1", text(activity, R.id.conv_qtd_a));
        assertEquals("0", text(activity, R.id.conv_qtd_d));
        // The total is the sum of the four counts: 1 + 0 + 1 + 0 = 2.
        assertEquals("2", text(activity, R.id.conv_total));
        // The buy sends the counts in a, b, c, d order.
        activity.findViewById(R.id.conv_comprar).performClick();
        assertEquals(List.of("1,0,1,0"), calls);
        // 1000 ms of looper time lets the delayed close run before active and the visibility are
        // checked.
        idle(1000);
        assertFalse(ConvenienciaActivity.active);
        assertEquals(View.GONE, loja.panel.getVisibility());
        // opened again, the counts start from zero
        loja.show(activity);
        assertEquals("0", text(activity, R.id.conv_total));
    }
}
