/*
 * Builds the hub activity under Robolectric and checks what onCreate leaves in place: the static
 * instance, the phone and chat views, the dialog manager's hidden layout under the window's decor
 * view, the panel objects and the radial menu wired back to the activity. Destroy clears the
 * static instance. A second test sends the back key to open a disconnect confirmation: cancel
 * keeps the activity, while disconnect finishes it and kills the process.
 */
package com.nvidia.devtech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.telnonex.game.R;
import com.telnonex.game.gui.dialogs.DialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** The game screen's hub, built as NvEventQueueActivity: GTASA.onCreate stops at a hidden service name before reaching it. */
@RunWith(RobolectricTestRunner.class)
public class NvEventQueueActivityTest {

    /**
     * The xhdpi qualifier pins density at 2.0, which the dpToPx check below depends on: 40 dp
     * becomes 80 px.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void onCreateSetsTheGameScreenAndItsLongLivedPanels() {
        ActivityController<NvEventQueueActivity> controller = Robolectric.buildActivity(NvEventQueueActivity.class).setup();
        NvEventQueueActivity hub = controller.get();
        assertSame(hub, NvEventQueueActivity.getInstance());
        for (int id : new int[] {R.id.celular, R.id.Aplicativos, R.id.imageView8, R.id.bntvoltar, R.id.webview, R.id.chatPanel}) {
            assertNotNull(hub.findViewById(id));
        }
        // The chat panel object holds the same view that findViewById returns. It starts
        // collapsed, with only its reopen button visible.
        assertSame(hub.findViewById(R.id.chatPanel), hub.chatPanel.chatPanel);
        assertEquals(View.GONE, hub.chatPanel.chatPanel.getVisibility());
        assertEquals(View.VISIBLE, hub.chatPanel.reopenButton.getVisibility());
        // isShowing is read as a static field and is false after setup. The dialog layout sits
        // under the window's decor view, so it belongs to this activity's window, and it starts
        // GONE.
        assertFalse(DialogManager.isShowing);
        assertSame(hub.getWindow().getDecorView(), hub.dialogManager.dialogLayout.getRootView());
        assertEquals(View.GONE, hub.dialogManager.dialogLayout.getVisibility());
        assertNotNull(hub.lojaVip);
        assertNotNull(hub.portaMalas);
        assertNotNull(hub.bauCasa);
        assertNotNull(hub.notebookHack);
        assertSame(hub, hub.radialMenu.activity);
        assertNotNull(hub.radialMenu.callback);

        assertEquals(View.VISIBLE, hub.cinto.buttonLayout.getVisibility());
        // esconderCinto(true) hides cinto's button layout and false shows it again, so the toggle
        // is checked both ways.
        hub.esconderCinto(true);
        assertEquals(View.GONE, hub.cinto.buttonLayout.getVisibility());
        hub.esconderCinto(false);
        assertEquals(View.VISIBLE, hub.cinto.buttonLayout.getVisibility());
        assertEquals(80, NvEventQueueActivity.dpToPx(40f, hub));

        // After destroy getInstance returns null, so code must not rely on it once the activity is
        // gone.
        controller.destroy();
        assertNull(NvEventQueueActivity.getInstance());
    }

    /**
     * Sends both the down and up events so the whole back press reaches the activity, then returns
     * the newest dialog Robolectric recorded.
     */
    private static Dialog pressBack(NvEventQueueActivity hub) {
        hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void backAsksToDisconnectCancelStaysDisconnectLeaves() {
        NvEventQueueActivity hub = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        Dialog dialog = pressBack(hub);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.botao_cancelar).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(hub.isFinishing());

        // A second back press after cancel opens the confirmation again. Disconnect closes it,
        // finishes the activity and kills the test's own process id.
        dialog = pressBack(hub);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.botao_desconectar).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(hub.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
