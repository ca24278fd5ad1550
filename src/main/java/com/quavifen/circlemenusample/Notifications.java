/*
 * Lists notifications under two tabs, public and private, each backed by its own endpoint chosen
 * by a stored language flag. onCreate loads the public tab. Tapping a tab rewrites
 * JSON_URL_notification, swaps the two tab text colours and starts a new getDataBottom. That task
 * clears notificationBeanList and refills it from the response's data array. When the status is
 * not 200 it records the server's error text instead, and it then binds a fresh
 * NotificationAdapter on the UI thread. The language flag, user ID, URL and error text are fields
 * shared between the click handler and the task.
 */
package com.quavifen.circlemenusample;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavifen.circlemenusample.Adapters.NotificationAdapter;
import com.quavifen.circlemenusample.HttpHandler.HttpHandler;
import com.quavifen.circlemenusample.JavaBeanClasses.NotificationBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notifications extends Activity implements View.OnClickListener {

    private TextView tv_public, tv_private;
    private RelativeLayout rl_back;

    private ImageView image_logo;
    private ProgressDialog pDialog;

    // URL to get notifications JSON
    private String JSON_URL_notification;

    private List<NotificationBean> notificationBeanList;

    private RecyclerView notificationList;

    private RecyclerView.LayoutManager docRecyclerViewLayoutManager;

    /**
     * Read from the userIdDetails store; empty when no user ID has been saved.
     */
    private String user_id;

    private SharedPreferences sharedPreferences;

    /**
     * Kept as a field because the click handler needs it to pick the Arabic or English endpoint
     * for each tab.
     */
    private boolean laungauge;

    /**
     * Server error text for a non-200 status. It is reset before each fetch so that a message from
     * an earlier request is not shown again.
     */
    private String error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifications);

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_public = (TextView) findViewById(R.id.tv_public);
        tv_private = (TextView) findViewById(R.id.tv_private);

        image_logo = (ImageView) findViewById(R.id.image_logo);
        image_logo.setOnClickListener(this);

        rl_back.setOnClickListener(this);
        tv_public.setOnClickListener(this);
        tv_private.setOnClickListener(this);

        sharedPreferences = getSharedPreferences("userIdDetails", Context.MODE_PRIVATE);
        user_id = sharedPreferences.getString("userId", "");

        SharedPreferences getLaungaugeType = getApplicationContext().getSharedPreferences("laungauge", MODE_PRIVATE);
        // Defaults to true when not stored, selecting the Ar endpoints.
        laungauge = getLaungaugeType.getBoolean("laungauge", true);

        if(laungauge){

            JSON_URL_notification = "http://clinic-app.example/app/api/Ar/public_notifications";

        }else{

            // URL to get notifications JSON ( English )
            JSON_URL_notification = "http://clinic-app.example/app/api/public_notifications";
        }

        notificationBeanList = new ArrayList<>();

        notificationList = (RecyclerView) findViewById(R.id.rv_notifications);
        notificationList.setNestedScrollingEnabled(false);

        docRecyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());

        notificationList.setLayoutManager(docRecyclerViewLayoutManager);
        notificationList.setHasFixedSize(true);
        notificationList.setItemViewCacheSize(20);
        notificationList.setDrawingCacheEnabled(true);
        notificationList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // #90ffffff is white with alpha 0x90 and dims the inactive tab; the public tab starts as
        // the active one.
        tv_private.setTextColor(Color.parseColor("#90ffffff"));

        // The first load uses the public URL set above.
        new getDataBottom().execute();

    }

    @Override
    public void onClick(View v) {

        if(v == rl_back) {

            Intent intent = new Intent(this, DashBoard.class);
            startActivity(intent);

        }
        else if(v == tv_private)
        {

            // Re-read at click time so a user ID saved after onCreate is picked up.
            sharedPreferences = getSharedPreferences("userIdDetails", Context.MODE_PRIVATE);
            user_id = sharedPreferences.getString("userId", "");

            // Without a saved ID the request ends in /token_notification/0 rather than a bare
            // slash.
            if(user_id.equals("")){
                user_id = "0";
            }

            tv_private.setTextColor(Color.parseColor("#ffffff"));
            tv_public.setTextColor(Color.parseColor("#90ffffff"));

            if(laungauge) {
                // URL to get notifications JSON ( Arabic )
                JSON_URL_notification = "http://clinic-app.example/app/api/Ar/token_notification/" + user_id;
            }
            else {

                // URL to get notifications JSON ( English )
                JSON_URL_notification = "http://clinic-app.example/app/api/token_notification/" + user_id;
            }

            // The URL field must be set before execute because the worker reads it; each tap
            // starts a new task.
            new getDataBottom().execute();
        }
        else if(v == tv_public)
        {
            if(laungauge) {
                // URL to get notifications JSON ( Arabic )
                JSON_URL_notification = "http://clinic-app.example/app/api/Ar/public_notifications";
            }
            else {

                // URL to get notifications JSON ( English )
                JSON_URL_notification = "http://clinic-app.example/app/api/public_notifications";
            }

                // Swap the dim and full white colours so the public tab shows as active.
                tv_private.setTextColor(Color.parseColor("#90ffffff"));
                tv_public.setTextColor(Color.parseColor("#ffffff"));

            new getDataBottom().execute();

        }
        else {
            if (v == image_logo) {

                Intent intent = new Intent(this, DashBoard.class);
                this.startActivity(intent);
            }
        }
    }

    /**
     * Shared by both tabs; the worker fetches whatever JSON_URL_notification holds when it runs.
     */
    private class getDataBottom extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(Notifications.this);
            pDialog.setMessage("Please wait...");
            pDialog.show();
            // Applied after show() but still blocks dismissal by the user until onPostExecute
            // closes the dialog.
            pDialog.setCancelable(false);
            error = null;
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            HttpHandler sh = new HttpHandler();
            //Making a request to specific url and get response
            String jsonStr = sh.makeServiceCall(JSON_URL_notification);

            // Cleared before parsing, so a null response leaves the list empty and the other tab's
            // items are not shown.
            notificationBeanList.clear();

            Log.e("ContentValues", "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    //Creating a json object of the response request
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // Status is compared as text, so a numeric 200 in the JSON also matches after
                    // the JSON library converts it to a string.
                    String status = jsonObject.getString("status");

                    if (status.equals("200")) {

                        // Getting json array node
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        //Traversing through the whole json array object
                        for (int i = 0; i < jsonArray.length(); i++) {

                            //Getting json object
                            JSONObject json = jsonArray.getJSONObject(i);
                            NotificationBean notificationBean = new NotificationBean();

                            String id = json.getString("ID");

                            notificationBean.setNotificationId(id);

                            String title = json.getString("En_Title");
                            notificationBean.setNotificationName(title);

                            String content = json.getString("En_Notification");
                            notificationBean.setNotificationDescription(content);

                            //Adding notification into notificationBeanList
                            notificationBeanList.add(notificationBean);
                        }
                    } else {
                         // A non-200 response is expected to carry an error field; if it is
                         // absent, getString throws and the catch shows the generic toast instead.
                         error = jsonObject.getString("error");
                    }
                } catch (final JSONException e) {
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
            /**
             * Updating parsed JSON data into the list
             * */
            if(notificationBeanList.size() == 0 && error != null)
            Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            // A new adapter is built on every run, so the list shows exactly what this fetch
            // parsed. The server's error toast appears only when that list is empty and an error
            // was recorded.
            NotificationAdapter notificationListAdapter = new NotificationAdapter(Notifications.this, notificationBeanList);
            notificationList.setAdapter(notificationListAdapter);

            notificationListAdapter.notifyDataSetChanged();

        }
    }

}
