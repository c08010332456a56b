/*
 * A task that fetches a voice note over HTTP into the given file, building the URL from the
 * contact name and the file name. On a non-200 response or any exception, it posts the error
 * callback through the recorder and stops. Only after a successful copy does it post playback of
 * the file to the main looper.
 */
package Teste;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a voice note that is not in the cache yet (on the recorder's executor), then plays it on the main thread. */
public final class AudioDownloadTask implements Runnable {
    public final VoiceRecorder recorder;
    public final File file;
    public final String contactName;
    public final String fileName;
    public final StatusCallback onError;
    public final long messageId;
    public final VoiceNotePlayer onDone;

    public AudioDownloadTask(VoiceRecorder recorder, File file, String contactName, String fileName,
                             StatusCallback onError, long messageId, VoiceNotePlayer onDone) {
        this.recorder = recorder;
        this.file = file;
        this.contactName = contactName;
        this.fileName = fileName;
        this.onError = onError;
        this.messageId = messageId;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(StringDecoder.decode("", "") + contactName + StringDecoder.decode("", "") + fileName);
            connection = (HttpURLConnection) url.openConnection();
            // The limits are 10 s to connect and 15 s between reads. When either one expires, the
            // exception path reports an error.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            // On a non-200 response the body is never read, so the file is not written. The
            // finally block still disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                recorder.postCallback(onError, StringDecoder.decode("", ""));
                return;
            }
            VoiceRecorder.copyStream(connection.getInputStream(), new FileOutputStream(file));
        } catch (Exception e) {
            // A copy that failed partway is deleted, so no partial file stays at that path.
            file.delete();
            recorder.postCallback(onError, StringDecoder.decode("", ""));
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Playback is posted to the main looper, because this run takes place on the recorder's
        // executor thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                recorder.play(messageId, file, onDone, onError);
            }
        });
    }
}
