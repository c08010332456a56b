package com.telnonex.launcher;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A small HTTP server on 127.0.0.1 for the launcher's tests: serves the bodies it is given by path (404 otherwise). */
final class LoopbackServer implements AutoCloseable {
    final Map<String, List<byte[]>> bodies = new ConcurrentHashMap<>();
    final List<String> requested = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    LoopbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requested.add(path);
            List<byte[]> answers = bodies.get(path);
            // each request takes the next body; the last one stays
            byte[] body = answers == null ? null : answers.size() > 1 ? answers.remove(0) : answers.get(0);
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    /** Serves these bodies at the path, one per request, repeating the last. */
    String serve(String path, byte[]... answers) {
        bodies.put(path, Collections.synchronizedList(new ArrayList<>(List.of(answers))));
        return url(path);
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
