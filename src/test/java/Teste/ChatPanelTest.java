package Teste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;

import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The in-game chat on the hub (built as NvEventQueueActivity: GTASA.onCreate stops at a hidden service name). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ChatPanelTest.ShadowHub.class})
public class ChatPanelTest {

    @Implements(NvEventQueueActivity.class)
    public static class ShadowHub extends ShadowActivity {
        static final List<Boolean> inputOpen = new ArrayList<>();
        static final List<String> sent = new ArrayList<>();

        @Implementation
        protected static void setChatInputOpen(boolean open) {
            inputOpen.add(open);
        }

        @Implementation
        protected void sendChatMessage(byte[] text) {
            sent.add(new String(text, StandardCharsets.UTF_8));
        }
    }

    private NvEventQueueActivity hub;
    private ChatPanel chat;

    @Before
    public void setUp() {
        ShadowHub.inputOpen.clear();
        ShadowHub.sent.clear();
        hub = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        chat = hub.chatPanel;
    }

    private void add(int type, String text) {
        hub.addChatMessage(type, text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The engine adds a line while the chat is closed (unread), the player reopens it, taps the list, types and sends. */
    @Test
    public void engineLineIsShownAndThePlayerAnswers() {
        add(MessageType.NORMAL, "Welcome to the city");
        assertEquals(1, chat.unreadCount);
        assertEquals(View.GONE, chat.chatPanel.getVisibility());

        chat.reopenButton.performClick();
        assertEquals(View.VISIBLE, chat.chatPanel.getVisibility());
        assertEquals(View.GONE, chat.reopenButton.getVisibility());
        assertEquals(0, chat.unreadCount);
        assertEquals(1, chat.messageAdapter.getItemCount());
        assertEquals("Welcome to the city", ((MessageItem) chat.messageAdapter.messages.get(0)).content);

        tap(chat.messageList);
        assertEquals(View.VISIBLE, chat.inputRow.getVisibility());
        assertEquals(List.of(true), ShadowHub.inputOpen);

        chat.messageInput.setText("  hello all ");
        chat.sendButton.performClick();
        assertEquals(List.of("hello all"), ShadowHub.sent);
        assertEquals(List.of(true, false), ShadowHub.inputOpen);
        assertEquals(View.GONE, chat.inputRow.getVisibility());
        assertEquals("", chat.messageInput.getText().toString());
    }

    /** Filters: private and business lines only once "all" is off; with every filter off the chat closes and counts unread lines. */
    @Test
    public void filtersPickLinesAndCloseTheChatWhenAllAreOff() {
        chat.reopenButton.performClick();
        add(MessageType.NORMAL, "a");
        add(MessageType.PRIVATE, "b");
        add(MessageType.BUSINESS, "c");
        add(MessageType.OTHER_BUSINESS, "d");
        assertEquals(4, chat.messageAdapter.getItemCount());
        assertEquals(0, chat.unreadCount);

        chat.filterAllButton.performClick();
        assertEquals(3, chat.messageAdapter.getItemCount());
        chat.filterBusinessButton.performClick();
        assertEquals(1, chat.messageAdapter.getItemCount());
        assertEquals("b", ((MessageItem) chat.messageAdapter.messages.get(0)).content);
        assertEquals(chat.dimTextColor, chat.filterBusinessButton.getCurrentTextColor());

        chat.filterPrivateButton.performClick();
        assertFalse(chat.chatOpen);
        assertEquals(View.VISIBLE, chat.reopenButton.getVisibility());
        add(MessageType.PRIVATE, "e");
        assertEquals(1, chat.unreadCount);
    }

    /**
     * Shortcuts: a rule-breaking one is refused with a toast before the store is read; a good one reaches the store, whose hidden
     * preferences name and key are those AnimationPanel (built by the hub) keeps an int under, so reading them throws. A picked
     * shortcut fills the input and opens it.
     */
    @Test
    public void shortcutsAreCheckedAndAPickedOneFillsTheInput() {
        chat.reopenButton.performClick();
        chat.shortcutsButton.performClick();
        assertEquals(View.VISIBLE, chat.shortcutsPanel.getVisibility());

        chat.newShortcutKeyInput.setText("thisKeyIsTooLong");
        chat.newShortcutMsgInput.setText("hi");
        chat.addShortcutButton.performClick();
        assertTrue(ShadowToast.showedToast(""));
        assertEquals("thisKeyIsTooLong", chat.newShortcutKeyInput.getText().toString());
        chat.newShortcutKeyInput.setText(" gg ");
        assertThrows(ClassCastException.class, chat.addShortcutButton::performClick);

        chat.shortcutAdapter.listener.onItemClick(new Shortcut("gg", "good game", null, false));
        assertEquals("good game", chat.messageInput.getText().toString());
        assertTrue(chat.inputOpen);
        assertEquals(View.GONE, chat.shortcutsPanel.getVisibility());
        assertEquals(View.VISIBLE, chat.inputRow.getVisibility());
    }
}
