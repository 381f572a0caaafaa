/*
 * Shows a bar chart and a list of new connection request counts per ward, fetched as a JSON array
 * from Constant.CM19Data. onCreate wires the views and starts the fetch. The Volley response
 * refills billingStatsList and SelectedWardList in step, binds the list adapter, and then getcm19
 * draws the chart. Tapping a bar opens CM19ListActivity with that ward, a description string and
 * the mode held in SelectedRadioBtn, which the two radio buttons overwrite. The back arrow hides
 * the pie-chart panel and fetches again, and both Up and Back return to ActivityMain.
 */
package com.ixvoro.droid.supplyapp.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.ixvoro.droid.supplyapp.Adapter.NewConReqAdapter;
import com.ixvoro.droid.supplyapp.Constant;
import com.ixvoro.droid.supplyapp.Model.ResponseData;
import com.ixvoro.droid.supplyapp.MyColorTemplate;
import com.ixvoro.droid.supplyapp.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class NewConnRequestActivity extends AppCompatActivity {

    private BarChart barchartcm19;
    float groupSpace;
    float barSpace;
    float barWidth;
    /**
     * Ward labels by bar index. getcm19's axis formatter and its tap listener both read this list,
     * so it must keep the same order as billingStatsList.
     */
    private ArrayList xVals;

    //Volley
    private ProgressDialog loading;
    private String url = "";
    private ArrayList<ResponseData> billingStatsList;
    private ArrayList<PieEntry> yvalues;
    private PieChart cm19piechart;
    private TextView detailsOfCM19Txt;
    private ListView CntNewConnReqList;
    private RadioButton stepwiseBtn, userwiseBtn;
    private LinearLayout cm19PiechartLayout;
    private ImageView backArrowImg;
    /**
     * Mode string sent to CM19ListActivity. Only the two radio button click handlers change it, so
     * it holds the last button tapped; the buttons' checked state is never read.
     */
    String SelectedRadioBtn = "";
    /**
     * Ward names parallel to billingStatsList, one per bar index, from which the tap listener
     * picks the ward to pass on.
     */
    private ArrayList<String> SelectedWardList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm19_layout);
        backArrowImg = (ImageView) findViewById(R.id.backArrowImg);
        stepwiseBtn = (RadioButton) findViewById(R.id.stepwiseBtn);
        userwiseBtn = (RadioButton) findViewById(R.id.userwiseBtn);
        CntNewConnReqList = (ListView) findViewById(R.id.CntNewConnReqList);

        // Set before any click so that a bar tapped straight away still sends a mode.
        SelectedRadioBtn = "cm19StepWise";
        stepwiseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedRadioBtn = "cm19StepWise";
            }
        });
        userwiseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectedRadioBtn = "cm19UserWise";
            }
        });


        //actionbar
        ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle("New Connection Requests");
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);


        barchartcm19 = (BarChart) findViewById(R.id.barchartcm19);
        detailsOfCM19Txt = (TextView) findViewById(R.id.detailsOfCM19Txt);
        cm19piechart = (PieChart) findViewById(R.id.cm19piechart);
        cm19PiechartLayout = (LinearLayout) findViewById(R.id.cm19PiechartLayout);
        // Stays hidden until a bar is tapped; the back arrow hides it again.
        cm19PiechartLayout.setVisibility(View.GONE);
        billingStatsList = new ArrayList<>();
        SelectedWardList = new ArrayList<>();
        getCM19DataFromServer();

        backArrowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the panel a bar tap showed, then reloads the data and redraws the chart
                // from scratch.
                cm19PiechartLayout.setVisibility(View.GONE);
                getCM19DataFromServer();
            }
        });

    }

    /**
     * Clears and hides the chart, shows a progress dialog that cannot be cancelled, and queues a
     * GET on the app's shared Volley queue. The dialog is dismissed on both success and error.
     * The chart becomes visible again only when at least one row arrives.
     */
    private void getCM19DataFromServer() {

        barchartcm19.clear();
        barchartcm19.setVisibility(View.INVISIBLE);
        Constant.deleteCache(this);
        Constant.isInternetOn(this);
        loading = ProgressDialog.show(this, "Please wait...", "Fetching...", false, false);
        url = Constant.CM19Data;
        Log.e(" url", url + "");
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                Log.e("Resonse ward", response + "");
                try {
                    JSONArray json = new JSONArray(response);
                    // Both lists are cleared before refilling, so a reload replaces rather than
                    // appends and index i matches in both. Each row needs string fields ward and
                    // cnt, or a JSONException stops parsing and leaves the chart hidden.
                    billingStatsList.clear();
                    SelectedWardList.clear();
                    for (int i = 0; i < json.length(); i++) {
                        ResponseData billstat = new ResponseData();
                        billstat.setWard(json.getJSONObject(i).getString("ward"));
                        billstat.setCnt(json.getJSONObject(i).getString("cnt"));
                        billingStatsList.add(billstat);
                        SelectedWardList.add(billingStatsList.get(i).getWard());

                    }
                    // An empty array leaves the chart invisible and the list on its previous
                    // adapter.
                    if (billingStatsList.size() > 0) {
                        barchartcm19.setVisibility(View.VISIBLE);
                        NewConReqAdapter adapter = new NewConReqAdapter( NewConnRequestActivity.this, billingStatsList);
                        CntNewConnReqList.setAdapter(adapter);
                        getcm19(billingStatsList, SelectedWardList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(NewConnRequestActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any error the dialog is dismissed and a toast appears; the chart stays
                // hidden.
                loading.dismiss();
                Toast.makeText(NewConnRequestActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        RequestQueue requestQueue = Constant.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Draws one red bar per ward from cnt. A second, hidden, all-zero data set is added so the
     * chart's grouping lays bars out in unit-wide slots. The tap listener captures
     * selectedWardList.
     */
    private void getcm19(ArrayList<ResponseData> billingStatsList, final ArrayList<String> selectedWardList) {

        // With two data sets the library's group width is groupSpace + 2 × (barWidth + barSpace) =
        // 0.4 + 2 × 0.3 = 1.0, so each ward takes one x unit; with 5 wards the x axis runs from 0
        // to 5.
        barWidth = 0.3f;
        barSpace = 0f;
        groupSpace = 0.4f;

        barchartcm19.setDescription(null);
        barchartcm19.setPinchZoom(false);
        barchartcm19.setScaleEnabled(false);
        barchartcm19.setDrawBarShadow(false);
        barchartcm19.setDrawGridBackground(false);
        int groupCount = billingStatsList.size();
        xVals = new ArrayList();

        for (int i = 0; i < billingStatsList.size(); i++) {
            xVals.add(billingStatsList.get(i).getWard());

        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

        for (int i = 0; i < billingStatsList.size(); i++) {
            // cnt must parse as a float. Each entry starts at x = i, and groupBars below moves it.
            yVals1.add(new BarEntry(i, Float.parseFloat(String.valueOf(billingStatsList.get(i).getCnt()))));
            yVals2.add(new BarEntry(i, 0f));

        }

        BarDataSet set1 = new BarDataSet(yVals1, " ");
        set1.setColors(MyColorTemplate.COLORFULRED);
        BarDataSet set2 = new BarDataSet(yVals2, " ");
        // Zero-height partner bars, never drawn; they only make each group hold two bars.
        set2.setVisible(false);
        barchartcm19.setHighlightFullBarEnabled(false);
        BarData dataBilling = new BarData(set1, set2);
        dataBilling.setValueFormatter(new LargeValueFormatter());
        barchartcm19.setData(dataBilling);
        barchartcm19.getBarData().setBarWidth(barWidth);
        barchartcm19.getXAxis().setAxisMinimum(0);
        barchartcm19.getXAxis().setAxisMaximum(0 + barchartcm19.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount);
        // groupBars moves the entries: in group i the visible bar sits at i + 0.2 + 0.15 = i +
        // 0.35 and the hidden one at i + 0.65, so casting a tapped x to int gives back i.
        barchartcm19.groupBars(0f, groupSpace, barSpace);
        barchartcm19.getData().setHighlightEnabled(true);
        barchartcm19.invalidate();


        barchartcm19.getLegend().setEnabled(false);
        Legend l = barchartcm19.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setYOffset(20f);
        l.setXOffset(0f);
        l.setYEntrySpace(10f);
        l.setTextSize(8f);

        XAxis xAxis = barchartcm19.getXAxis();
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        // With granularity 1, centred labels put each ward name in the middle of its unit slot.
        // The maximum set here equals the group-width total above because each group is 1.0 wide.
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisMaximum(billingStatsList.size());
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Turns an axis position into a ward name through its index in xVals.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));
        xAxis.setLabelCount(billingStatsList.size());
        barchartcm19.getAxisRight().setEnabled(false);
        YAxis yAxis = barchartcm19.getAxisLeft();
        yAxis.setValueFormatter(new LargeValueFormatter());
        yAxis.setDrawGridLines(false);
        // Leaves 35 percent headroom above the tallest bar for value labels; bars start at zero.
        yAxis.setSpaceTop(35f);
        yAxis.setAxisMinimum(0f);

        barchartcm19.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // h.getX() is the shifted bar position, for example 2.35 for the third ward; the
                // int cast gives index 2 for both xVals and selectedWardList.
                String indexVal = String.valueOf(xVals.get((int)h.getX()));
                detailsOfCM19Txt.setText("Current Position -  Ward-'"+indexVal + "'  "+SelectedRadioBtn);

                cm19PiechartLayout.setVisibility(View.VISIBLE);
                String selectedval = selectedWardList.get((int)h.getX());
                // The description is written to the text view, read back, and then the view is
                // emptied, so the text ends up only in the next screen's extras.
                String SelectedStrVal = detailsOfCM19Txt.getText().toString();

                detailsOfCM19Txt.setText("");
                // CM19ListActivity receives the ward, the description and the mode under the keys
                // selectedval, SelectedStrVal and SelectedRadioBtn.
                Intent intent = new Intent(NewConnRequestActivity.this, CM19ListActivity.class);
                intent.putExtra("selectedval", selectedval);
                intent.putExtra("SelectedStrVal", SelectedStrVal);
                intent.putExtra("SelectedRadioBtn", SelectedRadioBtn);

                startActivity(intent);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    private void setcm19PieChart(ArrayList<ResponseData> billingStatsList) {
        cm19piechart.clear();
        cm19piechart.setUsePercentValues(true);
        final int speedLevel = 1400;

        yvalues = new ArrayList<PieEntry>();
        for (int i = 0; i < this.billingStatsList.size(); i++) {
            yvalues.add(new PieEntry(Float.parseFloat(this.billingStatsList.get(i).getValue()), i));
        }
        xVals = new ArrayList();
        for (int i = 0; i < this.billingStatsList.size(); i++) {
            xVals.add(this.billingStatsList.get(i).getLabel());
        }
        final PieDataSet dataSet = new PieDataSet(yvalues, "");
        cm19piechart.setDescription(null);
        final PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        cm19piechart.setData(data);
        cm19piechart.setCenterText(xVals.get(0) + "\n" + yvalues.get(0).getY());
        cm19piechart.getLegend().setEnabled(false);
        cm19piechart.getData().setHighlightEnabled(true);

        cm19piechart.setDrawHoleEnabled(true);
        cm19piechart.setTransparentCircleRadius(50f);
        cm19piechart.setHoleRadius(58f);

        dataSet.setColors(MyColorTemplate.VORDIPLOM_COLORS);

        dataSet.setSliceSpace(1f);

        data.setValueTextSize(0f);
        data.setValueTextColor(Color.DKGRAY);

        cm19piechart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                if (e == null)
                    return;

                cm19piechart.setCenterText(xVals.get((int)h.getX())+"\n"+(int) e.getY());

                Log.e("VAL SELECTED", "Value: " + e.getY() + ", xIndex: " + h.getX());
            }

            @Override
            public void onNothingSelected() {

            }
        });
        cm19piechart.animateXY(speedLevel, speedLevel);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up starts ActivityMain and finishes this screen; the item is still passed on to the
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
        // Back does the same as Up, starting ActivityMain and finishing this screen instead of
        // only closing it.
        Intent intent = new Intent(this, ActivityMain.class);
        startActivity(intent);
        finish();
    }
}
