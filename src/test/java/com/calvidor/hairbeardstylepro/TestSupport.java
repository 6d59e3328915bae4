/*
 * Helpers shared by the Robolectric tests. startServer runs a loopback HTTP server that serves a
 * fixed map of paths and repoints the static AppRepository.PreviewURL at itself, so it has to run
 * before the app reads that URL. idleMainUntil advances the main looper in small steps until a
 * condition holds or a wall-clock deadline passes. writePhoto writes a single-colour 40 by 30 PNG.
 */
package com.calvidor.hairbeardstylepro;

import static android.os.Looper.getMainLooper;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;

import com.calvidor.hairbeardstylepro.data.AppRepository;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared by the tests: a local app server, waiting on the main looper, a made photo. */
public class TestSupport {

    /** Serves path -> body (POST or GET) under /appAdmin, 404 for anything else; PreviewURL points at it. */
    public static HttpServer startServer(final Map<String, byte[]> files) throws Exception {
        // Port 0 lets the OS pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The lookup uses the decoded path without the query string, and every method is
            // answered the same way.
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 sends the 404 with no body; otherwise the exact byte count is
            // declared.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
        // Overwrites the static URL, so the last server started wins.
        AppRepository.PreviewURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/appAdmin";
        return server;
    }

    public static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static void idleMainUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, not looper time. On timeout the loop just returns, so
        // callers must assert afterwards.
        long deadline = System.nanoTime() + SECONDS.toNanos(10);
        while (!done.getAsBoolean() && System.nanoTime() < deadline) {
            // Each round moves the looper's clock 10 ms and then sleeps 5 ms of real time, so
            // other threads get time to post their results.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    /** A PNG of one colour, as a file Uri. */
    public static Uri writePhoto(File dir, int color) throws Exception {
        // Tests rely on this size: the saved width of 40 and the photo middle at (20, 15).
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The file name is fixed, so a second call in the same folder overwrites the first.
        File file = new File(dir, "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
