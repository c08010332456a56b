package Teste;

/** A chat shortcut: typing or tapping {@link #key} puts {@link #message} in the chat input. */
public final class Shortcut {

    public final String key;
    public final String message;
    public final String label;
    public final boolean builtIn;

    public Shortcut(String key, String message, String label, boolean builtIn) {
        this.key = key;
        this.message = message;
        this.label = label;
        this.builtIn = builtIn;
    }
}
