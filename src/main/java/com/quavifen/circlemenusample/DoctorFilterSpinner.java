/*
 * Lets the user pick a branch, a specialization and a doctor from three spinners filled from the
 * clinic web API, then opens DocotorsList with the chosen filters. onCreate picks the Arabic or
 * English URLs from the language preference and starts getBranchData and getSpecilzation, each of
 * which fills its bean list and attaches an adapter. Picking a branch or a specialization records
 * its id, read from the row's playerid TextView, and its index, then runs getDoctors, which
 * refetches the doctor spinner for the current pair. Search waits two seconds and passes the ids
 * and indices on as Intent extras. The tasks share one progressDialog field, and two of them
 * replace it with new instances.
 */
package com.quavifen.circlemenusample;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quavifen.circlemenusample.HttpHandler.HttpHandler;
import com.quavifen.circlemenusample.JavaBeanClasses.BranchesBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

public class DoctorFilterSpinner extends Activity implements View.OnClickListener{
    private Spinner sp_branchName, sp_Specialization, sp_selctDoctor;
    private RelativeLayout rl_back;
    private ProgressDialog progressDialog;
    private Button search;
    /**
     * Holds whichever spinner adapter was built last; each task's onPostExecute overwrites it.
     */
    private Appointments.Adapter adapter;
    private List <BranchesBean> branchesBeanList;
    private List <BranchesBean> specilzeBeanList;
    /**
     * Each getDoctors run replaces this with a new list rather than clearing it.
     */
    private List <BranchesBean> doctorBeanList;
    private  String doctorID;
    /**
     * doctorUrl is rewritten by every getDoctors run before use, and unlike the other two URLs it
     * has no Arabic variant.
     */
    private  String branchURL,specializeURL,doctorUrl = "http://clinic.example/app/api/doctor";
    /**
     * Ids from the selected rows; "0" means All, the value DocotorsList tests for.
     */
    private String branchid="0",Specialid="0";
    /**
     * Set to true when a getDoctors response has a non-200 status, and never reset.
     */
    private  boolean data = false;
    private ImageView image_logo;
    /**
     * Spinner indices as strings, forwarded so that DocotorsList can copy them into each doctor
     * row.
     */
    private String branchPosition="0",specilPosition="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_filter_spinner);
        boolean arabic = getApplicationContext().getSharedPreferences("laungauge", MODE_PRIVATE).getBoolean("laungauge", true);
        if(arabic) {
            branchURL = "http://clinic.example/app/api/Ar/branches";
            specializeURL = "http://clinic.example/app/api/Ar/specialization";
        }else {
            branchURL = "http://clinic.example/app/api/branches";
            specializeURL = "http://clinic.example/app/api/specialization";
        }
        InitilizeViewElements();
        rl_back.setOnClickListener(this);
        search.setOnClickListener(this);
        branchesBeanList = new ArrayList<>();
        specilzeBeanList = new ArrayList<>();
        doctorBeanList = new ArrayList<>();

        // Created before the tasks start because getBranchData only configures and dismisses this
        // dialog and never makes its own.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // Each onPreExecute runs right inside execute on the main thread, so by the time any
        // background work begins the field already holds the dialog created by getSpecilzation.
        new getBranchData().execute();
        new getSpecilzation().execute();

        // Each pick starts a new getDoctors and none is cancelled, so whichever run finishes last
        // sets the doctor spinner.
        sp_branchName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The id comes from the selected row view's playerid TextView, not from the bean
                // list.
                TextView playerIdLabel = (TextView) view.findViewById(R.id.playerid);
                branchid = playerIdLabel.getText().toString();
                 // Stored as the index text: the third row gives "2".
                 branchPosition = String.valueOf(i);
                new getDoctors().execute();


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_Specialization.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView playerIdLabel = (TextView) view.findViewById(R.id.playerid);
                Specialid = playerIdLabel.getText().toString();
                specilPosition = String.valueOf(i);
                new getDoctors().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Only records doctorID; no fetch starts from this spinner.
        sp_selctDoctor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView playerIdLabel = (TextView) view.findViewById(R.id.playerid);
                doctorID = playerIdLabel.getText().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Must run after setContentView, because it looks up views in that layout; onCreate adds the
     * remaining listeners.
     */
    private void InitilizeViewElements() {
        sp_branchName = (Spinner) findViewById(R.id.sp_branchName);
        sp_Specialization = (Spinner) findViewById(R.id.sp_selctSpecialization);
        sp_selctDoctor = (Spinner) findViewById(R.id.sp_selctDoctor);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        search = (Button) findViewById(R.id.bt_search);
        image_logo = (ImageView) findViewById(R.id.image_logo);
        image_logo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The back view goes to DashBoard, as the logo does.
        if (view == rl_back) {
            startActivity(new Intent(DoctorFilterSpinner.this, DashBoard.class));
        } else if (view == search) {
         // Shows whichever dialog instance progressDialog holds at this moment.
         progressDialog.show();
            // DocotorsList starts two seconds later and reads the ids and positions as they are
            // then, not as they were at the click.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(getBaseContext(), DocotorsList.class);
                    i.putExtra("specializationId", Specialid);
                    i.putExtra("branchId", branchid);
                    i.putExtra("specilPosition", specilPosition);
                    i.putExtra("branchPosition", branchPosition);

                    startActivity(i);
                    progressDialog.dismiss();
                }
            }, 2000);
        }
        else if ( view == image_logo) {
            startActivity(new Intent(DoctorFilterSpinner.this, DashBoard.class));

        }
    }

    /**
     * Reloads the doctor spinner for the current branchid and Specialid.
     */
    private class getDoctors extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared dialog without showing it, so the isShowing check in
            // onPostExecute skips the dismiss unless this instance was shown elsewhere.
            progressDialog = new ProgressDialog(DoctorFilterSpinner.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);


        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Either id other than "0" selects the filtered endpoint: branch 4 with All
            // specializations gives branches/4/0, and both "0" give the full doctor list.
            if (!branchid.equals("0") || !Specialid.equals("0")) {
                doctorUrl = "http://clinic.example/app/api/branches/" + branchid + "/" + Specialid;
            } else {
                doctorUrl = "http://clinic.example/app/api/doctor";
            }
            // Runs on the background thread; doctorBeanList is reassigned here and read on the
            // main thread only in onPostExecute.
            String jsonStr = sh.makeServiceCall(doctorUrl);
            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    String status = jsonObj.getString("status");
                    // Only status "200" reads the data array; any other status produces the
                    // placeholder row below.
                    if(status.equals("200")){
                        // Getting JSON Array node
                        JSONArray jsonArray = jsonObj.getJSONArray("data");
                        // A new list: the doctor spinner's adapter reads the old one until onPostExecute.
                        doctorBeanList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            BranchesBean branchBean = new BranchesBean();
                            if (i == 0) {
                                branchBean.setId("0");
                                branchBean.setEnBranch("All");

                                doctorBeanList.add(branchBean);
                            }
                            branchBean.setId(c.getString("ID"));
                            branchBean.setEnBranch(c.getString("En_Fname"));
                            doctorBeanList.add(branchBean);
                        }
                    }else {
                        // A non-200 status leaves the spinner with a single placeholder row whose
                        // id is "0".
                        doctorBeanList = new ArrayList<>();

                        BranchesBean branchBean = new BranchesBean();
                        branchBean.setId("0");
                        branchBean.setEnBranch("Doctors Data not Available");
                        doctorBeanList.add(branchBean);
                        data = true;
                    }
                } catch (final JSONException e) {
                    // A parse failure leaves an empty list, so the doctor spinner is emptied; the
                    // Runnable posted below has no body.
                    doctorBeanList = new ArrayList<>();

                    Log.e(TAG, "Data not available");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                }
            } else {
                // With no response doctorBeanList keeps what the previous run left, so the spinner
                // is rebuilt with the old entries.
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // A new adapter is built on every run, and setSelection(0, true) moves the spinner to
            // its first row.
            adapter = new Appointments.Adapter(DoctorFilterSpinner.this, doctorBeanList);
            sp_selctDoctor.setAdapter(adapter);
            sp_selctDoctor.setSelection(0, true);

        }
    }

    /**
     * Loads branches once from branchURL, using the dialog created in onCreate rather than a new
     * one.
     */
    private class getBranchData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(branchURL);
            Log.e(TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    // Cleared before parsing; the spinner only receives this list in
                    // onPostExecute, after the loop has finished.
                    branchesBeanList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        BranchesBean branchBean = new BranchesBean();
                        if (i == 0) {
                            branchBean.setId("0");
                            branchBean.setEnBranch("All");
                            branchesBeanList.add(branchBean);
                        }
                        branchBean.setId(c.getString("ID"));
                        // Names are read from En_Branch for both the Arabic and the English
                        // endpoint.
                        branchBean.setEnBranch(c.getString("En_Branch"));
                        branchesBeanList.add(branchBean);
                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Data not available");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Doctors not available",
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
                                "Doctors not available",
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
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // The same adapter type serves all three spinners, each with its own list.
            adapter = new Appointments.Adapter(DoctorFilterSpinner.this, branchesBeanList);
            // attaching data adapter to spinner
            sp_branchName.setAdapter(adapter);
            // Moves the branch spinner to index 0 right after its adapter is attached.
            sp_branchName.setSelection(0, true);
        }

    }

    /**
     * Loads specializations once from specializeURL, swapping in its own progress dialog first.
     */
    private class getSpecilzation extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(DoctorFilterSpinner.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(specializeURL);
            Log.e(TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Getting JSON Array node
                    JSONArray jsonArray = jsonObj.getJSONArray("data");
                    specilzeBeanList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        BranchesBean branchBean = new BranchesBean();
                        //set the default item at zero index
                        if (i == 0) {
                            branchBean.setId("0");
                            branchBean.setEnBranch("All");
                            specilzeBeanList.add(branchBean);
                        }
                        branchBean.setId(c.getString("ID"));
                        // The specialization name goes into the branch-name field because all
                        // three spinners share BranchesBean.
                        branchBean.setEnBranch(c.getString("En_Specilizations"));
                        specilzeBeanList.add(branchBean);
                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Data not available");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Data not available", Toast.LENGTH_LONG).show();
                        }
                    });

                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            adapter = new Appointments.Adapter(DoctorFilterSpinner.this, specilzeBeanList);
            sp_Specialization.setAdapter(adapter);
            sp_Specialization.setSelection(0, true);
        }

    }

    /**
     * BaseAdapter over BranchesBean rows that inflates spinner_items_single and supports a
     * case-insensitive substring filter on getEnBranch.
     */
    static class Adapter extends BaseAdapter implements Filterable {

        private Activity activity;
        private List<BranchesBean> playersInfos;
        private LayoutInflater inflater;
        List<BranchesBean> mOriginalValues;

        @Override
        public android.widget.Filter getFilter() {
            android.widget.Filter filter = new android.widget.Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, android.widget.Filter.FilterResults results) {

                    // Swaps the displayed list for the filter output while mOriginalValues keeps
                    // the full list.
                    playersInfos = (List<BranchesBean>) results.values;
                    notifyDataSetChanged();
                }

                @SuppressLint("DefaultLocale")
                @Override
                protected android.widget.Filter.FilterResults performFiltering(CharSequence constraint) {

                    android.widget.Filter.FilterResults results = new android.widget.Filter.FilterResults();
                    List<BranchesBean> FilteredArrList = new ArrayList<BranchesBean>();

                    // Captured on the first filter call only, so later filters keep searching the
                    // full list and not an earlier result.
                    if (mOriginalValues == null) {
                        mOriginalValues = new ArrayList<>(playersInfos); // saves the original data in mOriginalValues
                    }

                    /********
                     *
                     *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
                     *  else does the Filtering and returns FilteredArrList(Filtered)
                     */

                    if (constraint == null || constraint.length() == 0) {

                        // set the Original result to return
                        results.count = mOriginalValues.size();
                        results.values = mOriginalValues;
                    } else {
                        // Both sides are lowercased, so a constraint "car" matches a name
                        // "Cardiology".
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String data = mOriginalValues.get(i).getEnBranch();
                            if (data.toLowerCase().contains(constraint.toString())) {
                                FilteredArrList.add(mOriginalValues.get(i));
                            }
                        }
                        // set the Filtered result to return
                        results.count = FilteredArrList.size();
                        results.values = FilteredArrList;
                    }
                    return results;
                }
            };
            return filter;
        }

        public Adapter(Activity activity, List<BranchesBean> playersInfos) {

            this.activity = activity;
            this.playersInfos = playersInfos;
        }

        @Override
        public int getCount() {
            return playersInfos.size();

        }

        @Override
        public Object getItem(int position) {
            return playersInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, so ids shift when a filter changes the list.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // The inflater is fetched from the activity on first use and kept.
            if (inflater == null)
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled row is reused as is; both TextViews are rewritten below, so no stale text
            // remains.
            if (view == null)
                view = inflater.inflate(R.layout.spinner_items_single, null);

            TextView playerName = (TextView) view.findViewById(R.id.tv_playername);
            TextView playerid = (TextView) view.findViewById(R.id.playerid);

            // Position 0 always renders as All with id "0", whatever the bean there holds, so
            // picking row 0 passes "0" to the selection listeners.
            if (position == 0) {
                playerName.setText("All");
                playerid.setText("0");
            }else {
                BranchesBean playerInfo = playersInfos.get(position);
                playerName.setText(playerInfo.getEnBranch());
                playerid.setText(playerInfo.getId());
            }

            return view;
        }


    }
}
