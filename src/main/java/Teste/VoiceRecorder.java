package Teste;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nvidia.devtech.NvEventQueueActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VoiceRecorder {
    public static final String TAG = StringDecoder.decode("", "");

    // ── Recording state
    public MediaRecorder recorder;
    public File outputFile;
    public long startTimeMs;       // currentTimeMillis ao iniciar gravação
    public long accumulatedMs;     // ms acumulados antes de pausas
    public boolean paused;

    // ── Playback state
    public MediaPlayer player;
    public long currentTrackId = -1L;
    public VoiceNotePlayer playbackListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Context context;

    // ── Progress runnable
    public DeferredRunnable progressTask;

    public VoiceRecorder(NvEventQueueActivity activity) {
        this.context = activity.getApplicationContext();
    }

    /** Retorna o diretório de áudios do app, criando se necessário. */
    public File getCacheDirectory() {
        File dir = new File(context.getCacheDir(), StringDecoder.decode("", ""));
        if (!dir.exists() && !dir.mkdirs())
            Log.w(TAG, StringDecoder.decode("", "") + dir);
        return dir;
    }

    /** Formata milissegundos para MM:SS. */
    public static String formatDuration(int durationMs) {
        if (durationMs < 0) durationMs = 0;
        int secs = durationMs / 1000;
        return String.format(Locale.US, StringDecoder.decode("", ""), secs / 60, secs % 60);
    }

    // ----------------------------------------------------------------------------------------
    // RECORDING
    // ----------------------------------------------------------------------------------------

    /**
     * Para a gravação, retorna a duração em ms.
     * Retorna 0 se o arquivo for inválido (ausente, muito pequeno ou maior que 1 MB).
     */
    public int stopRecording() {
        if (recorder == null) return 0;

        int durationMs = 0;
        try {
            durationMs = elapsedMillis();
            recorder.stop();
        } catch (Exception e) {
            Log.w(TAG, StringDecoder.decode("", "") + e);
            durationMs = 0;
        } finally {
            try { recorder.release(); } catch (Exception ignored) { }
            recorder = null;
        }

        boolean valid = durationMs > 0
                && outputFile != null && outputFile.exists()
                && outputFile.length() >= 256;

        if (valid) {
            long fileSize = outputFile.length();
            if (fileSize > 1024L * 1024L) {
                releaseRecorder(); // Exclui arquivo e reseta estados
                return 0; // Retorna falha por ser muito grande
            }
        }

        if (!valid) {
            releaseRecorder(); // Exclui arquivo e reseta estados
            return 0;
        }

        return durationMs;
    }

    /** Libera o gravador e apaga o arquivo parcial, se houver. */
    public void releaseRecorder() {
        if (recorder != null) {
            try { recorder.release(); } catch (Exception ignored) {}
            recorder = null;
        }
        if (outputFile != null && outputFile.exists()) {
            if (!outputFile.delete())
                Log.w(TAG, StringDecoder.decode("", "") + outputFile);
        }
        outputFile = null;
        accumulatedMs = 0;
        paused = false;
    }

    /** Starts recording a voice note into the audio cache; false if the microphone could not start. */
    public boolean startRecording() {
        releaseRecorder();
        outputFile = new File(getCacheDirectory(), String.valueOf(System.currentTimeMillis()));
        MediaRecorder mr = new MediaRecorder();
        try {
            mr.setAudioSource(MediaRecorder.AudioSource.MIC);
            mr.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mr.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mr.setOutputFile(outputFile.getAbsolutePath());
            mr.prepare();
            mr.start();
        } catch (Exception e) {
            Log.w(TAG, StringDecoder.decode("", "") + e);
            try { mr.release(); } catch (Exception ignored) { }
            outputFile = null;
            return false;
        }
        recorder = mr;
        accumulatedMs = 0;
        paused = false;
        startTimeMs = System.currentTimeMillis();
        return true;
    }

    /** Pauses the recording, or resumes it when paused. */
    public void togglePause() {
        if (recorder == null) return;
        try {
            if (paused) {
                recorder.resume();
                startTimeMs = System.currentTimeMillis();
                paused = false;
            } else {
                recorder.pause();
                accumulatedMs += System.currentTimeMillis() - startTimeMs;
                paused = true;
            }
        } catch (Exception e) {
            Log.w(TAG, StringDecoder.decode("", "") + e);
        }
    }

    // ----------------------------------------------------------------------------------------
    // PLAYBACK
    // ----------------------------------------------------------------------------------------

    /**
     * Inicia reprodução de um arquivo de áudio.
     *
     * @param trackId      id do item que ficará como "playing"
     * @param file         arquivo a reproduzir
     * @param listener     destino das atualizações de progresso
     * @param onFinished   notificado na Main Thread se a reprodução falhar
     */
    public void play(long trackId, File file,
                     VoiceNotePlayer listener,
                     StatusCallback onFinished) {
        stopPlayback();
        try {
            player = new MediaPlayer();
            player.setDataSource(file.getAbsolutePath());
            player.prepare();
            currentTrackId = trackId;
            playbackListener = listener;

            player.setOnCompletionListener(new VoiceNoteCompletionListener(this, listener));

            player.start();
            progressTask = new DeferredRunnable(this, 13);
            handler.post(progressTask);

        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decode("", ""), e);
            stopPlayback();
            postCallback(onFinished, StringDecoder.decode("", ""));
        }
    }

    /** Para a reprodução atual e limpa o estado. */
    public void stopPlayback() {
        if (progressTask != null) {
            handler.removeCallbacks(progressTask);
            progressTask = null;
        }
        if (player != null) {
            try { player.stop(); }  catch (Exception ignored) {}
            try { player.release(); } catch (Exception ignored) {}
            player = null;
        }
        long prevId = currentTrackId;
        currentTrackId = -1;
        if (playbackListener != null && prevId != -1) {
            MessageAdapter mh = playbackListener.whatsapp.contactsAdapter;
            mh.playingId = -1;
            mh.isPlaying = false;
            mh.playProgress = 0;
            mh.playDuration = 0;
            mh.notifyItemChangedById(prevId);
        }
        playbackListener = null;
    }

    /** Atualiza no adapter o progresso (0→1) e a posição do player atual. */
    public void updatePlaybackProgress(boolean playing) {
        if (player == null || playbackListener == null) return;
        try {
            int pos = player.getCurrentPosition();
            int dur = player.getDuration();
            float progress = dur > 0 ? Math.min(1f, (float) pos / dur) : 0f;
            playbackListener.whatsapp.contactsAdapter.playingId = currentTrackId;
            playbackListener.whatsapp.contactsAdapter.isPlaying = playing;
            playbackListener.whatsapp.contactsAdapter.playProgress = progress;
            playbackListener.whatsapp.contactsAdapter.playDuration = pos;
            playbackListener.whatsapp.contactsAdapter.notifyItemChangedById(currentTrackId);
        } catch (Exception ignored) {}
    }

    // ----------------------------------------------------------------------------------------
    // HELPERS
    // ----------------------------------------------------------------------------------------

    /** Retorna o tempo decorrido de gravação em ms. */
    public int elapsedMillis() {
        if (recorder == null) return (int) accumulatedMs;
        long current = paused ? 0 : (System.currentTimeMillis() - startTimeMs);
        return (int) (accumulatedMs + current);
    }

    /** Copia todo o conteúdo do InputStream para o OutputStream e fecha ambos. */
    public static void copyStream(InputStream in,
                                  OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) > 0) {
                out.write(buffer, 0, bytesRead);
            }
        } finally {
            try { in.close(); }  catch (IOException ignored) {}
            out.close();
        }
    }

    /** Entrega a mensagem ao callback na Main Thread e retorna imediatamente. */
    public void postCallback(StatusCallback callback, String message) {
        CallbackRunnable callbacks = new CallbackRunnable(16, callback, message, false);
        handler.post(callbacks);
    }
}
