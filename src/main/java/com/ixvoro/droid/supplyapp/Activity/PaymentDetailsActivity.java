/*
 * Shows a bar chart of payment amounts fetched from a server, filtered by payment channel (All,
 * OffLine, OnLine) and by either a single day or a month. onCreate builds three spinners and a
 * date label, starts the month-list request through getYearSpinner, and defaults the date to
 * yesterday. Every spinner change or date pick sets the shared fields pmtmode, asondt and yrmth
 * and then calls getDateWisedataFromServer. That method builds its URL from those fields, parses
 * the JSON array into billingStatsList and passes it to getPayDet to draw the chart. Tapping a bar
 * copies that row's label and amount into the PaymentDetails panel.
 */
package com.ixvoro.droid.supplyapp.Activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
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
import com.ixvoro.droid.supplyapp.MyColorTemplate;
import com.ixvoro.droid.supplyapp.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements OnItemSelectedListener so that one onItemSelected method serves all three spinners,
 * which it tells apart by view id.
 */
public class PaymentDetailsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private Spinner monthsSpinner, allSpinner, MonthDateSpinner;
    private ArrayList<String> categoriesYear;
    private ArrayList<String> YearMonthList;
    private ActionBar actionbar;
    private ProgressDialog loading;
    /**
     * First URL segment of the payment request. "1", "2" and "3" mean All, OffLine and OnLine in
     * Date mode, and "4", "5" and "6" mean the same channels in Month mode, as chosen in
     * onItemSelected.
     */
    private String pmtmode = "";
    private TextView AmountTxt, paymentModeTxt;
    ArrayList<ResponseData> billingStatsList;
    private LinearLayout PaymentDetails;
    /**
     * Second URL segment, a dd-MM-yyyy date that starts as yesterday. After a date pick it carries
     * a trailing space, which the trim in the URL builder removes.
     */
    private String asondt = "";
    /**
     * calendar is static, so it is shared by every instance of this activity. It is stepped back
     * one day at several points and is reset to the current time in onCreate, in the date-label
     * click handler and before each Month-mode step.
     */
    private TextView dateValTxt;
    private static Calendar calendar;
    int year, month, dayOfMonth, aPosition;
    private String today = "";
    private static String str_exp_date;
    DatePickerDialog datePickerDialog;
    private ArrayList<String> allSpin, monthdate;
    private String allSpinnerStr = "";
    /**
     * Holds "Date" or "Month" only after a MonthDateSpinner selection has run. Until then it is
     * empty, and the allSpinner branch treats any value other than "Date" as month mode.
     */
    private  String MonthDateFlag="";

    private BarChart barchartPaymntDetails;

    /**
     * Bar geometry that getPayDet sets and uses to compute group widths.
     */
    float barWidth;
    float barSpace;
    float groupSpace;
    private ArrayList xVals;
    private Date date;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Third URL segment: the year followed by the two-digit, 1-based month. For example,
     * Calendar.MONTH 2 yields the year followed by "03".
     */
    private String yrmth = "";
    private String pattern = "";
    private BarChart barchartNewMtrinst;

    /**
     * Filled from the GetYear response, which is read only up to four entries.
     */
    ArrayList<ResponseData> AllYearsList;
    private static String DefaultMonth = "";
    ArrayList<String> billingStatsMonthList;
    List<String> MonthsList;
    List<String> categories;
    private String MonthDateSpinnerStr = "";
    /**
     * Replaced in the GetYear response handler, so later getPosition lookups search the labels the
     * server sent.
     */
    private ArrayAdapter<String> MonthSpinnerAdapter;
    private String monthsSpinnerStr = "";
    private String str_monthYr = "";
    private String MonthValServer = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_details_layout);

        dateValTxt = (TextView) findViewById(R.id.dateValTxt);
        calendar = Calendar.getInstance();
        paymentModeTxt = (TextView) findViewById(R.id.paymentModeTxt);
        AmountTxt = (TextView) findViewById(R.id.AmountTxt);
        YearMonthList = new ArrayList<>();
        PaymentDetails = (LinearLayout) findViewById(R.id.PaymentDetails);
        categoriesYear = new ArrayList<>();

        billingStatsList = new ArrayList<>();

        AllYearsList = new ArrayList<>();
        categories = new ArrayList<>();


        // "%tB" with Locale.US gives the full English month name, for example "January", which
        // becomes a path segment of the GetYear URL.
        DefaultMonth = String.format(Locale.US, "%tB", calendar);
        year = Calendar.getInstance().get(Calendar.YEAR);
        // Sent before monthsSpinner is looked up below. Volley delivers the response on the main
        // thread only after onCreate has returned, so by then monthsSpinner is assigned and the
        // adapter swap can reach it.
        getYearSpinner(DefaultMonth, year);

        MonthsList = new ArrayList<>();


        MonthDateSpinner = (Spinner) findViewById(R.id.MonthDateSpinner);
        monthsSpinner = (Spinner) findViewById(R.id.monthsSpinner);
        allSpinner = (Spinner) findViewById(R.id.allSpinner);

        barchartPaymntDetails = (BarChart) findViewById(R.id.barchartPaymntDetails);
        barchartPaymntDetails.setVisibility(View.INVISIBLE);
        dateValTxt.setVisibility(View.VISIBLE);
        monthsSpinner.setVisibility(View.GONE);

        // categories is empty here, so the months spinner has no items until the GetYear response
        // installs categoriesYear.
        MonthSpinnerAdapter = new ArrayAdapter<String>(PaymentDetailsActivity.this, android.R.layout.simple_spinner_item, categories);
        int spinnerPosition = MonthSpinnerAdapter.getPosition(DefaultMonth);

        MonthSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthsSpinner.setSelection(spinnerPosition);
        monthsSpinner.setAdapter(MonthSpinnerAdapter);


        date = Calendar.getInstance().getTime();
        // dd-MM-yyyy is the form shown in dateValTxt and sent as asondt; month-mode branches
        // format calendar with this same instance.
        simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");

        /*****Yesterday's date*******/
        calendar.add(Calendar.DATE, -1);
        System.out.println("Yesterday's date was " + simpleDateFormat.format(calendar.getTime()));
        // calendar now points to yesterday, so asondt and the label both default to the previous
        // day.
        asondt = simpleDateFormat.format(calendar.getTime());
        /*****Yesterday's date*******/


        allSpin = new ArrayList<>();
        // These texts are compared case-insensitively in onItemSelected to pick pmtmode, so
        // renaming an item means changing those comparisons too.
        allSpin.add("All");
        allSpin.add("OffLine");
        allSpin.add("OnLine");


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(PaymentDetailsActivity.this, R.layout.simple_spinner_item, allSpin);
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        allSpinner.setAdapter(dataAdapter);



        monthdate = new ArrayList<>();
        // "Date" and "Month" are matched by text in onItemSelected and decide whether the date
        // label or the months spinner is shown.
        monthdate.add("Date");
        monthdate.add("Month");

        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(PaymentDetailsActivity.this, R.layout.simple_spinner_item, monthdate);
        dataAdapter1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        MonthDateSpinner.setAdapter(dataAdapter1);

        // Spinners report their initial selection once laid out, so these registrations also
        // trigger the first data load without any user input.
        allSpinner.setOnItemSelectedListener(this);
        MonthDateSpinner.setOnItemSelectedListener(this);
        monthsSpinner.setOnItemSelectedListener(this);


        // Create an instance of SimpleDateFormat used for formatting
        // the string representation of the month name
        DateFormat dateFormat = new SimpleDateFormat("MMMM");

        //Using DateFormat format method we can create a string
        // representation of a date with the defined format.
        date = new Date();
        Log.e("Month", dateFormat.format(date));


        actionbar = getSupportActionBar();
        // The Up button this enables is handled in onOptionsItemSelected.
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setTitle("Payment Details");


        // In Date mode onItemSelected reads this text back as asondt, so the label is the source
        // of the chosen day.
        dateValTxt.setText(asondt);

        dateValTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh calendar moved to yesterday makes the dialog open on yesterday each
                // time, whatever earlier steps did to the shared calendar.
                calendar = Calendar.getInstance();


                calendar.add(Calendar.DATE, -1);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

                // The listener's year and month parameters shadow the fields of the same names;
                // the fields only seed the dialog's initial day.
                datePickerDialog = new DatePickerDialog(PaymentDetailsActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @SuppressLint("DefaultLocale")
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int month, int day) {

                                // DatePicker months are zero-based, so ++month makes the value
                                // 1-based before both formats use it. For example, day 5 with
                                // month index 2 gives "05-03-", then the year and a trailing
                                // space.
                                str_exp_date=(String.format("%02d-%02d-%d ", day, ++month, year));

                                // str_monthYr is only logged; yrmth is built again below from the
                                // same values.
                                str_monthYr=(String.format("%d%02d",year,month));
                                Log.e("Month-Year",str_monthYr);

                                dateValTxt.setText(str_exp_date);

                                asondt = str_exp_date;

                                // pmtmode changes only when MonthDateSpinnerStr is "Date";
                                // otherwise it keeps its previous value. The label is visible only
                                // in Date mode, so this is the usual case.
                                if(MonthDateSpinnerStr.equalsIgnoreCase("Date"))
                                { if(allSpinnerStr.equalsIgnoreCase("All"))
                                {pmtmode="1";}
                                else if(allSpinnerStr.equalsIgnoreCase("OffLine"))
                                {pmtmode="2";}
                                else if(allSpinnerStr.equalsIgnoreCase("OnLine"))
                                {pmtmode="3";}
                                }

                                // Here yrmth comes from the picked date, whereas the spinner
                                // branches take the current month (Date mode) or the chosen one.
                                yrmth = (String.format("%d%02d", year, month));
                                PaymentDetails.setVisibility(View.INVISIBLE);

                                // The URL is built from the fields set just above, so the order of
                                // these arguments does not affect the request.
                                getDateWisedataFromServer( asondt, pmtmode,yrmth);
                            }
                        }, year, month, dayOfMonth);

                // Caps the picker at just before the current time so that future days cannot be
                // chosen.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime() - 10000);

                datePickerDialog.show();
            }
        });



    }

    /**
     * Loads the month labels for the months spinner from GetYear/<month>/<year>. It also creates
     * the ProgressDialog stored in loading, which getDateWisedataFromServer's success handler
     * dismisses, so this must run before any payment request.
     */
    private void getYearSpinner(String month, int year) {

        Constant.deleteCache(this);
        Constant.isInternetOn(this);
        // The dialog is not cancelable and is dismissed in onResponse and onErrorResponse.
        loading = ProgressDialog.show(this, "Please wait...", "Fetching...", false, false);
        String url = Constant.GetYear + "/" + month + "/" + year;
        Log.e(" url", "" + url);

        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                Log.e("Resonse", "" + response);
                loading.dismiss();

                // Parsing json
                try {
                    JSONArray json = new JSONArray(response);
                    AllYearsList.clear();
                    categoriesYear.clear();
                    YearMonthList.clear();

                    // Reads exactly four elements and ignores any extra ones. Fewer than four
                    // makes getJSONObject throw JSONException, caught below, and the lists keep
                    // whatever was added before the failure.
                    for (int i = 0; i < 4; i++) {
                        ResponseData billstat = new ResponseData();
                        billstat.setNewconnmonth(json.getJSONObject(i).getString("newconnmonth"));
                        billstat.setMonth(json.getJSONObject(i).getString("month"));
                        AllYearsList.add(billstat);

                        YearMonthList.add(AllYearsList.get(i).getMonth());
                        // Drops the last five characters of newconnmonth; a 10-character value
                        // keeps its first five.
                        String month = AllYearsList.get(i).getNewconnmonth().substring(0, AllYearsList.get(i).getNewconnmonth().length() - 5);

                        categoriesYear.add(month);


                    }

                    if (AllYearsList.size() > 0) {
                        // A new adapter over categoriesYear replaces the empty start-up one, and
                        // the field is reassigned so onItemSelected's getPosition calls search
                        // these labels.
                        MonthSpinnerAdapter = new ArrayAdapter<String>(PaymentDetailsActivity.this, android.R.layout.simple_spinner_item, categoriesYear);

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
                // On a network or server error the dialog goes and a Toast shows the Volley
                // message.
                loading.dismiss();
                Toast.makeText(PaymentDetailsActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // The request goes to the app's one shared queue.
        RequestQueue requestQueue = Constant.getRequestQueue(PaymentDetailsActivity.this);
        requestQueue.add(stringRequest);

    }


    /**
     * Draws one bar per row of billingStatsList. A hidden zero-height second dataset makes each x
     * slot a two-bar group. With barWidth 0.3, barSpace 0 and groupSpace 0.4, the group width is
     * 0.4 + 2 × (0.3 + 0) = 1.0, so group i spans x from i to i+1 and the axis maximum equals the
     * row count.
     */
    private void getPayDet(ArrayList<ResponseData> billingStatsList) {

        barWidth = 0.3f;
        barSpace = 0f;
        groupSpace = 0.4f;
        barchartPaymntDetails.setDescription(null);
        // scaling can now only be done on x- and y-axis separately
        barchartPaymntDetails.setPinchZoom(false);
        barchartPaymntDetails.setScaleEnabled(false);

        barchartPaymntDetails.setDrawBarShadow(false);

        barchartPaymntDetails.setDrawGridBackground(false);

        int groupCount = billingStatsList.size();

/******* Creating Complex Multiple Bar Chart *****/
        xVals = new ArrayList<>();
        for (int i = 0; i < billingStatsList.size(); i++) {
            xVals.add(billingStatsList.get(i).getXlabel());
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();

        for (int j = 0; j < billingStatsList.size(); j++) {
            // yamt must parse as a float. A non-numeric value throws NumberFormatException, which
            // the caller's JSONException catch does not handle.
            yVals1.add(new BarEntry(j, Float.parseFloat(billingStatsList.get(j).getYamt())));
            // A zero-height partner for each visible bar, needed so groupBars has two sets to lay
            // out.
            yVals2.add(new BarEntry(j, 0f));

        }
        BarDataSet set1, set2;

        set1 = new BarDataSet(yVals1, " ");

        // Colors from MyColorTemplate.COLORFUL1 are applied to bars by index, repeating if there
        // are more bars than colors.
        set1.setColors(MyColorTemplate.COLORFUL1);

        set2 = new BarDataSet(yVals2, " ");
        // Hidden, so it only affects layout: each visible bar sits in the left part of its slot.
        set2.setVisible(false);

        barchartPaymntDetails.setHighlightFullBarEnabled(false);

        BarData dataBilling = new BarData(set1, set2);

        barchartPaymntDetails.setData(dataBilling);
        barchartPaymntDetails.getBarData().setBarWidth(barWidth);
        // restrict the x-axis range
        barchartPaymntDetails.getXAxis().setAxisMinimum(0);

        // barData.getGroupWith(...) is a helper that calculates the width each group needs based on the provided parameters
        barchartPaymntDetails.getXAxis().setAxisMaximum(barchartPaymntDetails.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount + 0);
        // groupBars rewrites entry x values. Starting from 0, each group adds half of groupSpace
        // (0.2) and then half a bar (0.15), so set1's bar in group i lands at x = i + 0.35 and
        // set2's at i + 0.65.
        barchartPaymntDetails.groupBars(0, groupSpace, barSpace);
        barchartPaymntDetails.getData().setHighlightEnabled(true);

/////////////////invalidating graph
        barchartPaymntDetails.invalidate();

        // With the legend disabled, the settings below have no visible effect unless it is enabled
        // again.
        barchartPaymntDetails.getLegend().setEnabled(false);

        Legend l = barchartPaymntDetails.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setTextSize(8f);

//Get rid of vertical line
        XAxis xAxis = barchartPaymntDetails.getXAxis();

        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        // Centered labels fall at the middle of each one-unit group, at i + 0.5.
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        // Equals the maximum computed above because each group is exactly 1.0 wide.
        xAxis.setAxisMaximum(billingStatsList.size());
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setLabelRotationAngle(90);
        // IndexAxisValueFormatter maps each x index to the matching xlabel from xVals.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));
        xAxis.setLabelCount(billingStatsList.size());

// Get rid of right side
        YAxis yRAxis = barchartPaymntDetails.getAxisRight();
        yRAxis.setEnabled(false);
        YAxis yAxis = barchartPaymntDetails.getAxisLeft();

        // Left-axis values go through IntegerFormatter, so tick labels show whole numbers with
        // digit grouping.
        yAxis.setValueFormatter(new IntegerFormatter());
        yAxis.setDrawGridLines(false);
        // Leaves 35 percent of headroom above the tallest bar.
        yAxis.setSpaceTop(35f);
        yAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)


        // The listener captures the activity's billingStatsList field, which the next response
        // clears and refills before the chart is redrawn.
        barchartPaymntDetails.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.e("Entry val", "" + e);
                Log.e("Highlight val", "" + h);

                // Truncating x = i + 0.35 gives i, which indexes billingStatsList; a set2 entry at
                // i + 0.65 would also truncate to i.
                int indexVal1 = (int) e.getX();//getting x axis index from entry
                Log.e("indexVal1 val", "" + indexVal1);
                PaymentDetails.setVisibility(View.VISIBLE);

                Log.e("Ward val", "" + billingStatsList.get(indexVal1).getXlabel());
                paymentModeTxt.setText(billingStatsList.get(indexVal1).getXlabel());
                // Shows the server's amount string, not yamt, which sets the bar height.
                AmountTxt.setText(billingStatsList.get(indexVal1).getAmount());

            }

            @Override
            public void onNothingSelected() {

            }
        });

        /******* Creating Complex Multiple Bar Chart End*****/

    }

    /**
     * Up starts ActivityMain and finishes this activity instead of popping the back stack.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {

            Intent intent = new Intent(PaymentDetailsActivity.this, ActivityMain.class);
            startActivity(intent);
            finish();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back does the same as Up, replacing the default behavior of simply finishing.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(PaymentDetailsActivity.this, ActivityMain.class);
        startActivity(intent);
        finish();

    }

    /**
     * Every selection on any spinner ends in a new request. Each branch reads the current spinner
     * texts, chooses pmtmode from the channel and the Date/Month mode, sets asondt and yrmth, and
     * then calls getDateWisedataFromServer.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {




        switch (parent.getId()) {
            case R.id.allSpinner:
                MonthDateSpinnerStr = MonthDateSpinner.getSelectedItem().toString();
                allSpinnerStr = allSpinner.getSelectedItem().toString();

                pattern = "yyyymm";
                simpleDateFormat = new SimpleDateFormat(pattern);
                // simpleDateFormat ends up as dd-MM-yyyy, the format the month branches use to
                // write asondt.
                simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                System.out.println("Today's date is " + simpleDateFormat.format(calendar.getTime()));

                /*****Yesterday's date*******/
                calendar.add(Calendar.DATE, -1);
                System.out.println("Yesterday's date was " + simpleDateFormat.format(calendar.getTime()));
                System.out.println("Today : " + asondt);

                // The choice below uses MonthDateFlag, not MonthDateSpinnerStr read above. The
                // flag is set only in the MonthDateSpinner case, so until that runs every channel
                // change takes the month branch.
                if (allSpinnerStr.equalsIgnoreCase("All")) {

                    if(MonthDateFlag.equalsIgnoreCase("Date")) {

                        dateValTxt.setVisibility(View.VISIBLE);
                        monthsSpinner.setVisibility(View.GONE);

                        pmtmode = "1";
                        DefaultMonth = String.format(Locale.US, "%tB", calendar);

                        // Date mode sends the label text as asondt, which is yesterday or the last
                        // picked day.
                        asondt = dateValTxt.getText().toString();
                        String resultStr =dateValTxt.getText().toString().substring(0, 7);
                        resultStr.replaceAll("-", "");

                        Calendar c = Calendar.getInstance();
                        int year = c.get(Calendar.YEAR);
                        int month = c.get(Calendar.MONTH);
                        // Calendar.MONTH is zero-based, hence month+1; yrmth always reflects
                        // today's month here.
                        yrmth=(String.format("%d%02d", year, month+1));

                        getDateWisedataFromServer(asondt, pmtmode, yrmth);

                    } else
                    {

                        monthsSpinnerStr = monthsSpinner.getSelectedItem().toString();

                        dateValTxt.setVisibility(View.GONE);
                        monthsSpinner.setVisibility(View.VISIBLE);

                        // The shared calendar is set to now and stepped back once, so asondt is
                        // yesterday however often the spinners change.
                        calendar = Calendar.getInstance();
                        calendar.add(Calendar.DATE, -1);
                        yrmth = YearMonthList.get(monthsSpinner.getSelectedItemPosition());
                        // "4" is the All channel in Month mode.
                        pmtmode = "4";

                        asondt = ("" + simpleDateFormat.format(calendar.getTime()));

                        getDateWisedataFromServer(asondt, pmtmode, yrmth);

                    }

                } else if (allSpinnerStr.equalsIgnoreCase("OffLine")) {

                    if(MonthDateFlag.equalsIgnoreCase("Date")) {

                        pmtmode = "2";
                        String resultStr =dateValTxt.getText().toString().substring(0, 7);
                        resultStr.replaceAll("-", "");

                        Calendar c = Calendar.getInstance();
                        int year = c.get(Calendar.YEAR);
                        int month = c.get(Calendar.MONTH);
                        yrmth=(String.format("%d%02d", year, month+1));
                        asondt = dateValTxt.getText().toString();

                        getDateWisedataFromServer(asondt, pmtmode,yrmth);

                    } else
                    {

                        calendar = Calendar.getInstance();
                        calendar.add(Calendar.DATE, -1);
                        // "5" is the OffLine channel in Month mode; asondt comes from the shared
                        // calendar after this step.
                        pmtmode = "5";

                        yrmth = YearMonthList.get(monthsSpinner.getSelectedItemPosition());

                        asondt = ("" + simpleDateFormat.format(calendar.getTime()));

                        getDateWisedataFromServer(asondt, pmtmode,yrmth);

                    }


                } else if (allSpinnerStr.equalsIgnoreCase("OnLine")) {

                    if(MonthDateFlag.equalsIgnoreCase("Date")) {

                        // "3" is the OnLine channel in Date mode; asondt is taken from the label
                        // below.
                        pmtmode = "3";

                        Calendar c = Calendar.getInstance();
                        int year = c.get(Calendar.YEAR);
                        int month = c.get(Calendar.MONTH);
                        yrmth=(String.format("%d%02d", year, month+1));

                        asondt = dateValTxt.getText().toString();

                        getDateWisedataFromServer(asondt, pmtmode,yrmth);

                    }  else
                    {

                        calendar = Calendar.getInstance();
                        calendar.add(Calendar.DATE, -1);

                        yrmth = YearMonthList.get(monthsSpinner.getSelectedItemPosition());

                        // "6" is the OnLine channel in Month mode.
                        pmtmode = "6";
                        asondt = ("" + simpleDateFormat.format(calendar.getTime()));

                        getDateWisedataFromServer(asondt, pmtmode,yrmth);

                    }

                }


                Log.e("SelectedMeterNo", "" + allSpinnerStr);
                break;



            // Here the Date/Month choice is read from MonthDateSpinnerStr, not from MonthDateFlag.
            case R.id.monthsSpinner: {
                MonthDateSpinnerStr = MonthDateSpinner.getSelectedItem().toString();
                allSpinnerStr = allSpinner.getSelectedItem().toString();
                monthsSpinnerStr = monthsSpinner.getSelectedItem().toString();
                int spinnerPosition = MonthSpinnerAdapter.getPosition(monthsSpinnerStr);
                Log.e("monthsSpinnerStr", "" + monthsSpinnerStr);
                // Selects the position of the spinner's own current text, which is the item
                // already selected.
                monthsSpinner.setSelection(spinnerPosition);


                // In Date mode the months spinner is hidden and the label's day drives the
                // request.
                if (MonthDateSpinnerStr.equalsIgnoreCase("Date")) {

                    dateValTxt.setVisibility(View.VISIBLE);
                    monthsSpinner.setVisibility(View.GONE);



                    if (allSpinnerStr.equalsIgnoreCase("All")) {
                        pmtmode = "1";
                    } else if (allSpinnerStr.equalsIgnoreCase("OffLine")) {
                        pmtmode = "2";
                    } else if (allSpinnerStr.equalsIgnoreCase("OnLine")) {
                        pmtmode = "3";
                    }

                    asondt = dateValTxt.getText().toString();

                    Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    yrmth=(String.format("%d%02d", year, month+1));

                    getDateWisedataFromServer(asondt, pmtmode, yrmth);

                } else if (MonthDateSpinnerStr.equalsIgnoreCase("Month")) {
                    monthsSpinnerStr = monthsSpinner.getSelectedItem().toString();
                    dateValTxt.setVisibility(View.GONE);
                    monthsSpinner.setVisibility(View.VISIBLE);



                    if (allSpinnerStr.equalsIgnoreCase("All")) {
                        pmtmode = "4";
                    } else if (allSpinnerStr.equalsIgnoreCase("OffLine")) {
                        pmtmode = "5";
                    } else if (allSpinnerStr.equalsIgnoreCase("OnLine")) {
                        pmtmode = "6";
                    }

                    /*****Yesterday's date*******/
                    calendar = Calendar.getInstance();
                    calendar.add(Calendar.DATE, -1);
                    // The request uses pmtmode, this calendar-derived asondt and the chosen
                    // month as yrmth.
                    asondt = simpleDateFormat.format(calendar.getTime());
                    /*****Yesterday's date*******/

                    yrmth = YearMonthList.get(spinnerPosition);



                    getDateWisedataFromServer(asondt, pmtmode,yrmth);

                }


                break;
            }

            // Sets MonthDateFlag, which the allSpinner case reads later, and switches whether the
            // date label or the months spinner is visible.
            case R.id.MonthDateSpinner:
                MonthDateSpinnerStr = MonthDateSpinner.getSelectedItem().toString();
                allSpinnerStr = allSpinner.getSelectedItem().toString();
                Log.e("MonthDateSpinnerStr", "" + MonthDateSpinnerStr);
                Log.e("allSpinnerStr", "" + allSpinnerStr);

                if (MonthDateSpinnerStr.equalsIgnoreCase("Date")) {
                    MonthDateSpinnerStr = MonthDateSpinner.getSelectedItem().toString();
                    allSpinnerStr = allSpinner.getSelectedItem().toString();

                    dateValTxt.setVisibility(View.VISIBLE);
                    monthsSpinner.setVisibility(View.GONE);
                    MonthDateFlag = "Date";

                    // Takes the last six characters of the label; this text and its dash-free form
                    // are only logged.
                    String resultStr = dateValTxt.getText().toString().substring(dateValTxt.getText().toString().length() - 6);
                    Log.e("resultStr", "" + resultStr);
                    String result = resultStr.replaceAll("-", "");
                    Log.e("result", "" + result);

                    Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    yrmth=(String.format("%d%02d", year, month+1));

                    if (allSpinnerStr.equalsIgnoreCase("All")) {
                        pmtmode = "1";
                    } else if (allSpinnerStr.equalsIgnoreCase("OffLine")) {
                        pmtmode = "2";
                    } else if (allSpinnerStr.equalsIgnoreCase("OnLine")) {
                        pmtmode = "3";
                    }

                    // A Date-mode switch re-sends the day currently shown on the label.
                    asondt = dateValTxt.getText().toString();

                    getDateWisedataFromServer(asondt, pmtmode, yrmth);

                } else if (MonthDateSpinnerStr.equalsIgnoreCase("Month")) {
                    dateValTxt.setVisibility(View.GONE);
                    monthsSpinner.setVisibility(View.VISIBLE);
                    if (monthsSpinner.getSelectedItem() == null) {
                        // No months yet: the list is loading or failed. Its arrival selects the
                        // first month, and that selection sends the request.
                        break;
                    }
                    monthsSpinnerStr = monthsSpinner.getSelectedItem().toString();
                    Log.e("monthsSpinnerStr", "" + monthsSpinnerStr);


                    MonthDateSpinnerStr = MonthDateSpinner.getSelectedItem().toString();
                    allSpinnerStr = allSpinner.getSelectedItem().toString();

                    // Once this is set, later channel changes on allSpinner take the month
                    // branches.
                    MonthDateFlag = "Month";
                    int spinnerPosition = MonthSpinnerAdapter.getPosition(monthsSpinnerStr);
                    // Restores the months spinner to the item matching its current text after it
                    // becomes visible.
                    monthsSpinner.setSelection(spinnerPosition);

                    yrmth = YearMonthList.get(spinnerPosition);

                    if (allSpinnerStr.equalsIgnoreCase("All")) {
                        pmtmode = "4";
                    } else if (allSpinnerStr.equalsIgnoreCase("OffLine")) {
                        pmtmode = "5";
                    } else if (allSpinnerStr.equalsIgnoreCase("OnLine")) {
                        pmtmode = "6";
                    }

                    /*****Yesterday's date*******/
                    calendar = Calendar.getInstance();
                    calendar.add(Calendar.DATE, -1);
                    // Month mode sends the stepped-back shared calendar day as asondt.
                    asondt = simpleDateFormat.format(calendar.getTime());
                    /*****Yesterday's date*******/
                    getDateWisedataFromServer(asondt, pmtmode,yrmth);

                }


                break;
        }
    }

    /**
     * No action, so the previous chart and details stay as they are.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Formats left-axis values with digit grouping and no fraction. For example, 139517.0 becomes
     * "139,517" in a locale that groups with commas, and DecimalFormat's half-even rounding turns
     * 2.5 into "2".
     */
    private class IntegerFormatter implements IAxisValueFormatter {
        private DecimalFormat mFormat;

        public IntegerFormatter() {
            mFormat = new DecimalFormat("###,###,###,##0");
        }

        @Override
        public String getFormattedValue(float v, AxisBase axisBase) {
            return mFormat.format(v);
        }
    }

    /**
     * The URL reads the fields, not the parameters, so callers must set those fields before
     * calling.
     */
    private void getDateWisedataFromServer( String asondt, String pmtmode,String yrmth) {

        // Hides the chart and details panel until fresh data arrives, so stale bars are never
        // shown next to a new selection.
        barchartPaymntDetails.setVisibility(View.INVISIBLE);
        PaymentDetails.setVisibility(View.INVISIBLE);
        barchartPaymntDetails.clear();


        Constant.deleteCache(this);
        // This method shows a Toast rather than a progress dialog.
        Toast.makeText(this, "Please Wait...", Toast.LENGTH_LONG).show();
        barchartPaymntDetails.clear();

        Constant.isInternetOn(this);
        // The trims remove the trailing space that the date picker leaves on asondt.
        String url = Constant.PaymentData + "/" + this.pmtmode.trim() + "/" + this.asondt.trim() + "/" + this.yrmth.trim();
        Log.e(" PaymentDataURL", "" + url);

        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Dismisses the dialog created in getYearSpinner; onCreate calls that first, so
                // loading is assigned before any request here.
                loading.dismiss();
                Log.e("Resonse.PaymentData", "" + response);

                /*{"xlabel":"All Online Payments","amount":"139.5k","yamt":"139517.00"}*/

                try {
                    JSONArray json = new JSONArray(response);
                    // The shared list is cleared and refilled in place, so the bar-tap listener
                    // indexes the newest rows.
                    billingStatsList.clear();
                    for (int i = 0; i < json.length(); i++) {
                        ResponseData billstat = new ResponseData();
                        billstat.setXlabel(json.getJSONObject(i).getString("xlabel"));
                        billstat.setAmount(json.getJSONObject(i).getString("amount"));
                        billstat.setYamt(json.getJSONObject(i).getString("yamt"));
                        billingStatsList.add(billstat);
                    }

                    // An empty array leaves the chart cleared and hidden.
                    if (billingStatsList.size() > 0) {
                        barchartPaymntDetails.setVisibility(View.VISIBLE);
                        getPayDet(billingStatsList);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only show a Toast, and the chart stays hidden from the reset above.
                Toast.makeText(PaymentDetailsActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        // The app's one shared queue takes it, as in getYearSpinner.
        RequestQueue requestQueue = Constant.getRequestQueue(PaymentDetailsActivity.this);
        requestQueue.add(stringRequest);


    }


}
