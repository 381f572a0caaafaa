/*
 * Shows a grouped bar chart of monthly billing figures fetched from a server, plus text fields for
 * one selected month. onCreate binds the views and starts getBillingdataServer. That method issues
 * a Volley request and parses the JSON array into two parallel lists, the records and their month
 * keys. When at least one record arrives, it hands both lists to getBillingData to build the
 * chart. getBillingData fills the text fields from the last record and attaches a listener that
 * maps a tapped bar back to its record through the shared month list; home and back both return to
 * ActivityMain and close this screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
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
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class BillingStmtActivity extends AppCompatActivity{

    private BarChart barchartbilling;
    private ActionBar actionbar;
    private ProgressDialog loading;
    private TextView BillMonthTxt, BillingAmtTxt, PaytAmtRecdTxt, ArrearsAmtTxt;
    /**
     * Month keys used as x-axis labels, in the same order as billingStatsList; the selection
     * listener reads them to turn a tapped bar position back into a month.
     */
    private ArrayList xVals;
    private ArrayList yVals1;
    private ArrayList yVals2;
    private ArrayList yVals3;
    /**
     * Bar layout in x-axis units, set in getBillingData; with three data sets they make each
     * month's group exactly one unit wide.
     */
    float barWidth,barSpace,groupSpace;
    /**
     * Parsed records and their month keys, kept at matching indices; both are cleared and refilled
     * on each successful response, and the listener relies on index i of one matching index i of
     * the other.
     */
    ArrayList<ResponseData> billingStatsList;
    ArrayList<String> billingStatsMonthList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing_stmt_layout);

        actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setTitle("Billing Statistics");
        BillMonthTxt = (TextView)findViewById(R.id.BillMonthTxt);
        BillingAmtTxt = (TextView)findViewById(R.id.BillingAmtTxt);
        PaytAmtRecdTxt = (TextView)findViewById(R.id.PaytAmtRecdTxt);
        ArrearsAmtTxt = (TextView)findViewById(R.id.ArrearsAmtTxt);
        barchartbilling = (BarChart) findViewById(R.id.barchartbilling);
        billingStatsList = new ArrayList<>();
        billingStatsMonthList = new ArrayList<>();
        // The views and lists must be assigned before this call, because the response callback
        // writes to them.
        getBillingdataServer();
    }


    /**
     * Hides the chart before fetching so nothing stale shows while the request runs; it becomes
     * visible again only when a response holds at least one record.
     */
    private void getBillingdataServer() {
        barchartbilling.clear();
        barchartbilling.setVisibility(View. INVISIBLE);
        Constant.deleteCache(this);
        Constant.isInternetOn(this);

        // The dialog is not cancelable, so it stays up until one of the two callbacks below
        // dismisses it.
        loading = ProgressDialog.show(this, "Please wait...", "Fetching...", false, false);
        String url = Constant.Billingdata ;
        Log.e(" url", "" + url);
        // Volley delivers both callbacks on the main thread, which is why they can update views
        // directly.
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        Log.e("Resonse", "" + response);
                        try {
                            // The body must be a JSON array of objects, each with all seven keys;
                            // getString throws JSONException on a missing key, and the catch below
                            // then abandons the response with the chart still hidden.
                            JSONArray json = new JSONArray(response);
                            // Clearing first keeps the lists from accumulating across repeated
                            // fetches.
                            billingStatsList.clear();
                            billingStatsMonthList.clear();
                            for (int i = 0; i < json.length(); i++) {
                                ResponseData billstat = new ResponseData();

                                billstat.setXbillingmonth(json.getJSONObject(i).getString("xbillingmonth"));
                                billstat.setRbillamount(json.getJSONObject(i).getString("rbillamount"));
                                billstat.setRpayment(json.getJSONObject(i).getString("rpayment"));
                                billstat.setBillamount(json.getJSONObject(i).getString("billamount"));
                                billstat.setPayment(json.getJSONObject(i).getString("payment"));
                                billstat.setArrears(json.getJSONObject(i).getString("arrears"));
                                billstat.setRarrears(json.getJSONObject(i).getString("rarrears"));

                                billingStatsList.add(billstat);
                                // The month key goes in at the same index as its record, keeping
                                // the two lists aligned for the chart and the listener.
                                billingStatsMonthList.add(billingStatsList.get(i).getXbillingmonth());
                            }
                            // An empty array leaves the chart hidden and the text fields
                            // untouched; getBillingData reads the last element, so it needs a
                            // non-empty list.
                            if (billingStatsList.size() > 0) {
                                barchartbilling.setVisibility(View. VISIBLE);
                                getBillingData(billingStatsList,billingStatsMonthList);
                            }
                        } catch (JSONException e1)
                        {
                            e1.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Dismisses the dialog on failure as well, so the screen is not left
                        // blocked; the chart stays hidden.
                        loading.dismiss();
                        Toast.makeText(BillingStmtActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

        RequestQueue requestQueue = Constant.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Builds three bar series per month from the r-prefixed bill amount, payment and arrears
     * values, which must parse as floats. With barWidth 0.2, barSpace 0 and groupSpace 0.4, a
     * group is 3 × 0.2 + 0.4 = 1.0 wide, so six months span x 0 to 6 and group i starts at x = i.
     * This is what lets the axis labels and the listener's integer cast line up with list
     * positions. The parameters are the same list objects as the fields the listener reads.
     */
    private void getBillingData(final ArrayList<ResponseData> billingStatsList, ArrayList<String> billingStatsMonthList) {

        barWidth = 0.2f;
        barSpace = 0f;
        groupSpace = 0.4f;
        barchartbilling.setDescription(null);
        barchartbilling.setPinchZoom(true);
        barchartbilling.setScaleEnabled(false);
        barchartbilling.setDrawBarShadow(false);
        barchartbilling.setDrawGridBackground(false);
        // One group per record.
        int groupCount = billingStatsList.size();
        xVals = new ArrayList();
        for (int i = 0; i < billingStatsMonthList.size(); i++) {
            xVals.add(billingStatsMonthList.get(i));
        }

        yVals1 = new ArrayList<BarEntry>();
        yVals2 = new ArrayList<BarEntry>();
        yVals3 = new ArrayList<BarEntry>();

        for (int j = 0; j < billingStatsList.size(); j++) {

            // Each entry's x starts as the month index; groupBars below rewrites it to the bar's
            // position inside its group.
            yVals1.add((new BarEntry(j,Float.parseFloat(billingStatsList.get(j).getRbillamount()))));
            yVals2.add((new BarEntry(j,Float.parseFloat(billingStatsList.get(j).getRpayment()))));
            yVals3.add((new BarEntry(j, Float.parseFloat(billingStatsList.get(j).getRarrears()))));
        }

        BarDataSet set1 = new BarDataSet(yVals1, " ");
        set1.setColors(MyColorTemplate.COLORFUL1);

        BarDataSet set2 = new BarDataSet(yVals2, " ");
        set2.setColors(MyColorTemplate.COLORFUL2);

        BarDataSet set3 = new BarDataSet(yVals3, " ");
        set3.setColors(MyColorTemplate.COLORFUL3);

        BarData dataBilling = new BarData(set1, set2, set3);
        dataBilling.setValueFormatter(new LargeValueFormatter());

        barchartbilling.setData(dataBilling);
        barchartbilling.getBarData().setBarWidth(barWidth);
        barchartbilling.getXAxis().setAxisMinimum(0);
        // Axis maximum is group width times group count, for example 1.0 × 6 = 6.0.
        barchartbilling.getXAxis().setAxisMaximum(0 + barchartbilling.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
        // With a 0.2 half-gap at each group's start, the bill, payment and arrears bars of group i
        // are centred at i + 0.3, i + 0.5 and i + 0.7.
        barchartbilling.groupBars(0,groupSpace, barSpace);
        barchartbilling.getData().setHighlightEnabled(true);
        barchartbilling.invalidate();
        // Hide the legend labels
        barchartbilling.getLegend().setEnabled(false);

        Legend l = barchartbilling.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYOffset(20f);
        l.setXOffset(0f);
        l.setYEntrySpace(0f);
        l.setTextSize(8f);

        XAxis xAxis = barchartbilling.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        // Labels are drawn centred under each group, one per unit, and take their text from xVals.
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        // Repeats the earlier maximum; because a group is exactly 1.0 wide, size() gives the same
        // value.
        xAxis.setAxisMaximum(billingStatsList.size());
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));

        barchartbilling.getAxisRight().setEnabled(false);
        YAxis leftAxis = barchartbilling.getAxisLeft();
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f);

        // The text fields start on the last record and show the unprefixed amounts rather than the
        // r-prefixed values plotted above.
        ArrearsAmtTxt.setText(billingStatsList.get(billingStatsList.size() -1).getArrears());
        PaytAmtRecdTxt.setText(billingStatsList.get(billingStatsList.size() - 1).getPayment());
        BillingAmtTxt.setText(billingStatsList.get(billingStatsList.size() - 1).getBillamount());


        SimpleDateFormat month_date = new SimpleDateFormat("MMMM-yyyy", Locale.ENGLISH);
        // Month keys are expected as yyyyMM; for example 201903 is shown as March-2019.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        String actualDate = billingStatsList.get(billingStatsList.size()-1).getXbillingmonth();
        Date date = null;
        try {
            date = sdf.parse(actualDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String month_name = month_date.format(date);
        System.out.println("Month :"+ month_name );
        BillMonthTxt.setText("Bill Month--("+ month_name +")");


        // Registered after the data is set; a later rebuild replaces this listener.
        barchartbilling.setOnChartValueSelectedListener(new MyChartValueSelctedListener());

    }

    /**
     * Maps a tapped bar back to its record. h.getX() is the bar centre, such as 2.5 for the
     * payment bar of the third group, and truncating it to 2 selects that month label in xVals.
     * indexOf on the month list then finds the record, so duplicate month keys always resolve to
     * the first match.
     */
    private class MyChartValueSelctedListener implements  OnChartValueSelectedListener {

        @Override
        public void onValueSelected(Entry e, Highlight h) {

            Log.e("Entry val","" + e);
            Log.e("Highlight val","" + h);

            String indexVal =String.valueOf(xVals.get((int)h.getX()));
            Log.e("index val","" + indexVal);

            SimpleDateFormat month_date = new SimpleDateFormat("MMMM-yyyy", Locale.ENGLISH);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
            String actualDate = billingStatsList.get(billingStatsMonthList.indexOf(indexVal)).getXbillingmonth();
            Date date = null;
            try {
                date = sdf.parse(actualDate);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }

             String month_name = month_date.format(date);
             System.out.println("Month :"+ month_name );

            Log.e("Value e", "" + e);
            Log.e("Value index","" +  billingStatsMonthList.indexOf(indexVal));

            // Shows the same unprefixed amounts as the initial display, and the month line is
            // rebuilt from the selected record's key.
            ArrearsAmtTxt.setText(billingStatsList.get(billingStatsMonthList.indexOf(indexVal)).getArrears());
            PaytAmtRecdTxt.setText(billingStatsList.get(billingStatsMonthList.indexOf(indexVal)).getPayment());
            BillingAmtTxt.setText(billingStatsList.get(billingStatsMonthList.indexOf(indexVal)).getBillamount());
            BillMonthTxt.setText("Bill Month--("+ month_name +")");
        }

        @Override
        public void onNothingSelected() {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow starts ActivityMain explicitly and finishes this activity.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, ActivityMain.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back is routed the same way as the up arrow rather than only closing the screen.
        Intent intent = new Intent(this, ActivityMain.class);
        startActivity(intent);
        finish();
    }
}
