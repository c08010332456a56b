package Teste;

/**
 * Download status that {@code UpdateService} reports with the file check (message 5): IDLE before any download, DOWNLOADING
 * while the game files download, FAILED when some could not be downloaded, COMPLETED when all were.
 */
public enum DownloadStatus {
    IDLE,
    DOWNLOADING,
    FAILED,
    COMPLETED
}
