/*
 * Shows new-connection request statistics for one period chosen from a spinner, as a total and a
 * donut chart split by label, with a second request fetched for whichever slice is tapped. On
 * creation it asks the server for the selectable period, fills the spinner, and the spinner's
 * selection then triggers the count request and the chart request for that period's key. Every
 * Volley callback rebuilds the shared billingStatsList field from its own JSON array, so the list
 * only ever holds the latest response. The period key chosen in the spinner is kept in yrmth and
 * reused when a slice is tapped.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.ixvoro.droid.supplyapp.Constant;
import com.ixvoro.droid.supplyapp.Model.ResponseData;
import com.ixvoro.droid.supplyapp.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Registers itself as the spinner's selection listener, so choosing an entry in monthsSpinner is
 * what starts each round of data loading.
 */
public class NewConReqActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private TextView centerTxt, MonthYearTxt, TotalTxt;
    private PieChart newConpiechart;
    /**
     * Scratch list that every response callback clears and refills; its contents are only
     * meaningful right after the most recent callback has run.
     */
    private ArrayList<ResponseData> billingStatsList;
    private ProgressDialog loading;
    private ImageView backArrImg;
    private TextView basePieTxt;
    private Spinner monthsSpinner;
    private LinearLayout backArrLayout;
    private ActionBar actionbar;
    private String DefaultMonth = "", yrmth = "";
    private Calendar calendar;
    /**
     * Parallel lists filled together, so index i in categoriesYear (the text shown in the spinner)
     * matches index i in YearMonthList (the key sent to the server).
     */
    private ArrayList<String> categoriesYear, YearMonthList;
    private ArrayAdapter MonthSpinnerAdapter;
    private String connected = "", Pendingval = "";
    /**
     * Slice labels in chart order; a tapped slice's index picks its label from here.
     */
    private ArrayList<String> xVals;
    private ArrayList<PieEntry> yvalues;
    /**
     * Colour pool for the pie slices; slices take colours in order from this list.
     */
    ArrayList<Integer> colors = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_con_req_layout);
        centerTxt = findViewById(R.id.centerTxt);
        MonthYearTxt = findViewById(R.id.MonthYearTxt);
        TotalTxt = findViewById(R.id.TotalTxt);
        backArrImg = findViewById(R.id.backArrImg);
        basePieTxt = findViewById(R.id.basePieTxt);
        backArrLayout = findViewById(R.id.backArrLayout);
        backArrImg.setVisibility(View.GONE);
        backArrLayout.setVisibility(View.GONE);
        newConpiechart = findViewById(R.id.newConpiechart);
        billingStatsList = new ArrayList<>();
        actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setTitle("New Connection Request");
        monthsSpinner = findViewById(R.id.monthsSpinner);
        monthsSpinner.setOnItemSelectedListener(this);

        calendar = Calendar.getInstance();
        // The %tB conversion with Locale.US gives the current month's full English name, which
        // becomes a path segment of the period request.
        DefaultMonth = String.format(Locale.US, "%tB", calendar);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        ArrayList<String> categories = new ArrayList<>();
        categoriesYear = new ArrayList<>();
        YearMonthList = new ArrayList<>();
        // Loads the spinner contents; the first spinner selection, and with it the first chart
        // load, follows from the adapter that is set in this request's callback.
        getYearSpinner(DefaultMonth,year);
        monthsSpinner.setOnItemSelectedListener(this);

        backArrImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the per-label chart for the period currently held in yrmth.
                getDataForNewCOnnectionReq(yrmth);
            }
        });
    }

    /**
     * Requests the period list for the given month name and year and, when a response parses,
     * installs a new adapter on monthsSpinner built from categoriesYear.
     */
    private void getYearSpinner(String defaultMonth, int year) {
        Constant.deleteCache(this);
        Constant.isInternetOn(this);
        loading = ProgressDialog.show(this, "Please wait...", "Fetching...", false, false);
        // Both values become path segments, so the URL has the form GetYear/monthName/year.
        String url = Constant.GetYear + "/" + defaultMonth+ "/" + year;
        Log.e(" url", "" + url);

        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Resonse", "" + response);
                loading.dismiss();
                try {
                    JSONArray json = new JSONArray(response);
                    billingStatsList.clear();
                    categoriesYear.clear();
                    YearMonthList.clear();
                    // Runs exactly once and reads only the array's first object, so the spinner
                    // ends up with a single entry however many objects arrive.
                    for (int i = 0; i < 1; i++) {
                        ResponseData billstat = new ResponseData();
                        billstat.setNewconnmonth(json.getJSONObject(0).getString("newconnmonth"));
                        billstat.setMonth(json.getJSONObject(0).getString("month"));
                        billingStatsList.add(billstat);
                        YearMonthList.add(billingStatsList.get(i).getMonth());
                        // Drops the last five characters of newconnmonth to form the spinner text;
                        // for example a 12-character value keeps its first 7 characters.
                        String month = billingStatsList.get(i).getNewconnmonth().substring(0,billingStatsList.get(i).getNewconnmonth().length()-5);
                        categoriesYear.add(month);
                    }
                    // Setting the adapter makes the spinner select position 0, which fires
                    // onItemSelected and starts the count and chart requests.
                    if (billingStatsList.size() > 0) {
                        MonthSpinnerAdapter = new ArrayAdapter<String>(NewConReqActivity.this, android.R.layout.simple_spinner_item, categoriesYear);
                        MonthSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        monthsSpinner.setAdapter(MonthSpinnerAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(NewConReqActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = Constant.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the request total for the period key and writes it into TotalTxt and MonthYearTxt.
     */
    private void getCountOfNewConnectionReq(String yrmth) {
        Constant.deleteCache(this);
        Constant.isInternetOn(this);
        loading = ProgressDialog.show(this, "Please wait...", "Fetching...", false, false);
        String urlCountNewConReq = Constant.CountNewConReq + "/" +yrmth;
        Log.e(" urlCountNewConReq", "" + urlCountNewConReq);

        StringRequest stringRequestCountNewConReq = new StringRequest(urlCountNewConReq, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Resonse", "" + response);
                loading.dismiss();
                try {
                    JSONArray json = new JSONArray(response);
                    billingStatsList.clear();
                    // Each element overwrites the same two TextViews, so after the loop they show
                    // the last array element; an empty array leaves them unchanged.
                    for (int i = 0; i < json.length(); i++) {
                        ResponseData billstat = new ResponseData();
                        billstat.setCnt(json.getJSONObject(i).getString("cnt"));
                        billstat.setRequestmonth(json.getJSONObject(i).getString("requestmonth"));
                        billingStatsList.add(billstat);
                        String CountVal = ""+billingStatsList.get(i).getCnt();
                        // The count arrives as text and may hold a decimal, so it is parsed as a
                        // float and rounded; "12.0" shows as "Total :12".
                        float cntf =Float.parseFloat(CountVal);
                        int cntI = Math.round(cntf);
                        TotalTxt.setText("Total :"+ cntI);
                        MonthYearTxt.setText(billingStatsList.get(i).getRequestmonth());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                Toast.makeText(NewConReqActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = Constant.getRequestQueue(this);
        requestQueue.add(stringRequestCountNewConReq);
    }

    /**
     * Fetches the per-label counts for the period and redraws the chart; the chart is cleared and
     * hidden first so stale slices never show while the request is in flight.
     */
    private void getDataForNewCOnnectionReq(String yrmth) {
        newConpiechart.clear();
        centerTxt.setText("");
        Constant.deleteCache(this);
        newConpiechart.setVisibility(View.INVISIBLE);
        Constant.isInternetOn(this);
        String url = Constant.NewConWard + "/" +yrmth;
        Log.e(" url", "" + url);

        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Resonse", "" + response);
                try {
                    JSONArray json = new JSONArray(response);
                    billingStatsList.clear();
                    for (int i = 0; i < json.length(); i++) {
                        ResponseData billstat = new ResponseData();
                        billstat.setWard(json.getJSONObject(i).getString("label"));
                        billstat.setCnt(json.getJSONObject(i).getString("value"));

                        billingStatsList.add(billstat);
                    }
                    // On an empty array the chart stays hidden and the center text stays blank.
                    if (billingStatsList.size() > 0) {
                        newConpiechart.setVisibility(View.VISIBLE);
                        setConPieChart(billingStatsList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(NewConReqActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = Constant.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Builds the donut chart from label/value pairs, shows the first slice's label and value in
     * the center, and wires slice taps to getServerDataForChild.
     */
    private void setConPieChart(ArrayList<ResponseData> billingStatsList) {
        newConpiechart.setUsePercentValues(true);
        newConpiechart.getDescription().setEnabled(false);
        backArrImg.setVisibility(View.GONE);
        backArrLayout.setVisibility(View.GONE);
        xVals = new ArrayList<>();
        for (int i = 0; i < billingStatsList.size(); i++) {
            xVals.add(billingStatsList.get(i).getWard());
        }
        yvalues = new ArrayList<>();
        for (int i = 0; i < billingStatsList.size(); i++) {
            // The entry label joins the count and the label on two lines; the numeric value is
            // parsed separately from the same count string.
            String yval= String.valueOf(billingStatsList.get(i).getCnt() + "\n" + billingStatsList.get(i).getWard());
            Log.e("yvalue",""+yval);
            yvalues.add(new PieEntry(Float.parseFloat(String.valueOf(billingStatsList.get(i).getCnt())),yval));
        }
        //create the data set
        PieDataSet dataSet = new PieDataSet(yvalues, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        PieData data = new PieData(dataSet);
        dataSet.setColors(ColorTemplate.VORDIPLOM_COLORS);
        // A text size of zero keeps the slice values, shown as percentages because of
        // setUsePercentValues, from being drawn on the slices.
        data.setValueTextSize(0f);
        data.setValueTextColor(Color.DKGRAY);

        newConpiechart.setData(data);

        // Center text starts on the first slice, matching the highlight of entry 0 set further
        // down; a count of 7.6 appears as 8.
        int SelectedVal = Math.round(yvalues.get(0).getY());
        centerTxt.setText(xVals.get(0) + "\n" + SelectedVal);

        newConpiechart.getLegend().setEnabled(false);
        newConpiechart.getData().setHighlightEnabled(true);

        // Combines several library palettes into one list so slices get distinct colours before
        // the palette is exhausted.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);
        data.setValueTextColor(Color.WHITE);
        newConpiechart.setData(data);
        // undo all highlights
        newConpiechart.highlightValues(null);
        newConpiechart.invalidate();

        // The hole radius of 58 percent sits inside the translucent ring of 61 percent, leaving a
        // thin ring around the center text.
        newConpiechart.setDrawHoleEnabled(true);
        newConpiechart.setTransparentCircleRadius(61f);
        newConpiechart.setHoleRadius(58f);

        dataSet.setColors(colors);
        dataSet.setSliceSpace(1f);
        data.setValueTextColor(Color.DKGRAY);

        newConpiechart.highlightValues(null);
        // Highlights the entry at index 0 of data set 0; passing false keeps the selection
        // listener from firing, so no detail request is sent for this default highlight.
        Highlight highlight = new Highlight(0f, 0, 0);
        newConpiechart.highlightValue(highlight, false);

        newConpiechart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null) {
                    centerTxt.setText("");
                } else {
                    // displays selected Entry
                    Log.e("VAL SELECTED",
                            "Value: " + e.getY() + ", xIndex: " + h.getX());
                    // For a pie chart the highlight's x is the slice index, so it picks the
                    // matching label from xVals; the value is truncated to an int before being
                    // sent.
                    getServerDataForChild(yrmth,xVals.get((int) h.getX()), "" +(int) (e.getY()));
                }
            }
            @Override
            public void onNothingSelected() {
                newConpiechart.setActivated(true);
            }
        });
        // Animates both axes over 1400 ms each, so the chart draws in gradually after every
        // reload.
        newConpiechart.animateXY(1400, 1400);
    }


    /**
     * Fetches the breakdown for one label within the period and writes its first two label/value
     * pairs into the center text.
     */
    private void getServerDataForChild( String yrmth,String ward, String selectedwardVal) {
        // Slashes are removed so the label forms a single path segment; "A/B" is sent as "AB".
        String result = ward.replaceAll("/", "");
        centerTxt.setText("");
        Constant.deleteCache(this);
        Constant.isInternetOn(this);
        String url = Constant.NewConWardStatus + "/" + yrmth + "/" + result;
        Log.e(" url", "" + url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ResonseChild", "" + response);
                try {
                    JSONArray json = new JSONArray(response);
                    billingStatsList.clear();
                    for (int i = 0; i < json.length(); i++) {
                        ResponseData billstat = new ResponseData();
                        billstat.setWard(json.getJSONObject(i).getString("label"));
                        billstat.setCnt(json.getJSONObject(i).getString("value"));
                        billingStatsList.add(billstat);
                    }
                    if (billingStatsList.size() > 0) {
                        try {
                            // Reads the first two entries as the pair shown in the center; values
                            // are rounded, so "3.0" displays as 3.
                            connected = String.valueOf(Math.round(Float.parseFloat(billingStatsList.get(0).getCnt())));
                            Pendingval = String.valueOf(Math.round(Float.parseFloat(billingStatsList.get(1).getCnt())));

                            newConpiechart.setFocusable(true);
                            centerTxt.setText(billingStatsList.get(0).getWard()+" :" + connected + "\n"+ billingStatsList.get(1).getWard()+ " : "+Pendingval);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(NewConReqActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
        RequestQueue requestQueue = Constant.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button opens ActivityMain and finishes this screen, the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            Intent i = new Intent(this, ActivityMain.class);
            startActivity(i);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Starts ActivityMain explicitly and finishes, so back always lands on that screen
        // regardless of the back stack.
        Intent i = new Intent(this, ActivityMain.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.monthsSpinner) {
            String  MonthDateSpinnerStr = monthsSpinner.getSelectedItem().toString();
            // Maps the shown text back to its index, relying on categoriesYear and YearMonthList
            // being filled in step.
            int SelectedMonthYear = categoriesYear.indexOf(MonthDateSpinnerStr);
            Log.e("SelectedMonthYear",""+ SelectedMonthYear);
            yrmth = YearMonthList.get(SelectedMonthYear);
            Log.e("yrmth",""+ yrmth);

            // Both requests run on the same period key and both callbacks rebuild
            // billingStatsList; the chart is drawn from the list as it stands when the chart
            // response is parsed.
            getCountOfNewConnectionReq(yrmth);
            getDataForNewCOnnectionReq(yrmth);

        }

    }

    /**
     * Clearing the selection leaves the current period and chart in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
