/*
 * Stand-in for the push service's client library, which can't be had here: one push message
 * and its data payload. Only what the app calls.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
