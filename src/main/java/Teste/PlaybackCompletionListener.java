package Teste;

import android.media.MediaPlayer;

// Frees a one-shot sound's MediaPlayer when it has played.
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public PlaybackCompletionListener() {
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        mp.release();
    }
}
