/*
 * Shows one doctor's profile and weekly timings, loaded from a JSON endpoint, and links onward to
 * booking or back to the doctor list. onCreate reads the ids and list positions from the launching
 * intent, picks the Arabic or default endpoint from a stored preference, binds the views and
 * starts getDataBottom. In the background, the task fills timingsList, the adapter and the detail
 * string fields, and sets the data flag when the status is not "200". onPostExecute then either
 * shows a toast or copies those fields into the views. The positions it receives are passed on
 * unchanged to Appointments and DocotorsList.
 */
package com.quavifen.circlemenusample;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.quavifen.circlemenusample.HttpHandler.HttpHandler;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorFullDetailsSingle extends Activity implements View.OnClickListener {

    /**
     * The ids start as "0", but onCreate overwrites branchId and specializationID with the intent
     * extras, which are null when an extra is absent. The remaining strings are filled by the
     * background task from the last element of the response array.
     */
    private String specializationID = "0",branchId = "0",desCription, docphoto, enname, enqualification, enspecification, enbranch;
    private TextView enName, enQualification, enBranch, enSpecification, desciption;
    private ImageView image_logo, photo;
    private ListView lv_time;
    /**
     * Holds the row map built most recently; each loop pass replaces it with a fresh map, so every
     * list entry is its own map.
     */
    private HashMap<String,String> hasMapTimings;
    private ListAdapter adapter;
    private ArrayList<HashMap<String, String>> timingsList;
    private String JSON_URL_doctors;
    private RelativeLayout rl_back;
    /**
     * Set to true by the task only when the response parses but its status is not "200";
     * onPostExecute then shows a toast instead of filling the views.
     */
    private boolean data = false;
    private Button bt_apt;
    private ProgressDialog pDialog;
    /**
     * These positions arrive as strings and are only forwarded, never read here.
     */
    private String branchPosition,specilPosition,doctorPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_full_details_single);
        // Any exception while reading extras is swallowed, so the screen still loads with whatever
        // values were assigned before the failure.
        try
        {
            branchId = getIntent().getStringExtra("branchId");
            specializationID = getIntent().getStringExtra("specialzId");
            branchPosition = getIntent().getStringExtra("branchPosition");
            specilPosition = getIntent().getStringExtra("specilPosition");
            doctorPosition = getIntent().getStringExtra("doctorPosition");
        }catch(Exception e) { }
        image_logo = (ImageView) findViewById(R.id.image_logo);
        image_logo.setOnClickListener(this);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        // doctorId is concatenated into the path as-is, so a missing extra puts the text "null"
        // into the URL.
        String doctorId = getIntent().getStringExtra("doctorId");
        SharedPreferences laungauge = getApplicationContext().getSharedPreferences("laungauge", MODE_PRIVATE);
        // The preference defaults to true, so the Arabic endpoint is used until false has been
        // stored.
        boolean arabic = laungauge.getBoolean("laungauge", true);
        if(arabic==true)
        {
            JSON_URL_doctors = "http://clinic.example/clinicapp/api/Ar/doctor/"+doctorId;
        }
        else
        {
            JSON_URL_doctors = "http://clinic.example/clinicapp/api/doctor/"+doctorId;
        }
        enName = (TextView) findViewById(R.id.enName);
        enQualification= (TextView) findViewById(R.id.enQualification);
        enSpecification= (TextView) findViewById(R.id.enSpecification);
        enBranch = (TextView) findViewById(R.id.enBranch);
        desciption = (TextView) findViewById(R.id.description);
        bt_apt = (Button) findViewById(R.id.bt_apt);
        photo = (ImageView) findViewById(R.id.docphoto);
        lv_time = (ListView) findViewById(R.id.lv_timings);
        timingsList = new ArrayList<>();
        // The task starts before the listeners below are attached; its results reach the views
        // only in onPostExecute, on the UI thread.
        new getDataBottom().execute();
        lv_time.setOnTouchListener(new ListView.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Keep the enclosing scroll view from taking over the list's touch events.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event to the list's own handling, so the list still
                // scrolls itself.
                return false;
            }
        });

        bt_apt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the three positions go to Appointments; the doctor, branch and
                // specialization ids are not passed.
                Intent apt = new Intent(getBaseContext(), Appointments.class);
                apt.putExtra("branchPosition",branchPosition);
                apt.putExtra("specilPosition",specilPosition);
                apt.putExtra("doctorPosition",doctorPosition);
                startActivity(apt);
            }
        });

    }
    @Override
    public void onClick(View view) {
        if (view == rl_back) {
            // Back opens a new DocotorsList with the ids and positions this screen received. The
            // specialization id arrives as "specialzId" but is passed on as "specializationId".
            Intent intent = new Intent(DoctorFullDetailsSingle.this, DocotorsList.class);
            intent.putExtra("specializationId",specializationID);
            intent.putExtra("branchId",branchId);
            intent.putExtra("branchPosition",branchPosition);
            intent.putExtra("specilPosition",specilPosition);
            startActivity(intent);
        } else if (view == image_logo) {
            DoctorFullDetailsSingle.this.startActivity(new Intent(DoctorFullDetailsSingle.this, DashBoard.class));
        }
    }

    /**
     * The inner class keeps a reference to the activity and writes its fields directly; the
     * annotation silences the lint warning about that reference.
     */
    @SuppressLint("StaticFieldLeak")
    private class getDataBottom extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            pDialog = new ProgressDialog(DoctorFullDetailsSingle.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(JSON_URL_doctors);

            // The raw body is logged at error level, including "null" when the call returned
            // nothing.
            Log.e("ContentValues", "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    String status = jsonObj.getString("status");
                    if (status.equals("200")) {
                        // Getting JSON Array node
                        JSONArray data = jsonObj.getJSONArray("data");
                        // Clearing first keeps rows from repeating if the task runs again on this
                        // list.
                        timingsList.clear();

                        // Each element is one timing row and also carries the doctor fields; with
                        // three elements the list gets three maps, and the name, photo and other
                        // details come from the third.
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject c = data.getJSONObject(i);
                            String day = c.getString("En_Day");
                            String fromTime = c.getString("From_time");
                            String toTime = c.getString("To_time");

                            // tmp hash map for a single timing
                            hasMapTimings = new HashMap<>();

                            // adding each child node to HashMap key => value
                            hasMapTimings.put("day", day);
                            hasMapTimings.put("fromTime", fromTime);
                            hasMapTimings.put("toTime", toTime);

                            // adding timing to timings list
                            timingsList.add(hasMapTimings);

                            // A new adapter over the same timingsList is built on every pass and
                            // only the last is kept; it maps each row's day, fromTime and toTime
                            // keys to the three text views of the row layout.
                            adapter = new SimpleAdapter(
                                    DoctorFullDetailsSingle.this, timingsList,
                                    R.layout.timings_single_listview,
                                    new String[]{"day", "fromTime", "toTime"},
                                    new int[]{R.id.day,
                                            R.id.fromTime, R.id.toTime});
                            // These are overwritten on every pass, so the last element wins; an
                            // empty array leaves them null and the adapter null.
                            enname = c.getString("En_Fname");
                            docphoto = c.getString("Photo");
                            enqualification = c.getString("En_Qualification");
                            enspecification = c.getString("En_Specilizations");
                            enbranch = c.getString("En_Branch");
                            desCription = c.getString("En_Description");

                        }
                    }
                    else
                    {
                        // Only a non-"200" status sets the flag. A parse error or a null response
                        // leaves it false, so onPostExecute still binds whatever was filled.
                        data = true;
                    }

                } catch (final JSONException e) {
                    // A missing key in any element ends parsing here; rows added before it stay in
                    // timingsList. The toast goes through runOnUiThread because doInBackground
                    // runs off the UI thread.
                    Log.e("ContentValues", "Data not available");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Data not available", Toast.LENGTH_LONG).show();
                        }
                    });

                }
            } else {
                // A null body means the call failed. The flag stays false, so onPostExecute still
                // binds the empty fields after this toast.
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
            // Reached with true only for a non-"200" status; that path shows this toast and skips
            // binding.
            if(data == true)
            {
                Toast.makeText(getApplicationContext(), "Data not Available", Toast.LENGTH_LONG).show();
            }
            else {
                // The adapter is null when no element was parsed, which leaves the list empty.
                lv_time.setAdapter(adapter);
                enName.setText(enname);
                enQualification.setText(enqualification);
                enSpecification.setText(enspecification);
                enBranch.setText(enbranch);
                desciption.setText(desCription);
                String url = docphoto;
                // The photo is requested only when a "Photo" value was read; Picasso loads it
                // asynchronously into the image view.
                if (url != null)
                    Picasso.with(DoctorFullDetailsSingle.this).load(Uri.parse(url)).into(photo);
            }
        }

    }
}
