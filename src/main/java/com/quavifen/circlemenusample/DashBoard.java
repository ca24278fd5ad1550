/*
 * Acts as the app's hub, with seven buttons that each start one section screen. onCreate binds
 * every button and registers this activity as their single shared listener, and onClick maps the
 * tapped view to its screen.
 */
package com.quavifen.circlemenusample;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The hub every screen's logo and back lead to: one button for each section.
 */
public class DashBoard extends Activity implements View.OnClickListener {

    /**
     * Held as fields so that onClick can compare the clicked view against them; each must be bound
     * in onCreate before any click arrives.
     */
    private Button bt_findDoctor, bt_appointment, bt_news, bt_events, bt_insurance, bt_notifications, bt_aboutus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);
        bt_findDoctor = (Button) findViewById(R.id.bt_findDoctor);
        bt_appointment = (Button) findViewById(R.id.bt_appointment);
        bt_news = (Button) findViewById(R.id.bt_news);
        bt_events = (Button) findViewById(R.id.bt_events);
        bt_insurance = (Button) findViewById(R.id.bt_insurance);
        bt_notifications = (Button) findViewById(R.id.bt_notifications);
        bt_aboutus = (Button) findViewById(R.id.bt_aboutus);
        bt_findDoctor.setOnClickListener(this);
        bt_appointment.setOnClickListener(this);
        bt_news.setOnClickListener(this);
        bt_events.setOnClickListener(this);
        bt_insurance.setOnClickListener(this);
        bt_notifications.setOnClickListener(this);
        bt_aboutus.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Views are compared by reference in a fixed chain, and a view matching none of the seven
        // starts nothing. DashBoard isn't finished, so each section opens on top of it and can be
        // started again from it.
        if (view == bt_findDoctor) {
            startActivity(new Intent(DashBoard.this, DoctorFilterSpinner.class));
        } else if (view == bt_appointment) {
            startActivity(new Intent(DashBoard.this, Appointments.class));
        } else if (view == bt_news) {
            startActivity(new Intent(DashBoard.this, News.class));
        } else if (view == bt_events) {
            startActivity(new Intent(DashBoard.this, Events.class));
        } else if (view == bt_insurance) {
            startActivity(new Intent(DashBoard.this, Insurance.class));
        } else if (view == bt_notifications) {
            startActivity(new Intent(DashBoard.this, Notifications.class));
        } else if (view == bt_aboutus) {
            startActivity(new Intent(DashBoard.this, Aboutus.class));
        }
    }
}
