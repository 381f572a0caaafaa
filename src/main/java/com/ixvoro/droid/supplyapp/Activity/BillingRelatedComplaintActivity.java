/*
 * Shows billing-related complaint counts per ward as a grouped bar chart, with four text views
 * showing one ward's figures. onCreate binds the views and action bar, then getCRM30dataServer
 * fetches a JSON array from the CRM30 endpoint through Volley. On success each object becomes a
 * ResponseData, and the list goes to getCRMData, which builds four bar data sets, groups them and
 * fills the text views with the first ward. Selecting a bar later refreshes the text views for
 * that ward's index. Up navigation and Back both start ActivityMain and finish this activity.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class BillingRelatedComplaintActivity extends AppCompatActivity {
    private BarChart barchartCRM30;
    private TextView WardTxt, lowTxt,nillTxt,highTxt,wrongTxt;
    private ActionBar actionbar;
    private ArrayList<String> billingWardList;
    private ArrayList<ResponseData> billingStatsList;
    /**
     * Entries for lowbill, nillbill, highbill and wrongbill, in that order, one per ward at x
     * equal to the ward index before grouping.
     */
    private ArrayList yVals1,yVals2, yVals3,yVals4;
    /**
     * Fixed ward labels; the x-axis and WardTxt show the parsed ward names instead.
     */
    private ArrayList<String> xVals;
    private ProgressDialog loading;
    /**
     * Bar geometry is set in getCRMData; with four data sets the group width is 4 × (barWidth +
     * barSpace) + groupSpace.
     */
    float barWidth = 0;
    float barSpace = 0;
    float groupSpace = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing_related_complaint);
        barchartCRM30 = (BarChart) findViewById(R.id.barchartCRM30);
        WardTxt = (TextView) findViewById(R.id.WardTxt);
        lowTxt = (TextView) findViewById(R.id.lowTxt);
        nillTxt = (TextView) findViewById(R.id.nillTxt);
        highTxt = (TextView) findViewById(R.id.highTxt);
        wrongTxt = (TextView) findViewById(R.id.wrongTxt);
        actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setTitle("Billing Related Complaints");
        // The fetch runs on every creation, including recreation, because no data is kept in saved
        // state.
        getCRM30dataServer();

    }

    private void getCRM30dataServer() {
        // Old data is cleared and the chart hidden until a non-empty response is parsed.
        barchartCRM30.clear();
        Constant.deleteCache(BillingRelatedComplaintActivity.this);
        barchartCRM30.setVisibility(View.INVISIBLE);
        // The progress dialog is modal and not cancelable; both the success and error listeners
        // dismiss it, so it cannot outlive the request.
        loading = ProgressDialog.show(BillingRelatedComplaintActivity.this, "Please wait...", "Fetching...", false, false);
        // Only shows the error dialog when disconnected; the request below is sent regardless of
        // the result.
        Constant.isInternetOn(BillingRelatedComplaintActivity.this);
        String url = Constant.CRM30;
        Log.e(" url", "" + url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so a parse failure does not leave the dialog
                        // open.
                        loading.dismiss();
                        Log.e("Resonse", "" + response);
                        try {
                            // Every element must carry ward, lowbill, nillbill, highbill and
                            // wrongbill. A missing key throws JSONException, which is caught below
                            // and leaves the chart hidden.
                            JSONArray json = new JSONArray(response);
                            billingStatsList = new ArrayList<>();
                            billingWardList = new ArrayList<>();
                            billingStatsList.clear();
                            billingWardList.clear();
                            for (int i = 0; i < json.length(); i++) {
                                ResponseData billstat = new ResponseData();
                                billstat.setWard(json.getJSONObject(i).getString("ward"));
                                billstat.setLowbill(json.getJSONObject(i).getString("lowbill"));
                                billstat.setNillbill(json.getJSONObject(i).getString("nillbill"));
                                billstat.setHighbill(json.getJSONObject(i).getString("highbill"));
                                billstat.setWrongbill(json.getJSONObject(i).getString("wrongbill"));

                                billingStatsList.add(billstat);
                                // The ward list stays parallel to billingStatsList, with the same
                                // index for the same ward.
                                billingWardList.add(billingStatsList.get(i).getWard());
                            }
                            // An empty array leaves the chart hidden and the text views unchanged.
                            if (billingStatsList.size()>0){
                                barchartCRM30.setVisibility(View.VISIBLE);
                                barchartCRM30.clear();
                                getCRMData(billingStatsList,billingWardList);
                        }
                        } catch (JSONException | NumberFormatException e1) {
                            e1.printStackTrace();
                            Toast.makeText(BillingRelatedComplaintActivity.this, e1.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(BillingRelatedComplaintActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
        );
        // The fetch goes to the app's one shared request queue.
        RequestQueue requestQueue = Constant.getRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * Builds the grouped bar chart from the parsed rows and fills the text views with the first
     * row. Later selections index into the same billingStatsList through the listener.
     */
    private void getCRMData( final ArrayList<ResponseData> billingStatsList,
                              final ArrayList<String> billingWardList) {
        barWidth = 0.2f;
        barSpace = 0f;
        groupSpace = 0.2f;
        barchartCRM30.setDescription(null);
        barchartCRM30.setPinchZoom(true);
        barchartCRM30.setScaleEnabled(false);
        barchartCRM30.setDrawBarShadow(false);
        barchartCRM30.setDrawGridBackground(false);


        int groupCount = billingStatsList.size();

        xVals = new ArrayList<>();
            xVals.add("A");
            xVals.add("B");
            xVals.add("C");
            xVals.add("D");
            xVals.add("E");
            xVals.add("G/S");
            xVals.add("G/N");
            xVals.add("F/S");
            xVals.add("F/N");

            yVals1 = new ArrayList();
            yVals2 = new ArrayList();
            yVals3 = new ArrayList();
            yVals4 = new ArrayList();


            // Counts arrive as strings and are converted with Float.parseFloat; entry j belongs to
            // row j.
            for (int j = 0; j < billingStatsList.size(); j++) {

                yVals1.add(new BarEntry(j, Float.parseFloat(billingStatsList.get(j).getLowbill())));
                yVals2.add(new BarEntry(j, Float.parseFloat(billingStatsList.get(j).getNillbill())));
                yVals3.add(new BarEntry(j, Float.parseFloat(billingStatsList.get(j).getHighbill())));
                yVals4.add(new BarEntry(j, Float.parseFloat(billingStatsList.get(j).getWrongbill())));
            }

            // Only set3 (highbill) stays visible. The hidden sets still take their slots in each
            // group, so the visible bar sits in the third slot.
            BarDataSet set1 = new BarDataSet(yVals1, " ");
            set1.setColors(MyColorTemplate.COLORFULRED);
            set1.setVisible(false);
            BarDataSet set2 = new BarDataSet(yVals2, " ");
            set2.setColors(MyColorTemplate.COLORFULORANGE);
            set2.setVisible(false);
            BarDataSet set3 = new BarDataSet(yVals3, " ");
            set3.setColors(MyColorTemplate.COLORFULRED);
            BarDataSet set4 = new BarDataSet(yVals4, " ");
            set4.setColors(MyColorTemplate.COLORFULORANGE);
            set4.setVisible(false);


            // The order of sets here fixes each set's slot position within a group.
            BarData dataBilling = new BarData(set1, set2, set3,set4);
            dataBilling.setValueFormatter(new LargeValueFormatter());
            barchartCRM30.setData(dataBilling);
            barchartCRM30.getBarData().setBarWidth(barWidth);
            barchartCRM30.getXAxis().setAxisMinimum(0);
            //here groupCount is your x axis item count
            barchartCRM30.getXAxis().setAxisMaximum(0 + barchartCRM30.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
            // groupBars needs the data and bar width already set. Starting at x 0, it moves group
            // j's bars to about j+0.2, j+0.4, j+0.6 and j+0.8, so the group fills [j, j+1).
            barchartCRM30.groupBars(0, groupSpace, barSpace);

            barchartCRM30.getData().setHighlightEnabled(true);
            barchartCRM30.invalidate();

        // The legend is disabled; the settings that follow take effect only if it is enabled
        // again.
        barchartCRM30.getLegend().setEnabled(false);
            Legend l = barchartCRM30.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);
            l.setYOffset(20f);
            l.setXOffset(0f);
            l.setYEntrySpace(0f);
            l.setTextSize(8f);

            //X-axis
            XAxis xAxis = barchartCRM30.getXAxis();
            xAxis.setGranularity(1f);
            xAxis.setGranularityEnabled(true);
            // Centered labels with granularity 1 put label i under the middle of group i.
            xAxis.setCenterAxisLabels(true);
            xAxis.setDrawGridLines(false);
            // Overrides the earlier maximum with the same value only while the group width is 1.0;
            // change both together if the widths change.
            xAxis.setAxisMaximum(billingStatsList.size());
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // The formatter picks labels from the parsed ward names by index, so label i names
            // row i.
            xAxis.setValueFormatter(new IndexAxisValueFormatter(billingWardList));
            xAxis.setLabelCount(billingWardList.size());

            YAxis rightAxis = barchartCRM30.getAxisRight();
            rightAxis.setEnabled(false);


            //Y-axis
            YAxis leftAxis = barchartCRM30.getAxisLeft();
            leftAxis.setValueFormatter(new LargeValueFormatter());
            leftAxis.setDrawGridLines(false);
            // Leaves 35% headroom above the tallest bar; a minimum of 0 makes bars start from
            // zero.
            leftAxis.setSpaceTop(35f);
            leftAxis.setAxisMinimum(0f);
                    // Shows the first row initially, with its parsed ward name.
                    WardTxt.setText(billingWardList.get(0));
                    lowTxt.setText(billingStatsList.get(0).getLowbill());
                    nillTxt.setText(billingStatsList.get(0).getNillbill());
                    highTxt.setText(billingStatsList.get(0).getHighbill());
                    wrongTxt.setText(billingStatsList.get(0).getWrongbill());


        barchartCRM30.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.e("Entry val", "" + e);
                Log.e("Highlight val", "" + h);

                // After grouping, the visible bar of group j has x ≈ j+0.6, so the int cast
                // truncates it to the row index; for example 2.6 becomes 2.
                int indexVal1 = (int) e.getX();
                Log.e("indexVal1 val", "" + indexVal1);
                Log.e("Ward val", "" + billingStatsList.get(indexVal1).getWard());
                WardTxt.setText(billingWardList.get(indexVal1));
                lowTxt.setText(billingStatsList.get(indexVal1).getLowbill());
                nillTxt.setText(billingStatsList.get(indexVal1).getNillbill());
                highTxt.setText(billingStatsList.get(indexVal1).getHighbill());
                wrongTxt.setText(billingStatsList.get(indexVal1).getWrongbill());

            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up starts a new ActivityMain and finishes this one; super is still called.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(BillingRelatedComplaintActivity.this, ActivityMain.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(BillingRelatedComplaintActivity.this, ActivityMain.class);
        startActivity(intent);
        finish();
    }

    /**
     * The progress dialog goes with this screen, so a rotation or finish while a request runs
     * leaks no window; the reply's later dismiss then finds nothing shown and does nothing.
     */
    @Override
    protected void onDestroy() {
        if (loading != null) {
            loading.dismiss();
        }
        super.onDestroy();
    }
}
