/*
 * Drives an in-game chat overlay: it keeps every chat line in one list, copies the lines that pass
 * the active filters into the message adapter, and toggles the panel, reopen button, filter row,
 * input row and shortcuts panel from three open flags. Callers change the flags or filters, then
 * call applyVisibility or refreshChatState so the views catch up. addMessage and sendInput connect
 * the panel to the engine, and addShortcut validates and saves user shortcuts through
 * ShortcutStore. The listeners created in the constructor call back into this shared instance.
 */
package Teste;

import android.view.GestureDetector;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.game.R;
import com.nvidia.devtech.NvEventQueueActivity;

import java.util.ArrayList;

public final class ChatPanel {
    /**
     * Text shown on the reopen button when there are no unread messages; it is built once in the
     * static initializer.
     */
    public static final String EMPTY_BADGE_TEXT;

    static {
        EMPTY_BADGE_TEXT = StringDecoder.decode("", "");
    }

    public final NvEventQueueActivity activity;
    public final android.view.View chatPanel;
    public final TextView reopenButton;
    public final RecyclerView messageList;
    public final android.view.View filterRow;
    public final TextView filterAllButton;
    public final TextView filterPrivateButton;
    public final TextView filterBusinessButton;
    public final android.view.View shortcutsButton;
    public final android.view.View shortcutsPanel;
    public final android.widget.EditText newShortcutKeyInput;
    public final android.widget.EditText newShortcutMsgInput;
    public final android.view.View addShortcutButton;
    public final android.view.View inputRow;
    public final android.widget.EditText messageInput;
    public final android.view.View sendButton;
    public final android.view.View logoView;

    public final int activeTextColor;
    public final int dimTextColor;

    public final ChatMessageAdapter messageAdapter;
    public final ShortcutStore shortcutStore;
    public final ShortcutAdapter shortcutAdapter;
    /**
     * Every message received, whatever the filter; the adapter's own list only ever holds the
     * filtered copy made by applyFilter.
     */
    public final ArrayList items = new ArrayList();

    /**
     * The panel starts closed even though all filters start on, so the reopen button shows until
     * something opens it.
     */
    public boolean chatOpen = false;
    public boolean inputOpen = false;
    public boolean shortcutsOpen = false;

    public boolean filterAll = true;
    public boolean filterPrivate = true;
    public boolean filterBusiness = true;

    /**
     * Last input state passed to the engine and keyboard, so applyVisibility acts only when
     * inputOpen actually changes.
     */
    public boolean inputWasOpen = false;
    public int pendingScrollCount = 0;
    public int unreadCount = 0;

    public ChatPanel(final NvEventQueueActivity activity, final android.view.View root) {
        this.activity = activity;

        this.chatPanel = root.findViewById(R.id.chatPanel);
        this.reopenButton = (TextView) root.findViewById(R.id.btnReopenChat);
        this.messageList = (RecyclerView) root.findViewById(R.id.messageList);

        this.filterRow = root.findViewById(R.id.filterRow);
        this.filterAllButton = (TextView) root.findViewById(R.id.filterTodas);
        this.filterPrivateButton = (TextView) root.findViewById(R.id.filterPrivadas);
        this.filterBusinessButton = (TextView) root.findViewById(R.id.filterNegocios);

        this.shortcutsButton = root.findViewById(R.id.btnShortcuts);
        this.shortcutsPanel = root.findViewById(R.id.shortcutsPanel);
        final RecyclerView shortcutsList = (RecyclerView) root.findViewById(R.id.shortcutsList);
        this.newShortcutKeyInput = (android.widget.EditText) root.findViewById(R.id.newShortcutKey);
        this.newShortcutMsgInput = (android.widget.EditText) root.findViewById(R.id.newShortcutMsg);
        this.addShortcutButton = root.findViewById(R.id.btnAddShortcut);

        this.inputRow = root.findViewById(R.id.inputRow);
        final TextView shortcutsToggleButton = (TextView) root.findViewById(R.id.slashPrefix);
        this.messageInput = (android.widget.EditText) root.findViewById(R.id.messageInput);
        this.sendButton = root.findViewById(R.id.btnSend);
        this.logoView = root.findViewById(R.id.logogif);

        this.activeTextColor = activity.getResources().getColor(R.color.chat_text_active);
        this.dimTextColor = activity.getResources().getColor(R.color.chat_text_dim);
        this.messageAdapter = new ChatMessageAdapter(activity);
        this.shortcutStore = new ShortcutStore(activity);

        final LinearLayoutManager messagesLayoutManager = new LinearLayoutManager(activity);
        final android.view.View sendButtonView = sendButton;
        // Stacking from the end keeps the newest lines at the bottom, next to the input row.
        messagesLayoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(messagesLayoutManager);
        messageList.setAdapter(messageAdapter);
        // With no item animator, the full notifyDataSetChanged calls in applyFilter redraw without
        // animating every row.
        messageList.setItemAnimator(null);

        final GestureDetector gestureDetector = new GestureDetector(activity,
                new ChatGestureListener(this)
        );

        // Touches on the message list are routed through the gesture detector, whose listener
        // works on this panel.
        messageList.addOnItemTouchListener(new ChatTouchListener(gestureDetector));

        shortcutAdapter = new ShortcutAdapter(activity, new ListenerHolder(this, 9));
        shortcutsList.setLayoutManager(new LinearLayoutManager(activity));
        shortcutsList.setAdapter(shortcutAdapter);
        shortcutsList.setNestedScrollingEnabled(false);
        refreshShortcuts();

        // The add-shortcut listeners are attached only when all three views are present;
        // addShortcut reads both inputs without null checks.
        if (addShortcutButton != null && newShortcutKeyInput != null && newShortcutMsgInput != null) {
            addShortcutButton.setOnClickListener(new ChatClickListener(this, 3));
            newShortcutMsgInput.setOnEditorActionListener(new ChatEditorListener(this, 1));
        }

        chatPanel.setClickable(true);
        reopenButton.setOnClickListener(new ChatClickListener(this, 4));
        filterAllButton.setOnClickListener(new ChatClickListener(this, 5));
        filterPrivateButton.setOnClickListener(new ChatClickListener(this, 6));
        filterBusinessButton.setOnClickListener(new ChatClickListener(this, 7));
        shortcutsButton.setOnClickListener(new ChatClickListener(this, 0));
        shortcutsToggleButton.setOnClickListener(new ChatClickListener(this, 1));

        // The send button is optional, and the keyboard's editor action on messageInput is also
        // wired below.
        if (sendButtonView != null) {
            sendButtonView.setOnClickListener(new ChatClickListener(this, 2));
        }

        messageInput.setOnEditorActionListener(new ChatEditorListener(this, 0));
        // Syncs every view with the initial flags, so the panel is hidden and the reopen button is
        // shown on creation.
        applyVisibility();
    }

    /**
     * If all three filters are off, chatOpen becomes false and the input and shortcuts panels are
     * closed too, so nothing stays open under a hidden panel. The message list is then refiltered.
     */
    public static void refreshChatState(final ChatPanel state) {
        // The chat stays open as long as at least one filter is active
        state.chatOpen = state.filterAll || state.filterPrivate || state.filterBusiness;
        if (!state.chatOpen) {
            state.inputOpen = false;
            state.shortcutsOpen = false;
        }
        state.applyVisibility();
        state.applyFilter();
    }

    /**
     * With filterAll on, every item is shown. Otherwise an item passes if it is PRIVATE and
     * filterPrivate is on, or BUSINESS/OTHER_BUSINESS and filterBusiness is on. For example,
     * filterPrivate on and filterBusiness off keeps only PRIVATE lines.
     */
    public final void applyFilter() {
        final ArrayList src = new ArrayList();
        int index;

        if (filterAll) {
            src.addAll(items);
        } else {
            for (final Object obj : items) {
                final MessageItem item = (MessageItem) obj;
                boolean matches = false;

                if (filterPrivate && item.type == MessageType.PRIVATE) {
                    matches = true;
                }

                if (filterBusiness && (item.type == MessageType.BUSINESS || item.type == MessageType.OTHER_BUSINESS)) {
                    matches = true;
                }

                if (matches) {
                    src.add(item);
                }
            }
        }

        // The adapter's list is cleared and refilled in place rather than replaced, so the adapter
        // keeps the same list instance.
        final ArrayList shown = messageAdapter.messages;
        shown.clear();
        shown.addAll(src);
        messageAdapter.notifyDataSetChanged();

        index = messageAdapter.messages.size() - 1;
        // With no visible messages the index is -1, so no scroll is attempted.
        if (index >= 0) {
            messageList.scrollToPosition(index);
        }
    }

    /**
     * Rebuilds the shortcut list with the built-in defaults first and the saved shortcuts after
     * them.
     */
    public final void refreshShortcuts() {
        if (shortcutAdapter != null) {
            // Built-in shortcuts first, then the user's saved ones
            final ArrayList all = new ArrayList(ShortcutStore.DEFAULT_SHORTCUTS);
            all.addAll(shortcutStore.getShortcuts());
            final ArrayList shown = shortcutAdapter.shortcuts;
            shown.clear();
            shown.addAll(all);
            shortcutAdapter.notifyDataSetChanged();
        }
    }

    public final void applyVisibility() {
        // 0 and 8 are the View.VISIBLE and View.GONE values; the reopen button always takes the
        // opposite state to the panel.
        int state = chatOpen ? 0 : 8;
        chatPanel.setVisibility(state);

        state = !chatOpen ? 0 : 8;
        reopenButton.setVisibility(state);

        state = chatOpen ? 0 : 8;
        filterRow.setVisibility(state);

        state = inputOpen ? 0 : 8;
        inputRow.setVisibility(state);

        // The shortcuts panel is shown only while the chat itself is open, even if shortcutsOpen
        // is set.
        if (chatOpen && shortcutsOpen) {
            state = 0;
        } else {
            state = 8;
        }

        shortcutsPanel.setVisibility(state);

        if (logoView != null) {
            if (chatOpen) {
                // Any running animation on the logo is cleared before the logo is hidden while the
                // chat is open.
                logoView.clearAnimation();
                logoView.setVisibility(View.GONE);
            } else {
                logoView.setVisibility(View.VISIBLE);
            }
        }

        // Active filters use the active text color and inactive ones are dimmed.
        state = filterAll ? activeTextColor : dimTextColor;
        filterAllButton.setTextColor(state);

        state = filterPrivate ? activeTextColor : dimTextColor;
        filterPrivateButton.setTextColor(state);

        state = filterBusiness ? activeTextColor : dimTextColor;
        filterBusinessButton.setTextColor(state);

        if (inputOpen != inputWasOpen) {
            inputWasOpen = inputOpen;
            NvEventQueueActivity.setChatInputOpen(inputOpen);

            // Focus is requested before showing the keyboard so that it attaches to messageInput.
            // The soft input mode is switched while input is open and set to the other mode when
            // it closes.
            if (inputOpen) {
                messageInput.requestFocus();
                activity.getWindow().setSoftInputMode(48);
                setSoftInputVisible(true);
            } else {
                setSoftInputVisible(false);
                messageInput.clearFocus();
                activity.getWindow().setSoftInputMode(16);
            }
        }

        // Offset the panel after layout while the input row is open
        if (inputOpen && pendingScrollCount > 0) {
            chatPanel.post(new TaskRunner(this, 7));
            return;
        }

        chatPanel.setTranslationY(0.0F);
    }

    public final void updateReopenButton() {
        // Zero or negative counts show the empty badge text.
        if (unreadCount <= 0) {
            reopenButton.setText(EMPTY_BADGE_TEXT);
            return;
        }

        // Counts above 99 use a fixed string instead of the number; for example 5 becomes "5"
        // placed between two fixed strings.
        final String count = unreadCount > 99 ? StringDecoder.decode("", "") : String.valueOf(unreadCount);
        reopenButton.setText(StringDecoder.decode("", "") + count + StringDecoder.decode("", ""));
    }

    public final void closeInputs() {
        // Returns early when nothing is open, so no redundant view update or keyboard change
        // happens.
        if (!inputOpen && !shortcutsOpen) {
            return;
        }
        inputOpen = false;
        shortcutsOpen = false;
        applyVisibility();
    }

    public final void setSoftInputVisible(final boolean visible) {
        // Returns without action if the input method service is unavailable.
        final InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(StringDecoder.decode("", ""));
        if (inputManager == null) {
            return;
        }
        final android.view.View target = messageInput;
        if (visible) {
            inputManager.showSoftInput(target, 1);
        } else {
            // Hiding uses the input's window token, so it happens before focus is cleared in
            // applyVisibility.
            inputManager.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /**
     * Checks the trimmed key and message in order: both must be non-empty, the key at most 12
     * characters, the message at most 100, fewer than 20 shortcuts already saved, and the key
     * unique among defaults and saved shortcuts. The first failing check sets the toast text.
     */
    public static void addShortcut(final ChatPanel state) {
        final String key = state.newShortcutKeyInput.getText().toString();
        final String msg = state.newShortcutMsgInput.getText().toString();
        final ShortcutStore store = state.shortcutStore;

        String error = null;
        final String trimmedKey = key == null ? "" : key.trim();
        final String trimmedMsg = msg == null ? "" : msg.trim();

        if (trimmedKey.isEmpty() || trimmedMsg.isEmpty()) {
            error = StringDecoder.decode("", "");
        } else if (trimmedKey.length() > 12) {
            error = StringDecoder.decode("", "");
        } else if (trimmedMsg.length() > 100) {
            error = StringDecoder.decode("", "");
        } else {
            final ArrayList saved = store.getShortcuts();
            if (saved.size() >= 20) {
                error = StringDecoder.decode("", "");
            } else {
                final ArrayList all = new ArrayList(ShortcutStore.DEFAULT_SHORTCUTS);
                all.addAll(store.getShortcuts());

                // Keys must be unique among built-in and saved shortcuts, ignoring case
                boolean duplicate = false;
                for (final Object obj : all) {
                    if (((Shortcut) obj).key.equalsIgnoreCase(trimmedKey)) {
                        duplicate = true;
                        break;
                    }
                }

                if (duplicate) {
                    error = MathUtil.concat(new StringBuilder().append(StringDecoder.decode("", "")).append(trimmedKey), "", "");
                } else {
                    // The saved list already holds under 20 entries, so saving one more keeps the
                    // stored count at 20 or below.
                    saved.add(new Shortcut(trimmedKey, trimmedMsg, null, false));
                    store.saveShortcuts(saved);
                }
            }
        }

        // On error the typed key and message are left in place so the user can correct them.
        if (error != null) {
            Toast.makeText(state.activity, error, Toast.LENGTH_SHORT).show();
            return;
        }

        // The inputs are cleared and the shortcut list is rebuilt only after a successful save.
        state.newShortcutKeyInput.setText("");
        state.newShortcutMsgInput.setText("");
        state.refreshShortcuts();
    }

    /** The engine adds a chat line; while the chat is closed it counts as unread on the reopen button. */
    public final void addMessage(final int type, final String text) {
        final MessageItem item = new MessageItem();
        item.type = type;
        item.content = text;
        items.add(item);
        // The whole filtered list is rebuilt for each new line, which also scrolls to the newest
        // line.
        applyFilter();
        if (!chatOpen) {
            unreadCount++;
            updateReopenButton();
        }
    }

    /** Sends the typed line to the game and closes the input. */
    public final void sendInput() {
        final String text = messageInput.getText().toString().trim();
        if (!text.isEmpty()) {
            // Blank input is not sent, but the field is still cleared and the input closed.
            activity.sendChatMessage(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        messageInput.setText("");
        closeInputs();
    }
}
