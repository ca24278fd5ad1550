/*
 * Exercises the notifications screen in English: the public tab and its details screen, the
 * private tab, and the push-message service. The private tab depends on a user id saved in the
 * "userIdDetails" preferences. open() and privateTab() each call Clinic.settle() after their step,
 * so the list is only read once that has run. The private-tab test first books an appointment
 * through JSONParser.makeServiceCall and saves the returned id, and that booking is the one whose
 * notifications the tab must show.
 */
package com.quavifen.circlemenusample;

import static com.quavifen.circlemenusample.NewsTest.rowText;
import static com.quavifen.circlemenusample.NewsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.quavifen.circlemenusample.HttpHandler.JSONParser;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Before
    public void setUp() {
        Clinic.start();
        Clinic.english(true);
    }

    private static Notifications open() {
        Notifications notifications = Robolectric.setupActivity(Notifications.class);
        Clinic.settle();
        return notifications;
    }

    /**
     * The private tab reuses the rv_notifications view, so the tests read the list from that view
     * after the switch.
     */
    private static void privateTab(Notifications notifications) {
        notifications.findViewById(R.id.tv_private).performClick();
        Clinic.settle();
    }

    @Test
    public void publicNotificationsAreListedAndOpenTheirDetails() {
        Notifications notifications = open();
        RecyclerView list = notifications.findViewById(R.id.rv_notifications);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Flu vaccine", rowText(list, 1, R.id.notificationName));
        // Here the whole row is clicked, not a child view inside it as in the news list.
        list.getChildAt(1).performClick();
        NotificationsFullDetails details = Robolectric.buildActivity(NotificationsFullDetails.class,
                shadowOf(notifications).getNextStartedActivity()).setup().get();
        Clinic.settle();
        assertEquals("Flu vaccine", text(details, R.id.notNmae));
        assertEquals("The flu vaccine is now available.", text(details, R.id.notDescrip));
        details.findViewById(R.id.rl_back).performClick();
        assertEquals(Notifications.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePrivateTabListsTheSavedBookingsNotifications() throws Exception {
        // makeServiceCall is given 2 and a one-field form holding only the Date. The answer's "id"
        // is then saved as userId, so the private tab looks up that booking.
        List<NameValuePair> form = Collections.singletonList(new BasicNameValuePair("Date", "2027-03-02"));
        String id = JSONParser.makeServiceCall("http://clinic.example/app/api/Appointments", 2, form).getString("id");
        RuntimeEnvironment.getApplication().getSharedPreferences("userIdDetails", Context.MODE_PRIVATE)
                .edit().putString("userId", id).commit();
        Notifications notifications = open();
        privateTab(notifications);
        RecyclerView list = notifications.findViewById(R.id.rv_notifications);
        assertEquals(1, list.getAdapter().getItemCount());
        // Only the date is checked, through contains, so the wording around it can change without
        // failing the test.
        assertTrue(rowText(list, 0, R.id.notDescription).contains("2027-03-02"));
    }

    /**
     * No userId is saved in this test, so the private tab gets no rows. The toast must carry the
     * sentence the server sends for that case, and the list must be empty.
     */
    @Test
    public void withNoBookingThePrivateTabShowsTheServersError() {
        Notifications notifications = open();
        privateTab(notifications);
        assertEquals("There are no notifications for this appointment.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) notifications.findViewById(R.id.rv_notifications)).getAdapter().getItemCount());
    }

    @Test
    public void aPushMessageIsStoredAndPostsANotificationThatOpensNotifications() {
        // The payload carries a body and an id. The service must store the map's toString() form
        // under "remoteMessage" in the "notificationidDetails" preferences and post exactly one
        // notification.
        Map<String, String> data = new HashMap<>();
        data.put("body", "Your results are ready");
        data.put("id", "7");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(data));

        assertEquals(data.toString(), service.getSharedPreferences("notificationidDetails", Context.MODE_PRIVATE)
                .getString("remoteMessage", null));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        // The body text must become the notification's title, and its content PendingIntent must
        // open Notifications; getSavedIntent reads the Intent wrapped inside it.
        assertEquals("Your results are ready", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Notifications.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
