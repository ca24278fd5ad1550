package com.quavifen.circlemenusample;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.HttpsURLConnection;

import clinicserver.ClinicServer;

/** Test help: the clinic server's stand-in, the language choice, and waiting for the screens' tasks. */
final class Clinic {

    private static ClinicServer server;

    private Clinic() {
    }

    /** Starts the stand-in once for the run, trusts its https side and points the JVM's proxy settings at it. */
    static synchronized void start() {
        if (server == null) {
            try {
                server = ClinicServer.start(0);
                HttpsURLConnection.setDefaultSSLSocketFactory(server.tls().getSocketFactory());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        reachable(true);
    }

    /** With false, the proxy points at a port just closed, so every request fails. */
    static void reachable(boolean yes) {
        proxy("http", yes);
        proxy("https", yes);
    }

    /** The proxy of one scheme, "http" or "https", at the stand-in or, with false, at a port just closed. */
    static void proxy(String scheme, boolean yes) {
        int port = scheme.equals("http") ? server.port() : server.securePort();
        if (!yes) {
            try (ServerSocket closed = new ServerSocket(0)) {
                port = closed.getLocalPort();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty(scheme + ".proxyHost", "127.0.0.1");
        System.setProperty(scheme + ".proxyPort", String.valueOf(port));
    }

    static void english(boolean english) {
        RuntimeEnvironment.getApplication().getSharedPreferences("laungauge", Context.MODE_PRIVATE)
                .edit().putBoolean("laungauge", !english).commit();
    }

    /**
     * Runs the main looper until the AsyncTasks' background work is done and their
     * onPostExecute, and what those start, have run.
     */
    static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 15000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
