/*
 * Opens each section screen in English and checks its list rows. It then follows a row to its
 * details screen and checks that the details show that record and that back starts the list screen
 * again. open() builds a screen from an Intent, which is null for a list opened directly and the
 * list's started Intent for a details screen, then calls Clinic.settle() before any view is read.
 * next() takes the next activity a screen started and returns its class name.
 */
package com.quavifen.circlemenusample;

import static com.quavifen.circlemenusample.NewsTest.rowText;
import static com.quavifen.circlemenusample.NewsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Events, insurance and about us, as the dashboard opens them. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    @Before
    public void setUp() {
        Clinic.start();
        Clinic.english(true);
    }

    /**
     * setup() runs the activity's lifecycle through to a resumed, visible screen before the settle
     * step.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Clinic.settle();
        return activity;
    }

    /**
     * getNextStartedActivity removes the Intent it returns from the queue, so each call sees the
     * next start. It gives null when nothing was started, and getComponent() then throws.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eventsAreListedAndOpenTheirDetails() {
        Events events = open(Events.class, null);
        RecyclerView list = events.findViewById(R.id.rv_events);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Free heart check day", rowText(list, 0, R.id.eventName));
        // Event rows open on a click of their iv_rightarrow view, while insurance and team rows
        // open on rl_singlebox.
        list.getChildAt(1).findViewById(R.id.iv_rightarrow).performClick();
        EventsFullDetails details = open(EventsFullDetails.class, shadowOf(events).getNextStartedActivity());
        assertEquals("Skin care workshop", text(details, R.id.tv_eventName));
        assertEquals("A workshop at the Al Wakra branch.", text(details, R.id.tv_eventDescription));
        details.findViewById(R.id.rl_back).performClick();
        assertEquals(Events.class.getName(), next(details));
    }

    @Test
    public void insuranceIsListedAndOpensItsDetails() {
        Insurance insurance = open(Insurance.class, null);
        RecyclerView list = insurance.findViewById(R.id.rv_insurance);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("National Care", rowText(list, 1, R.id.comName));
        list.getChildAt(0).findViewById(R.id.rl_singlebox).performClick();
        InsuranceFullDetails details = open(InsuranceFullDetails.class, shadowOf(insurance).getNextStartedActivity());
        assertEquals("Gulf Health Insurance", text(details, R.id.tv_insname));
        assertEquals("Covers consultations and tests.", text(details, R.id.tv_insdescription));
        details.findViewById(R.id.rl_back).performClick();
        assertEquals(Insurance.class.getName(), next(details));
    }

    @Test
    public void aboutUsListsTheTeamAndTheBranches() {
        Aboutus aboutus = open(Aboutus.class, null);
        RecyclerView branches = aboutus.findViewById(R.id.rv_branches);
        assertEquals(2, branches.getAdapter().getItemCount());
        assertEquals("Al Wakra Branch", rowText(branches, 1, R.id.enbranch));
        assertEquals("Main Street, Al Wakra", rowText(branches, 1, R.id.enLocation));
        assertEquals("+974 4000 0002", rowText(branches, 1, R.id.phone));
        assertEquals("wakra@clinic.example", rowText(branches, 1, R.id.email));
        // The map button must start an ACTION_VIEW Intent whose daddr query parameter is the
        // branch's location, the same text shown in its enLocation view.
        branches.getChildAt(1).findViewById(R.id.map).performClick();
        Intent directions = shadowOf(aboutus).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("Main Street, Al Wakra", directions.getData().getQueryParameter("daddr"));

        // The same screen also holds the team list in lv_mangeMent. Its click is read from the
        // started-activity queue after the map Intent has already been taken from it.
        RecyclerView team = aboutus.findViewById(R.id.lv_mangeMent);
        assertEquals(2, team.getAdapter().getItemCount());
        assertEquals("Operations Manager", rowText(team, 1, R.id.teamposition));
        team.getChildAt(1).findViewById(R.id.rl_singlebox).performClick();
        ManagementTeamFullDetails member = open(ManagementTeamFullDetails.class,
                shadowOf(aboutus).getNextStartedActivity());
        assertEquals("Mona Saleh", text(member, R.id.tv_teamName));
        assertEquals("Operations Manager", text(member, R.id.tv_teamPosition));
        assertEquals("Runs the branches day to day.", text(member, R.id.tv_teamDescription));
        member.findViewById(R.id.rl_back).performClick();
        assertEquals(Aboutus.class.getName(), next(member));
    }

    @Test
    public void anUnknownIdShowsDataNotAvailable() {
        // The details screen is built with an id that no record has. The expected toast "Data not
        // Available" differs in case from the news screen's, and the name view must stay empty.
        EventsFullDetails details = open(EventsFullDetails.class,
                new Intent().putExtra("EventsId", "99"));
        assertEquals("Data not Available", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(details, R.id.tv_eventName));
    }
}
