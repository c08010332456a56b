package Teste;

import com.telnonex.game.ui.zap.Whatsapp;

/** The messenger's delayed resets: 0 chat subtitle back, 1 contact count back, 3 open the app. */
public final class ResetTask implements Runnable {
    public final Whatsapp whatsapp;
    public final int kind;

    public ResetTask(Whatsapp whatsapp, int kind) {
        this.whatsapp = whatsapp;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Whatsapp whatsapp = this.whatsapp;
        switch (kind) {
            case 0:
                if (whatsapp.chatStatus != null) {
                    whatsapp.chatStatus.setText(whatsapp.currentChatSubtitle);
                }
                return;
            case 1:
                whatsapp.updateContactCount();
                return;
            case 3:
                // the app icon on the phone: connect, then ask the engine for profile and chats
                whatsapp.showScreen(1);
                whatsapp.ZapPedirPerfil();
                whatsapp.ZapPedirConversas();
                return;
            default:
        }
    }
}
