/*
 * Screen for checking and updating the status of an application identified by a RecId, talking to
 * one SOAP method in three modes: ProcessType 1 searches, 2 fetches the remark history and 3 posts
 * a remark. Each button validates its input, then starts an AsyncTask that shows a spinner, runs
 * the SOAP call off the UI thread and renders the result in onPostExecute. The background methods
 * parse the JSON array returned by the service into the shared responseDataSearch list, or into
 * the MsgFlag and MsgDesc fields for an update, and the UI step reads them afterwards. A
 * successful update then chains into a history refresh for the same RecId.
 */
package com.ixvoro.droid.supplyapp.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvoro.droid.supplyapp.Adapter.CheckAppListItemAdapter;
import com.ixvoro.droid.supplyapp.Constant;
import com.ixvoro.droid.supplyapp.Model.ResponseData;
import com.ixvoro.droid.supplyapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class UpdateApplicationStatusActivity extends AppCompatActivity {
    private TextView txt_RecId, txt_date, txtTime, txtAccNo, txtType, txtStatus;
    private ListView listView;
    private CardView card_view;
    private CheckAppListItemAdapter adapter;
    /**
     * Single result buffer shared by all three tasks: cleared by the click handlers and the worker
     * methods, filled on the background thread and read in onPostExecute, so only one task should
     * be running at a time.
     */
    private ArrayList<ResponseData> responseDataSearch;
    private EditText edt_seachText, remarkEdt;
    private Button btnSearch, UpdateBtn, btnHistoryRemark;
    private Activity activity;

    private SharedPreferences prefs;
    private ArrayList<ResponseData> updatedRemarkArrayList;
    private LinearLayout RemarkLayout;

    /**
     * Shared by every task: each onPreExecute replaces it with a new spinner and the matching
     * onPostExecute dismisses whichever dialog was created last.
     */
    private ProgressDialog dialog;
    private String loading_message = "Please wait...";
    /**
     * Operator id read from the "Supply" preferences in onCreate and sent as UpdatedBy on remark
     * updates; empty if the key was never stored.
     */
    private String CheckNo = "";
    private String MsgDesc = "";
    /**
     * Set by updateRemark from the last element of the service reply; only the value "S" is
     * treated as success in AsyncCallWSUpdateRemark.onPostExecute.
     */
    private String MsgFlag = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chk_app_status);

        listView=(ListView)findViewById(R.id.listView);
        btnHistoryRemark = (Button) findViewById(R.id.btnHistoryRemark);
        RemarkLayout = (LinearLayout) findViewById(R.id.RemarkLayout);
        updatedRemarkArrayList = new ArrayList<>();

        card_view=(CardView)findViewById(R.id.card_view);
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setTitle("Update Application Status");

        activity=this;

        UpdateBtn = (Button) findViewById(R.id.UpdateBtn);
        remarkEdt = (EditText) findViewById(R.id.remarkEdt);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        card_view = (CardView) findViewById(R.id.card_view);
        txt_RecId = (TextView) findViewById(R.id.txt_RecId);
        txt_date = (TextView) findViewById(R.id.txt_date);
        txtAccNo = (TextView) findViewById(R.id.txtAccNo);
        txtType = (TextView) findViewById(R.id.txtType);
        txtStatus = (TextView) findViewById(R.id.txtStatus);
        txtTime = (TextView) findViewById(R.id.txtTime);

        edt_seachText=(EditText) findViewById(R.id.edt_seachText);

        responseDataSearch = new ArrayList<ResponseData>();

        // Read once here, so a CheckNo saved after the screen opens is not picked up until the
        // activity is recreated.
        prefs = getSharedPreferences("Supply", Context.MODE_PRIVATE);
        CheckNo = prefs.getString("CheckNo", "");
        // The result card stays hidden until a search completes.
        card_view.setVisibility(View.GONE);

        // Search flow: clear the remark box and previous results, hide the card, then look up the
        // typed RecId with ProcessType 1.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remarkEdt.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edt_seachText.getWindowToken(), 0);

                responseDataSearch.clear();
                card_view.setVisibility(View.GONE);

                Log.e("SeaechLength", "" + edt_seachText.getText().toString().length());
                // An empty RecId stops here with a field error and no network call; a
                // whitespace-only RecId passes, since only the length is checked.
                if (ValidateSerchId()) {
                    Constant.isInternetOn(activity);
                    try {
                        responseDataSearch.clear();
                        card_view.setVisibility(View.GONE);
                        AsyncCallWSSearchRec asyncetask = new
                                AsyncCallWSSearchRec(activity, edt_seachText.getText().toString(), "Please wait...");
                        asyncetask.execute();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });


        // Update flow: needs a non-empty remark; the RecId is taken from the search box as it is
        // now, not from the last search that was run.
        UpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(remarkEdt.getWindowToken(), 0);
                if (ValidateRemark()) {
                    try {
                        Constant.isInternetOn(activity);
                        responseDataSearch.clear();
                        AsyncCallWSUpdateRemark asyncetask = new
                                AsyncCallWSUpdateRemark(activity, remarkEdt.getText().toString(),
                                edt_seachText.getText().toString(), "Please wait...");
                        asyncetask.execute();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        // History flow: hides both the list and the card before loading the remark history for the
        // RecId in the search box.
        btnHistoryRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ValidateSerchId()) {
                    listView.setVisibility(View.GONE);
                    card_view.setVisibility(View.GONE);
                    try {
                        Constant.isInternetOn(activity);
                        responseDataSearch.clear();
                        // The remark text is handed over but the task only sends recId to the
                        // service.
                        AsyncCallWSUpdateRemarkList asyncetask = new
                                AsyncCallWSUpdateRemarkList(activity, remarkEdt.getText().toString(),
                                edt_seachText.getText().toString(), "Please wait...");
                        asyncetask.execute();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Runs on a worker thread (ProcessType 2) and replaces responseDataSearch with one
     * ResponseData per history entry; any network or parse error is logged and leaves the list
     * empty or partly filled.
     */
    private void updateRemarkList(String recId) {
        try {
            SoapObject Request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_UserDetails);
            Request.addProperty("ProcessType", "2");
            Request.addProperty("RecId", recId);
            Request.addProperty("UpdatedBy", "");
            Request.addProperty("Remark", "");
            Request.addProperty("Media", "");
            // dotNet makes ksoap2 format the envelope the way .NET SOAP services expect; the 90000
            // passed to the transport is its timeout in milliseconds.
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);
            HttpTransportSE transport = new HttpTransportSE(Constant.SEARCH_RECID, 90000);
            transport.call(Constant.SOAP_ACTION_UserDetails, soapEnvelope);
            // The service answers with a single primitive whose text is a JSON array, so a
            // non-primitive reply fails this cast and lands in the catch.
            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
            String responseJSON = response.toString();
            Log.e("responseJSON", "" + responseJSON);
            JSONArray jarray = new JSONArray(responseJSON);

            responseDataSearch.clear();
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject slistJOBJ = jarray.getJSONObject(i);
                ResponseData slist = new ResponseData();
                // getString throws when a key is missing, which aborts the loop and keeps only the
                // entries added before that point.
                slist.setActionAt(slistJOBJ.getString("ACTIONAT"));
                slist.setAtionBy(slistJOBJ.getString("ACTIONBYUSER"));
                slist.setWorkflow(slistJOBJ.getString("WF"));
                slist.setTodo(slistJOBJ.getString("CURWFSTEP"));
                slist.setREMARKS(slistJOBJ.getString("REMARKS"));
                responseDataSearch.add(slist);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Runs on a worker thread (ProcessType 3) and posts the remark with CheckNo as UpdatedBy and
     * Media "A"; it fills no list, only MsgFlag and MsgDesc.
     */
    private void updateRemark(String recId, String renmarkText) {
        // Cleared first, so a failed call or an empty reply is not read as the last success.
        MsgFlag = "";
        try {
            SoapObject Request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_UserDetails);
            Request.addProperty("ProcessType", "3");
            Request.addProperty("RecId", recId);
            Request.addProperty("UpdatedBy", CheckNo);
            Request.addProperty("Remark", renmarkText);
            Request.addProperty("Media", "A");
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);
            HttpTransportSE transport = new HttpTransportSE(Constant.SEARCH_RECID, 90000);
            transport.call(Constant.SOAP_ACTION_UserDetails, soapEnvelope);
            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
            String responseJSON = response.toString();
            Log.e("responseJSON", "" + responseJSON);
            JSONArray jarray = new JSONArray(responseJSON);


            responseDataSearch.clear();
            // Each element overwrites the flags, so with several objects the last one decides; an
            // empty array leaves MsgFlag empty.
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject slistJOBJ = jarray.getJSONObject(i);
                MsgFlag = slistJOBJ.getString("MsgFlag");
                MsgDesc = slistJOBJ.getString("MsgDesc");

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns false and shows an inline error when the remark box is empty; only the length is
     * checked.
     */
    private boolean ValidateRemark() {
        if (remarkEdt.getText().toString().length() == 0) {
            remarkEdt.setError("Enter Remark");
            return false;
        }
        return true;
    }

    /**
     * Same rule for the RecId field, shared by the search and history buttons.
     */
    private boolean ValidateSerchId() {
        if (edt_seachText.getText().toString().length() == 0) {
            edt_seachText.setError("Enter RecId");
            return false;
        }
        return true;
    }


    /**
     * Runs on a worker thread (ProcessType 1) and fills responseDataSearch with the search result
     * rows; onPostExecute of AsyncCallWSSearchRec reads only the first row.
     */
    public void saerchRec(String searchText) {

        try {
            SoapObject Request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_UserDetails);

            Request.addProperty("ProcessType", "1");
            Request.addProperty("RecId", searchText);
            Request.addProperty("UpdatedBy", "");
            Request.addProperty("Remark", "");
            Request.addProperty("Media", "A");
            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);
            HttpTransportSE transport = new HttpTransportSE(Constant.SEARCH_RECID, 90000);
            transport.call(Constant.SOAP_ACTION_UserDetails, soapEnvelope);
            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
            String responseJSON = response.toString();
            Log.e("responseJSON", "" + responseJSON);
            JSONArray jarray = new JSONArray(responseJSON);

            // Cleared again here because the click handler's clear happens before the request, and
            // a failure below returns early from the try, leaving the list empty.
            responseDataSearch.clear();
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject slistJOBJ = jarray.getJSONObject(i);
                ResponseData slist = new ResponseData();
                slist.setWorkflow(slistJOBJ.getString("WORKFLOW"));
                slist.setTodo(slistJOBJ.getString("TODO"));
                slist.setAtionBy(slistJOBJ.getString("ACTIONBY"));
                slist.setActionAt(slistJOBJ.getString("ACTIONAT"));
                // ISCLOSED is kept as the raw string; a value of "1" later hides the remark
                // section.
                slist.setISCLOSED(slistJOBJ.getString("ISCLOSED"));
                responseDataSearch.add(slist);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The up arrow restarts ActivityMain and finishes this screen, so leaving does not
            // simply pop the back stack.
            case android.R.id.home:
                Intent intent = new Intent(this, ActivityMain.class);
                startActivity(intent);
                finish();
                break;


        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back behaves like the up arrow: it opens ActivityMain explicitly and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ActivityMain.class);
        startActivity(intent);
        finish();
    }


    /**
     * Wraps saerchRec so the SOAP call stays off the UI thread, then fills the result card from
     * the first returned row.
     */
    @SuppressLint("StaticFieldLeak")
    private class AsyncCallWSSearchRec extends AsyncTask<Void, Void, Void> {

        String searchText;
        Context context;
        String loadingMessage;

        public AsyncCallWSSearchRec(Context context, String searchText, String loadingMessage) {
            this.context = context;
            this.loadingMessage = loadingMessage;
            this.searchText = searchText;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(context);
            // The spinner text comes from the activity's loading_message field, not from the
            // loadingMessage passed in; the null check cannot fail right after construction.
            if (dialog != null && !loading_message.equalsIgnoreCase("")) {
                dialog.setMessage(loading_message);
                // Not cancelable, so the user cannot dismiss it while the call is in flight;
                // dismiss happens only in onPostExecute.
                dialog.setCancelable(false);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setProgress(0);
                dialog.setMax(100);
                dialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            saerchRec(searchText);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dialog.dismiss();

            try {

                // The card is shown before the first row is read; with an empty result get(0)
                // throws and the catch hides the card again, so no earlier search's text shows.
                listView.setVisibility(View.GONE);
                card_view.setVisibility(View.VISIBLE);

                String ActBy = responseDataSearch.get(0).getAtionBy();
                String ActAt = responseDataSearch.get(0).getActionAt();
                Log.e("ActBy", "" + ActBy);
                Log.e("ActAt", "" + ActAt);
                String Workflow = responseDataSearch.get(0).getWorkflow();
                String Todo = responseDataSearch.get(0).getTodo();


                // org.json returns the text "null" for JSON null values, so both that and an empty
                // string count as missing; for example ActBy "null" shows "ACTION BY:  " with no
                // name.
                if (!ActBy.equalsIgnoreCase("") && !ActBy.equals("null")) {
                    txt_RecId.setText("ACTION BY: " + ActBy);
                } else {
                    txt_RecId.setText("ACTION BY:  ");
                }


                if (!ActAt.equalsIgnoreCase("") && !ActAt.equals("null")) {
                    txt_date.setText("ACTION AT: " + ActAt);
                } else {
                    txt_date.setText("ACTION AT:  ");
                }


                txtAccNo.setText(Workflow);
                txtType.setText(Todo);

                // A closed application ("1") hides the remark section so no further update can be
                // posted; any other value, for example "0", shows it.
                if (responseDataSearch.get(0).getISCLOSED().equalsIgnoreCase("1")) {
                    RemarkLayout.setVisibility(View.GONE);
                } else {
                    RemarkLayout.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                card_view.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Loads the remark history (ProcessType 2) for recId and shows it in the list, or a "Data not
     * found" dialog when nothing came back.
     */
    @SuppressLint("StaticFieldLeak")
    private class AsyncCallWSUpdateRemarkList extends AsyncTask<Void, Void, Void> {

        String renmarkText;
        String recId;
        Context context;
        String loadingMessage;

        public AsyncCallWSUpdateRemarkList(Context context, String renmarkText, String recId,
                                           String loadingMessage) {
            this.context = context;
            this.loadingMessage = loadingMessage;
            this.renmarkText = renmarkText;
            this.recId = recId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(context);
            if (dialog != null && !loading_message.equalsIgnoreCase("")) {
                dialog.setMessage(loading_message);
                dialog.setCancelable(false);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setProgress(0);
                dialog.setMax(100);
                dialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Only recId is used; renmarkText is carried by the task but not sent.
            updateRemarkList(recId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dialog.dismiss();

            // The list is shown and the remark box cleared in both branches, including after a
            // post-update refresh.
            listView.setVisibility(View.VISIBLE);
            remarkEdt.setText("");
            // A failed request also leaves the list empty, so network errors and genuinely empty
            // history both end in the "Data not found" dialog.
            if (responseDataSearch.size() != 0) {
                // A new adapter is built on each load over the same shared list object.
                adapter = new CheckAppListItemAdapter(UpdateApplicationStatusActivity.this, responseDataSearch);
                listView.setAdapter(adapter);

            } else {
                // This local Dialog shadows the activity's ProgressDialog field, so the OK handler
                // dismisses only the alert.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog);
                dialog.setCancelable(false);
                TextView alertText = (TextView) dialog.findViewById(R.id.alertText);
                alertText.setText("Data not found");

                Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Posts a remark (ProcessType 3) and, on success, shows a confirmation whose OK button reloads
     * the remark history.
     */
    @SuppressLint("StaticFieldLeak")
    private class AsyncCallWSUpdateRemark extends AsyncTask<Void, Void, Void> {

        String renmarkText;
        String recId;
        Context context;
        String loadingMessage;

        public AsyncCallWSUpdateRemark(Context context, String renmarkText, String recId,
                                       String loadingMessage) {
            this.context = context;
            this.loadingMessage = loadingMessage;
            this.renmarkText = renmarkText;
            this.recId = recId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(context);
            if (dialog != null && !loading_message.equalsIgnoreCase("")) {
                dialog.setMessage(loading_message);
                dialog.setCancelable(false);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setProgress(0);
                dialog.setMax(100);
                dialog.show();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Argument order is recId first, matching updateRemark, although the constructor takes
            // the remark first.
            updateRemark(recId, renmarkText);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dialog.dismiss();

            // Any flag other than "S", including an empty one, ends here with no message shown;
            // MsgDesc is not displayed in either case.
            if (MsgFlag.equalsIgnoreCase("S")) {
                try {

                    // Local name shadows the ProgressDialog field; the field was already dismissed
                    // above.
                    final Dialog dialog = new Dialog(UpdateApplicationStatusActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.custom_dialog);
                    TextView alertText = (TextView) dialog.findViewById(R.id.alertText);
                    alertText.setText("Updated Successfully");

                    Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Refresh after success: hides the search card, clears the shared list
                            // and starts a history load for whatever RecId is in the search box
                            // when OK is tapped.
                            Constant.isInternetOn(activity);
                            card_view.setVisibility(View.GONE);
                            responseDataSearch.clear();
                            AsyncCallWSUpdateRemarkList asyncetask = new
                                    AsyncCallWSUpdateRemarkList(activity, remarkEdt.getText().toString(),
                                    edt_seachText.getText().toString(), "Please wait...");
                            asyncetask.execute();

                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
