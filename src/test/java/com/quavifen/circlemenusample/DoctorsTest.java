/*
 * Tests the doctor search path against the local clinic server in English. It covers the filter
 * screen's dependent spinners, the list screen built from four string extras, the details screen
 * with its timings, and the booking screen it opens preset to the viewed doctor. The static
 * helpers selected and select are package-visible, and AppointmentsTest uses select too. Each step
 * that starts loading is followed by Clinic.settle, and each screen reached by an intent is built
 * from the intent the previous screen started.
 */
package com.quavifen.circlemenusample;

import static com.quavifen.circlemenusample.NewsTest.rowText;
import static com.quavifen.circlemenusample.NewsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DoctorsTest {

    @Before
    public void setUp() {
        Clinic.start();
        Clinic.english(true);
    }

    /**
     * Reads the text shown in the selected row's tv_playername view, so it checks what the spinner
     * displays rather than which item it holds.
     */
    static String selected(Spinner spinner) {
        return ((TextView) spinner.getSelectedView().findViewById(R.id.tv_playername)).getText().toString();
    }

    /**
     * The false argument turns off the selection animation; settling afterwards lets any load the
     * new selection starts finish and refill the dependent spinners.
     */
    static void select(Spinner spinner, int row) {
        spinner.setSelection(row, false);
        Clinic.settle();
    }

    /**
     * All four values go in as strings, and the list is created and laid out before settling, so
     * its rows come from the server's reply to these filters.
     */
    private static DocotorsList list(String branchId, String specializationId, String branchPosition,
                                     String specilPosition) {
        Intent intent = new Intent().putExtra("branchId", branchId).putExtra("specializationId", specializationId)
                .putExtra("branchPosition", branchPosition).putExtra("specilPosition", specilPosition);
        DocotorsList list = Robolectric.buildActivity(DocotorsList.class, intent).setup().get();
        Clinic.settle();
        return list;
    }

    private DoctorFilterSpinner filter;
    private Spinner branches, doctors;

    private void openFilter() {
        filter = Robolectric.setupActivity(DoctorFilterSpinner.class);
        Clinic.settle();
        branches = filter.findViewById(R.id.sp_branchName);
        doctors = filter.findViewById(R.id.sp_selctDoctor);
    }

    @Test
    public void searchListsTheDoctorsOfTheChosenBranchAndSpecialization() {
        openFilter();
        Spinner specializations = filter.findViewById(R.id.sp_selctSpecialization);
        // The branch spinner starts on its leading "All" row, which is followed by two branches.
        assertEquals(3, branches.getCount());
        assertEquals("All", selected(branches));
        assertEquals("All", selected(specializations));
        select(branches, 1);
        select(specializations, 1);
        assertEquals("Doha Branch", selected(branches));
        assertEquals("Cardiology", selected(specializations));
        assertEquals(2, doctors.getCount());

        filter.findViewById(R.id.bt_search).performClick();
        // Advances the main looper's clock by two seconds, so a start that the search click posts
        // with a delay runs before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent search = shadowOf(filter).getNextStartedActivity();
        // The list is built from the exact intent the search started, so it receives the extras
        // the filter screen chose.
        DocotorsList list = Robolectric.buildActivity(DocotorsList.class, search).setup().get();
        Clinic.settle();
        RecyclerView rows = list.findViewById(R.id.doctorsList);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Dr. Sara Ahmed", rowText(rows, 0, R.id.docName));
        assertEquals("Cardiology", rowText(rows, 0, R.id.specilization));
    }

    @Test
    public void theDoctorSpinnerFollowsTheChoicesBackToAllDoctors() {
        openFilter();
        assertEquals(4, doctors.getCount());
        select(branches, 2);
        assertEquals(2, doctors.getCount());
        select(branches, 0);
        assertEquals(4, doctors.getCount());
        // More doctors than specializations: the last doctor's row is past the specialization rows.
        select(doctors, 3);
        assertEquals("Dr. Layla Hassan", selected(doctors));
    }

    @Test
    public void allAndAllListEveryDoctor() {
        // Zero for branch, specialization and both positions is the "All" and "All" case, which
        // lists every doctor: 3 rows.
        RecyclerView rows = list("0", "0", "0", "0").findViewById(R.id.doctorsList);
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    @Test
    public void aFilterWithNoDoctorsShowsTheServersError() {
        // Branch 2 with specialization 2 has no doctors, and the list screen is expected to show
        // the server's message in tv_error.
        TextView error = list("2", "2", "2", "2").findViewById(R.id.tv_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("No doctors were found for this branch and specialization.", error.getText().toString());
    }

    @Test
    public void aDoctorsRowOpensTheDetailsWhoseBookingStartsOnThatDoctor() {
        DocotorsList list = list("0", "1", "0", "1");
        RecyclerView rows = list.findViewById(R.id.doctorsList);
        // The arrow of the second row, index 1, opens the details; setup has already laid the list
        // out, so getChildAt finds that row.
        rows.getChildAt(1).findViewById(R.id.iv_rightarrow).performClick();
        DoctorFullDetailsSingle details = Robolectric.buildActivity(DoctorFullDetailsSingle.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Clinic.settle();
        assertEquals("Dr. Layla Hassan", text(details, R.id.enName));
        assertEquals("MD, Cardiology", text(details, R.id.enQualification));
        assertEquals("Cardiology", text(details, R.id.enSpecification));
        assertEquals("Al Wakra Branch", text(details, R.id.enBranch));
        assertEquals("Heart rhythm specialist.", text(details, R.id.description));
        // There are two timing rows; the first row's view is built straight from the adapter to
        // read its day and hours.
        ListView timings = details.findViewById(R.id.lv_timings);
        assertEquals(2, timings.getAdapter().getCount());
        View first = timings.getAdapter().getView(0, null, timings);
        assertEquals("Thursday", ((TextView) first.findViewById(R.id.day)).getText().toString());
        assertEquals("10:00", ((TextView) first.findViewById(R.id.fromTime)).getText().toString());
        assertEquals("14:00", ((TextView) first.findViewById(R.id.toTime)).getText().toString());

        details.findViewById(R.id.rl_back).performClick();
        Intent back = shadowOf(details).getNextStartedActivity();
        assertEquals(DocotorsList.class.getName(), back.getComponent().getClassName());
        // The back intent reopens the list with the same branch "0" and specialization "1" it was
        // built with.
        assertEquals("0", back.getStringExtra("branchId"));
        assertEquals("1", back.getStringExtra("specializationId"));

        details.findViewById(R.id.bt_apt).performClick();
        Appointments booking = Robolectric.buildActivity(Appointments.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        Clinic.settle();
        // The booking screen opens with branch "All", specialization Cardiology and the viewed
        // doctor already selected.
        assertEquals("All", selected(booking.findViewById(R.id.sp_branchName)));
        assertEquals("Cardiology", selected(booking.findViewById(R.id.sp_selctSpecialization)));
        assertEquals("Dr. Layla Hassan", selected(booking.findViewById(R.id.sp_selctDoctor)));
    }
}
