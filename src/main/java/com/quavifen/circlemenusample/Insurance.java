/*
 * Shows the clinic's list of insurance providers. onCreate picks one of two endpoint URLs from the
 * stored language flag, sets up the RecyclerView and starts getDataBottom. That task shows a
 * blocking progress dialog, then fetches and parses the JSON on a background thread into
 * insuranceBeanList. Back on the main thread, it hands the list to an InsuranceListAdapter. Both
 * the back area and the logo open DashBoard.
 */
package com.quavifen.circlemenusample;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import com.quavifen.circlemenusample.Adapters.InsuranceListAdapter;
import com.quavifen.circlemenusample.HttpHandler.HttpHandler;
import com.quavifen.circlemenusample.JavaBeanClasses.InsuranceBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

public class Insurance extends Activity  implements View.OnClickListener{


    private  RecyclerView insuranceList;
    private  RecyclerView.LayoutManager docRecyclerViewLayoutManager;
    private String JSON_URL_insurance;
    private ImageView image_logo;
    private  ProgressDialog pDialog;
    /**
     * Filled in doInBackground and read in onPostExecute. AsyncTask makes the background writes
     * visible before onPostExecute runs, so no locking is needed.
     */
    private List<InsuranceBean> insuranceBeanList;
    /**
     * Set only when the request returns null. Nothing resets it, and onPostExecute reads it to
     * decide on a second toast.
     */
    private  boolean data=false;
    /**
     * Raw list of the ID strings already turned into beans, used for the duplicate check in
     * doInBackground.
     */
    private ArrayList arrayList;
    private RelativeLayout rl_back ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);

        // LaungaugeSelection writes this flag: true for Arabic, false for English. With nothing
        // stored, the default true selects the first URL.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("laungauge", Context.MODE_PRIVATE);
        Boolean langauge = sharedPreferences.getBoolean("laungauge", true);
        if(langauge == true){
            JSON_URL_insurance = "http://clinic.example/app/api/Ar/insurance";

        }else{
            JSON_URL_insurance = "http://clinic.example/app/api/insurance";

        }
        rl_back= (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        image_logo= (ImageView) findViewById(R.id.image_logo);
        image_logo.setOnClickListener(this);
        insuranceBeanList=new ArrayList<>();
        arrayList=new ArrayList();
        insuranceList = (RecyclerView)findViewById(R.id.rv_insurance);
        // With nested scrolling off, the list doesn't pass its scroll events up to a
        // nested-scrolling parent.
        insuranceList.setNestedScrollingEnabled(false);
        docRecyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());
        insuranceList.setLayoutManager(docRecyclerViewLayoutManager);
        // Tells RecyclerView that adapter changes never change its own size, so it can skip
        // re-measuring itself on item changes.
        insuranceList.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views ready for reuse without rebinding them.
        insuranceList.setItemViewCacheSize(20);
        insuranceList.setDrawingCacheEnabled(true);
        insuranceList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // Must come after insuranceList and both lists exist, because the task's callbacks use
        // them.
        new getDataBottom().execute();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference to the ones found in onCreate. Both branches start a new
        // DashBoard rather than finishing this activity.
        if(view==rl_back){
            Intent backIntent = new Intent(Insurance.this, DashBoard.class);
            startActivity(backIntent);  }
        else if(view==image_logo){
            Intent backIntent = new Intent(Insurance.this, DashBoard.class);
            startActivity(backIntent);  }
    }

    private class getDataBottom extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Preparing progress dialog
            pDialog = new ProgressDialog(Insurance.this);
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

            // A null response takes the else branch below. Text that isn't a JSON object, or that
            // lacks a "data" array, goes to the catch.
            if (jsonStr != null)
            {
                try {

                    JSONObject jsonObj = new JSONObject(jsonStr);//The entire JSON string.

                    // Getting JSON Array node

                    JSONArray insurance = jsonObj.getJSONArray("data");

                    // Cleared so the list holds only this response's entries. If parsing fails
                    // partway, the entries added before the failure stay and are still shown.
                    insuranceBeanList.clear();
                    // looping through All deatils
                    for (int i = 0; i < insurance.length(); i++) {
                        JSONObject c = insurance.getJSONObject(i);
                        InsuranceBean insuranceBeanDetailsList = new InsuranceBean();

                        String insuranceId = c.getString("ID");

                        // Duplicate check. For IDs "3", "5", "3", only beans for 3 and 5 are
                        // added. arrayList isn't cleared here, so an ID already seen by this
                        // activity instance is skipped too.
                        if(!arrayList.contains(insuranceId)){

                            insuranceBeanDetailsList.setInsuranceId(insuranceId);

                            // If any of these keys is missing, getString throws JSONException,
                            // which stops the loop and skips the rest of the array.
                            String insName=c.getString("En_insurances");
                            insuranceBeanDetailsList.setInsName(insName);
                            String insDescription=c.getString("En_Description");
                            insuranceBeanDetailsList.setInsDescription(insDescription);
                            String image=c.getString("pic");
                            insuranceBeanDetailsList.setImage(image);
                            // The ID is recorded only after all four fields were read, so an entry
                            // that failed partway isn't marked as seen.
                            arrayList.add(insuranceId);

                            insuranceBeanList.add(insuranceBeanDetailsList);}

                    }}catch (JSONException e) {

                    Log.e(TAG, "Data not available");

                    // Toasts must be shown on the main thread, so this is posted there from the
                    // background thread.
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
                Log.e(TAG, "Couldn't get json from server.");
                // Only this path sets data, so a null response produces this toast plus a second
                // one in onPostExecute.
                data=true;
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

            // data is true only after a null response.
            if(data){ Toast.makeText(getApplicationContext(), "Data not available", Toast.LENGTH_LONG).show();}
            // A new adapter is set every time, even for an empty list, so the RecyclerView always
            // reflects this run's result.
            InsuranceListAdapter adapter = new InsuranceListAdapter(Insurance.this, insuranceBeanList);
            insuranceList.setAdapter(adapter);


        }

    }
}
