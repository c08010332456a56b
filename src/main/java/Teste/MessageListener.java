package Teste;

import com.telnonex.game.ui.zap.Whatsapp;

/** The messenger's message-side callbacks (open a contact's chat); carries the app. */
public final class MessageListener {
    public final Whatsapp whatsapp;

    public MessageListener(Whatsapp whatsapp) {
        this.whatsapp = whatsapp;
    }

    public final void openChat(Contact contact) {
        Whatsapp.openChat(whatsapp, contact.number, contact.name);
    }
}
