package Teste;

/** Download status that {@code UpdateService} reports with the file check (message 5). */
public enum DownloadStatus {
    IDLE
}
