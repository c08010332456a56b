package Teste;

import java.util.concurrent.ExecutorService;

/** State shared by the audio track releases that run in the background. */
public final class AudioOutput {
    public static final Object releaseLock = new Object();
    public static ExecutorService releaseExecutor;
    public static int pendingReleaseCount;

    private AudioOutput() {
    }
}
