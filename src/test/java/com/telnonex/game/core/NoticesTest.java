/*
 * Checks the hub's two notice paths. One is a modal AlertDialog opened on the engine's request;
 * the other is a panel of stacked in-game notifications, each removed five seconds after it
 * arrives. Each test builds a fresh hub and advances Robolectric's main-looper clock so posted and
 * delayed work runs.
 */
package com.telnonex.game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Teste.NotificationStack;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Notices on the hub (built as NvEventQueueActivity: GTASA.onCreate stops at a hidden service name). */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    /**
     * Rebuilt before each test so that notices from one test do not carry into the next through
     * the activity.
     */
    private NvEventQueueActivity hub;

    @Before
    public void setUp() {
        hub = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    /** The notice box: shown by the engine's call, its message hidden (""), closed by its OK button. */
    @Test
    public void noticeBoxIsShownAndClosedByOk() {
        hub.showNotificationDialog();
        // Idling runs any work posted to the main looper, so the dialog exists before the latest
        // one is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /** In-game notifications stack up; each goes after 5 s and the panel hides with the last one. */
    @Test
    public void notificationsStackAndGoOneByOne() {
        NotificationStack stack = hub.notifications;
        hub.showNotification("Paycheck received");
        // The second notice arrives 2 s after the first, so their 5 s timers end at 5 s and at 7 s
        // of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        hub.showNotification("Fuel low");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, stack.panel.getVisibility());
        assertEquals(2, stack.container.getChildCount());
        assertEquals("Paycheck received", ((TextView) stack.container.getChildAt(0)).getText().toString());

        // Three more seconds reaches 5 s. The first notice is removed, the second stays, and the
        // static visible flag is still true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, stack.container.getChildCount());
        assertEquals("Fuel low", ((TextView) stack.container.getChildAt(0)).getText().toString());
        assertTrue(NotificationStack.visible);

        // Two more seconds reaches 7 s. The last notice goes, the panel turns GONE and visible
        // becomes false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, stack.container.getChildCount());
        assertEquals(View.GONE, stack.panel.getVisibility());
        assertFalse(NotificationStack.visible);
    }
}
