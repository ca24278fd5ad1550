package com.quavifen.circlemenusample;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here (not a test): `mvn -q test -Dtest=StartApp` starts the clinic server's
 * stand-in on a free port, points the proxy settings at it, launches the launcher activity under
 * Robolectric and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Clinic.start();
        Activity activity = Robolectric.setupActivity(LaungaugeSelection.class);
        Clinic.settle();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
