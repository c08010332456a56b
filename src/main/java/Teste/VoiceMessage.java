package Teste;

/** A voice note to play: its message id and the audio file name. */
public final class VoiceMessage {
    public final long id;
    public final String fileName;

    public VoiceMessage(long id, String fileName) {
        this.id = id;
        this.fileName = fileName == null ? "" : fileName;
    }

    public VoiceMessage(MessageItem item) {
        this(item.id, item.content);
    }

    public boolean isValid() {
        return id != 0L;
    }
}
