/*
 * Shows the full details of one news item. onCreate appends the NewsId extra from the launching
 * Intent to a news URL chosen by the stored language flag, then starts getDataBottom. That task's
 * worker thread writes pic, newsname, newsdescription and the data flag. onPostExecute reads those
 * fields only after the worker returns and fills the title, description and photo. Back opens News
 * and the logo opens DashBoard.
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

public class NewsFullDetails extends Activity implements View.OnClickListener {
    private TextView newsName, newsDescription;
    private ImageView newsImage;

    private RelativeLayout rl_back;

    private ImageView image_logo;

    /**
     * Becomes true only when the response parses but its status is not 200; onPostExecute then
     * shows a toast instead of filling the views.
     */
    private boolean data;

    private ProgressDialog pDialog;

    // URL to get news JSON
    private String JSON_URL_news;

    /**
     * Written by the worker and read by onPostExecute; they stay null if no item was parsed.
     */
    private String pic, newsname, newsdescription;

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_full_details);

        SharedPreferences getLaungaugeType = getApplicationContext().getSharedPreferences("laungauge", MODE_PRIVATE);
        // Defaults to true when never stored, which selects the Ar endpoint.
        boolean laungauge = getLaungaugeType.getBoolean("laungauge", true);

        if (laungauge) {

            JSON_URL_news = "http://clinic-app.example/app/api/Ar/news";

        } else {

            JSON_URL_news = "http://clinic-app.example/app/api/news";
        }

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);

        newsName = (TextView) findViewById(R.id.tv_newsname);
        newsDescription = (TextView) findViewById(R.id.tv_newsdescription);

        newsImage = (ImageView) findViewById(R.id.newsphoto);

        image_logo = (ImageView) findViewById(R.id.image_logo);
        image_logo.setOnClickListener(this);

        rl_back.setOnClickListener(this);

        Intent intent = getIntent();

        String newsId = intent.getStringExtra("NewsId");

        // Example: ID 12 gives the chosen endpoint followed by /12. A missing extra is null, which
        // string concatenation turns into the text null.
        JSON_URL_news = JSON_URL_news + "/" + newsId;

        // Run only after the ID is appended, since the worker reads JSON_URL_news.
        new getDataBottom().execute();

    }

    @Override
    public void onClick(View v) {

        if (v == rl_back) {

            // Back opens News as a new activity rather than finishing this one.
            Intent intent = new Intent(this, News.class);
            this.startActivity(intent);

        }
        else if(v == image_logo)
        {
            Intent intent = new Intent(this, DashBoard.class);
            this.startActivity(intent);
        }
    }


    private class getDataBottom extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Preparing progress dialog
            pDialog = new ProgressDialog(NewsFullDetails.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            HttpHandler sh = new HttpHandler();

            //Making a request to specific url and get response
            String jsonStr = sh.makeServiceCall(JSON_URL_news);

            Log.e("ContentValues", "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    //Creating a json object of the response request

                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // Status is read as text, so a numeric 200 in the JSON also matches after the
                    // JSON library converts it to a string.
                    String status = jsonObject.getString("status");

                    if (status.equals("200")) {

                        // Getting json array node
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        //Traversing through the whole json array object
                        for (int i = 0; i < jsonArray.length(); i++) {

                            //Getting json object
                            JSONObject json = jsonArray.getJSONObject(i);

                            // Each element overwrites the three fields, so with several elements
                            // the last one is shown; an empty array leaves them null.
                            pic = json.getString("pic");
                            newsname = json.getString("En_News");
                            newsdescription = json.getString("En_Description");
                        }
                    } else {
                        data = true;
                    }
                } catch (final JSONException e) {
                    Log.e("ContentValues", "Data not available");
                    // A parse error leaves data false, so onPostExecute still sets the views from
                    // whatever fields were assigned, possibly null.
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
            // A null response also leaves data false and falls through to the else branch.
            if (data) {
                Toast.makeText(getApplicationContext(), "Data not Available", Toast.LENGTH_LONG).show();
            } else {
                newsName.setText(newsname);
                newsDescription.setText(newsdescription);

                String newsImageUrl = pic;

                //Rendering the news photo from the url, if one was received
                if (newsImageUrl != null) {
                    // Picasso loads the image off the UI thread and places it into newsImage when
                    // ready; the null check keeps Uri.parse from being handed a null.
                    Picasso.with(NewsFullDetails.this)
                            .load(Uri.parse(newsImageUrl))

                            .into(newsImage);
                }

            }
        }
    }


}
