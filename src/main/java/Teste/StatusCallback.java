package Teste;

/** Told, on the main thread, how a voice-note job ended (the message to show, and whether it worked). */
public interface StatusCallback {
    void onStatus(String message, boolean success);
}
