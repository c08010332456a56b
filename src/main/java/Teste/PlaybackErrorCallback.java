package Teste;

import com.telnonex.game.ui.zap.Whatsapp;

/** Shows a voice note's playback or download failure on the messenger's status line. */
public final class PlaybackErrorCallback implements StatusCallback {
    public final Whatsapp whatsapp;

    public PlaybackErrorCallback(Whatsapp whatsapp) {
        this.whatsapp = whatsapp;
    }

    @Override
    public void onStatus(String message, boolean success) {
        whatsapp.showStatusMessage(message);
    }
}
