/*
 * Lets a user book a clinic appointment. Two spinners are filled with branches and
 * specializations, the doctor spinner is refetched whenever either selection changes, and the
 * filled form is posted with the chosen ids and a Firebase token. A stored language flag picks the
 * Arabic or default endpoints in onCreate, and getDoctors reads the flag again on every run. Each
 * loader task fills a list of BranchesBean that the shared Adapter draws with row 0 always shown
 * as All with id 0, and the spinner listeners read the chosen id back from that row's playerid
 * text. Intent extras carry spinner rows from the doctor page so that its branch, specialization
 * and doctor come preselected.
 */
package com.quavifen.circlemenusample;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.quavifen.circlemenusample.HttpHandler.HttpHandler;
import com.quavifen.circlemenusample.HttpHandler.JSONParser;
import com.quavifen.circlemenusample.JavaBeanClasses.BranchesBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.ContentValues.TAG;

public class Appointments extends Activity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private EditText et_fullname, et_phonenumber, et_emailid,  et_filenumber,et_qid, et_message, et_date, et_selcetDoctor;
    private Button btn_appoinment;
    private Spinner sp_branchName, sp_selctDoctor, sp_Specialization;
    /**
     * Spinner sources, each holding the fetched items behind a leading All row; the branch and
     * specialization lists are cleared and refilled in place, while doctorBeanList is replaced by
     * a new list on every doctor fetch.
     */
    private List<BranchesBean> branchesBeanList;
    private List<BranchesBean> specilzeBeanList;
    private List<BranchesBean> doctorBeanList;
    /**
     * Endpoints chosen by the language flag; doctorUrl is also rewritten by each getDoctors run to
     * match the current filters.
     */
    private String branchURL, doctorUrl, specializeURL, appointmentUrl;
    private TextInputLayout  tv_date;
    /**
     * Created anew by every loader task's onPreExecute but shown only by the appointment task,
     * which relies on a loader having assigned it first.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds whichever spinner adapter was set last; each spinner keeps its own reference to the
     * adapter it was given.
     */
    private Adapter adapter;
    /**
     * Ids read from the selected rows, where "0" means All; while branchid and Specialid are both
     * "0", doctors come from the unfiltered endpoint. doctorID stays null until the doctor spinner
     * reports a selection.
     */
    private String branchid = "0", doctorID, Specialid = "0", tokenId;
    /**
     * Set on the background thread by a failed doctor fetch and cleared in onPostExecute once its
     * toast is shown.
     */
    private boolean dataa = false;
    private String docId = "0";
    private ImageView image_logo;
    private DatePickerDialog.OnDateSetListener date;

    /**
     * Holds the picked date; it seeds the picker dialog and is formatted into et_date.
     */
    private Calendar myCalendar;
    // The doctor's page hands on its rows; opened from the dashboard, all stay at row 0.
    private int branchPosition, specilPosition, doctorRow;

    /**
     * Wires the form. It picks the endpoints, reads the handed-on rows, starts the branch and
     * specialization loads, and installs the listeners that turn each selection into a doctor
     * reload.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_new);


        // A missing flag defaults to true, so the Ar endpoints are used until the flag is stored
        // as false.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("laungauge", MODE_PRIVATE);
        boolean arabic = prefs.getBoolean("laungauge", true);
        if (arabic) {
            branchURL = "http://clinic.example/app/api/Ar/branches";
            specializeURL = "http://clinic.example/app/api/Ar/specialization";
            appointmentUrl = "https://clinic.example/app/api/Ar/Appointments";
            doctorUrl = "http://clinic.example/app/api/Ar/doctor";
        } else {
            branchURL = "http://clinic.example/app/api/branches";
            specializeURL = "http://clinic.example/app/api/specialization";
            appointmentUrl = "https://clinic.example/app/api/Appointments";
            doctorUrl = "http://clinic.example/app/api/doctor";
        }

        // Views must be bound here, before the listeners below are attached to them.
        InitilizeViewElements();
        // Example: extras branchPosition "2" and specilPosition "1" give rows 2 and 1; missing
        // extras give 0.
        branchPosition = position("branchPosition");
        specilPosition = position("specilPosition");
        // Row 0 of the doctor spinner is All, so the doctor's list index is one row down.
        doctorRow = getIntent().getStringExtra("doctorPosition") == null ? 0 : position("doctorPosition") + 1;

        rl_back.setOnClickListener(Appointments.this);
        btn_appoinment.setOnClickListener(Appointments.this);
        image_logo = (ImageView) findViewById(R.id.image_logo);
        image_logo.setOnClickListener(Appointments.this);
        // The lists exist before the loaders run, because the branch and specialization tasks
        // clear and refill these same objects.
        branchesBeanList = new ArrayList<>();
        specilzeBeanList = new ArrayList<>();
        doctorBeanList = new ArrayList<>();


        //get token id

        tokenId = FirebaseInstanceId.getInstance().getToken();

        // execute() runs each task's onPreExecute right here on the UI thread, so progressDialog
        // is assigned before any click can use it.
        new getBranchData().execute();
        new getSpecilzation().execute();

        sp_branchName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The row's playerid text carries the id, so the All row yields "0". Each branch
                // change starts a fresh doctor fetch.
                TextView id_player = (TextView) view.findViewById(R.id.playerid);
                branchid = id_player.getText().toString();
                new getDoctors().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_Specialization.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Works like the branch listener: a specialization change also refetches doctors,
                // using whatever branchid is current.
                TextView id_player = (TextView) view.findViewById(R.id.playerid);
                Specialid = id_player.getText().toString();
                new getDoctors().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_selctDoctor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                TextView id_player = (TextView) view.findViewById(R.id.playerid);
                // Only records the id; the form submission reads it later.
                doctorID = id_player.getText().toString();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        et_message.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Stops the parent from taking the gesture so the message box can scroll its own
                // text; returning false leaves the touch to the EditText itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);

                return false;
            }

        });

        myCalendar = Calendar.getInstance();
         date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {

                myCalendar.set(Calendar.YEAR, year);
                // monthOfYear is the picker's zero-based month, the same scale Calendar.MONTH
                // uses.
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                updateLabel();
            }

        };

        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the last chosen date, or on today before any choice.
                new DatePickerDialog(Appointments.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


    }

    /**
     * Binds the form views; apart from tv_date, the TextInputLayouts are only looked up into
     * locals.
     */
    private void InitilizeViewElements() {

        final TextInputLayout tv_fullname = (TextInputLayout) findViewById(R.id.tv_fullname);
        final TextInputLayout tv_phonenumber = (TextInputLayout) findViewById(R.id.tv_phonenumber);
        final TextInputLayout tv_emailid = (TextInputLayout) findViewById(R.id.tv_emailid);
        final TextInputLayout tv_qid = (TextInputLayout) findViewById(R.id.tv_qid);
        final TextInputLayout tv_filenumber = (TextInputLayout) findViewById(R.id.tv_filenumber);
        tv_date = (TextInputLayout) findViewById(R.id.tv_date);
        final TextInputLayout tv_message = (TextInputLayout) findViewById(R.id.tv_message);
        final TextInputLayout tv_selectdoctor = (TextInputLayout) findViewById(R.id.tv_selectdoctor);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        et_fullname = (EditText) findViewById(R.id.et_fullname);
        et_phonenumber = (EditText) findViewById(R.id.et_phonenumber);
        et_emailid = (EditText) findViewById(R.id.et_emailid);
        et_qid = (EditText) findViewById(R.id.et_qid);
        et_filenumber = (EditText) findViewById(R.id.et_filenumber);
        et_message = (EditText) findViewById(R.id.et_message);
        et_selcetDoctor = (EditText) findViewById(R.id.et_selcetDoctor);
        sp_branchName = (Spinner) findViewById(R.id.sp_branchName);
        sp_Specialization = (Spinner) findViewById(R.id.sp_selctSpecialization);
        sp_selctDoctor = (Spinner) findViewById(R.id.sp_selctDoctor);
        et_date = (EditText) findViewById(R.id.et_date);
        btn_appoinment = (Button) findViewById(R.id.btn_appoinment);

    }

    @Override
    public void onClick(View v) {

        // Back and logo both start DashBoard without finishing this screen.
        if (v == rl_back) {
            startActivity(new Intent(Appointments.this, DashBoard.class));
        } else if (v == btn_appoinment) {

            // Only name, phone and date are required. They are checked in this order, so only the
            // first empty field is reported; email, QID, file number and message may be left
            // blank.
            if (et_fullname.getText().toString().length() == 0) {
                Validations.MyAlertBox(Appointments.this, "Please Enter Full Name");
            } else if (et_phonenumber.getText().toString().length() == 0) {
                Validations.MyAlertBox(Appointments.this, "Please Enter Mobile Number");

            } else if (et_date.getText().toString().length() == 0) {
                Validations.MyAlertBox(Appointments.this, "Please Enter vaild Date");

            } else {
                new appoinment().execute();
            }


        } else if (v == image_logo) {

            startActivity(new Intent(Appointments.this, DashBoard.class));
        }

    }

    /**
     * Reads an intent extra that holds a row number as text. A missing extra gives 0, and a
     * non-numeric one makes parseInt throw.
     */
    private int position(String extra) {
        String position = getIntent().getStringExtra(extra);
        return position == null ? 0 : Integer.parseInt(position);
    }

    /**
     * Locale.US keeps Western digits whatever the device language, so et_date always holds a
     * yyyy-MM-dd string.
     */
    private void updateLabel() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        et_date.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Submits the appointment form in the background and reacts to the status code the server
     * returns.
     */
    private class appoinment extends AsyncTask<String, String, JSONObject> {

        private ArrayList<NameValuePair> nameValuePairs;
        private JSONObject json;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shows the dialog a loader task created. The loaders started in onCreate assign the
            // field before the button can be pressed.
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {

            // Branch and specialization ids default to "0" when nothing was picked, and doctorID
            // may still be null.
            nameValuePairs = new ArrayList<>();

            nameValuePairs.add(new BasicNameValuePair("FullName", et_fullname.getText().toString()));

            nameValuePairs.add(new BasicNameValuePair("Phone", et_phonenumber.getText().toString()));

            nameValuePairs.add(new BasicNameValuePair("Email", et_emailid.getText().toString()));

            nameValuePairs.add(new BasicNameValuePair("QID", et_qid.getText().toString()));

            nameValuePairs.add(new BasicNameValuePair("FileNumber", et_filenumber.getText().toString()));

            nameValuePairs.add(new BasicNameValuePair("Message", et_message.getText().toString()));

             nameValuePairs.add(new BasicNameValuePair("Specialization_id", Specialid));

             nameValuePairs.add(new BasicNameValuePair("Date", et_date.getText().toString()));

             nameValuePairs.add(new BasicNameValuePair("Branch_id", branchid));

            nameValuePairs.add(new BasicNameValuePair("Doctor_id", doctorID));

            nameValuePairs.add(new BasicNameValuePair("Token", tokenId));

            Log.d("nnnnnn",et_fullname.getText().toString() + et_phonenumber.getText().toString() + et_emailid.getText().toString()+"qid"+et_emailid.getText().toString());

            // Sends the pairs to the appointment endpoint and hands the reply to onPostExecute.
            json = JSONParser.makeServiceCall(appointmentUrl, 2, nameValuePairs);

            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            progressDialog.dismiss();

            try {
                JSONObject jsonObject = new JSONObject(json.toString());
                String status = jsonObject.getString("status");
                // Only a status of "201" counts as booked. Any other status, or a reply without
                // status or id, shows the retry toast instead.
                if (status.equals("201")) {
                    String appointment_id = jsonObject.getString("id");
                    // The returned appointment id is kept in the userIdDetails preferences under
                    // the key userId.
                    SharedPreferences.Editor id_edit = getSharedPreferences("userIdDetails", MODE_PRIVATE).edit();
                    id_edit.putString("userId", appointment_id);
                    id_edit.apply();
                    AlertDialog.Builder alert = new AlertDialog.Builder(Appointments.this);

                    alert.setMessage(R.string.apptalert);
                    // Not cancelable, so the user must press Ok, which opens DashBoard and closes
                    // this screen.
                    alert.setCancelable(false);
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            Intent i = new Intent(Appointments.this, DashBoard.class);
                            startActivity(i);
                            finish();


                        }
                    }).show();

                } else {
                    Toast.makeText(getApplicationContext(), "Plz try after sometime", Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                Toast.makeText(getApplicationContext(), "Plz try after sometime", Toast.LENGTH_SHORT).show();

                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the doctors for the current branchid and Specialid and puts a new adapter on the
     * doctor spinner.
     */
    private class getDoctors extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared dialog without showing it; onPostExecute dismisses it only if it
            // is showing.
            progressDialog = new ProgressDialog(Appointments.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler httpHandler = new HttpHandler();

            // Both ids "0" means no filter, so the plain doctor endpoint is used.
            if (branchid.equals("0") && Specialid.equals("0")) {

                SharedPreferences prefs = getApplicationContext().getSharedPreferences("laungauge", MODE_PRIVATE);
                boolean arabic = prefs.getBoolean("laungauge", true);
                if (arabic) {
                    doctorUrl = "http://clinic.example/app/api/Ar/doctor";
                } else {
                    doctorUrl = "http://clinic.example/app/api/doctor";
                }
            } else {

                // filtered doctor lists are served from the branches endpoint
                SharedPreferences prefs = getApplicationContext().getSharedPreferences("laungauge", MODE_PRIVATE);
                boolean arabic = prefs.getBoolean("laungauge", true);
                if (arabic) {
                    doctorUrl = "http://clinic.example/app/api/Ar/branches";
                } else {
                    doctorUrl = "http://clinic.example/app/api/branches";
                }

                // Example: branchid "3" and Specialid "0" give a URL ending in branches/3/0.
                doctorUrl = doctorUrl + "/" + branchid + "/" + Specialid;
            }


            String jsonStr = httpHandler.makeServiceCall(doctorUrl);
            // A new list: the doctor spinner's adapter reads the old one until onPostExecute.
            doctorBeanList = new ArrayList<>();
            Log.e(TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String status = jsonObject.getString("status");
                    // Any status but "200" leaves the new list empty and sets dataa for the toast.
                    if (status.equals("200")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        BranchesBean branchBean = new BranchesBean();
                        // On the first item the same bean is added twice, so index 0 ends up
                        // holding the first doctor's values. Because the adapter draws row 0 as
                        // All with id 0, N doctors give N+1 rows, with the real doctors at indexes
                        // 1 to N.
                        if (i == 0) {
                            branchBean.setId("0");
                            branchBean.setEnBranch("All");
                            doctorBeanList.add(branchBean);
                        }

                        branchBean.setId(jsonObject1.getString("ID"));

                        branchBean.setEnBranch(jsonObject1.getString("En_Fname"));

                        doctorBeanList.add(branchBean);

                    }

                    } else {
                            dataa = true;


                     }
                } catch (final JSONException e) {
                    // A parse error partway through drops any doctors already added, so the
                    // spinner gets an empty list.
                    doctorBeanList.clear();
                    dataa = true;
                    Log.e(TAG, "Data not available");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });

                }
            } else {
                dataa = true;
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
            if (progressDialog.isShowing())
                progressDialog.dismiss();


            // Shows the toast for a failed fetch, then resets the flag so a later successful fetch
            // shows nothing.
            if (dataa) {
                Toast.makeText(getApplicationContext(), "Doctors Data not Available", Toast.LENGTH_SHORT).show();
                dataa = false;
            }
            adapter = new
                    Adapter(Appointments.this, doctorBeanList);
            // The selection made below reaches the doctor listener, which records doctorID from
            // the selected row.
            sp_selctDoctor.setAdapter(adapter);
            // The handed-on doctor is selected while the branch and specialization are its own.
            boolean handedOn = sp_branchName.getSelectedItemPosition() == branchPosition
                    && sp_Specialization.getSelectedItemPosition() == specilPosition;
            // Example: doctorPosition "4" gives doctorRow 5. Row 5 is chosen only while both
            // spinners sit on their handed-on rows and the list has more than 5 rows; otherwise
            // row 0, All, is selected.
            sp_selctDoctor.setSelection(handedOn && doctorRow < doctorBeanList.size() ? doctorRow : 0, true);

        }

    }


    /**
     * Loads the specializations into specilzeBeanList. Unlike getDoctors, it does not check the
     * status field.
     */
    private class getSpecilzation extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Appointments.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler httpHandler = new HttpHandler();
            String jsonStr = httpHandler.makeServiceCall(specializeURL);

            Log.e(TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // The list is cleared only after the "data" array was found, so a reply
                    // without it leaves the previous contents.
                    specilzeBeanList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        BranchesBean branchBean = new BranchesBean();
                        // The same double add as in the doctor list: row 0 is drawn as All, and
                        // the server items follow from index 1.
                        if (i == 0) {
                            branchBean.setId("0");
                            branchBean.setEnBranch("All");
                            specilzeBeanList.add(branchBean);
                        }

                        branchBean.setId(jsonObject1.getString("ID"));

                        branchBean.setEnBranch(jsonObject1.getString("En_Specilizations"));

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
                // A null reply is only logged, and the spinner is still given the existing,
                // possibly empty list.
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
            if (progressDialog.isShowing())
                progressDialog.dismiss();



            adapter = new
                    Adapter(Appointments.this, specilzeBeanList);
            sp_Specialization.setAdapter(adapter);
            // A handed-on row that is out of range falls back to row 0. For example,
            // specilPosition 4 with 3 rows selects All, and that selection starts a doctor fetch
            // through the listener.
            sp_Specialization.setSelection(specilPosition < specilzeBeanList.size() ? specilPosition : 0, true);

        }

    }

    /**
     * Loads the branches into branchesBeanList in the same way as the specializations, reading the
     * name from En_Branch.
     */
    private class getBranchData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Appointments.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler httpHandler = new HttpHandler();
            String jsonStr = httpHandler.makeServiceCall(branchURL);

            Log.e(TAG, "Response from url: " + jsonStr);
            if (jsonStr != null) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    branchesBeanList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        BranchesBean branchBean = new BranchesBean();
                        if (i == 0) {
                            branchBean.setId("0");
                            branchBean.setEnBranch("All");
                            branchesBeanList.add(branchBean);
                        }

                        branchBean.setId(jsonObject1.getString("ID"));

                        branchBean.setEnBranch(jsonObject1.getString("En_Branch"));

                        branchesBeanList.add(branchBean);

                    }
                } catch (final JSONException e) {
                    // Both failure paths, a parse error and a null reply, show the same toast.
                    Log.e(TAG, "Data not available");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(getApplicationContext(), "Doctors not available", Toast.LENGTH_LONG).show();

                        }
                    });

                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Doctors not available", Toast.LENGTH_LONG).show();

                    }
                });

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            adapter = new
                    Adapter(Appointments.this, branchesBeanList);
            sp_branchName.setAdapter(adapter);
            // This selection lets the branch listener store branchid and start a doctor fetch.
            sp_branchName.setSelection(branchPosition < branchesBeanList.size() ? branchPosition : 0, true);

        }

    }

    /**
     * Spinner adapter over BranchesBean rows, used by all three spinners. Each row shows a name
     * and a playerid text that the listeners read back as the id.
     */
    public static class Adapter extends BaseAdapter implements Filterable {

        private final Activity activity;
        /**
         * The current rows; the filter replaces this reference with its results.
         */
        private List<BranchesBean> playersInfos;
        private LayoutInflater inflater;
        /**
         * Snapshot of the rows taken on the first filter call and used as the full set for every
         * later filter.
         */
        List<BranchesBean> mOriginalValues;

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
        public long getItemId(int i) {

            // The row position serves as the id; the listeners use the playerid text instead.
            return i;
        }

        /**
         * BaseAdapter draws the drop-down rows through this method too, so the open list matches
         * the closed spinner.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            // The inflater is fetched once, and convertView is reused when the spinner offers one.
            if (inflater == null)
                inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null)
                convertView = inflater.inflate(R.layout.spinner_items_single, null);

            TextView player_name = (TextView) convertView.findViewById(R.id.tv_playername);

            TextView play_id = (TextView) convertView.findViewById(R.id.playerid);
            // Row 0 ignores the list and always shows All with id 0, which is why every loader
            // puts a placeholder at index 0.
            if (position == 0) {
                player_name.setText("All");
                play_id.setText("0");
            } else {
                BranchesBean playerInfo = playersInfos.get(position);
                player_name.setText(playerInfo.getEnBranch());
                play_id.setText(playerInfo.getId());

            }

            return convertView;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Swaps in the filtered rows and redraws the spinner.
                    playersInfos = (List<BranchesBean>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    List<BranchesBean> FilteredArrayNames = new ArrayList<BranchesBean>();

                    // Copies playersInfos on the first filter, so later filters always search the
                    // full set rather than an earlier result.
                    if (mOriginalValues == null) {
                        mOriginalValues = new ArrayList<BranchesBean>(playersInfos);
                    }
                    // A null or empty constraint restores the full snapshot.
                    if (constraint == null || constraint.length() == 0) {

                        results.count = mOriginalValues.size();
                        results.values = mOriginalValues;
                    } else {
                        // Matches a case-insensitive substring of each name; for example, "nor"
                        // keeps "North".
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String data = mOriginalValues.get(i).getEnBranch();
                            if (data.toLowerCase().contains(constraint.toString())) {
                                FilteredArrayNames.add(mOriginalValues.get(i));
                            }
                        }
                        // set the Filtered result to return
                        results.count = FilteredArrayNames.size();
                        results.values = FilteredArrayNames;
                    }
                    return results;
                }
            };
        }
    }
}
