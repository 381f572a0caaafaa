/*
 * Shows technical complaint statistics for one day on a pie chart, with the day chosen through a
 * date picker. Whatever dateTxt currently displays becomes the last segment of every request URL.
 * Startup and each date change fire two independent Volley requests: one fills a total-count
 * label, the other builds the chart. Tapping a slice fires a third request whose rows are written
 * into the three centre labels. All three response handlers clear and refill the shared
 * billingStatsList, so its contents always reflect whichever response arrived last.
 */
package com.ixvoro.droid.supplyapp.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class TechnicalComplaintsActivity extends AppCompatActivity
{
    private Calendar calendar;
    private ActionBar actionbar;
    private PieChart complaintspiechart, Techcomplaintspiechart;
    ImageView backImg;
    private String str_exp_date;
    DatePickerDialog datePickerDialog;
    /**
     * Shared scratch list for parsed server rows; every response handler clears it before filling
     * it, so no handler can rely on rows left by another.
     */
    private ArrayList<ResponseData> billingStatsList;
    /**
     * Parallel lists filled in server order: ComplaintList holds row ids and ComplaintList1 holds
     * row labels, so index i in both matches pie slice i.
     */
    private ArrayList<String> ComplaintList, ComplaintList1;
    ArrayList<String> xVals;
    int year;
    int month;
    int dayOfMonth;
    private Date date;
    private String Pending = "";
    private String Attended = "";
    private String today;
    /**
     * Its text is the date parameter for every request, so changing it changes what later fetches
     * and slice taps query.
     */
    private TextView dateTxt;
    private TextView centerTxt1, centerTxt2, centerTxt3, selectedPieTxt, totalOfTechComplaint;
    private ArrayList<PieEntry> yvalues;
    LinearLayout backLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint_statics_layout);
        centerTxt1 = (TextView) findViewById(R.id.centerTxt1);
        centerTxt2 = (TextView) findViewById(R.id.centerTxt2);
        centerTxt3 = (TextView) findViewById(R.id.centerTxt3);
        totalOfTechComplaint = (TextView) findViewById(R.id.totalOfTechComplaint);
        actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setTitle("Technical Complaints");
        backImg = (ImageView) findViewById(R.id.backImg);
        selectedPieTxt = (TextView) findViewById(R.id.selectedPieTxt);
        backLayout = (LinearLayout) findViewById(R.id.backLayout);
        backLayout.setVisibility(View.GONE);
        backImg.setVisibility(View.GONE);
        complaintspiechart = (PieChart) findViewById(R.id.complaintspiechart);
        Techcomplaintspiechart = (PieChart) findViewById(R.id.Techcomplaintspiechart);
        dateTxt = (TextView) findViewById(R.id.dateTxt);
        // The default date is the current day, formatted dd-MM-yyyy to match the format the picker
        // callback writes.
        date = Calendar.getInstance().getTime();
        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        today = formatter.format(date);
        System.out.println("Today : " + today);
        dateTxt.setText(today);
        billingStatsList = new ArrayList<>();
        ComplaintList = new ArrayList<>();
        ComplaintList1 = new ArrayList<>();
        dateTxt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The picker opens on the current day each time, not on the date already shown in
                // dateTxt.
                calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(TechnicalComplaintsActivity.this,
                        new DatePickerDialog.OnDateSetListener()
                        {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                            {
                                // monthOfYear is zero-based, so one is added; for example
                                // dayOfMonth 5 and monthOfYear 2 give the prefix "05-03-",
                                // followed by the year.
                                str_exp_date = String.format("%02d-%02d-%d", dayOfMonth, monthOfYear + 1, year);
                                Log.e("str_exp_date", "" + str_exp_date);
                                dateTxt.setText(str_exp_date);
                                // The old chart is cleared before the refetch so stale slices are
                                // not shown while the new data loads.
                                Techcomplaintspiechart.clear();
                                getTotalTechnicalComplaintsFromServer();
                                getTechnicalComplaintsFromServer();
                            }
                        }, year, month, dayOfMonth);
                // Caps selection at the current moment, so future days are disabled in the picker.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime() - 10000);
                datePickerDialog.show();
                // Hides any open soft keyboard; when nothing has focus, a throwaway View is used
                // so getWindowToken is not called on null.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View v = getCurrentFocus();
                if (v == null)
                {
                    v = new View(TechnicalComplaintsActivity.this);
                }
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        Constant.deleteCache(TechnicalComplaintsActivity.this);
        // Both loaders run independently and their responses may arrive in either order; each one
        // manages its own progress dialog.
        getTotalTechnicalComplaintsFromServer();
        getTechnicalComplaintsFromServer();
    }

    private void getTotalTechnicalComplaintsFromServer()
    {
        Constant.isInternetOn(TechnicalComplaintsActivity.this);
        // The dialog cannot be cancelled by the user, so it closes only through dismiss in the
        // success or error listener.
        final ProgressDialog loading = ProgressDialog.show(TechnicalComplaintsActivity.this, "Please wait...", "Fetching...", false, false);
        // The URL is the base endpoint plus "/" plus the displayed date text.
        String url = Constant.TotalOfTechComplaint + "/" + dateTxt.getText().toString();
        Log.e(" url", "" + url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.e("Resonse", "" + response);
                loading.dismiss();
                try
                {
                    JSONArray json = new JSONArray(response);
                    billingStatsList.clear();
                    // Each element must contain "cnt" and "flag"; if either key is missing, a
                    // JSONException ends parsing and the label keeps its previous text.
                    for (int i = 0; i < json.length(); i++)
                    {
                        ResponseData billstat = new ResponseData();
                        billstat.setCnt(json.getJSONObject(i).getString("cnt"));
                        billstat.setFlag(json.getJSONObject(i).getString("flag"));
                        billingStatsList.add(billstat);
                    }
                    // Only the first row's count is displayed; on an empty array the label is left
                    // unchanged.
                    if (billingStatsList.size() > 0)
                    {
                        totalOfTechComplaint.setText("Total - " + billingStatsList.get(0).getCnt());
                        Log.e("totalOfTechComplaint", "" + billingStatsList.get(0).getCnt());
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                loading.dismiss();
                Toast.makeText(TechnicalComplaintsActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        // Each call uses the app's one shared request queue.
        RequestQueue requestQueue = Constant.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    private void getTechnicalComplaintsFromServer()
    {
        // Resets the chart and centre labels first; the chart stays invisible until a non-empty
        // response arrives, so an empty day shows nothing.
        Techcomplaintspiechart.clear();
        Techcomplaintspiechart.setVisibility(View.INVISIBLE);
        centerTxt1.setText("");
        centerTxt2.setText("");
        centerTxt3.setText("");
        final ProgressDialog loading = ProgressDialog.show(TechnicalComplaintsActivity.this, "Please wait...", "Fetching...", false, false);
        ComplaintList.clear();
        Constant.isInternetOn(TechnicalComplaintsActivity.this);
        String url = Constant.TechnicalComplaints + "/" + dateTxt.getText().toString();
        Log.e(" url", "" + url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.e("Resonse", "" + response);
                loading.dismiss();
                try
                {
                    // Expects an array of objects with "value", "label" and "id"; any missing key
                    // stops parsing, leaving the chart hidden.
                    JSONArray json = new JSONArray(response);
                    billingStatsList.clear();
                    ComplaintList.clear();
                    ComplaintList1.clear();
                    for (int i = 0; i < json.length(); i++)
                    {
                        ResponseData billstat = new ResponseData();
                        billstat.setValue(json.getJSONObject(i).getString("value"));
                        billstat.setLabel(json.getJSONObject(i).getString("label"));
                        billstat.setId(json.getJSONObject(i).getString("id"));
                        billingStatsList.add(billstat);
                        // Ids and labels are read back from the row just added, which keeps both
                        // lists aligned with billingStatsList index i.
                        ComplaintList.add(billingStatsList.get(i).getId());
                        ComplaintList1.add(billingStatsList.get(i).getLabel());
                    }
                    if (billingStatsList.size() > 0)
                    {
                        Techcomplaintspiechart.setVisibility(View.VISIBLE);
                        // The fields themselves are passed in, so the parameters in
                        // getTechnicalComplaint refer to these same list objects.
                        getTechnicalComplaint(billingStatsList, ComplaintList, ComplaintList1);
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                loading.dismiss();
                Toast.makeText(TechnicalComplaintsActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        RequestQueue requestQueue = Constant.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Builds one pie entry per row in response order, shows the first slice's label and count in
     * the centre, preselects slice 0, and on a slice tap requests that slice's child breakdown
     * using the id at the same index.
     */
    private void getTechnicalComplaint(final ArrayList<ResponseData> billingStatsList, final ArrayList<String> ComplaintList, final ArrayList<String> ComplaintList1)
    {

        backImg.setVisibility(View.GONE);
        backLayout.setVisibility(View.GONE);
        yvalues = new ArrayList<PieEntry>();
        xVals = new ArrayList<String>();
        final ArrayList<String> yValLable = new ArrayList<>();
        yValLable.clear();
        yValLable.add("PHW");
        yValLable.add("COL");
        yValLable.add("MSJ");
        yValLable.add("TAR");
        yValLable.add("SUB");
        yValLable.add("DDR");
        yValLable.add("WR");
        for (int i = 0; i < billingStatsList.size(); i++)
        {
            // xVals mirrors the labels so the centre text can show the label of slice 0.
            xVals.add(billingStatsList.get(i).getLabel());
        }
        try
        {

            for (int i = 0; i < billingStatsList.size(); i++)
            {
                // The raw value string becomes the slice's entry label, so each slice is captioned
                // with its own count rather than its category name.
                String yval = String.valueOf(billingStatsList.get(i).getValue());
                // The third argument stores the row index as the entry's data object; an empty
                // value counts as 0, and any other value that does not parse ends the loop, and
                // later rows get no slice.
                yvalues.add(new PieEntry(Float.parseFloat(yval.isEmpty() ? "0" : yval), yval, i));
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        PieDataSet dataSet = new PieDataSet(yvalues, "");
        Techcomplaintspiechart.setDescription(null);
        PieData data = new PieData(dataSet);
        Techcomplaintspiechart.setData(data);
        // Rounds the first value for the centre label, for example "12.6" becomes 13; this needs
        // at least one entry in yvalues.
        int SelectedVal = Math.round(yvalues.get(0).getY());
        centerTxt1.setText(xVals.get(0));
        centerTxt2.setText("" + SelectedVal);
        centerTxt3.setText("");
        Techcomplaintspiechart.getLegend().setEnabled(false);
        Techcomplaintspiechart.getData().setHighlightEnabled(true);
        Techcomplaintspiechart.setDrawHoleEnabled(true);
        Techcomplaintspiechart.setTransparentCircleRadius(50f);
        Techcomplaintspiechart.setHoleRadius(50f);
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Several colour templates are concatenated into one palette, so neighbouring slices get
        // distinct colours even when there are many slices.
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
        dataSet.setSliceSpace(1f);
        // A text size of zero hides the numeric values drawn on the slices, leaving only the black
        // entry labels, which already show each count.
        data.setValueTextSize(00f);
        Techcomplaintspiechart.setEntryLabelColor(getResources().getColor(R.color.black));

        // x 0 and data set 0 preselect the first slice; passing false skips the listener, so the
        // initial centre text comes from the assignments above and not from a child fetch.
        Highlight highlight = new Highlight(0, 0, 0);
        Techcomplaintspiechart.highlightValue(highlight, false);
        Techcomplaintspiechart.setOnChartValueSelectedListener(new OnChartValueSelectedListener()
        {
            private Entry e;
            private Highlight h;

            @Override
            public void onValueSelected(Entry e, Highlight h)
            {
                this.e = e;
                this.h = h;
                if (e == null)
                {
                    centerTxt1.setText("");
                    centerTxt2.setText("");
                    centerTxt3.setText("");
                } else
                {
                    // h.getX() is the slice index, which selects the matching id for the URL and
                    // the matching label for centre line one.
                    getChildDataFromServer(ComplaintList.get((int) (h.getX())), ComplaintList1.get((int) (h.getX())));
                }
            }

            @Override
            public void onNothingSelected()
            {
            }
        });
        // Animates both axes over 1400 milliseconds each time the chart is rebuilt.
        Techcomplaintspiechart.animateXY(1400, 1400);
    }

    /**
     * Requests the breakdown for one category id on the displayed date and writes the category
     * name plus up to two child rows as "label :count" into the centre labels.
     */
    private void getChildDataFromServer(String selectedSection, final String complaintList1)
    {
        final ProgressDialog loading = ProgressDialog.show(TechnicalComplaintsActivity.this, "Please wait...", "Fetching...", false, false);

        Constant.isInternetOn(TechnicalComplaintsActivity.this);
        // The id is trimmed before being placed between the endpoint and the date segments.
        String url = Constant.TechnicalChildComplaints + "/" + selectedSection.trim() + "/" + dateTxt.getText().toString();
        Log.e(" url", "" + url);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                loading.dismiss();
                Log.e("ResonseComplaints", "" + response);
                try
                {
                    JSONArray json = new JSONArray(response);
                    // After this clear, billingStatsList holds child rows instead of categories;
                    // the id and label lists are untouched, so later slice taps still resolve
                    // correctly.
                    billingStatsList.clear();
                    for (int i = 0; i < json.length(); i++)
                    {
                        ResponseData billstat = new ResponseData();
                        billstat.setValue(json.getJSONObject(i).getString("value"));
                        billstat.setLabel(json.getJSONObject(i).getString("label"));
                        billingStatsList.add(billstat);
                    }
                    // On an empty array the centre labels keep whatever they showed before the
                    // tap.
                    if (billingStatsList.size() > 0)
                    {
                        // Only the first two child rows are shown and any further rows are
                        // ignored; each value is parsed as a float and rounded, for example "7.5"
                        // shows as 8.
                        if (billingStatsList.size() > 1)
                        {
                            centerTxt1.setText(complaintList1);
                            centerTxt2.setText(billingStatsList.get(0).getLabel() + " :" + String.valueOf(Math.round(Float.parseFloat(billingStatsList.get(0).getValue()))));
                            centerTxt3.setText(billingStatsList.get(1).getLabel() + " :" + String.valueOf(Math.round(Float.parseFloat(billingStatsList.get(1).getValue()))));

                            loading.dismiss();
                        } else
                        {
                            loading.dismiss();
                            centerTxt1.setText(complaintList1);
                            centerTxt2.setText(billingStatsList.get(0).getLabel() + " :" + String.valueOf(Math.round(Float.parseFloat(billingStatsList.get(0).getValue()))));
                            centerTxt3.setText("");
                        }
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                loading.dismiss();
                Toast.makeText(TechnicalComplaintsActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        RequestQueue requestQueue = Constant.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The Up arrow starts a new ActivityMain and finishes this screen instead of returning
        // through the back stack.
        if (item.getItemId() == android.R.id.home)
        {
            Intent intent = new Intent(TechnicalComplaintsActivity.this, ActivityMain.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // Back behaves like Up: it opens ActivityMain and finishes this activity rather than
        // calling the default back handling.
        Intent intent = new Intent(TechnicalComplaintsActivity.this, ActivityMain.class);
        startActivity(intent);
        finish();
    }
}
