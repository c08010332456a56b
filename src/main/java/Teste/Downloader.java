package Teste;

import java.io.File;

/** Entry points of the file downloader: clean up unfinished downloads, cancel a running one. */
public final class Downloader {

    private Downloader() {
    }

    /** Forgets the unfinished downloads not written to for the given number of days, and deletes their partial files. */
    public static void cleanUp(int days) {
        DownloadDatabase database = DownloaderConfig.INSTANCE.database;
        if (database == null) {
            return;
        }
        for (String path : database.removeOlderThan(System.currentTimeMillis() - days * 86400000L)) {
            new File(path).delete();
        }
    }

    /** Stops the running download with this id; its partial file is deleted and its listener is not told. */
    public static void cancel(int id) {
        PendingDownload download = NetworkSetup.running.get(id);
        if (download != null) {
            download.cancelled = true;
        }
    }
}
