package Teste;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import com.telnonex.game.ui.zap.Whatsapp;

import java.io.File;

public final class PlaybackController {

    public final Whatsapp whatsapp;

    public PlaybackController(Whatsapp whatsapp) {
        this.whatsapp = whatsapp;
    }

    public void playVoiceNote(VoiceMessage ve) {
        String defaultText = Whatsapp.defaultText;

        if (!ve.isValid()) {
            whatsapp.showStatusMessage(StringDecoder.decode("", ""));
            return;
        }

        if (whatsapp.pendingContactName.isEmpty()) {
            whatsapp.showStatusMessage(StringDecoder.decode("", ""));
            return;
        }

        VoiceRecorder recorder = whatsapp.audioRecorder;
        long messageId = ve.id;
        String contactName = whatsapp.pendingContactName;
        String fileName = ve.fileName;
        PlaybackController onDone = new PlaybackController(whatsapp);
        PlaybackErrorCallback onError = new PlaybackErrorCallback(whatsapp);
        Handler handler = recorder.handler;
        String tag = VoiceRecorder.TAG;

        if (fileName.isEmpty()) {
            recorder.reportError(onError, StringDecoder.decode("", ""));
            return;
        }

        // The same message again: toggle between pause and resume
        if (recorder.currentTrackId == messageId) {
            MediaPlayer current = recorder.mediaPlayer;
            if (current != null) {
                boolean playing;
                try {
                    playing = current.isPlaying();
                } catch (Exception e) {
                    playing = false;
                }
                if (playing) {
                    MediaPlayer player = recorder.mediaPlayer;
                    if (player != null) {
                        boolean stillPlaying;
                        try {
                            stillPlaying = player.isPlaying();
                        } catch (Exception e) {
                            stillPlaying = false;
                        }
                        if (stillPlaying) {
                            try {
                                recorder.mediaPlayer.pause();
                            } catch (Exception e) {
                                Log.w(tag, StringDecoder.decode("", "") + e);
                                return;
                            }
                            TaskRunnable updater = recorder.progressUpdater;
                            if (updater != null) {
                                handler.removeCallbacks(updater);
                                recorder.progressUpdater = null;
                            }
                            recorder.notifyPlaybackState(false);
                        }
                    }
                } else {
                    MediaPlayer player = recorder.mediaPlayer;
                    if (player != null) {
                        boolean stillPlaying = false;
                        try {
                            stillPlaying = player.isPlaying();
                        } catch (Exception e) {
                        }
                        if (!stillPlaying) {
                            try {
                                recorder.mediaPlayer.start();
                            } catch (Exception e) {
                                Log.w(tag, StringDecoder.decode("", "") + e);
                                return;
                            }
                            handler.post(recorder.progressUpdater = new TaskRunnable(recorder, 13));
                        }
                    }
                }
                return;
            }
        }

        File file = new File(recorder.getAudioDir(), fileName);
        if (file.exists() && file.length() > 256L) {
            recorder.playFile(messageId, file, onDone, onError);
            return;
        }
        recorder.executor.execute(
                new AudioDownloadTask(recorder, file, contactName, fileName, onError, messageId, onDone));
    }
}
