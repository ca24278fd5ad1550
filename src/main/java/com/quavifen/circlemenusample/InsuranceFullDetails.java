/*
 * Shows one insurance provider's name, description and picture. onCreate picks the endpoint from
 * the stored language flag and appends the ID from the insuranceId extra. getDataBottom then
 * fetches the JSON off the main thread, keeps the values in activity fields and fills the views in
 * onPostExecute. The back area opens the Insurance list and the logo opens DashBoard.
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

public class InsuranceFullDetails extends Activity implements View.OnClickListener {

    TextView insName,insDescription;
    ImageView insImage;
    String JSON_URL_insurance;
    private  ProgressDialog pDialog;
    private ArrayList arrayList;
    /**
     * Written on the background thread and read in onPostExecute. They stay null when nothing was
     * parsed.
     */
    private String pic,insname,insdescription;
    /**
     * True only when the response parsed but its status wasn't "200". In that case the views are
     * left untouched.
     */
    private  boolean data;
    private RelativeLayout rl_back;
    private ImageView image_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_full_details);

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("laungauge", Context.MODE_PRIVATE);
        Boolean langauge = sharedPreferences.getBoolean("laungauge", true);

        if(langauge == true){
            JSON_URL_insurance = "http://clinic.example/app/api/Ar/insurance";

        }else{
            JSON_URL_insurance = "http://clinic.example/app/api/insurance";

        }

        // These lookups and listeners must be set before the task starts, because onPostExecute
        // writes into these views.
        rl_back= (RelativeLayout) findViewById(R.id.rl_back);
        insName= (TextView)findViewById(R.id.tv_insname);
        insDescription=(TextView)findViewById(R.id.tv_insdescription);
        insImage= (ImageView)findViewById(R.id.insImage);

        image_logo= (ImageView) findViewById(R.id.image_logo);
        image_logo.setOnClickListener(this);

        arrayList=new ArrayList();
        rl_back.setOnClickListener(this);

        Intent i=getIntent();
        String id=i.getStringExtra("insuranceId");
        // Example: an extra of "7" makes the request path end in "/7". With no extra,
        // getStringExtra returns null and the text "null" is appended.
        JSON_URL_insurance=JSON_URL_insurance+"/"+id;
        new getDataBottom().execute();

    }

    @Override
    public void onClick(View view) {
        if(view==rl_back){
            // Starts a new Insurance activity, which fetches the list again, instead of returning
            // to an existing one.
            Intent backIntent = new Intent(InsuranceFullDetails.this, Insurance.class);
            startActivity(backIntent);  }
        else if(view==image_logo){
            Intent backIntent = new Intent(InsuranceFullDetails.this, DashBoard.class);
            startActivity(backIntent);  }

    }

    private class getDataBottom extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Preparing progress dialog
            pDialog = new ProgressDialog(InsuranceFullDetails.this);
            pDialog.setMessage("Please wait...");
            // The user can't dismiss it; it stays up until onPostExecute.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(JSON_URL_insurance);

            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null)
            {
                try {

                    JSONObject jsonObj = new JSONObject(jsonStr);//The entire JSON string.

                    String status= jsonObj.getString("status");

                    // The status is compared as text. Any other value sets data and leaves the
                    // three fields unset.
                    if(status.equals("200")){

                    // Getting JSON Array node
                    JSONArray insurance = jsonObj.getJSONArray("data");


                    // looping through All deatils
                    for (int i = 0; i < insurance.length(); i++) {
                        // Each entry overwrites the three fields, so when the array holds several
                        // entries, the last one is shown.
                        JSONObject c = insurance.getJSONObject(i);

                        String image=c.getString("pic");
                        arrayList.add(image);

                        pic=c.getString("pic");
                        insname=c.getString("En_insurances");
                         insdescription=c.getString("En_Description");}
}else{data=true;}
                }catch (JSONException e) {
                    // A parse failure leaves data false, so onPostExecute still takes the else
                    // branch with whatever fields were set before the failure.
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
                // TextView shows as empty.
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

                insName.setText(insname);
                insDescription.setText(insdescription);
                // No image when the request failed or returned no entries
                if (pic != null) {
                    // Picasso loads the picture in the background and sets it on insImage once it
                    // arrives.
                    Picasso.with(InsuranceFullDetails.this)
                            .load(Uri.parse(pic))
                            .into(insImage);
                }
            }}
    }

}
