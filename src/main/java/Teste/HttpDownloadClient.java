package Teste;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens the HTTP connection of a download with the downloader's timeouts and user agent, from a byte offset. */
public final class HttpDownloadClient {

    public HttpURLConnection connect(String url, long fromByte) throws IOException {
        DownloaderConfig config = DownloaderConfig.INSTANCE;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(config.connectTimeout);
        connection.setReadTimeout(config.readTimeout);
        connection.setInstanceFollowRedirects(true);
        if (config.userAgent != null) {
            connection.setRequestProperty("User-Agent", config.userAgent);
        }
        if (fromByte > 0) {
            connection.setRequestProperty("Range", "bytes=" + fromByte + "-");
        }
        connection.connect();
        return connection;
    }
}
