/*
 * Shows one management team member's name, position, description and picture. onCreate picks the
 * endpoint from the stored language flag and appends the ID from the teamId extra. getDataBottom
 * then fetches the JSON off the main thread, keeps the values in activity fields and fills the
 * views in onPostExecute. The back area opens Aboutus and the logo opens DashBoard.
 */
package com.quavifen.circlemenusample;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

public class ManagementTeamFullDetails extends Activity implements View.OnClickListener {
    TextView teamName,teamPosition,teamDescription;
    ImageView teamImage;
    String JSON_URL_team;
    private ProgressDialog pDialog;
    private ArrayList arrayList;
    private ImageView image_logo;
    /**
     * Written on the background thread and read in onPostExecute. They stay null when nothing was
     * parsed.
     */
    private String pic,teamname,teamposition,teamdescription;
    /**
     * True only when the response parsed but its status wasn't "200". In that case the views are
     * left untouched.
     */
    private  boolean data;
    private RelativeLayout rl_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_management_team_full_details);

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("laungauge", Context.MODE_PRIVATE);
        Boolean langauge = sharedPreferences.getBoolean("laungauge", true);

        if(langauge == true){
            JSON_URL_team = "http://clinic.example/app/api/Ar/management";

        }else{
            JSON_URL_team = "http://clinic.example/app/api/management";

        }
        rl_back= (RelativeLayout) findViewById(R.id.rl_back);
        teamName= (TextView)findViewById(R.id.tv_teamName);
        teamPosition= (TextView)findViewById(R.id.tv_teamPosition);
        teamDescription=(TextView)findViewById(R.id.tv_teamDescription);
        teamImage= (ImageView)findViewById(R.id.teamImage);
        image_logo= (ImageView) findViewById(R.id.image_logo);
        image_logo.setOnClickListener(this);
        // Views and listeners must be set up before the task starts, because onPostExecute writes
        // into these views.
        rl_back.setOnClickListener(this);

        Intent i=getIntent();
        String id=i.getStringExtra("teamId");
        // Example: an extra of "12" makes the request path end in "/12". With no extra, the text
        // "null" is appended.
        JSON_URL_team=JSON_URL_team+"/"+id;
        new getDataBottom().execute();

    }

    @Override
    public void onClick(View view) {
        if(view==rl_back){
            // Starts a new Aboutus activity rather than returning to an existing one.
            Intent backIntent = new Intent(ManagementTeamFullDetails.this, Aboutus.class);
            startActivity(backIntent);  }
        else if(view==image_logo){
            Intent backIntent = new Intent(ManagementTeamFullDetails.this, DashBoard.class);
            startActivity(backIntent);  }
    }
    private class getDataBottom extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Preparing progress dialog
            pDialog = new ProgressDialog(ManagementTeamFullDetails.this);
            pDialog.setMessage("Please wait...");
            // The user can't dismiss it; it stays up until onPostExecute.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(JSON_URL_team);

            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null)
            {
                try {

                    JSONObject jsonObj = new JSONObject(jsonStr);//The entire JSON string.

                    String status= jsonObj.getString("status");

                    // The status is compared as text. Any other value sets data and leaves the
                    // four fields unset.
                    if(status.equals("200")){

                    // Getting JSON Array node
                    JSONArray team = jsonObj.getJSONArray("data");


                    for (int i = 0; i < team.length(); i++) {
                        // Each entry overwrites the four fields, so when the array holds several
                        // entries, the last one is shown.
                        JSONObject c = team.getJSONObject(i);


                        // If any of the four keys is missing, JSONException stops the loop. Fields
                        // read before the failure keep their values.
                        pic=c.getString("pic");
                        teamname=c.getString("name");
                        teamposition=c.getString("position");
                        teamdescription=c.getString("description");}
                }else{data=true;}
                }catch (JSONException e) {
                    // A parse failure leaves data false, so onPostExecute still fills the views
                    // with whatever was set.
                    Log.e(TAG, "Data not available");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(getApplicationContext(),
                                    "Data not available",
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }
            } else
            {
                // A null response also leaves data false. onPostExecute then sets null text, which
                // TextView shows as empty, and skips the image.
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(getApplicationContext(),
                                "Data not available",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            // Only the non-200 case shows this short toast. The other failures already showed a
            // long toast from doInBackground.
            if(data){Toast.makeText(getApplicationContext(),"Data not Available",Toast.LENGTH_SHORT).show();}else {
                teamName.setText(teamname);
                teamPosition.setText(teamposition);
                teamDescription.setText(teamdescription);
                // No image when the request failed or returned no entries
                if (pic != null) {
                    // Picasso loads the picture in the background and sets it on teamImage once it
                    // arrives.
                    Picasso.with(ManagementTeamFullDetails.this)
                            .load(Uri.parse(pic))
                            .into(teamImage);
                }

            }
        }
    }


}
