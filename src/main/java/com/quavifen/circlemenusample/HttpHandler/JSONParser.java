package com.quavifen.circlemenusample.HttpHandler;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends form requests, such as the booking, and reads the JSON answer.
 */
public class JSONParser {

    private static final String TAG = JSONParser.class.getSimpleName();

    /**
     * Method 2 posts the pairs form-encoded; any other method sends them as a GET query. Returns
     * the response's JSON object, or an empty one when the request fails or the body isn't JSON.
     */
    public static JSONObject makeServiceCall(String url, int method, List<NameValuePair> params) {
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : params) {
                if (form.length() > 0) form.append('&');
                String value = pair.getValue() == null ? "" : pair.getValue();
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
            HttpURLConnection conn;
            if (method == 2) {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
            } else {
                conn = (HttpURLConnection) new URL(url + "?" + form).openConnection();
            }
            return new JSONObject(HttpHandler.readBody(conn));
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Request failed: " + e.getMessage());
            return new JSONObject();
        }
    }
}
