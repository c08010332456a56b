/*
 * Drives the server dialog box through the hub. showDialog and the manager's show fill the
 * caption, body, list or input field and button labels according to their mode argument, and taps
 * on rows and buttons select or reply. A shadow replaces sendDialogResponse, so any reply that
 * would reach the engine is recorded in a static list instead, and both tests expect that list to
 * stay empty. A helper lays the list out at a fixed size so its rows have view holders to tap.
 */
package com.telnonex.game.gui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The server dialog box, shown by the engine through the hub (NvEventQueueActivity: GTASA.onCreate stops at a hidden service name). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DialogManagerTest.ShadowDialogManager.class})
public class DialogManagerTest {

    @Implements(DialogManager.class)
    public static class ShadowDialogManager {
        /**
         * The list is static because Robolectric creates the shadow instances itself. Each entry
         * holds the button, dialog id, list item and input bytes in call order.
         */
        static final List<Object[]> responses = new ArrayList<>();

        @Implementation
        protected void sendDialogResponse(int button, int dialogId, int listItem, byte[] input) {
            responses.add(new Object[] {button, dialogId, listItem, input});
        }
    }

    private NvEventQueueActivity hub;
    private DialogManager dialog;

    @Before
    public void setUp() {
        // Cleared before the hub is built, since the static list would otherwise keep entries from
        // an earlier test.
        ShadowDialogManager.responses.clear();
        hub = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        dialog = hub.dialogManager;
    }

    private View row(int position) {
        RecyclerView list = dialog.recyclerList;
        // A RecyclerView creates row holders only during layout. Measuring and laying it out at
        // 600×600 first lets findViewHolderForAdapterPosition return the holder of a laid-out row.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A tab list with a header row: the engine's call fills the caption, the header and the rows; the first tap selects a row, a
     * second tap confirms it. The reply's charset name is hidden, so sendResponse ends in its catch branch: the box stays
     * open and nothing reaches the engine.
     */
    @Test
    public void tabListWithHeaderIsShownAndARowIsPickedAndConfirmed() {
        // The body's first line, split on tabs, fills the header fields Car and Price. The two
        // lines after it become the list rows, so the adapter counts 2, and the third header
        // field, left without text, is GONE.
        hub.showDialog(7, 5, "Garage", "Car\tPrice\nSedan\t100\nBike\t50", "Take", "Close");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(DialogManager.isShowing);
        assertEquals(View.VISIBLE, dialog.dialogLayout.getVisibility());
        assertEquals("Garage", dialog.captionView.getText().toString());
        assertEquals(View.GONE, dialog.textLayout.getVisibility());
        assertEquals(View.VISIBLE, dialog.tabListRow.getVisibility());
        assertEquals("Car", dialog.fieldTexts[0].getText().toString());
        assertEquals("Price", dialog.fieldTexts[1].getText().toString());
        assertEquals(View.GONE, dialog.fieldTexts[2].getVisibility());
        assertEquals(2, dialog.recyclerList.getAdapter().getItemCount());
        assertEquals("Take", dialog.positiveButtonText.getText().toString());

        View bike = row(1);
        assertEquals("Bike", ((TextView) bike.findViewById(com.telnonex.game.R.id.item_field1)).getText().toString());
        // The first tap on row 1 only selects it: selectedIndex becomes 1, inputValue takes the
        // row's first field and the row's highlight background becomes visible.
        bike.performClick();
        assertEquals(1, dialog.selectedIndex);
        assertEquals("Bike", dialog.inputValue);
        assertEquals(View.VISIBLE, bike.findViewById(com.telnonex.game.R.id.item_bg).getVisibility());

        // Tapping the selected row again takes the confirm path, yet the box stays showing and the
        // shadow records no reply.
        row(1).performClick();
        assertTrue(DialogManager.isShowing);
        assertTrue(ShadowDialogManager.responses.isEmpty());
    }

    /** Message, input and password styles: which parts show, the input type, the negative button hidden without a label. */
    @Test
    public void messageInputAndPasswordStylesShowTheirParts() {
        // The first argument lands in dialogId and the second in mode. Mode 0 shows the text
        // layout and hides input and list, and the empty negative label hides the negative button.
        dialog.show(1, 0, "News", "Welcome", "OK", "");
        assertEquals(View.VISIBLE, dialog.textLayout.getVisibility());
        assertEquals(View.GONE, dialog.inputLayout.getVisibility());
        assertEquals(View.GONE, dialog.listLayout.getVisibility());
        assertEquals("Welcome", dialog.textView.getText().toString());
        assertEquals(View.GONE, dialog.negativeButton.getVisibility());

        // Mode 3 shows the input layout with a password input type, and a non-empty negative label
        // makes the negative button visible again.
        dialog.show(2, 3, "Login", "Password:", "Enter", "Quit");
        assertEquals(View.VISIBLE, dialog.inputLayout.getVisibility());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, dialog.inputField.getInputType());
        assertEquals(View.VISIBLE, dialog.negativeButton.getVisibility());
        assertEquals(2, dialog.dialogId);
        assertEquals(3, dialog.mode);

        // Mode 1 gives a plain text input. Pressing the negative button with "Ana" typed leaves
        // the box showing and records no reply.
        dialog.show(3, 1, "Name", "Type it", "OK", "Back");
        assertEquals(InputType.TYPE_CLASS_TEXT, dialog.inputField.getInputType());
        dialog.inputField.setText("Ana");
        dialog.negativeButton.performClick();
        assertTrue(DialogManager.isShowing);
        assertTrue(ShadowDialogManager.responses.isEmpty());
    }
}
