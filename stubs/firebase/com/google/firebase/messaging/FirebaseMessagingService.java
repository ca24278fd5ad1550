/*
 * Stand-in for the push service's client library, which can't be had here: the Service base
 * that the push service hands each message to. Only what the app calls.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with each message the push service delivers; subclasses handle it. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
