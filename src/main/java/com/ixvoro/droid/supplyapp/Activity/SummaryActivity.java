/*
 * Shows a monthly summary of unit counts per ward. On creation it fetches the billing months and
 * fills a spinner with them. Choosing a month fetches that month's ward rows, adds up four numeric
 * columns into totals, and lists the rows through SummaryAdapter. MonthList and MonthsList are
 * filled in step, so a spinner position also indexes MonthList. Both fetches use Volley behind a
 * progress dialog kept in the shared loading field, and both up and back navigation open
 * ActivityMain and finish this screen.
 */
package com.ixvoro.droid.supplyapp.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.ixvoro.droid.supplyapp.Adapter.SummaryAdapter;
import com.ixvoro.droid.supplyapp.Constant;
import com.ixvoro.droid.supplyapp.Model.ResponseData;
import com.ixvoro.droid.supplyapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SummaryActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Each fetch reassigns this field, and the listeners dismiss whichever dialog it holds when
     * they run.
     */
    private ProgressDialog loading;
    private ListView SummaryList;
    private TextView Total0UnitTxt, Total125Txt, Total2650Txt, TotalTxt;
    private LinearLayout SummaryLayout;
    /**
     * MonthList holds billingmonth/monyyyy pairs in server order, and SummaryListData holds the
     * ward rows for the selected month.
     */
    private ArrayList<ResponseData> MonthList, SummaryListData;
    /**
     * Holds only the monyyyy labels shown in the spinner, so index i here matches
     * MonthList.get(i).
     */
    private ArrayList<String> MonthsList;
    Spinner monthsSpinner;
    private ActionBar actionbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.summary_layout);
        Total0UnitTxt = (TextView) findViewById(R.id.Total0UnitTxt);
        Total125Txt = (TextView) findViewById(R.id.Total125Txt);
        Total2650Txt = (TextView) findViewById(R.id.Total2650Txt);
        TotalTxt = (TextView) findViewById(R.id.TotalTxt);
        monthsSpinner = (Spinner) findViewById(R.id.monthsSpinner);
        SummaryLayout = (LinearLayout) findViewById(R.id.SummaryLayout);
        // The listener is registered before any adapter exists. When getMonthList later sets the
        // adapter, the spinner reports its initial selection, so the first month's summary loads
        // without a tap.
        monthsSpinner.setOnItemSelectedListener(this);
        SummaryList = (ListView) findViewById(R.id.SummaryList);
        actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setTitle("Summary");
        getMonthList();
    }

    private void getMonthList() {
        Constant.isInternetOn(this);
        // The last two arguments make the dialog non-indeterminate and non-cancelable, so the user
        // can't dismiss it; only one of the listeners does.
        loading = ProgressDialog.show(this, "Please wait...", "Fetching...", false, false);
        String url = Constant.GetBillingMonths;
        Log.e(" url", "" + url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        Log.e("Resonse", "" + response);
                        // The lists are rebuilt on each response, so the spinner never mixes
                        // months from earlier calls.
                        MonthList = new ArrayList<ResponseData>();
                        MonthsList = new ArrayList<String>();
                        try {
                            JSONArray json = new JSONArray(response);
                            MonthList.clear();
                            MonthsList.clear();
                            // Every element must carry both keys. A missing key makes getString
                            // throw, which stops the loop and skips setting the adapter.
                            for (int i = 0; i < json.length(); i++) {
                                ResponseData billstat = new ResponseData();
                                billstat.setMonth(json.getJSONObject(i).getString("billingmonth"));
                                billstat.setMonyyyy(json.getJSONObject(i).getString("monyyyy"));
                                MonthList.add(billstat);

                                // Adding at the same index keeps the spinner label and its
                                // MonthList entry in step.
                                MonthsList.add(MonthList.get(i).getMonyyyy());
                            }
                            ArrayAdapter<String> MonthSpinnerAdapter = new ArrayAdapter<String>
                                                                               (SummaryActivity.this,
                                    R.layout.simple_spinner_item, MonthsList);
                            MonthSpinnerAdapter.
                                                       setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                            // Setting the adapter triggers onItemSelected for position 0, which
                            // starts the summary fetch.
                            monthsSpinner.setAdapter(MonthSpinnerAdapter);
                        } catch (JSONException e) {
                            // On malformed JSON the spinner keeps whatever adapter it had, and
                            // only a stack trace is logged.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(SummaryActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        );
        // Each call uses the app's one shared request queue.
        RequestQueue requestQueue = Constant.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Guards against other spinners that might share this listener.
        if (parent.getId() == R.id.monthsSpinner) {
            // Sends the billingmonth value, not the monyyyy label the user sees, for the selected
            // position.
            String MonthDateSpinnerStr = MonthList.get(position).getMonth();
            // Clears the old totals so the previous month's numbers don't show while the new
            // request runs.
            Total0UnitTxt.setText("");
            Total125Txt.setText("");
            Total2650Txt.setText("");
            TotalTxt.setText("");
            getSummaryRecord(MonthDateSpinnerStr);
        }
    }

    private void getSummaryRecord(String monthDateSpinnerStr) {
        // Single-element arrays so the totals can be updated inside the listener
        final int temp0Unit[] = {0}, temp125[] = {0}, temp2650[] = {0}, tempTotal[] = {0};
        Constant.deleteCache(this);
        Constant.isInternetOn(this);
        loading = ProgressDialog.show(this, "Please wait...", "Fetching...", false, false);
        // The month string is added to the base URL as it is, with no encoding.
        String url = Constant.getSummaryRec + monthDateSpinnerStr;
        Log.e(" url", "" + url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        Log.e("Resonse", "" + response);
                        SummaryListData = new ArrayList<ResponseData>();
                        try {
                            JSONArray json = new JSONArray(response);
                            SummaryListData.clear();
                            // Each row is parsed and added to the running totals in one pass. The
                            // arrays start at zero on every call, so the totals always cover a
                            // single month.
                            for (int i = 0; i < json.length(); i++) {
                                ResponseData billstat = new ResponseData();
                                billstat.setWard(json.getJSONObject(i).getString("ward"));
                                billstat.setUnits0(json.getJSONObject(i).getString("units0"));
                                billstat.setUnits125(json.getJSONObject(i).getString("units125"));
                                billstat.setUnits2650(json.getJSONObject(i).getString("units2650"));
                                billstat.setTotal(json.getJSONObject(i).getString("total"));
                                SummaryListData.add(billstat);
                                // Each count must be an integer string. For example, two rows with
                                // units0 "3" and "5" give a total of 8. A value such as "12.5"
                                // throws NumberFormatException, which the JSONException handler
                                // below does not catch.
                                temp0Unit[0] = temp0Unit[0] + Integer.parseInt(SummaryListData.get(i).getUnits0());
                                temp125[0] = temp125[0] + Integer.parseInt(SummaryListData.get(i).getUnits125());
                                temp2650[0] = temp2650[0] + Integer.parseInt(SummaryListData.get(i).getUnits2650());
                                tempTotal[0] = tempTotal[0] + Integer.parseInt(SummaryListData.get(i).getTotal());
                            }
                            // An empty array hides the whole summary layout and leaves the totals
                            // blank from onItemSelected. Any rows make the layout visible again.
                            if (SummaryListData.size() > 0) {
                                SummaryLayout.setVisibility(View.VISIBLE);
                                Total0UnitTxt.setText(temp0Unit[0] + "");
                                Total125Txt.setText(temp125[0] + "");
                                Total2650Txt.setText(temp2650[0] + "");
                                TotalTxt.setText(tempTotal[0] + "");
                                Log.e("ZeroUnit", "" + temp0Unit[0]);
                                // The adapter receives the same list the totals were summed from,
                                // so the list and the totals always match.
                                SummaryAdapter adapter = new SummaryAdapter
                                                                 (SummaryActivity.this, SummaryListData);
                                SummaryList.setAdapter(adapter);
                            } else
                                SummaryLayout.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            // A parse failure partway through leaves the layout and list as they
                            // were, with totals still blank.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(SummaryActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        );
        RequestQueue requestQueue = Constant.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * No action, so the last month's totals and list stay on screen.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow opens ActivityMain and finishes this activity instead of using
            // parent-activity navigation.
            case android.R.id.home:
                Intent intent = new Intent(SummaryActivity.this, ActivityMain.class);
                startActivity(intent);
                finish();
        }
        // With no break in the case, the home item also reaches the superclass call, whose result
        // is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: it always starts ActivityMain, then finishes this
        // screen.
        Intent intent = new Intent(SummaryActivity.this, ActivityMain.class);
        startActivity(intent);
        finish();
    }
}
