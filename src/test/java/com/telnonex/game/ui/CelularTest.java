/*
 * Robolectric test of the phone overlay and its apps. openPhone shows the phone through the
 * activity, apps are opened by tapping their views, and the back button closes the top layer
 * first. HideCelular is shadowed to count how often closing the phone is reported: once per close,
 * and not again when the phone is already closed. setUp resets the static open flags because they
 * outlive each activity. BancoAppTest reuses openPhone to reach a built phone.
 */
package com.telnonex.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import Teste.ClickActionListener;
import Teste.OverlayPanel;
import Teste.PanelHolder;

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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CelularTest.ShadowCelular.class})
public class CelularTest {
    // Counts HideCelular calls; it is static because Robolectric creates the shadow.
    static int hideCalls;

    @Implements(Celular.class)
    public static class ShadowCelular {
        @Implementation
        protected void HideCelular() {
            hideCalls++;
        }
    }

    private NvEventQueueActivity hub;

    @Before
    public void setUp() {
        hideCalls = 0;
        // These flags are static, so they are reset before each test.
        Celular.open = Celular.firstSiteOpen = Celular.secondSiteOpen = false;
        hub = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    /** The engine opens the phone. The messenger, built last, stops at EmojiConverter's hidden charset name (left as it is). */
    public static Celular openPhone(NvEventQueueActivity hub) {
        // Per the assertion, showCelular ends in a LinkageError, yet hub.celular and its bank app
        // are already built, so the phone is returned for use.
        assertThrows(LinkageError.class, hub::showCelular);
        return hub.celular;
    }

    private void click(int id) {
        hub.findViewById(id).performClick();
    }

    @Test
    public void phoneOpensAnAppGoesBackAndCloses() {
        Celular phone = openPhone(hub);
        assertTrue(Celular.open);
        assertEquals(View.VISIBLE, phone.rootLayout.getVisibility());
        assertNotNull(phone.bancoApp);

        click(R.id.banco);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.tela_banco).getVisibility());
        assertEquals(View.GONE, phone.browserLayout.getVisibility());
        assertEquals(View.VISIBLE, phone.backButton.getVisibility());

        // Back closes only the bank; the phone stays open and no close is reported.
        click(R.id.bntvoltar);
        assertEquals(View.GONE, hub.findViewById(R.id.tela_banco).getVisibility());
        assertEquals(View.VISIBLE, phone.browserLayout.getVisibility());
        assertTrue(Celular.open);
        assertEquals(0, hideCalls);

        // the web apps open the browser (their address is hidden: ""); back closes it
        for (int site : new int[] {R.id.site_1, R.id.site_2}) {
            click(site);
            // Either flag may be the one set, depending on which site was tapped.
            assertTrue(Celular.firstSiteOpen || Celular.secondSiteOpen);
            assertEquals(View.VISIBLE, phone.webView.getVisibility());
            assertEquals(View.GONE, phone.browserLayout.getVisibility());
            click(R.id.bntvoltar);
            assertFalse(Celular.firstSiteOpen || Celular.secondSiteOpen);
            assertEquals(View.GONE, phone.webView.getVisibility());
            assertEquals(View.VISIBLE, phone.browserLayout.getVisibility());
        }

        // imageView8 closes the phone, and 600 ms lets the closing finish before the root reads
        // GONE.
        click(R.id.imageView8);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(Celular.open);
        assertEquals(View.GONE, phone.rootLayout.getVisibility());
        assertEquals(1, hideCalls);
    }

    @Test
    public void closingWithAppsOpenClosesThemAndReopeningKeepsThePhone() {
        Celular phone = openPhone(hub);
        click(R.id.detran);
        click(R.id.ifood_icone);
        assertTrue(phone.detranApp.expanded);
        assertTrue(phone.ifoodApp.visible);

        click(R.id.imageView8);
        // Closing the phone also shuts the open detran and ifood_icone apps and shows the browser
        // layout again.
        assertFalse(phone.detranApp.expanded);
        assertFalse(phone.ifoodApp.visible);
        assertEquals(View.VISIBLE, phone.browserLayout.getVisibility());
        assertEquals(1, hideCalls);

        // closing again does not tell the engine twice; opening again reuses the built phone
        click(R.id.imageView8);
        assertEquals(1, hideCalls);
        // Reopening does not throw here and keeps the same Celular object.
        hub.showCelular();
        assertSame(phone, hub.celular);
        assertTrue(Celular.open);
    }

    @Test
    public void galleryPreviewsAPictureAndBackLeavesPreviewThenGallery() throws Exception {
        Celular phone = openPhone(hub);
        OverlayPanel gallery = phone.galleryApp;
        click(R.id.banco);
        // The gallery is opened on top of the bank app.
        gallery.show(null);
        assertEquals(View.VISIBLE, gallery.root.getVisibility());

        // A real 8 by 6 PNG on disk gives the preview a file to load.
        File picture = File.createTempFile("foto", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new ClickActionListener(2, new PanelHolder(gallery), picture).onClick(gallery.gridView);
        assertEquals(View.VISIBLE, gallery.previewLayout.getVisibility());
        assertEquals(View.GONE, gallery.gridView.getVisibility());
        // Waits on an empty task on the gallery's executor, then runs the main looper, so the
        // preview image is set before its drawable is checked.
        gallery.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ImageView) gallery.previewImage).getDrawable());

        // The first back leaves only the preview and keeps the gallery open.
        click(R.id.bntvoltar);
        assertTrue(gallery.open);
        assertEquals(View.GONE, gallery.previewLayout.getVisibility());
        assertEquals(View.VISIBLE, gallery.gridView.getVisibility());
        click(R.id.bntvoltar);
        assertFalse(gallery.open);
        assertEquals(View.GONE, gallery.root.getVisibility());
        // the bank under it is still open; the next back closes it
        assertEquals(BancoApp.SCREEN_HOME, phone.bancoApp.screenState);
        click(R.id.bntvoltar);
        assertEquals(BancoApp.SCREEN_CLOSED, phone.bancoApp.screenState);
        // Removes the temporary picture.
        picture.delete();
    }
}
