/*
 * Starts, pauses or resumes a voice note. playVoiceNote shows a status message for a message with
 * id 0 or an empty pendingSearch, and toggles pause and resume when the recorder already holds
 * that message; otherwise it plays a cached file or hands the download to the recorder's executor.
 * Errors go to a PlaybackErrorCallback and completion to a fresh VoiceNotePlayer passed as onDone.
 */
package Teste;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import com.telnonex.game.ui.zap.Whatsapp;

import java.io.File;

public final class VoiceNotePlayer {

    public final Whatsapp whatsapp;

    public VoiceNotePlayer(Whatsapp whatsapp) {
        this.whatsapp = whatsapp;
    }

    public void playVoiceNote(VoiceMessage ve) {
        String defaultText = Whatsapp.defaultText;

        if (!ve.isValid()) {
            whatsapp.showStatusMessage(StringDecoder.decode("", ""));
            return;
        }

        // pendingSearch is passed to the download task as the contact name, so nothing plays
        // without it.
        if (whatsapp.pendingSearch.isEmpty()) {
            whatsapp.showStatusMessage(StringDecoder.decode("", ""));
            return;
        }

        VoiceRecorder recorder = whatsapp.audioRecorder;
        long messageId = ve.id;
        String contactName = whatsapp.pendingSearch;
        String fileName = ve.fileName;
        VoiceNotePlayer onDone = new VoiceNotePlayer(whatsapp);
        PlaybackErrorCallback onError = new PlaybackErrorCallback(whatsapp);
        Handler handler = recorder.handler;
        String tag = VoiceRecorder.TAG;

        // An empty file name cannot name a cache file, so the error callback is posted instead.
        if (fileName.isEmpty()) {
            recorder.postCallback(onError, StringDecoder.decode("", ""));
            return;
        }

        // The same message again: toggle between pause and resume
        if (recorder.currentTrackId == messageId) {
            MediaPlayer current = recorder.player;
            if (current != null) {
                boolean playing;
                try {
                    // isPlaying can throw IllegalStateException when the player is in an invalid
                    // state, which is treated as not playing.
                    playing = current.isPlaying();
                } catch (Exception e) {
                    playing = false;
                }
                if (playing) {
                    MediaPlayer player = recorder.player;
                    if (player != null) {
                        boolean stillPlaying;
                        try {
                            stillPlaying = player.isPlaying();
                        } catch (Exception e) {
                            stillPlaying = false;
                        }
                        if (stillPlaying) {
                            try {
                                recorder.player.pause();
                            } catch (Exception e) {
                                Log.w(tag, StringDecoder.decode("", "") + e);
                                return;
                            }
                            // Pausing removes the posted progress task and clears it, so progress
                            // stops updating until a resume posts a new one.
                            DeferredRunnable updater = recorder.progressTask;
                            if (updater != null) {
                                handler.removeCallbacks(updater);
                                recorder.progressTask = null;
                            }
                            recorder.updatePlaybackProgress(false);
                        }
                    }
                } else {
                    MediaPlayer player = recorder.player;
                    if (player != null) {
                        boolean stillPlaying = false;
                        try {
                            stillPlaying = player.isPlaying();
                        } catch (Exception e) {
                        }
                        if (!stillPlaying) {
                            try {
                                recorder.player.start();
                            } catch (Exception e) {
                                Log.w(tag, StringDecoder.decode("", "") + e);
                                return;
                            }
                            // Resuming posts a new progress task (kind 13) and keeps it in
                            // progressTask so a later pause can remove it.
                            handler.post(recorder.progressTask = new DeferredRunnable(recorder, 13));
                        }
                    }
                }
                return;
            }
        }

        // Reached for a different message or when the recorder has no player; a cached file of 256
        // bytes or less is fetched again by the download task.
        File file = new File(recorder.getCacheDirectory(), fileName);
        if (file.exists() && file.length() > 256L) {
            recorder.play(messageId, file, onDone, onError);
            return;
        }
        recorder.executor.execute(
                new AudioDownloadTask(recorder, file, contactName, fileName, onError, messageId, onDone));
    }
}
