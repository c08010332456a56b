package Teste;

import com.telnonex.game.ui.zap.Whatsapp;

/** Contact actions of the messenger: the contact menu for a contact, or the edit screen for a number. */
public final class ContactClickListener {
    public final Whatsapp whatsapp;

    public ContactClickListener(Whatsapp whatsapp) {
        this.whatsapp = whatsapp;
    }

    /** A contact held in the list: its menu (message, edit, cancel). */
    public final void onContact(Contact contact) {
        whatsapp.selectedContact = contact;
        Whatsapp.setVisible(whatsapp.contactMenu, true);
    }

    /** An avatar tapped: the contact with that number, or a new one to save. */
    public final void onNumber(String number) {
        for (Object object : whatsapp.searchAdapter.contacts) {
            Contact contact = (Contact) object;
            if (contact.number != null && contact.number.equals(number)) {
                Whatsapp.selectContact(whatsapp, contact);
                return;
            }
        }
        Whatsapp.selectContact(whatsapp, null);
        if (whatsapp.contactNumberInput != null) {
            whatsapp.contactNumberInput.setText(number);
        }
    }
}
