/*
 * Shows, per ward, how many newly installed meters have not been billed, as a bar chart with a
 * total line and a date caption. onCreate wires the views and starts a Volley fetch of a JSON
 * array from Constant.NewMtrInstalledButNotBilled. The response refills billingStatsList and sets
 * the caption to yesterday's date. When rows exist, it also shows the total and hands the list to
 * getNewMtrinst to draw. Up and Back both start ActivityMain and finish this screen.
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
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

public class NewMtrInstButNotBilledActivity extends AppCompatActivity {

    private BarChart barchartNewMtrinst;
    private ActionBar actionbar;
    float groupSpace;
    float barSpace;
    float barWidth;
    private ArrayList xVals;
    private ProgressDialog loading;
    /**
     * Rows from the last fetch, in server order; cleared before each refill.
     */
    ArrayList<ResponseData> billingStatsList;
    private TextView MtrInstalledDateTxt, totalCntNewInstTxt;
    /**
     * Row count of the last parsed response, used to reach the final row.
     */
    private int arraySize;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_mtr_installed_but_not_billed_layout);
        barchartNewMtrinst = (BarChart) findViewById(R.id.barchartNewMtrinst);
        actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setTitle("New Meter installed but not Billed");
        MtrInstalledDateTxt = (TextView) findViewById(R.id.MtrInstalledDateTxt);
        totalCntNewInstTxt = (TextView) findViewById(R.id.totalCntNewInstTxt);
        billingStatsList = new ArrayList<>();
        getNewMtrinstdataServer();

    }

    /**
     * Clears and hides the chart, shows a progress dialog that cannot be cancelled, and queues the
     * request on the app's shared queue. The dialog is dismissed on success and on error alike.
     */
    private void getNewMtrinstdataServer() {

        barchartNewMtrinst.clear();
        barchartNewMtrinst.setVisibility(View.INVISIBLE);
        Constant.deleteCache(this);
        Constant.isInternetOn(this);
        loading = ProgressDialog.show(this, "Please wait...", "Fetching...", false, false);
        String url = Constant.NewMtrInstalledButNotBilled;
        Log.e(" url", url + "");
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                Log.e("Resonse", response + "");
                try {
                    JSONArray json = new JSONArray(response);
                    billingStatsList.clear();
                    // Each row needs string fields total, ward and cntward. A missing field throws
                    // JSONException, which stops parsing before the caption and chart are updated.
                    for (int i = 0; i < json.length(); i++) {
                        ResponseData billstat = new ResponseData();
                        billstat.setTotal(json.getJSONObject(i).getString("total"));
                        billstat.setWard(json.getJSONObject(i).getString("ward"));
                        billstat.setCntward(json.getJSONObject(i).getString("cntward"));
                        billingStatsList.add(billstat);
                        // Set to the same json.length() on every pass, so after the loop it
                        // indexes the final row.
                        arraySize = json.length();
                    }
                    // The caption shows today minus one day; Calendar.add rolls back across month
                    // and year boundaries. The pattern dd/MM/yy prints a two-digit day, month and
                    // year.
                    Calendar cal = Calendar.getInstance();
                    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yy");
                    System.out.println("Today's date is " + dateFormat.format(cal.getTime()));
                    cal.add(Calendar.DATE, -1);

                    System.out.println("Yesterday's date was " + dateFormat.format(cal.getTime()));

                    MtrInstalledDateTxt.setText("More Than 1 Month from Date of Meter Installation as on- : " + dateFormat.format(cal.getTime()));

                    // With 4 rows, arraySize is 4 and the total shown is the total field of row 3,
                    // the last one. An empty array leaves the chart hidden and the total text
                    // unchanged.
                    if (billingStatsList.size() > 0) {
                        totalCntNewInstTxt.setText("Total count: " + billingStatsList.get(arraySize - 1).getTotal());
                        barchartNewMtrinst.setVisibility(View.VISIBLE);
                        getNewMtrinst(billingStatsList);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(NewMtrInstButNotBilledActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any network or server error the dialog is dismissed and a toast appears; the
                // chart stays hidden.
                loading.dismiss();
                Toast.makeText(NewMtrInstButNotBilledActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        RequestQueue requestQueue = Constant.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Draws one red bar per ward from cntward, with ward names as x labels. A hidden zero-height
     * set is paired with it so the library groups bars into unit-wide slots.
     */
    private void getNewMtrinst(ArrayList<ResponseData> billingStatsList) {
        // With two sets, the group width is groupSpace + 2 × (barWidth + barSpace) = 1.0, so 6
        // wards give an x range of 0 to 6, the same maximum later set again on the axis.
        barWidth = 0.3f;
        barSpace = 0f;
        groupSpace = 0.4f;

        barchartNewMtrinst.setDescription(null);
        barchartNewMtrinst.setPinchZoom(false);
        barchartNewMtrinst.setScaleEnabled(false);
        barchartNewMtrinst.setDrawBarShadow(false);
        barchartNewMtrinst.setDrawGridBackground(false);
        int groupCount = billingStatsList.size();
        xVals = new ArrayList();

        for (int i = 0; i < billingStatsList.size(); i++) {
            xVals.add(billingStatsList.get(i).getWard());

        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

        for (int i = 0; i < billingStatsList.size(); i++) {
                    // cntward must parse as a float. Its x = i is moved to i + 0.35 by groupBars,
                    // with the hidden bar at i + 0.65.
                    yVals1.add(new BarEntry(i, Float.parseFloat(billingStatsList.get(i).getCntward())));
                    yVals2.add(new BarEntry(i, 0f));

        }

        BarDataSet set1 = new BarDataSet(yVals1, " ");
        set1.setColors(MyColorTemplate.COLORFULRED);
        BarDataSet set2 = new BarDataSet(yVals2, " ");
        // Never drawn; it only gives each group a second bar so the grouping spacing applies.
        set2.setVisible(false);
        barchartNewMtrinst.setHighlightFullBarEnabled(false);
        BarData dataBilling = new BarData(set1, set2);
        dataBilling.setValueFormatter(new LargeValueFormatter());
        barchartNewMtrinst.setData(dataBilling);
        barchartNewMtrinst.getBarData().setBarWidth(barWidth);
        barchartNewMtrinst.getXAxis().setAxisMinimum(0);
        barchartNewMtrinst.getXAxis().setAxisMaximum(0+barchartNewMtrinst.getBarData().getGroupWidth(groupSpace,barSpace)*groupCount);
        barchartNewMtrinst.groupBars(0f,groupSpace,barSpace);
        barchartNewMtrinst.getData().setHighlightEnabled(true);
        barchartNewMtrinst.invalidate();


        barchartNewMtrinst.getLegend().setEnabled(false);
        Legend l = barchartNewMtrinst.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYOffset(20f);
        l.setXOffset(0f);
        l.setYEntrySpace(10f);
        l.setTextSize(8f);

        XAxis xAxis = barchartNewMtrinst.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        // Centres each ward name in its unit slot instead of on the slot's left edge.
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisMaximum(billingStatsList.size());
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));
        xAxis.setLabelCount(billingStatsList.size());
        barchartNewMtrinst.getAxisRight().setEnabled(false);
        YAxis yAxis = barchartNewMtrinst.getAxisLeft();
        yAxis.setValueFormatter(new LargeValueFormatter());
        yAxis.setDrawGridLines(false);
        // Leaves 35 percent headroom above the tallest bar for value labels, with bars starting at
        // zero.
        yAxis.setSpaceTop(35f);
        yAxis.setAxisMinimum(0f);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up starts ActivityMain and finishes this screen; the item still goes on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, ActivityMain.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does the same as Up rather than only closing this screen.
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
