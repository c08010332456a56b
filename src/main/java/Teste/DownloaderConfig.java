package Teste;

/** Settings of the file downloader, set once when the update service starts. */
public final class DownloaderConfig {
    public static final DownloaderConfig INSTANCE = new DownloaderConfig();

    public int readTimeout;
    public int connectTimeout;
    public String userAgent;
    public HttpDownloadClient httpClient;
    /** Keeps the unfinished downloads, so that a later start resumes them; null keeps nothing. */
    public DownloadDatabase database;

    private DownloaderConfig() {
    }
}
