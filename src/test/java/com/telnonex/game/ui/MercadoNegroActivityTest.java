/*
 * Exercises the black-market order screen: per-item plus and minus buttons change twelve
 * quantities, a total label follows them, and confirm passes all twelve to
 * enviarComprasMercadoNegro. The shadow records that call as one Arrays.toString string. setUp
 * clears the record, builds the activity, shows the screen and idles the main looper, so each test
 * starts with the screen open and every quantity at zero. The static initialized flag follows
 * whether the screen is open.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telnonex.game.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MercadoNegroActivityTest.ShadowMercado.class})
public class MercadoNegroActivityTest {
    static final List<String> calls = new ArrayList<>();

    @Implements(MercadoNegroActivity.class)
    public static class ShadowMercado {
        @Implementation
        protected void enviarComprasMercadoNegro(int q1, int q2, int q3, int q4, int q5, int q6, int q7, int q8, int q9, int q10, int q11, int q12) {
            // Packing the twelve arguments with Arrays.toString gives one comparable string such
            // as "[2, 0, ..., 1]", with slot order matching argument order.
            calls.add(Arrays.toString(new int[]{q1, q2, q3, q4, q5, q6, q7, q8, q9, q10, q11, q12}));
        }
    }

    private NvEventQueueActivity activity;

    @Before
    public void setUp() {
        calls.clear();
        activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        activity.showMercadoNegro();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Clicks the view with this id the given number of times, with no looper idling between
    // clicks.
    private void tap(int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void orderGoodsAndConfirm() {
        MercadoNegroActivity mercado = activity.mercadoNegro;
        assertTrue(MercadoNegroActivity.initialized);
        // Item 1 goes 0 to 3 and back to 2, and item 12 goes to 1.
        tap(R.id.mn_mais_1, 3);
        tap(R.id.mn_menos_1, 1);
        tap(R.id.mn_mais_12, 1);
        assertEquals("2", mercado.quantityLabel1.getText().toString());
        // The total reads 3, the sum of the two quantities 2 and 1.
        assertEquals("3", mercado.totalLabel.getText().toString());

        tap(R.id.mn_confirmar, 1);
        // Confirm sends item 1's quantity in the first slot and item 12's in the last, all others
        // zero.
        assertEquals(List.of("[2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1]"), calls);
        // Confirming closes the screen, clearing the flag and hiding the root layout.
        assertFalse(MercadoNegroActivity.initialized);
        assertEquals(View.GONE, mercado.rootLayout.getVisibility());
    }

    @Test
    public void quantitiesStayWithin0And100AndCancelSendsNothing() {
        MercadoNegroActivity mercado = activity.mercadoNegro;
        tap(R.id.mn_menos_5, 1);
        tap(R.id.mn_mais_7, 101);
        // A minus at zero leaves zero, and 101 pluses stop at 100, so each quantity stays within 0
        // to 100.
        assertEquals("0", mercado.quantityLabel5.getText().toString());
        assertEquals("100", mercado.quantityLabel7.getText().toString());
        tap(R.id.mn_cancelar, 1);
        // Cancel closes without sending any order.
        assertTrue(calls.isEmpty());

        activity.showMercadoNegro();
        shadowOf(Looper.getMainLooper()).idle();
        // After cancelling and reopening, the total is back to 0.
        assertEquals("0", mercado.totalLabel.getText().toString());
    }
}
