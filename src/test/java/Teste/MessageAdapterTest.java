/*
 * Builds each row of the messenger's chat list straight from its adapter. A hub activity gives the
 * context, and a helper fills one message item per row. The test then creates and binds a view
 * holder for each position the way a RecyclerView would. It checks which holder class each row
 * got, the texts shown and whether a location row reacts to taps.
 */
package Teste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The messenger's chat rows. The messenger itself (Whatsapp) cannot be built here: EmojiConverter asks for a hidden charset
 * name at class init (CelularTest); its message adapter runs on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageAdapterTest {

    /**
     * Fills every field the rows below rely on. The time is fixed at "12:30" so the time label can
     * be compared, and x/y are the location point.
     */
    private static MessageItem message(int type, boolean outgoing, String content, float x, float y) {
        MessageItem item = new MessageItem();
        item.type = type;
        item.outgoing = outgoing;
        item.content = content;
        item.time = "12:30";
        item.locX = x;
        item.locY = y;
        return item;
    }

    @Test
    public void chatRowsTakeTheirSideAndOnlyLocationsWithAPointAreTappable() {
        NvEventQueueActivity hub = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        MessageAdapter adapter = new MessageAdapter(hub, null);
        // In this test type 0 is a text message, 2 a location and 1 audio. An incoming text (row
        // 0) and an outgoing text (row 1) come back as different holder classes.
        adapter.messages.add(message(0, false, "oi", 0, 0));
        adapter.messages.add(message(0, true, "tudo bem", 0, 0));
        adapter.messages.add(message(2, true, "", 120, -40));
        adapter.messages.add(message(2, false, "", 0, 0));
        adapter.messages.add(message(1, false, "nota.ogg", 0, 0));
        FrameLayout parent = new FrameLayout(hub);
        RecyclerView.ViewHolder[] rows = new RecyclerView.ViewHolder[adapter.getItemCount()];
        for (int i = 0; i < rows.length; i++) {
            // Creating and then binding each position follows RecyclerView's own order, and the
            // view type from getItemViewType decides which holder class is built.
            rows[i] = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(rows[i], i);
        }
        assertEquals("oi", ((MessageViewHolder) rows[0]).messageText.getText().toString());
        assertEquals("tudo bem", ((TextViewHolder) rows[1]).messageText.getText().toString());
        assertEquals("12:30", ((TextViewHolder) rows[1]).timeText.getText().toString());
        // Only the location with a nonzero point (120, -40) ends up clickable. The one at (0, 0),
        // checked next, stays untappable.
        assertTrue(rows[2] instanceof LocationViewHolder && rows[2].itemView.isClickable());
        assertFalse(rows[3].itemView.isClickable());
        assertTrue(rows[4] instanceof AudioViewHolder);
    }
}
