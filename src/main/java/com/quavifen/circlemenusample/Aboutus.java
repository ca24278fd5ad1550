/*
 * Shows the clinic's management team and its branches in two vertical lists loaded from the
 * server. onCreate picks the Arabic or English endpoint pair from the saved language flag, binds
 * the views, wires back and logo to DashBoard and starts getDataBottom. The task shows a blocking
 * progress dialog, then fetches both responses one after the other through HttpHandler on a worker
 * thread and parses each "data" array into beans. Back on the UI thread it dismisses the dialog,
 * toasts on failure and installs both adapters. The two lists and the data flag are written by the
 * worker and read in onPostExecute, and AsyncTask orders those two steps, so no locking is used.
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

import com.quavifen.circlemenusample.Adapters.BranchesListAdapter;
import com.quavifen.circlemenusample.Adapters.ManagementTeamAdapter;
import com.quavifen.circlemenusample.HttpHandler.HttpHandler;
import com.quavifen.circlemenusample.JavaBeanClasses.BranchesBean;
import com.quavifen.circlemenusample.JavaBeanClasses.ManagementBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

/**
 * About us: the management team and the branches, fetched from the server; back and the logo
 * open DashBoard.
 */
public class Aboutus extends Activity implements View.OnClickListener {

    private RecyclerView teamList, branchesList;
    private String JSON_URL_team, JSON_URL_branches;
    private ImageView image_logo;
    private ProgressDialog pDialog;
    /**
     * Created once in onCreate and refilled in place by the task; the adapters receive these same
     * list objects.
     */
    private List<ManagementBean> managementBeanList;
    private List<BranchesBean> branchesBeanList;
    /**
     * Raised by doInBackground when either request returns null or either body fails to parse, and
     * read by onPostExecute to decide on the toast; nothing here lowers it again.
     */
    private boolean data = false;
    private RelativeLayout rl_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);

        // The "laungauge" flag defaults to true, so with no saved choice the Arabic endpoints are
        // used.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("laungauge", Context.MODE_PRIVATE);
        Boolean langauge = sharedPreferences.getBoolean("laungauge", true);
        if (langauge == true) {
            JSON_URL_team = "http://clinic.example/app/api/Ar/management";
            JSON_URL_branches = "http://clinic.example/app/api/Ar/branches";
        } else {
            JSON_URL_team = "http://clinic.example/app/api/management";
            JSON_URL_branches = "http://clinic.example/app/api/branches";
        }
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        image_logo = (ImageView) findViewById(R.id.image_logo);
        image_logo.setOnClickListener(this);
        managementBeanList = new ArrayList<>();
        branchesBeanList = new ArrayList<>();
        teamList = (RecyclerView) findViewById(R.id.lv_mangeMent);
        // A RecyclerView with no layout manager lays out no rows, so both get one here, before the
        // task can install adapters.
        teamList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        branchesList = (RecyclerView) findViewById(R.id.rv_branches);
        branchesList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Started last, after both RecyclerViews are bound, because onPostExecute calls setAdapter
        // on them.
        new getDataBottom().execute();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the stored fields; this activity isn't finished,
        // so DashBoard opens on top of it.
        if (view == rl_back || view == image_logo) {
            startActivity(new Intent(Aboutus.this, DashBoard.class));
        }
    }

    /**
     * Fetches the team and the branches on a worker thread, then installs the adapters on the UI
     * thread in onPostExecute.
     */
    private class getDataBottom extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Aboutus.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            String teamStr = sh.makeServiceCall(JSON_URL_team);
            // The two calls run in sequence on this worker thread; each yields null when its
            // request throws an IOException.
            String branchesStr = sh.makeServiceCall(JSON_URL_branches);
            Log.e(TAG, "Response from url: " + teamStr + " " + branchesStr);

            // Both bodies must arrive; if either is null, neither list is parsed.
            if (teamStr != null && branchesStr != null) {
                try {
                    // Each body must be a JSON object with a "data" array whose entries carry
                    // every key read below; a missing key or a wrong type throws JSONException.
                    JSONArray team = new JSONObject(teamStr).getJSONArray("data");
                    // Cleared before refilling so entries from an earlier run aren't kept
                    // alongside the new ones.
                    managementBeanList.clear();
                    for (int i = 0; i < team.length(); i++) {
                        JSONObject c = team.getJSONObject(i);
                        ManagementBean member = new ManagementBean();
                        member.setId(c.getString("ID"));
                        member.setName(c.getString("name"));
                        member.setPosition(c.getString("position"));
                        member.setPic(c.getString("pic"));
                        managementBeanList.add(member);
                    }
                    // A JSONException from here on comes after the team list is complete, so the
                    // team still shows under the toast while the branches list may hold only the
                    // entries read before the bad one.
                    JSONArray branches = new JSONObject(branchesStr).getJSONArray("data");
                    branchesBeanList.clear();
                    for (int i = 0; i < branches.length(); i++) {
                        JSONObject c = branches.getJSONObject(i);
                        BranchesBean branch = new BranchesBean();
                        branch.setId(c.getString("ID"));
                        branch.setEnBranch(c.getString("En_Branch"));
                        branch.setEnLocation(c.getString("En_Location"));
                        branch.setPhone(c.getString("Phone"));
                        branch.setEmail(c.getString("Email"));
                        branchesBeanList.add(branch);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Data not available");
                    data = true;
                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                data = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed before the adapters are set, whether or not loading succeeded.
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (data) {
                Toast.makeText(getApplicationContext(), "Data not available", Toast.LENGTH_LONG).show();
            }
            // The adapters are installed even when data is true, so a failure leaves empty or
            // partly filled lists on screen.
            teamList.setAdapter(new ManagementTeamAdapter(Aboutus.this, managementBeanList));
            branchesList.setAdapter(new BranchesListAdapter(Aboutus.this, branchesBeanList));
        }
    }
}
