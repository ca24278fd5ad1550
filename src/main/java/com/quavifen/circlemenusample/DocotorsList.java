/*
 * Shows a list of doctors fetched from the clinic web API, narrowed by a branch and a
 * specialization passed in the launching Intent. onCreate reads the language preference and the
 * Intent extras, builds the request URL, prepares the RecyclerView and then starts getDataBottom.
 * That task parses the JSON on a background thread into doctorsBeanList, which it shares with the
 * activity. Its onPostExecute hands the list to DoctorsListAdapter, or shows the server's error
 * text when no rows came back. The back and logo views lead to the filter screen and the
 * dashboard.
 */
package com.quavifen.circlemenusample;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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

import com.quavifen.circlemenusample.Adapters.DoctorsListAdapter;
import com.quavifen.circlemenusample.HttpHandler.HttpHandler;
import com.quavifen.circlemenusample.JavaBeanClasses.DoctorsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

public class DocotorsList extends Activity implements View.OnClickListener{
private ProgressDialog pDialog;
private String JSON_URL_doctors;
/**
 * Defaults of "0" mean no filter, but onCreate overwrites both with the Intent extras, which are
 * null when an extra is absent.
 */
private String branchId = "0",specializationID = "0";
private RecyclerView doctorsList;
private List<DoctorsBean> doctorsBeanList;
private RecyclerView.LayoutManager docRecyclerViewLayoutManager;
private  RelativeLayout rl_back;
private  ImageView image_logo;
/**
 * Set only from the error field of a non-200 response on the background thread, then read in
 * onPostExecute to fill tv_error.
 */
private  String error;
    private TextView tv_error;
/**
 * Spinner indices as strings from the filter screen, copied unchanged into every DoctorsBean.
 */
private String branchPosition,specilPosition;
    @Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_docotors_list);
    // The preference defaults to true, so the Arabic endpoints are used until the key is stored as
    // false.
    boolean arabic = getApplicationContext().getSharedPreferences("laungauge", MODE_PRIVATE).getBoolean("laungauge", true);
    rl_back = (RelativeLayout) findViewById(R.id.rl_back);
    rl_back.setOnClickListener(this);
    tv_error = (TextView) findViewById(R.id.tv_error);

    tv_error.setVisibility(View.GONE);
    image_logo = (ImageView) findViewById(R.id.image_logo);
    image_logo.setOnClickListener(this);

    doctorsBeanList = new ArrayList<>();
    doctorsList = (RecyclerView) findViewById(R.id.doctorsList);
    doctorsList.setNestedScrollingEnabled(false);
    docRecyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());
    doctorsList.setLayoutManager(docRecyclerViewLayoutManager);

        // If branchId or specializationId is absent, equals throws, the catch swallows it and
        // JSON_URL_doctors stays unset.
        try{
            branchId = getIntent().getStringExtra("branchId");
            specializationID = getIntent().getStringExtra("specializationId");
            branchPosition = getIntent().getStringExtra("branchPosition");
            specilPosition = getIntent().getStringExtra("specilPosition");

            // Both ids "0" means All was picked in both spinners, so the full doctor list is
            // requested. Otherwise both ids become path segments: branchId 3 with specializationId
            // 0 appends /3/0 to the branches URL.
            if (branchId.equals("0") && specializationID.equals("0")) {
                if (arabic) {
                    JSON_URL_doctors = "http://clinic.example/app/api/Ar/doctor";
                } else {
                    JSON_URL_doctors = "http://clinic.example/app/api/doctor";
                }
            } else {
                if (arabic) {
                    JSON_URL_doctors = "http://clinic.example/app/api/Ar/branches";
                } else {
                    JSON_URL_doctors = "http://clinic.example/app/api/branches";
                }
                JSON_URL_doctors = JSON_URL_doctors + "/" + branchId + "/" + specializationID;
            }
        }catch (Exception e){

        }

    doctorsList.setHasFixedSize(true);
    doctorsList.setItemViewCacheSize(20);
    doctorsList.setDrawingCacheEnabled(true);
    doctorsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    // Started last because the task reads JSON_URL_doctors and its onPostExecute sets the adapter
    // on the RecyclerView configured above.
    new getDataBottom().execute();

}

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields assigned in onCreate.
        if(view == rl_back){
            startActivity(new Intent(DocotorsList.this,DoctorFilterSpinner.class));
        }
        else if ( view == image_logo) {
            startActivity(new Intent(DocotorsList.this,DashBoard.class));

        }
    }

    /**
     * Loads doctors for JSON_URL_doctors, with the progress dialog shown before the request and
     * dismissed after it, both on the UI thread.
     */
    private class getDataBottom extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DocotorsList.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Blocking network call, which is why it sits in doInBackground; a null result falls
            // to the else branch below.
            String jsonStr = sh.makeServiceCall(JSON_URL_doctors);

            Log.e(TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    String status = jsonObj.getString("status");
                    // getString converts a numeric status to text, so both "200" and 200 pass this
                    // check.
                    if(status.equals("200"))
                    {
                    // Getting JSON Array node
                    JSONArray docArray = jsonObj.getJSONArray("data");
                        // Cleared before the refill so a repeated run would not duplicate rows.
                        doctorsBeanList.clear();

                        for (int i = 0; i < docArray.length(); i++) {
                            JSONObject c = docArray.getJSONObject(i);

                            DoctorsBean depotBean = new DoctorsBean();

                            depotBean.setDocId(c.getString("ID"));
                            depotBean.setDocName(c.getString("En_Fname"));
                            depotBean.setEn_Specialization(c.getString("En_Specilizations"));
                            depotBean.setImage(c.getString("Photo"));
                            // Every row carries the filter ids and positions alongside its own
                            // data, so the selection travels with each doctor.
                            depotBean.setBranchId(branchId);
                            depotBean.setSpecializId(specializationID);
                            depotBean.setSpecilPosition(specilPosition);
                            depotBean.setBranchPosition(branchPosition);
                           doctorsBeanList.add(depotBean);
                        }
                    }else {
                      error = jsonObj.getString("error");
                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Data not available");
                    // Toasts must be shown on the UI thread, hence runOnUiThread from the
                    // background.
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
            } else {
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
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            // An empty list covers a non-200 status, a parse failure and no response. Only the
            // first sets error, so in the other cases tv_error may become visible with no text.
            if(doctorsBeanList.size()==0){
                tv_error.setVisibility(View.VISIBLE);
                tv_error.setText(error);
            }

            // The adapter is set even when the list is empty.
            DoctorsListAdapter adapter = new DoctorsListAdapter(DocotorsList.this, doctorsBeanList);
            doctorsList.setAdapter(adapter);
        }
    }
}
