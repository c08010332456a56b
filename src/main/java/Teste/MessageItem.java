package Teste;

/** One message line: a chat line (ChatPanel, {@link #type} one of {@link MessageType}) or a phone messenger message (MessageAdapter). */
public final class MessageItem {

    public int type;
    public String content;

    // phone messenger message (MessageAdapter): id, direction, time, delivery status (0 sent, 1 delivered, 2 read),
    // voice note length in ms, and the map point of a location message
    public long id;
    public boolean outgoing;
    public String time;
    public int status;
    public int duration;
    public float locX;
    public float locY;

    /** A voice note (type 1) that has its audio file name. */
    public boolean hasAudio() {
        return content != null && !content.isEmpty();
    }
}
