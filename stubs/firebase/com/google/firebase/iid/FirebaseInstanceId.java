/*
 * Stand-in for the push service's client library, which can't be had here: this install's
 * push token, made once and then kept for the life of the process. Only what the app calls.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
