/*
 * Fetches a list of news items and shows it in a RecyclerView. onCreate picks the Arabic or
 * English news endpoint from a stored language flag, sets up the list and then starts
 * getDataBottom. That task shows a blocking progress dialog and downloads the JSON on a worker
 * thread. It turns each element of the response's data array into a NewsBean, skipping repeated
 * IDs, and then binds the collected beans to a NewsListAdapter back on the UI thread. Both the
 * back area and the logo open DashBoard.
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

import com.quavifen.circlemenusample.Adapters.NewsListAdapter;
import com.quavifen.circlemenusample.HttpHandler.HttpHandler;
import com.quavifen.circlemenusample.JavaBeanClasses.NewsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News extends Activity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private ImageView image_logo;



    /**
     * Holds the IDs already turned into beans, compared with String equals, so a repeated ID in
     * the response yields one list item; it is never cleared, so it spans every parse done by this
     * activity instance.
     */
    private ArrayList arrayList;

    private ProgressDialog pDialog;

    // URL to get news JSON
    private String JSON_URL_NEWS;

    /**
     * Filled on the worker thread in doInBackground and handed to the adapter only in
     * onPostExecute, after the loop is done.
     */
    private List<NewsBean> newsBeanList;

    private RecyclerView newsList;

    private RecyclerView.LayoutManager docRecyclerViewLayoutManager;
    /**
     * Set to true only when the response text cannot be parsed as the expected JSON; onPostExecute
     * reads it to decide on a toast.
     */
    private boolean data = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news);

        // The flag defaults to true when it was never stored, so a fresh install requests the Ar
        // endpoint; false selects the other one.
        SharedPreferences getLaungaugeType = getApplicationContext().getSharedPreferences("laungauge", MODE_PRIVATE);
        boolean laungauge = getLaungaugeType.getBoolean("laungauge", true);

        if (laungauge) {

            JSON_URL_NEWS = "http://clinic-app.example/app/api/Ar/news";

        } else {

            JSON_URL_NEWS = "http://clinic-app.example/app/api/news";
        }



        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        image_logo = (ImageView) findViewById(R.id.image_logo);
        image_logo.setOnClickListener(this);




        newsBeanList = new ArrayList<>();

        arrayList = new ArrayList();

        newsList = (RecyclerView) findViewById(R.id.rv_news);
        // Turned off so the list scrolls together with an enclosing scrolling parent instead of on
        // its own.
        newsList.setNestedScrollingEnabled(false);

        docRecyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());

        newsList.setLayoutManager(docRecyclerViewLayoutManager);
        // Tells the RecyclerView that item changes do not alter its own size, so it can skip a
        // full relayout when content changes.
        newsList.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views ready before they go to the recycled pool.
        newsList.setItemViewCacheSize(20);
        newsList.setDrawingCacheEnabled(true);
        newsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Started last, after the URL, list and RecyclerView exist, because the worker reads
        // JSON_URL_NEWS and onPostExecute binds newsList.
        new getDataBottom().execute();
    }

    @Override
    public void onClick(View v) {

        // Both branches open DashBoard as a new activity; this one is not finished, so it stays on
        // the back stack.
        if (v == rl_back) {

           Intent intent = new Intent(this, DashBoard.class);
            this.startActivity(intent);

        }
        else if(v == image_logo)
        {
            Intent intent = new Intent(this, DashBoard.class);
            this.startActivity(intent);
        }

    }


    /**
     * onPreExecute runs on the UI thread, doInBackground on a worker thread, and onPostExecute
     * back on the UI thread once the worker returns.
     */
    private class getDataBottom extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Preparing progress dialog
            pDialog = new ProgressDialog(News.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot dismiss it and use the screen before
            // onPostExecute takes it down.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            HttpHandler sh = new HttpHandler();

            //Making a request to specific url and get response
            String jsonStr = sh.makeServiceCall(JSON_URL_NEWS);

            Log.e("ContentValues", "Response from url: " + jsonStr);
            // A null response means the call returned nothing; the list then stays empty and the
            // adapter in onPostExecute shows no rows.
            if (jsonStr != null) {
                try {
                    //Creating a json object of the response request

                    JSONObject jsonObject = new JSONObject(jsonStr);

                    // Getting json array node
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    //Removing all the previous list items
                    newsBeanList.clear();

                    //Traversing through the whole json array object
                    for (int i = 0; i < jsonArray.length(); i++) {

                        //Getting json object
                        JSONObject json = jsonArray.getJSONObject(i);
                        NewsBean abtUSBean = new NewsBean();

                        String id = json.getString("ID");


                        // Example: IDs 4, 7, 4 give beans for 4 and 7 only, because the second 4
                        // is already in arrayList.
                        if (!arrayList.contains(id)) {

                            abtUSBean.setNewsId(id);

                            String title = json.getString("En_News");
                            abtUSBean.setNewsName(title);

                            String content = json.getString("En_Description");
                            abtUSBean.setNewsDescription(content);

                            String newsPic = json.getString("pic");
                            abtUSBean.setNewsimage(newsPic);

                            arrayList.add(id);


                            //Adding news into newsBeanList
                            newsBeanList.add(abtUSBean);
                        }
                    }
                } catch (final JSONException e) {
                    data = true;
                    Log.e("ContentValues", "Data not available");
                    // Toasts must be shown from the UI thread, so the message is posted there from
                    // the worker.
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
            if (data == true)
                Toast.makeText(getApplicationContext(), "Data not available", Toast.LENGTH_LONG).show();
            // Built on every run, even after a parse error, in which case the adapter gets the
            // beans added before the failure, or none.
            NewsListAdapter docListAdapter = new NewsListAdapter(News.this, newsBeanList);
            newsList.setAdapter(docListAdapter);

        }
    }

}
