/*
 * Checks under Robolectric both ways out of the language screen. A click on the English button
 * stores the choice in the "laungauge" preferences and starts DashBoard. A choice already saved
 * there makes the screen start DashBoard with no click at all.
 */
package com.quavifen.circlemenusample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaungaugeSelectionTest {

    @Test
    public void englishIsSavedAndOpensTheDashboard() {
        LaungaugeSelection activity = Robolectric.setupActivity(LaungaugeSelection.class);
        activity.findViewById(R.id.bt_eng).performClick();

        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("laungauge", Context.MODE_PRIVATE);
        // Each default is the opposite of the expected value, so the assertion fails if the key
        // was never written: "laungauge" must hold false and "selection" must hold true.
        assertFalse(prefs.getBoolean("laungauge", true));
        assertTrue(prefs.getBoolean("selection", false));
        assertEquals(DashBoard.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSavedChoiceGoesStraightToTheDashboard() {
        // commit() writes synchronously, so the flag is stored before the activity is created and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("laungauge", Context.MODE_PRIVATE)
                .edit().putBoolean("selection", true).commit();
        LaungaugeSelection activity = Robolectric.setupActivity(LaungaugeSelection.class);
        assertEquals(DashBoard.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
