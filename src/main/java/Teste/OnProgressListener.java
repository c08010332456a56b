package Teste;

/** Told of a download's progress: bytes written so far and the total (0 when the server did not say). */
public interface OnProgressListener {
    void onProgress(long currentBytes, long totalBytes);
}
