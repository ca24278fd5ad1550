/*
 * Drives the booking screen under Robolectric against the local clinic server that Clinic starts
 * and routes requests to. Helpers type into fields, press the book button and return the latest
 * alert's message, and check whether a user id was saved in the "userIdDetails" preferences, which
 * the tests treat as proof of a completed booking. Every action that starts network work is
 * followed by Clinic.settle, because the screen's results reach its views only after the main
 * looper runs them.
 */
package com.quavifen.circlemenusample;

import static com.quavifen.circlemenusample.DoctorsTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.Spinner;

import com.quavifen.circlemenusample.HttpHandler.HttpHandler;
import com.quavifen.circlemenusample.JavaBeanClasses.BranchesBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    private Appointments booking;

    /**
     * The server and proxy come first so that the activity's startup requests reach the test
     * server. The language is written before the activity exists: Clinic.english(true) stores
     * false under "laungauge", which selects the English endpoints.
     */
    @Before
    public void setUp() {
        Clinic.start();
        Clinic.english(true);
        booking = Robolectric.setupActivity(Appointments.class);
        Clinic.settle();
    }

    private void type(int id, String text) {
        ((EditText) booking.findViewById(id)).setText(text);
    }

    /**
     * Works only where the click ends in an alert; it returns the message of the latest alert,
     * which may be one shown by an earlier call.
     */
    private String book() {
        booking.findViewById(R.id.btn_appoinment).performClick();
        Clinic.settle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Only the key's presence counts, so any saved value, even an empty one, reads as booked.
     */
    private boolean booked() {
        return booking.getSharedPreferences("userIdDetails", Context.MODE_PRIVATE).contains("userId");
    }

    @Test
    public void aFullFormIsBookedAndOkOpensTheDashboard() {
        type(R.id.et_fullname, "Ali Saad");
        type(R.id.et_phonenumber, "55512345");
        type(R.id.et_emailid, "ali@example.com");
        type(R.id.et_message, "First visit");
        select(booking.findViewById(R.id.sp_branchName), 1);
        Spinner doctors = booking.findViewById(R.id.sp_selctDoctor);
        assertEquals(3, doctors.getCount());
        select(doctors, 2);

        booking.findViewById(R.id.et_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so 2027, 0, 15 is 15 January, and the field is expected to
        // read "2027-01-15".
        picker.updateDate(2027, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the click posted to the main looper before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2027-01-15", ((EditText) booking.findViewById(R.id.et_date)).getText().toString());

        Clinic.proxy("http", false); // the booking's personal data goes over https alone
        assertEquals(booking.getString(R.string.apptalert), book());
        Clinic.proxy("http", true);
        // The booking is expected to have stored the user id; the direct GET below asks the server
        // for that id's notifications and expects the booked date among them.
        String id = booking.getSharedPreferences("userIdDetails", Context.MODE_PRIVATE).getString("userId", "");
        String notifications = new HttpHandler().makeServiceCall(
                "http://clinic-app.example/app/api/token_notification/" + id);
        assertTrue(notifications, notifications.contains("2027-01-15"));

        // Pressing OK on the success alert is expected to start DashBoard.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DashBoard.class.getName(),
                shadowOf(booking).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBookingTheServerRefusesIsToldAndNotSaved() {
        Clinic.reachable(false);
        // Recreated while every request fails, so the spinners load nothing. After reconnecting,
        // the three required fields are filled but no doctor can be chosen, and the server's
        // refusal must show as a toast with nothing saved.
        booking = Robolectric.setupActivity(Appointments.class);
        Clinic.settle();
        Clinic.reachable(true); // back online, with no doctor ever loaded to choose
        type(R.id.et_fullname, "Ali Saad");
        type(R.id.et_phonenumber, "55512345");
        type(R.id.et_date, "2027-01-15");
        booking.findViewById(R.id.btn_appoinment).performClick();
        Clinic.settle();
        assertEquals("Plz try after sometime", ShadowToast.getTextOfLatestToast());
        assertFalse(booked());
    }

    @Test
    public void eachEmptyRequiredFieldStopsTheBooking() {
        // Each call returns the message for the first empty field in the order name, mobile, date,
        // so filling one field at a time walks through all three.
        assertEquals("Please Enter Full Name", book());
        type(R.id.et_fullname, "Ali Saad");
        assertEquals("Please Enter Mobile Number", book());
        type(R.id.et_phonenumber, "55512345");
        assertEquals("Please Enter vaild Date", book());
        assertFalse(booked());
    }

    @Test
    public void theSpinnerAdaptersFilterRowsByTextIgnoringCase() {
        List<BranchesBean> rows = new ArrayList<>();
        for (String name : new String[]{"All", "Cardiology", "Dermatology", "Pediatric cardiology"}) {
            BranchesBean row = new BranchesBean();
            row.setEnBranch(name);
            rows.add(row);
        }
        // Each adapter gets its own copy of the rows, so filtering one can't change what the other
        // sees.
        for (BaseAdapter adapter : new BaseAdapter[]{new Appointments.Adapter(booking, new ArrayList<>(rows)),
                new DoctorFilterSpinner.Adapter(booking, new ArrayList<>(rows))}) {
            ((Filterable) adapter).getFilter().filter("CARDIO");
            // Filtering finishes off the calling thread and publishes on the main looper, so
            // counts are read after settling. "CARDIO" leaves 2 of the 4 rows, Cardiology at 0 and
            // Pediatric cardiology at 1, in their original order.
            Clinic.settle();
            assertEquals(2, adapter.getCount());
            assertEquals("Pediatric cardiology", ((BranchesBean) adapter.getItem(1)).getEnBranch());
            ((Filterable) adapter).getFilter().filter("");
            Clinic.settle();
            // An empty filter brings back all four rows.
            assertEquals(4, adapter.getCount());
        }
    }
}
