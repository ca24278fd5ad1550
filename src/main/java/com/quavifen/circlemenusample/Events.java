/*
 * Lists events fetched from an Arabic or default endpoint in a RecyclerView. onCreate picks the
 * URL from the stored language preference, configures the recycler and starts getDataBottom. In
 * the background, the task turns the response's "data" array into EventsBean objects and skips
 * repeated IDs. onPostExecute then attaches an EventsListAdapter over the result. Both the back
 * area and the logo open DashBoard.
 */
package com.quavifen.circlemenusample;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quavifen.circlemenusample.Adapters.EventsListAdapter;
import com.quavifen.circlemenusample.HttpHandler.HttpHandler;
import com.quavifen.circlemenusample.JavaBeanClasses.EventsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Events extends Activity implements View.OnClickListener{
    private RecyclerView eventsList;
    private RecyclerView.LayoutManager docRecyclerViewLayoutManager;
    private RelativeLayout rl_back;
    private ImageView image_logo;
    /**
     * Raw list of event id strings already added, used only to skip duplicates. It is not cleared
     * between task runs, so an id seen once stays excluded even though eventsBeanList is cleared.
     */
    private ArrayList arrayList;
    private List<EventsBean> eventsBeanList;
    /**
     * Set only when the server returns nothing; a parse error leaves it false.
     */
    private boolean data = false;
    private String JSON_URL_events;
   private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.events);
        SharedPreferences laungauge = getApplicationContext().getSharedPreferences("laungauge", MODE_PRIVATE);
        // The preference defaults to true, so the Arabic endpoint is used until false has been
        // stored.
        boolean arabic = laungauge.getBoolean("laungauge", true);
        if(arabic==true) {
            JSON_URL_events = "http://clinic.example/clinicapp/api/Ar/events";
        }
        else
        {
            JSON_URL_events = "http://clinic.example/clinicapp/api/events";
        }
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        arrayList = new ArrayList();
        eventsBeanList = new ArrayList();
        eventsList = (RecyclerView) findViewById(R.id.rv_events);
        eventsList.setNestedScrollingEnabled(false);
        docRecyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());
        eventsList.setLayoutManager(docRecyclerViewLayoutManager);
        // Fixed size lets the recycler skip remeasuring itself when items change. Up to 20
        // off-screen item views are kept cached, and the drawing cache uses high quality.
        eventsList.setHasFixedSize(true);
        eventsList.setItemViewCacheSize(20);
        eventsList.setDrawingCacheEnabled(true);
        eventsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        image_logo = (ImageView) findViewById(R.id.image_logo);
        image_logo.setOnClickListener(this);
        new getDataBottom().execute();
    }

    @Override
    public void onClick(View view) {
        if(view == rl_back)
        {
            // Both branches open a new DashBoard rather than finishing this activity.
            startActivity(new Intent(Events.this,DashBoard.class));
        }
        else if(view== image_logo)
        {
            startActivity(new Intent(Events.this,DashBoard.class));
        }
    }

    private class getDataBottom extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Events.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(JSON_URL_events);

            Log.e("ContentValues", "Response from url: " + jsonStr);
            // No status field is read here; any response that has a "data" array is parsed.
            if (jsonStr != null) {
                try
                {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    JSONArray eventsarray = jsonObj.getJSONArray("data");
                    // Only the bean list is emptied; arrayList keeps its ids.
                    eventsBeanList.clear(); // clears all item from the arraylist.
                    for (int i = 0; i < eventsarray.length(); i++) {
                        JSONObject c = eventsarray.getJSONObject(i);
                        EventsBean eb = new EventsBean();
                        String eventsid = c.getString("ID");
                        // skip events whose id was already added
                        if (!arrayList.contains(eventsid))
                        {
                            eb.setEventsId(eventsid);
                            eb.setEventsName(c.getString("En_Events"));
                            eb.setEventsDescription(c.getString("En_Description"));
                            String image = c.getString("pic");
                            eb.setEventsImage(image);
                            arrayList.add(eventsid);
                            // A missing key in an element throws before this add, so beans added
                            // earlier stay in the list.
                            eventsBeanList.add(eb);
                        }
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
                // This flag makes onPostExecute show a second toast after the one posted below.
                data = true;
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
                Toast.makeText(getApplicationContext(), "Data not available", Toast.LENGTH_LONG).show();
            }
            // The adapter is attached on every path, even after a failure, in which case the list
            // may be empty or partial.
            EventsListAdapter eventsListAdapter = new EventsListAdapter(Events.this, eventsBeanList);
            eventsList.setAdapter(eventsListAdapter);

        }

    }
}
