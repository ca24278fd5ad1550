package com.quavifen.circlemenusample;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Messages for form input that can't be sent.
 */
public class Validations {

    /**
     * Shows an alert with the given message and an OK button that closes it.
     */
    public static void MyAlertBox(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
