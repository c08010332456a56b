package Teste;

/** Told once when a download ends: completed, or failed with its error. */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(DownloadError error);
}
