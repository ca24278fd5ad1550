/*
 * Performs plain GET requests and returns the body as text. makeServiceCall opens the connection
 * and hands it to readBody, which drains the stream, decodes it as UTF-8 and disconnects whether
 * or not reading succeeds; JSONParser reuses readBody for its form requests. Any IOException,
 * including one thrown by getInputStream for an error status, makes makeServiceCall return null.
 */
package com.quavifen.circlemenusample.HttpHandler;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes the GET requests of the list and details screens.
 */
public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    /**
     * Returns the response body as text, or null when the request fails.
     */
    public String makeServiceCall(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            return readBody(conn);
        } catch (IOException e) {
            Log.e(TAG, "Request failed: " + e.getMessage());
            return null;
        }
    }

    static String readBody(HttpURLConnection conn) throws IOException {
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // A read may fill less than the buffer, so only the n bytes it returned are copied on
            // each pass.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
