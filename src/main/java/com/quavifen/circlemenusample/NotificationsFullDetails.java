/*
 * Shows one notification's title and text. onCreate appends the notId extra from the launching
 * Intent to a fixed notification URL and starts getDataBottom. That task's worker thread fetches
 * the JSON and stores notificationsname, notificationsdescription and the data flag in fields.
 * onPostExecute reads those fields only after the worker returns and fills the two TextViews. Back
 * opens Notifications and the logo opens DashBoard.
 */
package com.quavifen.circlemenusample;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavifen.circlemenusample.HttpHandler.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsFullDetails extends Activity implements View.OnClickListener {
    private TextView notificationsName, notDescrp;

    private RelativeLayout rl_back;

    private ImageView image_logo;

    /**
     * True only when the response parses but its status is not 200, which replaces the text update
     * with a toast.
     */
    private boolean data;

    private ProgressDialog pDialog;

    // URL to get notification JSON
    private String JSON_URL_notifications = "http://clinic-app.example/app/api/notification/";

    /**
     * notificationsname and notificationsdescription are written by the worker and stay null if
     * nothing was parsed.
     */
    private String pic, notificationsname,notificationsdescription;

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_full_details);

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);

        notificationsName = (TextView) findViewById(R.id.notNmae);
        notDescrp = (TextView) findViewById(R.id.notDescrip);

        image_logo = (ImageView) findViewById(R.id.image_logo);
        image_logo.setOnClickListener(this);

        rl_back.setOnClickListener(this);

        Intent intent = getIntent();
        String noyId = intent.getStringExtra("notId");

        // The base URL ends with a slash, so ID 9 gives .../notification/9. No language flag is
        // read here, so the same URL is used for either setting.
        JSON_URL_notifications = JSON_URL_notifications + noyId;

        // Runs after the ID is appended, since the worker reads the field.
        new getDataBottom().execute();

    }

    @Override
    public void onClick(View v) {

        if (v == rl_back) {

            // Back opens Notifications as a new activity rather than finishing this one.
            Intent intent = new Intent(this, Notifications.class);
            this.startActivity(intent);

        }
        else if(v == image_logo) {

            Intent intent = new Intent(this, DashBoard.class);
            this.startActivity(intent);
        }
    }


    private class getDataBottom extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Preparing progress dialog
            pDialog = new ProgressDialog(NotificationsFullDetails.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            HttpHandler sh = new HttpHandler();

            //Making a request to specific url and get response
            String jsonStr = sh.makeServiceCall(JSON_URL_notifications);

            Log.e("ContentValues", "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    //Creating a json object of the response request
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String status = jsonObject.getString("status");

                    // Here data is a single object, not an array as on the list screens, so
                    // exactly one title and text are read.
                    if (status.equals("200")) {

                        // Getting json data node
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");

                        //Getting json object

                            notificationsname = jsonObject1.getString("En_Title");
                            notificationsdescription = jsonObject1.getString("En_Notification");


                    } else {
                        data = true;
                    }
                } catch (final JSONException e) {
                    // A parse error leaves data false, so onPostExecute sets the views to whatever
                    // was assigned, possibly null.
                    Log.e("ContentValues", "Data not available");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Data not available", Toast.LENGTH_LONG).show();
                        }
                    });

                }
            } else {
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
            // The null-response path also leaves data false and reaches the else branch with the
            // fields unset.
            if (data == true) {
                Toast.makeText(getApplicationContext(), "Data not Available", Toast.LENGTH_LONG).show();
            } else {
                notificationsName.setText(notificationsname);
                notDescrp.setText(notificationsdescription);

            }
        }
    }


}
