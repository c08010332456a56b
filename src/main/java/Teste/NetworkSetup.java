package Teste;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The downloader's queue: the threads that run the downloads and the downloads running, by id. */
public final class NetworkSetup {
    public static ExecutorService executor;
    public static final Map<Integer, PendingDownload> running = new ConcurrentHashMap<>();

    private NetworkSetup() {
    }

    public static synchronized void init() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3);
        }
    }
}
