package Teste;

import com.telnonex.game.ui.zap.Whatsapp;

/** Messenger chat tasks; kind 15: a while after a chat opens, its subtitle goes back to the contact's number. */
public final class ChatTask implements Runnable {
    public final int kind;
    public final Whatsapp whatsapp;
    public final String chatId;

    public ChatTask(int kind, Whatsapp whatsapp, String chatId) {
        this.kind = kind;
        this.whatsapp = whatsapp;
        this.chatId = chatId;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 15:
                if (whatsapp.chatOpen && chatId != null && chatId.equals(whatsapp.currentChatId)
                        && whatsapp.chatStatus != null) {
                    whatsapp.chatStatus.setText(whatsapp.currentChatSubtitle);
                }
                return;
            default:
        }
    }
}
