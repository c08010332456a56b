/*
 * When a voice note finishes, stops the recorder's playback and, if a track was current, resets
 * the list adapter's playback fields and redraws that message's row.
 */
package Teste;

import android.media.MediaPlayer;

public final class VoiceNoteCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VoiceRecorder player;
    public final VoiceNotePlayer callback;

    public VoiceNoteCompletionListener(VoiceRecorder player, VoiceNotePlayer callback) {
        this.player    = player;
        this.callback  = callback;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Read first so the row can still be refreshed by id after playback has been stopped.
        long trackId = player.currentTrackId;
        player.stopPlayback();
        if (trackId != -1L) {
            MessageAdapter adapter = callback.whatsapp.contactsAdapter;
            adapter.playingId     = -1L;
            adapter.isPlaying     = false;
            adapter.playProgress = 0f;
            adapter.playDuration = 0;
            adapter.notifyItemChangedById(trackId);
        }
    }
}
