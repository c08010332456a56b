/*
 * Shows the electronics shop and adjusts four item counts with plus and minus buttons. It checks
 * the total, the counts sent by enviarcompraeletro, and that the shop is no longer marked visible
 * after buying. The shadow records the four arguments as one comma-separated string.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EletronicosTest.ShadowEletronicosActivity.class})
public class EletronicosTest {
    static final List<String> calls = new ArrayList<>();

    @Implements(EletronicosActivity.class)
    public static class ShadowEletronicosActivity {
        @Implementation protected void enviarcompraeletro(int a, int b, int c, int d) { calls.add(a + "," + b + "," + c + "," + d); }
    }

    private static NvEventQueueActivity game() {
        calls.clear();
        return Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    private static String text(NvEventQueueActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void itemsAreCountedAndBought() {
        NvEventQueueActivity activity = game();
        EletronicosActivity loja = new EletronicosActivity();
        loja.show(activity);
        // Items 4 and 2 go to 1 each, and minus on item 1 at 0 leaves it at 0, so the total is 2
        // and "0,1,0,1" is sent: buttons 1 to 4 map to arguments a to d.
        activity.findViewById(R.id.eletro_mais_4).performClick();
        activity.findViewById(R.id.eletro_mais_2).performClick();
        activity.findViewById(R.id.eletro_menos_1).performClick();
        assertEquals("2", text(activity, R.id.eletro_total));
        activity.findViewById(R.id.eletro_comprar).performClick();
        assertEquals(List.of("0,1,0,1"), calls);
        // sVisible is false straight after the buy, with no looper idle needed.
        assertFalse(EletronicosActivity.sVisible);
    }
}
