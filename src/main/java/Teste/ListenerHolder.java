package Teste;

// Listener holder: the owner is the panel that created it; the kind says which screen's listener it is.
public final class ListenerHolder implements ConsertoMotorListener {
    public final int kind;
    public final Object owner;

    public ListenerHolder(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /** An adapter row was tapped; {@code item} is the row's data. */
    public void onItemClick(Object item) {
        switch (kind) {
            case 9: {
                // A chat shortcut: its message goes into the chat input, which opens
                ChatPanel chat = (ChatPanel) owner;
                chat.messageInput.setText(((Shortcut) item).message);
                chat.messageInput.setSelection(chat.messageInput.length());
                chat.shortcutsOpen = false;
                chat.inputOpen = true;
                chat.applyVisibility();
                break;
            }
        }
    }
}
