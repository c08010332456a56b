/*
 * Downloads a url into a file under dirPath, resuming from a partial file when the database's
 * saved byte count matches it. start registers the download in NetworkSetup.running and hands it
 * to NetworkSetup.executor, whose thread calls run. run streams the response into the file, saving
 * progress to the database about once a second and reporting it to progressListener about every
 * 100 ms. Each run ends one of three ways: completion, an error through the listener, or a cancel
 * that deletes the file and database entry without any callback.
 */
package Teste;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;

/**
 * One download of a url into dirPath/fileName, run on the downloader's threads. Written bytes go straight into the file;
 * an unfinished download is kept in the database and resumed from its partial file on the next start.
 */
public final class PendingDownload implements Runnable {
    public final String url;
    public final String dirPath;
    public final String fileName;
    public OnProgressListener progressListener;
    public volatile boolean cancelled;
    public int id;
    private OnDownloadListener listener;

    public PendingDownload(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /** Queues the download; returns its id (for Downloader.cancel). */
    public int start(OnDownloadListener listener) {
        this.listener = listener;
        // The id is the hash of url, dirPath and fileName joined by the separator, so the same
        // three strings always give the same id, which is also the database key that lets a later
        // start find saved progress.
        this.id = (this.url + File.separator + this.dirPath + File.separator + this.fileName).hashCode();
        // The download is registered in running before it is queued, so it can be found by id
        // while it waits for a thread.
        NetworkSetup.running.put(this.id, this);
        NetworkSetup.executor.execute(this);
        return this.id;
    }

    @Override
    public void run() {
        DownloaderConfig config = DownloaderConfig.INSTANCE;
        DownloadDatabase database = config.database;
        File file = new File(this.dirPath, this.fileName);
        long written = 0L;
        // Resuming needs both a database and a partial file whose length equals the saved count.
        // For example, a 5000-byte file with 5000 saved resumes at 5000; with 4096 saved it starts
        // again at 0.
        if (database != null && file.exists() && file.length() == database.downloadedBytes(this.id, this.url)) {
            written = file.length();
        }
        HttpURLConnection connection = null;
        try {
            // The current offset goes to connect, so a resumed download asks for the bytes after
            // what the file already holds.
            connection = config.httpClient.connect(this.url, written);
            int code = connection.getResponseCode();
            // Any 4xx or 5xx code ends the download with a server error carrying the error body,
            // and the file is left untouched.
            if (code >= 400) {
                DownloadError error = new DownloadError();
                error.serverError = true;
                error.responseCode = code;
                error.serverErrorMessage = readAll(connection.getErrorStream());
                finish(error);
                return;
            }
            // Any answer other than 206 Partial Content is taken as the whole body, so counting
            // restarts at 0 and the file below is truncated instead of appended to.
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                written = 0L;
            }
            long length = connection.getContentLengthLong();
            // The total counts the resumed bytes too: 5000 on disk plus a 3000-byte body gives
            // 8000. An unknown length (-1) gives a total of 0.
            long total = length >= 0 ? written + length : 0L;
            long lastSave = System.currentTimeMillis();
            long lastReport = 0L;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream();
                 FileOutputStream out = new FileOutputStream(file, written > 0)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Cancel is checked after each read, so the chunk just read is not written.
                    if (this.cancelled) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    written += read;
                    long now = System.currentTimeMillis();
                    // Progress is stored at most once a second, so a crash loses at most about a
                    // second of resumable bytes.
                    if (database != null && now - lastSave >= 1000L) {
                        out.flush();
                        database.save(this.id, this.url, file.getAbsolutePath(), written);
                        lastSave = now;
                    }
                    // Progress reports are limited to one every 100 ms.
                    if (this.progressListener != null && now - lastReport >= 100L) {
                        this.progressListener.onProgress(written, total);
                        lastReport = now;
                    }
                }
            }
            // A cancelled download keeps nothing: no database entry, no partial file and no
            // listener callback.
            if (this.cancelled) {
                NetworkSetup.running.remove(this.id);
                if (database != null) {
                    database.remove(this.id);
                }
                file.delete();
                return;
            }
            // A final report is sent so the listener sees the full count even when the last
            // throttled report was skipped.
            if (this.progressListener != null) {
                this.progressListener.onProgress(written, total);
            }
            // The record is removed so a later start of the same download does not try to resume.
            if (database != null) {
                database.remove(this.id);
            }
            finish(null);
        } catch (IOException e) {
            // On a connection failure the bytes written so far are saved, so the next start can
            // resume from the partial file.
            if (database != null && written > 0) {
                database.save(this.id, this.url, file.getAbsolutePath(), written);
            }
            DownloadError error = new DownloadError();
            error.connectionError = true;
            error.cause = e;
            finish(error);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The download leaves running before the listener is called, so the listener already sees it
     * as finished.
     */
    private void finish(DownloadError error) {
        NetworkSetup.running.remove(this.id);
        if (error == null) {
            this.listener.onDownloadComplete();
        } else {
            this.listener.onError(error);
        }
    }

    /**
     * A missing error stream gives an empty message. Otherwise the whole stream is read as text in
     * the platform's default charset.
     */
    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        try (Reader reader = new InputStreamReader(in)) {
            char[] chars = new char[1024];
            int read;
            while ((read = reader.read(chars)) != -1) {
                text.append(chars, 0, read);
            }
        }
        return text.toString();
    }
}
