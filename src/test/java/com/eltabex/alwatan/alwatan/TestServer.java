package com.eltabex.alwatan.alwatan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** The back end on domain_url_'s port for the tests: answers each query with what reply makes of it. */
class TestServer implements AutoCloseable {
    final List<String> queries = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    TestServer(Function<String, String> reply) throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 18765), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            queries.add(exchange.getRequestURI().getPath() + "?" + query);
            byte[] body = reply.apply(String.valueOf(query)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** A JSON array of n items titled prefix1..prefixN, each with every key the lists read. */
    static String items(String prefix, int n) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= n; i++) {
            json.append(i > 1 ? "," : "").append("{\"title\":\"").append(prefix).append(i)
                    .append("\",\"date\":\"2026-12-0").append(i % 10).append("\",\"url\":\"example.com/")
                    .append(i).append("\",\"image\":\"http://localhost:18765/").append(i).append(".png\"}");
        }
        return json.append("]").toString();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
