/*
 * Drives the news list and its details screen under Robolectric, checking the rows, their
 * language, the moves between screens and the failed-load case. Clinic.start() runs before each
 * test and Clinic.reachable(true) after it, so reachability switched off in one test is switched
 * back on before the next. Each test calls Clinic.settle() after a screen is set up and before its
 * views are read. The text and rowText helpers are static so that NotificationsTest and
 * SectionsTest can import them.
 */
package com.quavifen.circlemenusample;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Before
    public void setUp() {
        Clinic.start();
    }

    @After
    public void tearDown() {
        Clinic.reachable(true);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getChildAt indexes the list's laid-out child views, not adapter positions, so row 0 is the
     * first row on screen.
     */
    static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void englishNewsAreListedInOrderAndOpenTheirDetails() {
        Clinic.english(true);
        News news = Robolectric.setupActivity(News.class);
        Clinic.settle();
        RecyclerView list = news.findViewById(R.id.rv_news);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("New cardiology wing opens", rowText(list, 0, R.id.newsName));
        assertEquals("Longer opening hours", rowText(list, 1, R.id.newsName));
        assertEquals("Both branches now open until 10 pm.", rowText(list, 1, R.id.newsDescription));

        // The click goes to the row's rl_singlebox view. The Intent it starts is handed to
        // buildActivity, so the details screen receives the same extras the list put in it.
        list.getChildAt(1).findViewById(R.id.rl_singlebox).performClick();
        Intent opened = shadowOf(news).getNextStartedActivity();
        NewsFullDetails details = Robolectric.buildActivity(NewsFullDetails.class, opened).setup().get();
        Clinic.settle();
        assertEquals("Longer opening hours", text(details, R.id.tv_newsname));
        assertEquals("Both branches now open until 10 pm.", text(details, R.id.tv_newsdescription));

        details.findViewById(R.id.rl_back).performClick();
        assertEquals(News.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        details.findViewById(R.id.image_logo).performClick();
        assertEquals(DashBoard.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void arabicIsTheDefault() {
        // This test makes no Clinic.english call, so with no language chosen the rows are expected
        // in Arabic.
        News news = Robolectric.setupActivity(News.class);
        Clinic.settle();
        RecyclerView list = news.findViewById(R.id.rv_news);
        assertEquals("افتتاح جناح أمراض القلب الجديد", rowText(list, 0, R.id.newsName));
        assertEquals("ساعات عمل أطول", rowText(list, 1, R.id.newsName));
    }

    @Test
    public void anUnreachableServerShowsDataNotAvailableAndAnEmptyList() {
        Clinic.reachable(false);
        News news = Robolectric.setupActivity(News.class);
        Clinic.settle();
        // A failed load must show the toast and still leave an adapter with zero items rather than
        // no adapter, since getAdapter() is dereferenced.
        assertEquals("Data not available", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) news.findViewById(R.id.rv_news)).getAdapter().getItemCount());
    }
}
