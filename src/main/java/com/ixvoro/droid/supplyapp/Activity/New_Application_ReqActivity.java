/*
 * Shows per-ward counts of new application requests as a bar chart and as a list, both filled from
 * a JSON array fetched from one of four server endpoints. When the screen opens it shows
 * yesterday's date and loads the default endpoint. Tapping one of three layouts reloads the same
 * views from a different endpoint. Every fetch parses ward/cnt objects into two parallel shared
 * lists, where index i in each describes the same ward, and hands both lists to the chart builder
 * and the list adapter. Both the Up button and the back key open the main activity and finish this
 * one.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.ixvoro.droid.supplyapp.Adapter.NewAppRequestAsOnAdapter;
import com.ixvoro.droid.supplyapp.Constant;
import com.ixvoro.droid.supplyapp.Model.ResponseData;
import com.ixvoro.droid.supplyapp.MyColorTemplate;
import com.ixvoro.droid.supplyapp.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

public class New_Application_ReqActivity extends AppCompatActivity {
    /**
     * Tappable sections; each click replaces the chart and list with the data from that section's
     * own endpoint.
     */
    private LinearLayout contemporary,conservices,contapping;
    private TextView wardTxt;
    /**
     * Rows from the latest parse. Every fetch clears this list before refilling it, so it holds
     * one endpoint's data at a time.
     */
    private ArrayList<ResponseData> billingStatsList;
    /**
     * Ward names kept in the same order as billingStatsList, so entry i labels bar i and list row
     * i.
     */
    private ArrayList<String> billingStatsWardList;
    /**
     * Progress dialog shown only by the fetch from Constant.Contapping and dismissed by that
     * request's success and error callbacks.
     */
    private ProgressDialog loading;
    private BarChart barchartnew_app_req;
    private ActionBar actionbar;
    /**
     * Bar geometry assigned in getNewAppReq. With the values set there, one group of two bars
     * takes exactly one x-axis unit.
     */
    float barWidth,barSpace,groupSpace;
    private Calendar calendar;
    private SimpleDateFormat simpleDateFormat;
    private TextView dateVal,ReqCntTxt;
    /**
     * Ward labels handed to the x-axis formatter; rebuilt each time the chart is drawn.
     */
    private ArrayList xVals;
    private ListView listWard;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_app_req_layout);
       // The views are looked up only after setContentView, because findViewById searches the
       // layout inflated there.
       contemporary = findViewById(R.id.contemporary);
       conservices = findViewById(R.id.conservices);
       contapping = findViewById(R.id.contapping);
       ReqCntTxt = findViewById(R.id.ReqCntTxt);
       listWard = findViewById(R.id.listWard);

        // Each click starts an independent request. Every response clears and refills the shared
        // lists, so when several are in flight the last one to arrive decides what is shown.
        contemporary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               getDataForContemporary();
            }
        });
        conservices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                getDataForconservices();
            }
        });
         contapping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getDataForcontapping();
            }
        });

        wardTxt = findViewById(R.id.wardTxt);
        billingStatsList = new ArrayList<>();
        billingStatsWardList = new ArrayList<>();
        actionbar = getSupportActionBar();
        dateVal = findViewById(R.id.dateVal);
        calendar = Calendar.getInstance();
        // The calendar starts at the current moment and is moved back one day, so the label shows
        // the previous calendar day in two-digit day, two-digit month, four-digit year form.
        calendar.add(Calendar.DATE, -1);
        simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        System.out.println("Yesterday's date was "
                + simpleDateFormat.format(calendar.getTime()));
        dateVal.setText(simpleDateFormat.format(calendar.getTime()));
        actionbar.setTitle("New Application Request");
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        barchartnew_app_req = (BarChart)findViewById(R.id.barchartnew_app_req) ;

        // Runs last because it uses the chart view looked up just above; it loads the default
        // dataset when the screen opens.
        getDataFromServerNewAppReq();
    }

    /**
     * Fetches counts from Constant.Contapping. Unlike the other fetches, it first shows a dialog
     * that cannot be cancelled, so the screen stays blocked until the success or error callback
     * dismisses it.
     */
    private void getDataForcontapping() {
        Constant.isInternetOn(New_Application_ReqActivity.this);
        Constant.deleteCache(New_Application_ReqActivity.this);
        loading = ProgressDialog.show(this, "Please wait...", "Fetching...", false, false);
        String url = Constant.Contapping;
        Log.e(" url", "" + url);
        // A StringRequest built from only a URL issues a GET. Volley delivers its callbacks on the
        // main thread, which lets them update views directly.
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing, so it also closes when the JSON
                        // below is rejected.
                        loading.dismiss();
                        Log.e("Resonse", "" + response);
                        try {

                            JSONArray json = new JSONArray(response);
                            // Both lists are cleared before the loop. If an element lacks ward or
                            // cnt, the JSONException leaves only the rows read so far and skips
                            // the redraw, so the previous chart and list stay on screen.
                            billingStatsList.clear();
                            billingStatsWardList.clear();


                            for (int i = 0; i < json.length(); i++) {

                                ResponseData billstat = new ResponseData();

                                billstat.setWard(json.getJSONObject(i).getString("ward"));
                                billstat.setCnt(json.getJSONObject(i).getString("cnt"));


                                billingStatsList.add(billstat);
                                // The ward is read back from the row just added at index i, which
                                // keeps the two lists aligned one to one.
                                billingStatsWardList.add(billingStatsList.get(i).getWard());

                            }



                            // An empty array leaves the lists empty but does not touch the chart
                            // or list, so they keep showing whatever the last non-empty response
                            // drew.
                            if (billingStatsList.size() > 0) {

                                barchartnew_app_req.setVisibility(View.VISIBLE);
                                getNewAppReq(billingStatsList,billingStatsWardList);

                                NewAppRequestAsOnAdapter adapter = new NewAppRequestAsOnAdapter(New_Application_ReqActivity.this, billingStatsList);
                                listWard.setAdapter(adapter);

                            }


                        } catch (JSONException e12) {

                            e12.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is also dismissed on failure, so a network error does not
                        // leave the screen blocked.
                        loading.dismiss();
                        Toast.makeText(New_Application_ReqActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();

                    }
                });
        RequestQueue requestQueue = Constant.getRequestQueue(New_Application_ReqActivity.this);
        requestQueue.add(stringRequest);


    }

    /**
     * Same parse-and-draw flow against Constant.Newconservices, but without a progress dialog, so
     * the old chart stays visible and usable while the request runs.
     */
    private void getDataForconservices() {
        Constant.isInternetOn(New_Application_ReqActivity.this);
        Constant.deleteCache(New_Application_ReqActivity.this);
        String url = Constant.Newconservices;
        Log.e(" url", "" + url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Resonse", "" + response);

                        try {

                            JSONArray json = new JSONArray(response);



                            billingStatsList.clear();
                            billingStatsWardList.clear();


                            for (int i = 0; i < json.length(); i++) {

                                ResponseData billstat = new ResponseData();

                                billstat.setWard(json.getJSONObject(i).getString("ward"));
                                billstat.setCnt(json.getJSONObject(i).getString("cnt"));



                                billingStatsList.add(billstat);
                                billingStatsWardList.add(billingStatsList.get(i).getWard());

                            }



                            if (billingStatsList.size() > 0) {


                                barchartnew_app_req.setVisibility(View.VISIBLE);
                                getNewAppReq(billingStatsList,billingStatsWardList);

                                NewAppRequestAsOnAdapter adapter = new NewAppRequestAsOnAdapter(New_Application_ReqActivity.this, billingStatsList);
                                listWard.setAdapter(adapter);

                            }


                        } catch (JSONException e12) {

                            e12.printStackTrace();
                        }



                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(New_Application_ReqActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();

                    }
                });
        RequestQueue requestQueue = Constant.getRequestQueue(New_Application_ReqActivity.this);
        requestQueue.add(stringRequest);

    }

    /**
     * Same parse-and-draw flow against Constant.NewContemporary, also without a progress dialog.
     */
    private void getDataForContemporary() {
        Constant.isInternetOn(New_Application_ReqActivity.this);
        Constant.deleteCache(New_Application_ReqActivity.this);

        String url = Constant.NewContemporary;
        Log.e(" url", "" + url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Resonse", "" + response);

                        try {

                            JSONArray json = new JSONArray(response);



                            billingStatsList.clear();
                            billingStatsWardList.clear();


                            for (int i = 0; i < json.length(); i++) {

                                ResponseData billstat = new ResponseData();

                                billstat.setWard(json.getJSONObject(i).getString("ward"));
                                billstat.setCnt(json.getJSONObject(i).getString("cnt"));



                                billingStatsList.add(billstat);
                                billingStatsWardList.add(billingStatsList.get(i).getWard());

                            }



                            if (billingStatsList.size() > 0) {


                                barchartnew_app_req.setVisibility(View.VISIBLE);
                                getNewAppReq(billingStatsList,billingStatsWardList);

                                NewAppRequestAsOnAdapter adapter = new NewAppRequestAsOnAdapter(New_Application_ReqActivity.this, billingStatsList);
                                listWard.setAdapter(adapter);

                            }


                        } catch (JSONException e12) {

                            e12.printStackTrace();
                        }



                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(New_Application_ReqActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();

                    }
                });
        RequestQueue requestQueue = Constant.getRequestQueue(New_Application_ReqActivity.this);
        requestQueue.add(stringRequest);

    }

    /**
     * Default load, run from onCreate. It clears the chart and hides it first, so nothing is drawn
     * until a non-empty response makes it visible again. An empty or unparsable response leaves it
     * hidden.
     */
    private void getDataFromServerNewAppReq() {
        barchartnew_app_req.clear();
        barchartnew_app_req.setVisibility(View.INVISIBLE);
        Constant.deleteCache(New_Application_ReqActivity.this);
        Constant.isInternetOn(New_Application_ReqActivity.this);

        String url = Constant.NewConnectionRequest;
        Log.e(" url", "" + url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Resonse", "" + response);

                        try {

                            JSONArray json = new JSONArray(response);



                            billingStatsList.clear();
                            billingStatsWardList.clear();


                            for (int i = 0; i < json.length(); i++) {

                                ResponseData billstat = new ResponseData();

                                billstat.setWard(json.getJSONObject(i).getString("ward"));
                                billstat.setCnt(json.getJSONObject(i).getString("cnt"));



                                billingStatsList.add(billstat);
                                billingStatsWardList.add(billingStatsList.get(i).getWard());

                            }



                            if (billingStatsList.size() > 0) {


                                // Visibility is restored before drawing so the chart built by
                                // getNewAppReq appears as soon as it is invalidated.
                                barchartnew_app_req.setVisibility(View.VISIBLE);
                                getNewAppReq(billingStatsList,billingStatsWardList);


                                NewAppRequestAsOnAdapter adapter = new NewAppRequestAsOnAdapter(New_Application_ReqActivity.this, billingStatsList);
                                listWard.setAdapter(adapter);

                            }


                        } catch (JSONException e12) {

                            e12.printStackTrace();
                        }



                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(New_Application_ReqActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();

                    }
                });
        RequestQueue requestQueue = Constant.getRequestQueue(New_Application_ReqActivity.this);
        requestQueue.add(stringRequest);

    }
    /**
     * Draws one bar per ward from the cnt values, reading the parameters, which shadow the fields
     * of the same name. Each cnt must parse as a float, since it goes through Float.parseFloat.
     */
    private void getNewAppReq(ArrayList<ResponseData> billingStatsList, ArrayList<String> billingStatsWardList) {

            barWidth = 0.3f;
            barSpace = 0f;
            // With barWidth 0.3, barSpace 0 and groupSpace 0.4, a group of two data sets is 2 ×
            // (0.3 + 0) + 0.4 = 1.0 units wide, so group i spans x from i to i + 1.
            groupSpace = 0.4f;


            barchartnew_app_req.setDescription(null);
            barchartnew_app_req.setPinchZoom(false);
            barchartnew_app_req.setScaleEnabled(false);
            barchartnew_app_req.setDrawBarShadow(false);
            barchartnew_app_req.setDrawGridBackground(false);

            // One group per ward; this count scales the x-axis maximum below.
            int groupCount = billingStatsList.size();

            xVals = new ArrayList<String>();

            for (int i = 0; i < billingStatsList.size(); i++) {

                // gets the title from the data series list
                xVals.add(billingStatsWardList.get(i));
            }


            ArrayList<BarEntry> yVals1 = new ArrayList<>();
            // Second series of zero-height bars, hidden further down. Grouping two sets places
            // each visible bar in the left part of its slot: ward 2's bar is centred at 2 + 0.2 +
            // 0.15 = 2.35, and the invisible zero bar sits at 2.65.
            ArrayList<BarEntry> yVals2 = new ArrayList<>();

            for (int j = 0; j < billingStatsList.size(); j++) {

                yVals1.add(new BarEntry(j, Float.parseFloat(String.valueOf(billingStatsList.get(j).getCnt()))));

                yVals2.add(new BarEntry(j, 0));
            }

            BarDataSet set1, set2;

            set1 = new BarDataSet(yVals1, " ");
            set1.setColors(MyColorTemplate.COLORFULRED);

            set2 = new BarDataSet(yVals2, " ");
            set2.setColors(MyColorTemplate.COLORFULORANGE);
            // Kept in the data so groupBars still spaces two bars per group, but never drawn.
            set2.setVisible(false);

            barchartnew_app_req.setHighlightFullBarEnabled(false);

            BarData dataBilling = new BarData(set1, set2);
            // LargeValueFormatter prints bar values with magnitude suffixes, such as k for
            // thousands, so large counts stay short.
            dataBilling.setValueFormatter(new LargeValueFormatter());

            barchartnew_app_req.setData(dataBilling);

            // specify the width each bar should have
            barchartnew_app_req.getBarData().setBarWidth(barWidth);

            // restrict the x-axis range
            barchartnew_app_req.getXAxis().setAxisMinimum(0);

            // For three wards the maximum is 1.0 × 3 = 3, so the axis runs from 0 to 3. The same
            // maximum is set again from the list size further down.
            barchartnew_app_req.getXAxis().setAxisMaximum(0 + barchartnew_app_req.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);

            // Must run after setData and setBarWidth, because it repositions the entries of the
            // attached data using that width, starting at x = 0.
            barchartnew_app_req.groupBars(0, groupSpace, barSpace);

            barchartnew_app_req.getData().setHighlightEnabled(true);

            // Requests a redraw. The axis settings below are applied afterwards and appear on the
            // next redraw.
            barchartnew_app_req.invalidate();

            // The legend is switched off here; the placement settings that follow only take effect
            // if it is enabled again.
            barchartnew_app_req.getLegend().setEnabled(false);
            Legend l = barchartnew_app_req.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);
            l.setYOffset(20f);
            l.setXOffset(0f);
            l.setYEntrySpace(10f);
            l.setTextSize(8f);

            XAxis xAxis = barchartnew_app_req.getXAxis();
            xAxis.setGranularity(1f);
            xAxis.setGranularityEnabled(true);
            // Centred labels sit under the middle of each one-unit slot instead of on the slot
            // edges.
            xAxis.setCenterAxisLabels(true);
            xAxis.setDrawGridLines(false);
            // Equals the group width of 1.0 times the ward count, so it matches the maximum set
            // above.
            xAxis.setAxisMaximum(billingStatsList.size());
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Maps each axis position to a ward name from xVals by index.
            xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));
            // Asks for one label per ward so that no ward name is skipped.
            xAxis.setLabelCount(billingStatsList.size());


            barchartnew_app_req.getAxisRight().setEnabled(false);
            YAxis yAxis = barchartnew_app_req.getAxisLeft();
            yAxis.setValueFormatter(new LargeValueFormatter());
            yAxis.setDrawGridLines(false);
            // Leaves 35 percent headroom above the tallest bar, and starting the axis at zero
            // keeps bar heights directly comparable.
            yAxis.setSpaceTop(35f);
            yAxis.setAxisMinimum(0f);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled. After starting the main activity and finishing, control
        // falls through to the superclass call, whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up button returns to the main screen
                Intent intent = new Intent(New_Application_ReqActivity.this, ActivityMain.class);
                // Finishing after the start removes this screen, so returning from the main
                // activity does not come back here.
                startActivity(intent);
                finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {

        // Back explicitly opens the main activity rather than relying on the previous back-stack
        // entry, and finish drops this screen from the stack.
        Intent intent = new Intent(New_Application_ReqActivity.this, ActivityMain.class);
        startActivity(intent);
        finish();
    }
}
