/*
 * Exercises the tuning workshop with its seven native hooks shadowed to log into calls. open
 * passes money, VIP coins and turbo flags to showOficina with every other argument fixed, then
 * keeps the static instance. row forces a RecyclerView through measure and layout at 2000 by 2000
 * so that a view holder exists for the requested position. The tests cover buying a turbo level,
 * the rules for owned, fitted and unaffordable levels, and the neon colour set from the wheel and
 * the brightness bar.
 */
package com.telnonex.game.ui.oficina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {OficinaTunagemTest.ShadowOficina.class})
public class OficinaTunagemTest {
    static final List<String> calls = new ArrayList<>();

    @Implements(OficinaTunagem.class)
    public static class ShadowOficina {
        @Implementation protected void fecharOficina() { calls.add("fechar"); }
        @Implementation protected void focarCamera(int part) { calls.add("focar " + part); }
        @Implementation protected void equiparPeca(int part, int level) { calls.add("equipar " + part + " " + level); }
        @Implementation protected void comprarPeca(int part, int level) { calls.add("comprar " + part + " " + level); }
        @Implementation protected void ajustarVisual(int type, int value) { calls.add("visual " + type + " " + value); }
        @Implementation protected void aplicarTuning(int a, int b, int c, int d) { calls.add("aplicar " + a + " " + b + " " + c + " " + d); }
        @Implementation protected void previewNeon(int level, int side, int color) { calls.add("neon " + level + " " + side + " " + color); }
    }

    private NvEventQueueActivity activity;
    private OficinaTunagem ui;

    @Before
    public void setUp() {
        calls.clear();
        // Cleared so that each showOficina builds a fresh instance.
        OficinaTunagem.instance = null;
        activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    private void open(int saldo, int vipCoins, int turboFlags) {
        activity.showOficina(saldo, vipCoins, 0, 2, 0, 0, 0, 0, 0, turboFlags, 0, 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ui = OficinaTunagem.instance;
    }

    private View row(int listId, int position) {
        RecyclerView list = ui.root.findViewById(listId);
        // Without a measure and layout pass the list binds no rows, and
        // findViewHolderForAdapterPosition would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void openPickATurboLevelAndBuyIt() {
        open(20000, 0, 0);
        assertTrue(ui.open);
        assertEquals(View.VISIBLE, ui.root.getVisibility());
        // Opening applies the current tuning and then points the camera at part 0.
        assertEquals(List.of("aplicar 2 0 0 0", "focar 0"), calls);

        // Category 1 points the camera at part 1. With 20000 money, level 3 can be bought.
        row(R.id.categoryList, 1).performClick();
        row(R.id.partsList, 3).performClick();
        assertTrue(ui.buyButton.isEnabled());
        ui.buyButton.performClick();
        ui.closeButton.performClick();
        // Closing sends fechar and then a neon preview with level -1.
        assertEquals(List.of("aplicar 2 0 0 0", "focar 0", "focar 1", "comprar 1 3", "fechar", "neon -1 0 0"), calls);
        assertFalse(ui.open);
        assertEquals(View.GONE, ui.root.getVisibility());
    }

    @Test
    public void ownedLevelsAreEquippedTheEquippedOneAndDearOnesCannotBeBought() {
        // turbo level 2 is fitted, level 3 owned (flag bit 3); 1000 buys none of the others, but 1200 VIP coins buy level 6
        open(1000, 1200, 1 << 3);
        assertEquals(View.VISIBLE, ui.vipCoinsChip.getVisibility());
        row(R.id.categoryList, 1).performClick();
        row(R.id.partsList, 2).performClick();
        // Position 2 is the fitted level and position 4 costs more than 1000, so the button is
        // disabled for both. Position 3 is owned through bit 3 (value 8), so the button equips it
        // instead of buying.
        assertFalse(ui.buyButton.isEnabled());
        row(R.id.partsList, 4).performClick();
        assertFalse(ui.buyButton.isEnabled());
        row(R.id.partsList, 3).performClick();
        ui.buyButton.performClick();
        assertEquals("equipar 1 3", calls.get(calls.size() - 1));
        row(R.id.partsList, 6).performClick();
        assertTrue(ui.buyButton.isEnabled());
        ui.buyButton.performClick();
        assertEquals("comprar 1 6", calls.get(calls.size() - 1));
    }

    @Test
    public void neonColourFromTheWheelAndTheBrightnessBar() {
        open(20000, 0, 0);
        // Part 7 opens the side panel with the colour wheel.
        ui.selectPart(7);
        assertEquals(View.VISIBLE, ui.sidePanel.getVisibility());
        calls.clear();

        ui.colorPicker.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        ui.colorPicker.layout(0, 0, 200, 200);
        // the right edge of the wheel is pure red
        touch(ui.colorPicker, MotionEvent.ACTION_DOWN, 199, 100);
        touch(ui.colorPicker, MotionEvent.ACTION_UP, 199, 100);
        ui.valueBar.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        ui.valueBar.layout(0, 0, 200, 40);
        // A release 50 px left of the bar clamps the brightness to zero, so the colour becomes 0
        // in both the preview and the commit.
        touch(ui.valueBar, MotionEvent.ACTION_UP, -50, 20);
        // Choosing the right option previews side 1 and commits it as visual type 1.
        ui.neonOptionRight.performClick();
        assertEquals(List.of("neon 1 0 16711680", "neon 1 0 16711680", "visual 0 16711680", "neon 1 0 0", "visual 0 0", "neon 1 1 0", "visual 1 1"), calls);
    }
}
