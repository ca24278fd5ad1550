/*
 * Handles incoming Firebase Cloud Messaging messages. It saves the data payload's text to the
 * "notificationidDetails" preferences and posts a system notification that opens the Notifications
 * screen. Every message, with or without data, posts a notification under the same ID, so each new
 * one replaces the last.
 */
package com.quavifen.circlemenusample;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Kept as a field, so its value outlives a single call.
     */
    private String dataUrl;
    String text;
    private String msg;


    @Override
    @SuppressLint("WrongThread")
    public void onMessageReceived (RemoteMessage remoteMessage){

// Check if message contains a data payload.
        if (remoteMessage.getData ().size () > 0) {
            Log.d(TAG, "  data  : " + remoteMessage.getData ());

            // String.valueOf gives the map's toString text, for example {id=4, body=Hi}, and that
            // whole text is what gets stored.
            dataUrl = String.valueOf (remoteMessage.getData ());
            String id = remoteMessage.getData ().get ( "id" );

            Log.d ( TAG , "Message data NotificationTitle: " + remoteMessage.getData ().get ( "NotificationTitle" ));
            Log.d ( TAG , "Message data id: " + remoteMessage.getData ().get ( "id" ));

        }

        // Because dataUrl is a field, a message with an empty data map stores again the text kept
        // from an earlier message in this service instance.
        if (dataUrl != null) {

            SharedPreferences.Editor editor = getSharedPreferences("notificationidDetails", MODE_PRIVATE).edit();
            // The last data message's payload text replaces the one stored before.
            editor.putString("remoteMessage", dataUrl);
            editor.apply();

        }


        Intent intent = new Intent(this, Notifications.class);
        // CLEAR_TOP: if Notifications is already in the task, the activities above it are removed
        // and it comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_ONE_SHOT the pending intent can be used only once. Request code 0 is the same
        // for every message.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The title comes from the data key "body" and is null when that key is absent. Of the two
        // setSound calls, the later one takes effect.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.aljazeera)
                .setContentTitle(remoteMessage.getData().get("body"))
                .setAutoCancel(true)
                .setOngoing(false)
                .setSound(defaultSoundUri)
                .setLights (Color.CYAN, 1, 1)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(pendingIntent);
        // Times are in milliseconds and start with a delay: wait 1s, vibrate 1s, pause 1s, vibrate
        // 1s, pause 1s.
        notificationBuilder.setVibrate(new long[] { 1000, 1000, 1000, 1000, 1000 });
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // ID 0 is used for every message, so each notification replaces the one before it.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
