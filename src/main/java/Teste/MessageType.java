package Teste;

/** Kinds of chat lines ({@link MessageItem#type}) that the chat filters tell apart. */
public final class MessageType {

    public static final int NORMAL = 0;
    public static final int PRIVATE = 1;
    public static final int BUSINESS = 2;
    public static final int OTHER_BUSINESS = 3;

    private MessageType() {
    }
}
