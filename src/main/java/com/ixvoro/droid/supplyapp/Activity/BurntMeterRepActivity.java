/*
 * Shows yesterday's date and a grouped bar chart with two series per ward, the updt and trn values
 * fetched from a server, plus text fields for one selected ward. onCreate computes the date label
 * and starts getBurntMtrdataServer. That method parses the JSON array into parallel record and
 * ward lists and, when they are non-empty, sets the total count and calls getBurMetrRep.
 * getBurMetrRep builds the chart, fills the text fields from the first record and registers a
 * listener that maps a tapped bar to its record through the ward list; home and back both return
 * to ActivityMain.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class BurntMeterRepActivity extends AppCompatActivity{

    private BarChart barchartBurntMtrRep;
    private ActionBar actionbar;
    private ProgressDialog loading;
    private TextView totalCountTxt,  wardTxt, updationTxt, transactionTxt,todaysdateTxt;
    /**
     * Ward names used as x-axis labels, in record order; the selection listener reads them to find
     * the tapped ward.
     */
    private ArrayList xVals;
    float barWidth,barSpace,groupSpace;
    /**
     * Hold the per-ward records and their ward names at matching indices; both are cleared and
     * refilled on each successful response.
     */
    ArrayList<ResponseData> billingStatsList;
    ArrayList<String> billingStatsMonthList;
    /**
     * Length of the last parsed array, used to pick the last record for the total count.
     */
    private int arraySize;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.burnt_mtr_rep_layout);

        barchartBurntMtrRep = (BarChart) findViewById(R.id.barchartBurntMtrRep);
        totalCountTxt = (TextView) findViewById(R.id.totalCountTxt);
        todaysdateTxt = (TextView)findViewById(R.id.todaysdateTxt);
        updationTxt = (TextView) findViewById(R.id.updationTxt);
        wardTxt = (TextView) findViewById(R.id.wardTxt);
        transactionTxt = (TextView) findViewById(R.id.transactionTxt);
        actionbar = getSupportActionBar();


        billingStatsList = new ArrayList<>();
        billingStatsMonthList = new ArrayList<>();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setTitle("Burnt Meter Replacement");

        // Formatted as dd/MM/yyyy in the default locale; Calendar.add moves back one day across
        // month and year boundaries.
        Date date = Calendar.getInstance().getTime();
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        String today = formatter.format(date);
        System.out.println("Today : " + today);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        calendar.add(Calendar.DATE, -1);
        String yesterdayAsString = formatter.format(calendar.getTime());
        todaysdateTxt.setText("Yesterday :"+yesterdayAsString);


        getBurntMtrdataServer();
    }

    /**
     * Hides the chart before fetching; it is shown again only when the response holds at least one
     * record.
     */
    private void getBurntMtrdataServer() {
        barchartBurntMtrRep.clear();
        barchartBurntMtrRep.setVisibility(View. INVISIBLE);
        Constant.deleteCache(this);
        Constant.isInternetOn(this);

        // The dialog is not cancelable, so only the callbacks below remove it.
        loading = ProgressDialog.show(this, "Please wait...", "Fetching...", false, false);
        String url = Constant.BurntMtr ;
        Log.e(" url", "" + url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        Log.e("Resonse", "" + response);
                        try {
                            // Each object needs total, ward, updt, trn and cf; a missing key
                            // throws JSONException, which the catch below handles by leaving the
                            // chart hidden.
                            JSONArray json = new JSONArray(response);
                            billingStatsList.clear();
                            billingStatsMonthList.clear();
                            for (int i = 0; i < json.length(); i++) {
                                ResponseData billstat = new ResponseData();
                                billstat.setTotal(json.getJSONObject(i).getString("total"));
                                billstat.setWard(json.getJSONObject(i).getString("ward"));
                                billstat.setUpdt(json.getJSONObject(i).getString("updt"));
                                billstat.setTrn(json.getJSONObject(i).getString("trn"));
                                billstat.setCf(json.getJSONObject(i).getString("cf"));

                                billingStatsList.add(billstat);
                                // The ward name goes in at the same index as its record, which the
                                // listener's indexOf lookup depends on.
                                billingStatsMonthList.add(billingStatsList.get(i).getWard());
                                // Reassigned on every pass, so after the loop it equals the array
                                // length and the record count.
                                arraySize = json.length();
                            }
                            if (billingStatsList.size() > 0) {
                                barchartBurntMtrRep.setVisibility(View. VISIBLE);
                                // The total count is taken from the last record.
                                totalCountTxt.setText("Total Count - "+billingStatsList.get(arraySize -1).getTotal());
                                getBurMetrRep(billingStatsList);
                            }
                        } catch (JSONException | NumberFormatException e1)
                        {
                            e1.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        // On a network or server error the dialog is dismissed, the chart stays
                        // hidden and the error message is shown.
                        Toast.makeText(BurntMeterRepActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

        RequestQueue requestQueue = Constant.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Builds two series per ward, which must parse as floats. With barWidth 0.3, barSpace 0 and
     * groupSpace 0.4, a group is 2 × 0.3 + 0.4 = 1.0 wide, so n wards span x 0 to n and group i
     * starts at x = i. The listener uses the fields, which are the same list objects as this
     * parameter.
     */
    private void getBurMetrRep( ArrayList<ResponseData> billingStatsList) {

        int groupCount = billingStatsList.size();

        xVals = new ArrayList();
        for (int i = 0; i < billingStatsList.size(); i++) {

            xVals.add((billingStatsList.get(i).getWard()));
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();


        // Each entry's x starts as the ward index; groupBars below moves it inside its group.
        for (int j = 0; j < billingStatsList.size(); j++) {
            yVals1.add(new BarEntry(j, Float.parseFloat(billingStatsList.get(j).getUpdt())));
            yVals2.add(new BarEntry(j, Float.parseFloat(billingStatsList.get(j).getTrn())));
        }

        BarDataSet set1 = new BarDataSet(yVals1, " ");
        set1.setColors(MyColorTemplate.COLORFULRED);
        BarDataSet set2 = new BarDataSet(yVals2, " ");
        set2.setColors(MyColorTemplate.COLORFULORANGE);

        barWidth = 0.3f;
        barSpace = 0f;
        groupSpace = 0.4f;

        barchartBurntMtrRep.setDescription(null);
        barchartBurntMtrRep.setPinchZoom(false);
        barchartBurntMtrRep.setScaleEnabled(false);
        barchartBurntMtrRep.setDrawBarShadow(false);
        barchartBurntMtrRep.setDrawGridBackground(false);
        barchartBurntMtrRep.setHighlightFullBarEnabled(false);

        BarData dataBilling = new BarData(set1, set2);
        dataBilling.setValueFormatter(new LargeValueFormatter());

        barchartBurntMtrRep.setData(dataBilling);
        barchartBurntMtrRep.getBarData().setBarWidth(barWidth);
        barchartBurntMtrRep.getXAxis().setAxisMinimum(0);
        // Axis maximum is group width times ward count, for example 1.0 × 5 = 5.0.
        barchartBurntMtrRep.getXAxis().setAxisMaximum(0 + barchartBurntMtrRep.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
        // With a 0.2 half-gap plus half a bar width, the updt and trn bars of group i are centred
        // at i + 0.35 and i + 0.65, so both truncate to i in the listener.
        barchartBurntMtrRep.groupBars(0, groupSpace, barSpace);
        barchartBurntMtrRep.getData().setHighlightEnabled(true);
        barchartBurntMtrRep.invalidate();
        barchartBurntMtrRep.getLegend().setEnabled(false);

        Legend l = barchartBurntMtrRep.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYOffset(20f);
        l.setXOffset(0f);
        l.setYEntrySpace(10f);
        l.setTextSize(8f);

        //X-axis
        XAxis xAxis = barchartBurntMtrRep.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        // Same value as the maximum set above, since a group is exactly 1.0 wide.
        xAxis.setAxisMaximum(billingStatsList.size());
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));
        // One label per ward; centred labels place each ward name under its pair of bars.
        xAxis.setLabelCount(billingStatsList.size());

        //Y-axis
        barchartBurntMtrRep.getAxisRight().setEnabled(false);
        YAxis yAxis = barchartBurntMtrRep.getAxisLeft();
        yAxis.setValueFormatter(new LargeValueFormatter());
        yAxis.setDrawGridLines(false);
        yAxis.setSpaceTop(35f);
        yAxis.setAxisMinimum(0f);

        // The text fields start on the first ward, while the total count uses the last record.
        wardTxt.setText(billingStatsList.get(0).getWard());
        transactionTxt.setText(billingStatsList.get(0).getTrn());
        updationTxt.setText(billingStatsList.get(0).getUpdt());

        // Maps a tapped bar to its ward. h.getX() is the bar centre, for example 3.65 for the trn
        // bar of the fourth ward, and it is cast to 3 to read the ward name from xVals. indexOf on
        // the ward list then returns the first record with that name, so repeated ward names
        // always show the first one's values.
        barchartBurntMtrRep.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.e("Value e", ""+e);
                Log.e("Value View","" + xVals.get((int)h.getX()));
                String indexVal =String.valueOf(xVals.get((int)h.getX()));
                Log.e("Value index","" +  billingStatsMonthList.indexOf(indexVal));
                Log.e("Value getBillamount","" +  billingStatsList.get(billingStatsMonthList.indexOf(indexVal)).getBillamount());

                wardTxt.setText(billingStatsList.get(billingStatsMonthList.indexOf(indexVal)).getWard());
                updationTxt.setText(billingStatsList.get(billingStatsMonthList.indexOf(indexVal)).getUpdt());
                transactionTxt.setText(billingStatsList.get(billingStatsMonthList.indexOf(indexVal)).getTrn());

            }

            @Override
            public void onNothingSelected() {

            }
        });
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
