/*
 * Drives the weapon-skin shop under Robolectric, with the four native hooks of SkinsArmas replaced
 * by a shadow that logs each call into the shared calls list, so each test checks both the screen
 * state and the exact order of engine calls. setUp clears the static catalogue and loading flag
 * and builds a fresh NvEventQueueActivity. open then hands a fixed two-weapon catalogue to
 * DispatchTask, as the loading task would. The tests cover preview, inspection, buying, the cart's
 * limits, the close mode, and a fetch that yields no weapons.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nvidia.devtech.NvEventQueueActivity;

import Teste.DispatchTask;
import Teste.SkinVariant;
import Teste.WeaponGroup;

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
@Config(shadows = {SkinsArmasTest.ShadowSkins.class})
public class SkinsArmasTest {
    // Static so that every shadow instance writes to the same list; setUp clears it, and the
    // assertions compare whole lists, so both order and count matter.
    static final List<String> calls = new ArrayList<>();

    @Implements(SkinsArmas.class)
    public static class ShadowSkins {
        @Implementation
        protected void nativePrevia(int weaponId, int value) {
            calls.add("previa " + weaponId + " " + value);
        }

        @Implementation
        protected void nativeAcao(int action, String data) {
            calls.add("acao " + action + " " + data);
        }

        @Implementation
        protected void nativeInspecionar(boolean active) {
            calls.add("inspecionar " + active);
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
        // SkinsArmas keeps its catalogue and loading flag in static fields, so without this reset
        // one test's catalogue would leak into the next.
        SkinsArmas.weaponGroups = null;
        SkinsArmas.loading = false;
        activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    // Skins come in triples of name, price and highlighted flag, and variant ids are numbered from
    // 1 in order. For example, "Ouro",400,false,"Neon",3,true gives variant 1 Ouro at 400 and
    // variant 2 Neon at 3, highlighted. A length that is not a multiple of three overruns the
    // array, and a wrong type fails its cast.
    static WeaponGroup group(int id, String name, Object... skins) {
        WeaponGroup group = new WeaponGroup();
        group.id = id;
        group.name = name;
        group.imageUrl = "";
        for (int i = 0; i < skins.length; i += 3) {
            SkinVariant skin = new SkinVariant();
            skin.id = group.variants.size() + 1;
            skin.name = (String) skins[i];
            skin.price = (Integer) skins[i + 1];
            skin.highlighted = (Boolean) skins[i + 2];
            skin.imageUrl = "";
            group.variants.add(skin);
        }
        return group;
    }

    /** The engine's call while the catalogue task runs, then the task's parsed weapons handed in as the task does. */
    private SkinsArmas open(int money, int coins) {
        // The flag is raised before the show call, so the shop sees the state it has while its
        // catalogue task is still running.
        SkinsArmas.loading = true;
        activity.showSkinsArmas(0, money, coins, "", "");
        // Runs the work the show call posted to the main looper, so the shop's views exist before
        // the catalogue arrives.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<WeaponGroup> groups = new ArrayList<>();
        groups.add(group(24, "Deagle", "Ouro", 400, false, "Neon", 3, true));
        groups.add(group(31, "M4", "Camo", 200, false));
        // Runs the dispatch on the test thread. Deagle (24) is first in the list, which is why it
        // is the weapon shown on open and previewed as "previa 24 0".
        new DispatchTask(27, activity.skinsArmas, groups).run();
        return activity.skinsArmas;
    }

    private void pick(SkinsArmas skins, int cell) {
        // The grid is the container's first child. getView builds a fresh cell for the position,
        // and clicking it goes through the adapter's own click wiring, with no layout pass needed.
        GridView grid = (GridView) skins.gridContainer.getChildAt(0);
        grid.getAdapter().getView(cell, null, grid).performClick();
    }

    @Test
    public void inspectChooseAndBuyASkin() {
        SkinsArmas skins = open(1000, 5);
        assertTrue(SkinsArmas.menuOpen);
        assertEquals(View.VISIBLE, skins.rootLayout.getVisibility());
        assertEquals("Deagle", skins.weaponNameText.getText().toString());
        assertEquals(List.of("previa 24 0"), calls);

        ((ViewGroup) skins.weaponNameText.getParent()).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, skins.infoPanel.getVisibility());
        skins.variantRow.getChildAt(1).performClick();
        ((ViewGroup) skins.infoPanel).getChildAt(1).performClick();
        assertEquals(View.GONE, skins.infoPanel.getVisibility());
        // Confirm sends action 1 for the chosen variant. Close then sends action 0 with an empty
        // payload, followed by the end of the preview.
        skins.confirmButton.performClick();
        skins.closeButton.performClick();
        // the weapon id and the variant are joined by the code's hidden separator ("")
        assertEquals(List.of("previa 24 0", "inspecionar true", "previa 24 1", "inspecionar false", "acao 1 241", "acao 0 ", "fim"), calls);
        assertFalse(SkinsArmas.menuOpen);
    }

    @Test
    public void theCartKeepsToTheLimitsAndIsSentOnce() {
        // With 300 money, Ouro at 400 is out of reach. Cell 1 previews variant 1, cell 2 previews
        // variant 2, and cell 0 sends nothing at all.
        SkinsArmas skins = open(300, 5);
        calls.clear();
        pick(skins, 1);
        // The price text takes this colour because 400 exceeds 300. The confirm that follows adds
        // no acao call to the list.
        assertEquals(-3110262, skins.priceText.getCurrentTextColor());
        skins.confirmButton.performClick();
        // Picking the same cell again deselects it, and the preview falls back to slot 0.
        pick(skins, 1);
        assertTrue(skins.selectedVariants.isEmpty());
        pick(skins, 0);
        assertTrue(skins.selectedVariants.isEmpty());

        pick(skins, 2);
        skins.confirmButton.performClick();
        // The second confirm is the one the test name means: the expected list holds a single acao
        // line.
        skins.confirmButton.performClick();
        assertEquals(List.of("previa 24 1", "previa 24 0", "previa 24 2", "acao 1 242"), calls);

        // the cart row's remove icon takes the skin out again; mode 2 closes the shop
        ViewGroup row = (ViewGroup) skins.listContainer.getChildAt(0);
        row.getChildAt(2).performClick();
        assertTrue(skins.selectedVariants.isEmpty());
        // In mode 2 the money, coins and both strings are not needed, so zeros and nulls are
        // passed. Idling runs the posted hide before visibility is checked.
        activity.showSkinsArmas(2, 0, 0, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, skins.rootLayout.getVisibility());
    }

    @Test
    public void theHiddenCatalogueNameLeavesTheShopClosed() throws InterruptedException {
        // loading is not raised here, so the real catalogue task runs off the main thread.
        activity.showSkinsArmas(0, 1000, 5, "", "");
        // Polls every 20 ms, at most 200 times (about 4 s), idling the main looper each time until
        // the task clears the flag.
        for (int i = 0; i < 200 && SkinsArmas.loading; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The task ends with an empty weaponGroups list and rootLayout stays null, so the shop
        // never builds its views.
        assertTrue(SkinsArmas.weaponGroups.isEmpty());
        assertNull(activity.skinsArmas.rootLayout);
    }
}
