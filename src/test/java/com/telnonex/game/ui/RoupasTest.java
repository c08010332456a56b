/*
 * Tests the Roupas clothing shop opened by activity.showRoupas with flags, a money limit (250
 * here) and a selection string. The catalogue comes either from the static Roupas.catalog or from
 * a background task tracked by Roupas.loading. When that task yields nothing, the open request
 * waits in pendingOpen until a DispatchTask carrying a CatalogData runs. A shadow records the
 * action, rotation and end-of-preview native calls. One test buys an item within the limit; the
 * other rotates, closes, and opens an empty category list with the close button hidden.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nvidia.devtech.NvEventQueueActivity;

import Teste.CatalogData;
import Teste.CatalogEntry;
import Teste.ClothingItem;
import Teste.DispatchTask;
import Teste.ItemInfo;
import Teste.SlotData;
import Teste.Variant;
import Teste.VariantInfo;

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
@Config(shadows = {RoupasTest.ShadowRoupas.class})
public class RoupasTest {
    // Static and shared with the shadow; setUp clears it.
    static final List<String> calls = new ArrayList<>();

    @Implements(Roupas.class)
    public static class ShadowRoupas {
        @Implementation
        protected void nativeAcao(int action, String selection) {
            calls.add("acao " + action + " " + selection);
        }

        @Implementation
        protected void nativeGirar(float angle) {
            calls.add("girar " + angle);
        }

        @Implementation
        protected void nativeFimPrevia() {
            calls.add("fim");
        }
    }

    private NvEventQueueActivity activity;

    @Before
    public void setUp() {
        calls.clear();
        // Roupas.catalog and Roupas.loading are static, so a catalogue or load flag left by
        // another test would change how showRoupas opens.
        Roupas.catalog = null;
        Roupas.loading = false;
        activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    /** A catalogue as the background task parses it: outfit 163 with two make-up items of one part. Keys are the code's hidden names (""). */
    static CatalogData catalog(boolean withSection) {
        CatalogData data = new CatalogData(3);
        CatalogEntry outfit = new CatalogEntry();
        // Outfit 163 holds two codes, a1 and a2, both for the same part.
        for (String code : new String[]{"a1", "a2"}) {
            ItemInfo item = new ItemInfo();
            item.part = "boca";
            outfit.items.put(code, item);
        }
        data.outfits.put(163, outfit);
        SlotData slot = new SlotData();
        ClothingItem category = new ClothingItem();
        category.name = "Batom";
        category.type = "";
        Variant variant = new Variant();
        variant.name = "Batom";
        // Priced at 100 and 300, so with a limit of 250 only a1 can be bought.
        variant.items.add(info("a1", 100));
        variant.items.add(info("a2", 300));
        category.variants.add(variant);
        List<ClothingItem> section = new ArrayList<>();
        // With withSection false, the section list is present but empty.
        if (withSection) section.add(category);
        slot.sections.put("", section);
        data.slots.put("", slot);
        return data;
    }

    static VariantInfo info(String code, int price) {
        VariantInfo info = new VariantInfo();
        info.code = code;
        info.price = price;
        info.part = "boca";
        return info;
    }

    private void waitForCatalogueTask() throws InterruptedException {
        // The task runs on a real thread, so each round sleeps 20 ms and then drains the looper to
        // deliver its result; 200 rounds allow about 4 seconds.
        for (int i = 0; i < 200 && Roupas.loading; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(Roupas.loading);
    }

    private View cell(Roupas roupas, int index) {
        // The grid is contentArea's first child; getView with a null convertView builds a fresh
        // cell for the given adapter position.
        GridView grid = (GridView) roupas.contentArea.getChildAt(0);
        return grid.getAdapter().getView(index, null, grid);
    }

    @Test
    public void buyAMakeUpItemWithinTheMoney() throws InterruptedException {
        activity.showRoupas(2, 250, "");
        shadowOf(Looper.getMainLooper()).idle();
        // the catalogue's asset name is hidden (""): the task hands back nothing and the shop keeps its open call
        waitForCatalogueTask();
        Roupas roupas = activity.roupas;
        assertNull(roupas.root);
        assertNotNull(roupas.pendingOpen);

        // Running the task directly on the test thread completes the waiting open with this
        // catalogue.
        new DispatchTask(26, roupas, catalog(true)).run();
        assertTrue(Roupas.previewOpen);
        assertEquals(View.VISIBLE, roupas.root.getVisibility());
        assertEquals("Batom", roupas.itemNameView.getText().toString());

        // the dearer item is over the limit: confirm does nothing; the cheaper one replaces it and is bought
        cell(roupas, 2).performClick();
        roupas.confirmButton.performClick();
        assertTrue(calls.isEmpty());
        cell(roupas, 1).performClick();
        roupas.confirmButton.performClick();
        // The selection sent is "16300a1", built from outfit 163 and code a1, followed by "fim" as
        // the preview ends.
        assertEquals(List.of("acao 1 16300a1", "fim"), calls);
        assertFalse(Roupas.previewOpen);
        assertEquals(View.GONE, roupas.root.getVisibility());
    }

    @Test
    public void rotateCloseAndAnEmptyCategoryList() {
        Roupas.catalog = catalog(true);
        activity.showRoupas(2, 250, "");
        shadowOf(Looper.getMainLooper()).idle();
        Roupas roupas = activity.roupas;

        // The rotate arrow is the first child of root's fourth child; one press and release sends
        // an angle of 4.0.
        View arrow = ((ViewGroup) roupas.root.getChildAt(3)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        arrow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        arrow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        // Closing sends action 0 with an empty selection, then "fim".
        roupas.closeButton.performClick();
        assertEquals(List.of("girar 4.0", "acao 0 ", "fim"), calls);

        // flag 0x80: no close button; a category list with nothing in it still opens
        Roupas.catalog = catalog(false);
        // The test keeps its earlier reference, so this second showRoupas is expected to reuse the
        // same Roupas object.
        activity.showRoupas(0x80 | 2, 250, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, roupas.closeButton.getVisibility());
        // With no category to show, the item name is left empty rather than failing.
        assertEquals("", roupas.itemNameView.getText().toString());
    }
}
