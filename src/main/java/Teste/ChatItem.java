package Teste;

/** A conversation of the messenger's chat list. */
public final class ChatItem {
    public String chatId;
    public String title;
    public String lastMessage;
    public String time;
    public int unreadCount;
    public boolean favorite;
    public boolean group;

    public ChatItem(String chatId, String title) {
        this.chatId = chatId;
        this.title = title;
    }
}
