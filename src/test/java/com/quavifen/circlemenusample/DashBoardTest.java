/*
 * Clicks each DashBoard button in turn and checks that the next started activity is its section;
 * the two arrays are paired by index, so their orders must match. getNextStartedActivity consumes
 * the intent it returns, so each pass sees only its own click's start.
 */
package com.quavifen.circlemenusample;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {

    @Test
    public void eachButtonStartsItsSection() {
        DashBoard dashBoard = Robolectric.setupActivity(DashBoard.class);
        int[] buttons = {R.id.bt_findDoctor, R.id.bt_appointment, R.id.bt_news, R.id.bt_events,
                R.id.bt_insurance, R.id.bt_notifications, R.id.bt_aboutus};
        Class<?>[] sections = {DoctorFilterSpinner.class, Appointments.class, News.class, Events.class,
                Insurance.class, Notifications.class, Aboutus.class};
        for (int i = 0; i < buttons.length; i++) {
            dashBoard.findViewById(buttons[i]).performClick();
            assertEquals(sections[i].getName(),
                    shadowOf(dashBoard).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
