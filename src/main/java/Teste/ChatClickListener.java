package Teste;

import android.view.View;

/** Clicks of the chat's controls; {@link #kind} is the control. */
public final class ChatClickListener implements View.OnClickListener {

    public final ChatPanel panel;
    public final int kind;

    public ChatClickListener(ChatPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ChatPanel panel = this.panel;
        switch (kind) {
            case 0: // shortcuts button
            case 1: // the "/" in front of the input
                panel.shortcutsOpen = !panel.shortcutsOpen;
                panel.applyVisibility();
                return;
            case 2:
                panel.sendInput();
                return;
            case 3:
                ChatPanel.addShortcut(panel);
                return;
            case 4: // reopen: every filter on again, the unread count is read
                panel.filterAll = true;
                panel.filterPrivate = true;
                panel.filterBusiness = true;
                panel.unreadCount = 0;
                panel.updateReopenButton();
                ChatPanel.refreshChatState(panel);
                return;
            case 5:
                panel.filterAll = !panel.filterAll;
                ChatPanel.refreshChatState(panel);
                return;
            case 6:
                panel.filterPrivate = !panel.filterPrivate;
                ChatPanel.refreshChatState(panel);
                return;
            case 7:
                panel.filterBusiness = !panel.filterBusiness;
                ChatPanel.refreshChatState(panel);
                return;
        }
    }
}
