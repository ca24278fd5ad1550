/*
 * Shows one event's name, description and picture. onCreate builds the request URL from the
 * language preference plus the "EventsId" extra, binds the views and starts getDataBottom. In the
 * background, the task reads the "data" array into three fields when the status is "200".
 * onPostExecute then fills the views or shows a toast. Back reopens Events, and the logo opens
 * DashBoard.
 */
package com.quavifen.circlemenusample;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.quavifen.circlemenusample.HttpHandler.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsFullDetails extends Activity implements View.OnClickListener{
    private TextView eventName, eventDescription;
    private ImageView eventImage, image_logo;
    private String eventname, eventdescription, pic, JSON_URL_event;
    /**
     * Set to true only for a parsed response whose status is not "200".
     */
    private boolean data = false;
    private RelativeLayout rl_back;
    private ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events_full_details);
        SharedPreferences laungauge = getApplicationContext().getSharedPreferences("laungauge", MODE_PRIVATE);
        // The preference defaults to true, so the Arabic endpoint is used until false has been
        // stored.
        boolean arabic = laungauge.getBoolean("laungauge", true);
        if(arabic == true)
        {
            JSON_URL_event = "http://clinic.example/clinicapp/api/Ar/events";
        }
        else
        {
            JSON_URL_event = "http://clinic.example/clinicapp/api/events";
        }
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        eventName = (TextView) findViewById(R.id.tv_eventName);
        eventDescription = (TextView) findViewById(R.id.tv_eventDescription);
        eventImage = (ImageView) findViewById(R.id.eventImage);
        image_logo = (ImageView) findViewById(R.id.image_logo);
        image_logo.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        String eventId = getIntent().getStringExtra("EventsId");
        // The id becomes the last path segment; "12" appends "/12", and a missing extra appends
        // "/null".
        JSON_URL_event = JSON_URL_event+"/"+eventId;
        new getDataBottom().execute();
    }

    @Override
    public void onClick(View view) {
        if(view == rl_back)
        {
            // Opens a fresh Events screen, which fetches its list again.
            startActivity(new Intent(EventsFullDetails.this,Events.class));
        }
        else if (view == image_logo)
        {
            startActivity(new Intent(EventsFullDetails.this,DashBoard.class));
        }
    }

    private class getDataBottom extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            pDialog = new ProgressDialog(EventsFullDetails.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(JSON_URL_event);

            Log.e("ContentValues", "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    String status = jsonObj.getString("status");
                    if (status.equals("200")) {
                        // Getting JSON Array node
                        JSONArray data = jsonObj.getJSONArray("data");

                        // Every element overwrites the three fields, so the last one is shown; an
                        // empty array leaves them null.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject c = data.getJSONObject(i);
                            pic = c.getString("pic");
                            eventname = c.getString("En_Events");
                            eventdescription = c.getString("En_Description");

                        }
                    }
                    else
                    {
                        // Only this branch stops onPostExecute from binding the views.
                        data = true;
                    }

                } catch (final JSONException e) {
                    // A JSONException leaves the flag false, so onPostExecute still sets the texts
                    // from whatever fields were read. The toast is posted through runOnUiThread
                    // because this runs off the UI thread.
                    Log.e("ContentValues", "Data not available");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Data not available", Toast.LENGTH_LONG).show();
                        }
                    });

                }
            } else {
                // A null body also leaves the flag false, so the views are bound with null fields
                // after this toast.
                Log.e("ContentValues", "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Data not available", Toast.LENGTH_LONG).show();
                    }
                });


            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            if(data == true)
            {
                Toast.makeText(getApplicationContext(), "Data not Available", Toast.LENGTH_LONG).show();
            }
            else {

                // Both texts come from the last array element read in the background.
                eventName.setText(eventname);
                eventDescription.setText(eventdescription);
                String url = pic;
                // The picture is requested only when a "pic" value was read; Picasso loads it
                // asynchronously into eventImage.
                if (url != null)
                    Picasso.with(EventsFullDetails.this).load(Uri.parse(url)).into(eventImage);
            }
        }

    }
}
