/*
 * Shows a dashboard for a logged-in user with six panels: billing statistics, new connection
 * requests, technical complaints, burnt meter replacement, new meters not billed, and payment
 * details. Each panel sends an HTTP GET through a Volley queue, parses the JSON array reply into
 * ResponseData rows, and draws them as an MPAndroidChart bar or pie chart. onCreate checks the
 * login flag, wires the tab clicks that swap the visible layout, and starts the consumer-count and
 * billing requests. Responses, chart builders and chart tap listeners share mutable fields
 * (billingStatsList, billingStatsMonthList, xVals, yvalues, the static yrmth, asondt and pmtmode),
 * so a later request replaces what an earlier chart's listener reads. Spinner choices go through
 * onItemSelected, which sets those fields before starting a request, and the drawer starts other
 * activities and finishes this one.
 */
package com.ixvoro.droid.supplyapp.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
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
import com.ixvoro.droid.supplyapp.MyColorTemplate;
import com.ixvoro.droid.supplyapp.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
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
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMain extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener
        ,AdapterView.OnItemSelectedListener {

    private TextView paymentDetailsTxt,wardTxt,MonthYearTxt;
    private Spinner monthsSpinner,monthsSpinner1;
    private PieChart newConpiechart, Techcomplaintspiechart;
    private Spinner monthsNewConSpinner,MonthDateSpinner,allSpinner;
    /**
     * Filled from the consumer-count reply; each array element overwrites them, so the last
     * element's values are the ones shown.
     */
    String totconsumer = "", htconsumer = "", ltconsumer = "";
    /**
     * Each chart has its own builder method; the burnt-meter and new-meter charts are hidden until
     * their reply has at least one row.
     */
    private BarChart barchartbilling, barchartBurntMtrRep, barchartNewMtrinst, barchartPaymntDetails;
    private TextView totconsumerTxt, htconsumerTxt, ltconsumerTxt, updationTxt, transactionTxt, billingTxt, newConTxt, CompStatTxt, BurntMtrTxt, NewMtrinstTxt;
    private LinearLayout billingLayout, newConLayout, ComplaintStatLayout, BurntMtrReplacmentLayout, BurMetrRep1, NewMtrinstLayout, NewMtr1;
    private SharedPreferences prefs;
    /**
     * Bar geometry, reset by each builder before groupBars. MPAndroidChart's group width is sets ×
     * (barWidth + barSpace) + groupSpace. For three billing sets that is 3 × 0.2 + 0.4 = 1.0; for
     * the two-set charts it is 2 × 0.3 + 0.4 = 1.0. Either way each group covers one x unit.
     */
    float barWidth, barSpace, groupSpace;
    /**
     * billingStatsList is replaced by almost every response. AllYearList holds the one month row
     * for the new-connection spinner. All4YearList holds the four month rows for the payment
     * spinner, in the same order as that spinner's adapter.
     */
    ArrayList<ResponseData> billingStatsList, AllYearList, All4YearList;
    private TextView centerTxt, centerTxtNewCon, basePieTxt, selectedPieTxt, PaytAmtRecdTxt, ArrearsAmtTxt, BillingAmtTxt, BillMonthTxt, paymentModeTxt, TotalTxt, totalOfTechComplaint, totalCntNewInstTxt, MtrInstalledDateTxt, dateTxt, AmountTxt,dateTxtVal,todaysdateTxt,totalCountTxt;
    /**
     * Key per row, parallel to billingStatsList: the billing month for the billing chart, the ward
     * for the burnt-meter and new-meter charts. Tap listeners look rows up with indexOf on this
     * list, so a duplicated key always resolves to its first row.
     */
    ArrayList<String> billingStatsMonthList;
    /**
     * Complaint ids (ComplaintList) and labels (ComplaintList1) are filled in the same order as
     * the pie slices. A slice index therefore picks the matching id and label.
     */
    ArrayList<String> ComplaintList,ComplaintList1;
    /**
     * Labels of whichever chart was built last: x-axis labels for bar charts, ward or complaint
     * names for pies. Tap listeners read this field when the tap happens, not when the chart is
     * built.
     */
    ArrayList<String> xVals;
    /**
     * categoriesYear holds the spinner display names and YearMonthList the server month values at
     * the same index. getYearSpinner and getYearSpinnerforPay both clear and refill them.
     */
    private ArrayList<String> categoriesYear;
    private ArrayList<String> YearMonthList;
    /**
     * Month key placed in the new-connection and payment URLs. It is set by the spinner handlers
     * and the payment date picker, and is static, so it is shared by every instance of this
     * activity.
     */
    private static String yrmth = "";
    private SimpleDateFormat simpleDateFormat;
    private String today;
    private Date date;
    private ArrayAdapter<String> MonthSpinnerAdapter,MonthSpinnerAdapter1;
    private ImageView backArrImg;
    private LinearLayout backArrLayout, firstLayout,PaymentDetails;
     Menu nav_Menu;
    /**
     * Full English month name of the current date (for example "March"), used as the month segment
     * of the year-list URL.
     */
    private static String DefaultMonth = "";
    private int spinnerPosition;
    /**
     * Pie entries of whichever pie was built last; each builder replaces the list before filling
     * it.
     */
    ArrayList<PieEntry> yvalues;
    int year;
    /**
     * Static calendar that is reassigned and moved back one day in several handlers, so its value
     * depends on which handlers have run since the last reassignment.
     */
    private static Calendar calendar;
    private String Name = "", CheckNo = "",FlagUserDetails = "";
    private LinearLayout PayDet1;
    private LinearLayout TechnicalComplaints1;
    /**
     * Year and month of the payment date picked last, formatted as the yrmth key with a trailing
     * space.
     */
    private String str_monthYr = "";
    private static String str_exp_date;
    private TextView nameTxt;
    private TextView CheckNoTxt;
    private SharedPreferences sharedPreferences;
    private DrawerLayout drawer;
    private LinearLayout bilingStat1;
    private LinearLayout newConReq1;
    private ArrayList yVals1;
    private ArrayList yVals2;
    private ArrayList yVals3;
    /**
     * Date segment of the payment URL, in dd-MM-yyyy form. It starts as yesterday, and the spinner
     * handlers later copy it from the payment date text.
     */
    private String asondt="";
    /**
     * Row count of the latest burnt-meter or new-meter reply; index arraySize - 1 gives the last
     * row, whose total field is shown.
     */
    private int arraySize;
    private String MonthValServer = "";
    /**
     * Spinner texts cached as the handlers last read them. The date picker uses
     * MonthDateSpinnerStr and allSpinnerStr to decide whether to update pmtmode.
     */
    private String MonthDateSpinnerStr = "",monthsSpinnerStr ="",allSpinnerStr = "";
    /**
     * Set to "Date" or "Month" by the MonthDateSpinner handler. The allSpinner handler takes the
     * date path only for "Date"; an empty flag falls to the month path.
     */
    private String MonthDateFlag = "";
    private LinearLayout PaymntDetailsLayout;
    private String pattern="";
    /**
     * Shared BarData field, reassigned by the billing, new-meter and burnt-meter builders;
     * getPayDet uses a local of the same name instead.
     */
    BarData dataBilling;
    /**
     * Rounded counts from the last new-connection ward breakdown shown in the pie centre.
     */
    private String connected = "";
    private String Pendingval="";
    /**
     * Payment-mode code for the payment URL. Date mode maps All, OffLine and OnLine to "1", "2"
     * and "3"; month mode maps them to "4", "5" and "6".
     */
    private String pmtmode="";
    /**
     * Reused by both the complaint and payment pickers; year, month and dayOfMonth hold the
     * picker's start date.
     */
    DatePickerDialog datePickerDialog;
    int month,dayOfMonth;


    /**
     * Builds the dashboard, sends a user without the login flag to the login screen, and otherwise
     * shows the billing panel with its data. It also registers the tab click listeners that swap
     * panels and fire their requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        centerTxtNewCon = (TextView) findViewById(R.id.centerTxtNewCon);
        centerTxt = (TextView) findViewById(R.id.centerTxt);
        centerTxt.setVisibility(View.VISIBLE);
        paymentModeTxt = (TextView) findViewById(R.id.paymentModeTxt);
        AmountTxt = (TextView) findViewById(R.id.AmountTxt);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Colours the toolbar before it becomes the action bar.
        toolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.red)));
        setSupportActionBar(toolbar);
        TotalTxt = (TextView) findViewById(R.id.TotalTxt);
        PaymentDetails = (LinearLayout) findViewById(R.id.PaymentDetails);
        PaymentDetails.setVisibility(View.INVISIBLE);
        backArrImg = (ImageView) findViewById(R.id.backArrImg);
        basePieTxt = (TextView) findViewById(R.id.basePieTxt);
        backArrLayout = (LinearLayout) findViewById(R.id.backArrLayout);
        BillingAmtTxt = (TextView) findViewById(R.id.BillingAmtTxt);
        selectedPieTxt = (TextView) findViewById(R.id.selectedPieTxt);
        dateTxt = (TextView) findViewById(R.id.dateValTxt);
        MonthYearTxt = (TextView) findViewById(R.id.MonthYearTxt);
        dateTxtVal = (TextView) findViewById(R.id.dateTxt);
        monthsNewConSpinner = (Spinner) findViewById(R.id.monthsNewConSpinner);
        MonthDateSpinner = (Spinner) findViewById(R.id.MonthDateSpinner);
        monthsSpinner = (Spinner) findViewById(R.id.monthsSpinner);
        allSpinner = (Spinner) findViewById(R.id.allSpinner);
        categoriesYear = new ArrayList<String>();
        YearMonthList = new ArrayList<String>();
        calendar = Calendar.getInstance();
        monthsSpinner.setVisibility(View.VISIBLE);
        totalOfTechComplaint = (TextView) findViewById(R.id.totalOfTechComplaint);
        totalCntNewInstTxt = (TextView) findViewById(R.id.totalCntNewInstTxt);
        MtrInstalledDateTxt = (TextView) findViewById(R.id.MtrInstalledDateTxt);
        PaytAmtRecdTxt = (TextView) findViewById(R.id.PaytAmtRecdTxt);
        ArrearsAmtTxt = (TextView) findViewById(R.id.ArrearsAmtTxt);
        todaysdateTxt = (TextView) findViewById(R.id.todaysdateTxt);
        totalCountTxt = (TextView) findViewById(R.id.totalCountTxt);
        BillMonthTxt = (TextView) findViewById(R.id.BillMonthTxt);
         newConpiechart = (PieChart) findViewById(R.id.newConpiechart);
         Techcomplaintspiechart = (PieChart) findViewById(R.id.Techcomplaintspiechart);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's navigation button to the drawer. syncState sets the icon
        // to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Billing chart geometry: with three data sets, 3 × 0.2 + 0.4 gives a group width of 1.0.
        barWidth = 0.2f;
        barSpace = 0f;
        groupSpace = 0.4f;
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        AllYearList = new ArrayList<>();
        All4YearList = new ArrayList<>();
        ComplaintList1=new ArrayList<>();
        // %tB with Locale.US gives the English full month name whatever the device language, so
        // the URL segment does not change with locale.
        DefaultMonth = String.format(Locale.US, "%tB", calendar);
        // onItemSelected compares these exact texts to choose pmtmode, so renaming an item changes
        // which code is sent.
        List<String> allSpin = new ArrayList<String>();
        allSpin.add("All");
        allSpin.add("OffLine");
        allSpin.add("OnLine");
        ArrayAdapter<String> ViewStyleAdapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, allSpin);
        ViewStyleAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        allSpinner.setAdapter(ViewStyleAdapter);
        year = Calendar.getInstance().get(Calendar.YEAR);
        // "Date" comes first, so the spinner starts in date mode and the payment panel first asks
        // for a single day.
        List<String> monthdate = new ArrayList<String>();
        monthdate.add("Date");
        monthdate.add("Month");
        ArrayAdapter<String> ViewStyleAdapter1 = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, monthdate);
        ViewStyleAdapter1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        MonthDateSpinner.setAdapter(ViewStyleAdapter1);

        // asondt starts as yesterday in dd-MM-yyyy form; on the first day of a month, the calendar
        // subtraction carries it into the previous month.
        simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        System.out.println("Yesterday's date was " + calendar.get(Calendar.DATE));
        asondt= simpleDateFormat.format(calendar.getTime());
        navigationView.setNavigationItemSelectedListener(this);
        // Login state and user details live in the private "Supply" preferences written at login
        // and on logout.
        prefs = getSharedPreferences("Supply", Context.MODE_PRIVATE);
        // Only the value "1" counts as logged in. finish() does not end onCreate, so it returns
        // here, before the requests further down.
        if (!prefs.getString("ISLoggedIn", "").equalsIgnoreCase("1")) {
            Intent loginIntent = new Intent(ActivityMain.this, LoginActivity.class);
            startActivity(loginIntent);
            finish();
            return;
        }
        // Marks the first drawer item only on a fresh start; on recreation the drawer's own
        // restored state is kept.
        if (savedInstanceState == null) {
            navigationView.getMenu().getItem(0).setChecked(true);
        }
        // Missing keys read as empty strings, so the greeting shows "Hi " with no name if nothing
        // was stored.
        Name = prefs.getString("Name", "");
        CheckNo = prefs.getString("CheckNo", "");
        // Only "0" hides the update-application-status drawer item; any other value, including
        // empty, shows it.
        FlagUserDetails=prefs.getString("FlagUserDetails","");
        firstLayout = (LinearLayout) findViewById(R.id.firstLayout);
        nameTxt = (TextView) findViewById(R.id.nameTxt);
        CheckNoTxt = (TextView) findViewById(R.id.CheckNoTxt);
        nameTxt.setText("Hi " + Name);
        CheckNoTxt.setText("Check No :" + CheckNo);
        totconsumerTxt = (TextView) findViewById(R.id.totconsumerTxt);
        htconsumerTxt = (TextView) findViewById(R.id.htconsumerTxt);
        ltconsumerTxt = (TextView) findViewById(R.id.ltconsumerTxt);
        barchartbilling = (BarChart) findViewById(R.id.barchartbilling);
        barchartBurntMtrRep = (BarChart) findViewById(R.id.barchartBurntMtrRep);
        updationTxt = (TextView) findViewById(R.id.updationTxt);
        wardTxt= (TextView) findViewById(R.id.wardTxt);
        transactionTxt = (TextView) findViewById(R.id.transactionTxt);
        barchartNewMtrinst = (BarChart) findViewById(R.id.barchartNewMtrinst);
        barchartPaymntDetails = (BarChart) findViewById(R.id.barchartPaymntDetails);
        firstLayout.setVisibility(View.VISIBLE);
        billingTxt = (TextView) findViewById(R.id.billingTxt);
        newConTxt = (TextView) findViewById(R.id.newConTxt);
        CompStatTxt = (TextView) findViewById(R.id.CompStatTxt);
        BurntMtrTxt = (TextView) findViewById(R.id.BurntMtrTxt);
        NewMtrinstTxt = (TextView) findViewById(R.id.NewMtrinstTxt);
        paymentDetailsTxt = (TextView) findViewById(R.id.paymentDetailsTxt);
        bilingStat1 = (LinearLayout) findViewById(R.id.bilingStat1);
        // The billing tab starts highlighted, matching the billing layout being the only visible
        // panel below.
        bilingStat1.setBackgroundResource(R.drawable.selected_rounded_corner);
        billingTxt.setText("Billing\nStatistics");
        billingTxt.setTextColor(this.getResources().getColor(R.color.white));
        newConTxt.setText("New Connection\nRequest");
        CompStatTxt.setText("Technical\nComplaints");
        BurntMtrTxt.setText("Burnt Meter\nReplacement");
        NewMtrinstTxt.setText("New Meter installed\nbut not Billed");
        paymentDetailsTxt.setText("Payment\nDetails");
        billingLayout = (LinearLayout) findViewById(R.id.billingLayout);
        newConLayout = (LinearLayout) findViewById(R.id.newConLayout);
        ComplaintStatLayout = (LinearLayout) findViewById(R.id.ComplaintStatLayout);
        BurntMtrReplacmentLayout = (LinearLayout) findViewById(R.id.BurntMtrReplacmentLayout);
        NewMtrinstLayout = (LinearLayout) findViewById(R.id.NewMtrinstLayout);
        PaymntDetailsLayout = (LinearLayout) findViewById(R.id.PaymntDetailsLayout);
        // Exactly one panel layout is visible at a time; every tab click sets all six layouts
        // again for the same reason.
        billingLayout.setVisibility(View.VISIBLE);
        newConLayout.setVisibility(View.GONE);
        ComplaintStatLayout.setVisibility(View.GONE);
        BurntMtrReplacmentLayout.setVisibility(View.GONE);
        NewMtrinstLayout.setVisibility(View.GONE);
        PaymntDetailsLayout.setVisibility(View.GONE);
        // Recreates the format and the calendar, so the static calendar again points to yesterday
        // for the handlers below.
        simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        calendar = Calendar.getInstance();
         DefaultMonth = String.format(Locale.US, "%tB", calendar);
        calendar.add(Calendar.DATE, -1);
         date=Calendar.getInstance().getTime();
        // Android spinners report their first selection after layout, so these listeners can run
        // once at startup with the first item of each spinner.
        allSpinner.setOnItemSelectedListener(this);
        monthsNewConSpinner.setOnItemSelectedListener(this);
        MonthDateSpinner.setOnItemSelectedListener(this);
        monthsSpinner.setOnItemSelectedListener(this);
        dateTxt.setVisibility(View.VISIBLE);
         // The same menu lookup happens in both branches; only the visibility flag differs.
         if(FlagUserDetails.equalsIgnoreCase("0")){
             nav_Menu = navigationView.getMenu();
             nav_Menu.findItem(R.id.nav_UpdateAppStatus).setVisible(false);
         }
         else {
             nav_Menu = navigationView.getMenu();
             nav_Menu.findItem(R.id.nav_UpdateAppStatus).setVisible(true);
         }

        // Two independent requests, each with its own blocking progress dialog; their replies may
        // arrive in either order.
        getTotalConsumr();
        getBillingdataServer();
        Log.e("Billing", "Billing Statistics");
        // The listeners registered in onCreate use newConReq1, TechnicalComplaints1, BurMetrRep1,
        // NewMtr1 and PayDet1, which are assigned further down. A click can only arrive after
        // onCreate ends, so they are set by then.
        bilingStat1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstLayout.setVisibility(View.VISIBLE);
                 billingLayout.setVisibility(View.VISIBLE);
                newConLayout.setVisibility(View.GONE);
                ComplaintStatLayout.setVisibility(View.GONE);
                BurntMtrReplacmentLayout.setVisibility(View.GONE);
                NewMtrinstLayout.setVisibility(View.GONE);
                PaymntDetailsLayout.setVisibility(View.GONE);
                bilingStat1.setBackgroundResource(R.drawable.selected_rounded_corner);
                newConReq1.setBackgroundResource(R.drawable.rounded_corner_black);
                TechnicalComplaints1.setBackgroundResource(R.drawable.rounded_corner_black);
                BurMetrRep1.setBackgroundResource(R.drawable.rounded_corner_black);
                NewMtr1.setBackgroundResource(R.drawable.rounded_corner_black);
                PayDet1.setBackgroundResource(R.drawable.rounded_corner_black);
                billingTxt.setTextColor(getResources().getColor(R.color.white));
                NewMtrinstTxt.setTextColor(getResources().getColor(R.color.black));
                BurntMtrTxt.setTextColor(getResources().getColor(R.color.black));
                CompStatTxt.setTextColor(getResources().getColor(R.color.black));
                newConTxt.setTextColor(getResources().getColor(R.color.black));
                paymentDetailsTxt.setTextColor(getResources().getColor(R.color.black));
                // Re-fetches billing data on each tap instead of reusing the previous chart.
                getBillingdataServer();
                Log.e("Billing", "Billing Statistics");
            }
        });
        /* New Connection Request Layout */
        newConReq1 = (LinearLayout) findViewById(R.id.newConReq1);
        // Opening new connections loads the one-month list; its arrival sets the spinner adapter,
        // and the resulting selection requests the ward pie and the count.
        newConReq1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstLayout.setVisibility(View.VISIBLE);
                Constant.deleteCache(ActivityMain.this);
                // Sends the current month name and the year field. The year field is also
                // overwritten by the complaint and payment date pickers.
                getYearSpinner(DefaultMonth, year);
                newConTxt.setTextColor(getResources().getColor(R.color.white));
                billingTxt.setTextColor(getResources().getColor(R.color.black));
                CompStatTxt.setTextColor(getResources().getColor(R.color.black));
                BurntMtrTxt.setTextColor(getResources().getColor(R.color.black));
                NewMtrinstTxt.setTextColor(getResources().getColor(R.color.black));
                paymentDetailsTxt.setTextColor(getResources().getColor(R.color.black));
                billingLayout.setVisibility(View.GONE);
                newConLayout.setVisibility(View.VISIBLE);
                ComplaintStatLayout.setVisibility(View.GONE);
                BurntMtrReplacmentLayout.setVisibility(View.GONE);
                NewMtrinstLayout.setVisibility(View.GONE);
                PaymntDetailsLayout.setVisibility(View.GONE);
                newConReq1.setBackgroundResource(R.drawable.selected_rounded_corner);
                bilingStat1.setBackgroundResource(R.drawable.rounded_corner_black);
                TechnicalComplaints1.setBackgroundResource(R.drawable.rounded_corner_black);
                BurMetrRep1.setBackgroundResource(R.drawable.rounded_corner_black);
                NewMtr1.setBackgroundResource(R.drawable.rounded_corner_black);
                PayDet1.setBackgroundResource(R.drawable.rounded_corner_black);
                PaymntDetailsLayout.setVisibility(View.GONE);
            }
        });
        /*Technical Complaints*/
        TechnicalComplaints1 = (LinearLayout) findViewById(R.id.ComplaintStat1);
        // Complaints use today's date, not yesterday, and show it in dateTxtVal. The request is
        // sent with that date, and a later pick from the date picker re-sends both complaint
        // requests.
        TechnicalComplaints1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constant.deleteCache(ActivityMain.this);
                firstLayout.setVisibility(View.VISIBLE);
                dateTxtVal.setVisibility(View.VISIBLE);
                // Resets the static calendar to now before formatting, undoing earlier one-day
                // moves.
                calendar=Calendar.getInstance();
                asondt= simpleDateFormat.format(calendar.getTime());
                Log.e("DateVal",""+ asondt);
                dateTxtVal.setText(asondt);
                // Registered anew on each tab tap; the new listener replaces the old one on the
                // same view.
                dateTxtVal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker opens on today's date each time, not on the date currently
                        // shown.
                        calendar = Calendar.getInstance();
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH);
                        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                        datePickerDialog = new DatePickerDialog(ActivityMain.this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                          int dayOfMonth) {
                                        // Display Selected date in textbox
                                        str_exp_date = String.format("%02d-%02d-%d", dayOfMonth, monthOfYear + 1, year);
                                        Log.e("str_exp_date",""+str_exp_date);
                                        // The picker's month is zero-based, hence the +1. With
                                        // %02d, day 5 of month 3 becomes "05-03-" plus the year,
                                        // the same dd-MM-yyyy form as asondt, and the text is sent
                                        // unchanged as the URL date.
                                        dateTxtVal.setText(str_exp_date);
                                        getTotalTechnicalComplaintsFromServer(dateTxtVal.getText().toString());
                                        getTechnicalComplaintsFromServer(dateTxtVal.getText().toString());
                                    }
                                }, year, month, dayOfMonth);
                        // The latest selectable moment is ten seconds before now, which keeps
                        // today but blocks future dates.
                        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime()-10000);

                        datePickerDialog.show();

                    }
                });
                billingTxt.setTextColor(getResources().getColor(R.color.black));
                NewMtrinstTxt.setTextColor(getResources().getColor(R.color.black));
                BurntMtrTxt.setTextColor(getResources().getColor(R.color.black));
                CompStatTxt.setTextColor(getResources().getColor(R.color.white));
                newConTxt.setTextColor(getResources().getColor(R.color.black));
                paymentDetailsTxt.setTextColor(getResources().getColor(R.color.black));
                // The count and the pie come from two separate endpoints with the same date
                // segment, so each updates its own views when its reply arrives.
                getTotalTechnicalComplaintsFromServer(dateTxtVal.getText().toString());
                getTechnicalComplaintsFromServer(dateTxtVal.getText().toString());
                billingLayout.setVisibility(View.GONE);
                newConLayout.setVisibility(View.GONE);
                ComplaintStatLayout.setVisibility(View.VISIBLE);
                BurntMtrReplacmentLayout.setVisibility(View.GONE);
                NewMtrinstLayout.setVisibility(View.GONE);
                 PaymntDetailsLayout.setVisibility(View.GONE);
                TechnicalComplaints1.setBackgroundResource(R.drawable.selected_rounded_corner);
                newConReq1.setBackgroundResource(R.drawable.rounded_corner_black);
                bilingStat1.setBackgroundResource(R.drawable.rounded_corner_black);
                BurMetrRep1.setBackgroundResource(R.drawable.rounded_corner_black);
                NewMtr1.setBackgroundResource(R.drawable.rounded_corner_black);
                PayDet1.setBackgroundResource(R.drawable.rounded_corner_black);
            }
        });
        // The burnt-meter panel always asks for the same URL; the date shown is computed on the
        // device as yesterday.
        BurMetrRep1 = (LinearLayout) findViewById(R.id.BurMetrRep1);
        BurMetrRep1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Constant.deleteCache is called before every burnt-meter request.
                Constant.deleteCache(ActivityMain.this);
                billingTxt.setTextColor(getResources().getColor(R.color.black));
                NewMtrinstTxt.setTextColor(getResources().getColor(R.color.black));
                BurntMtrTxt.setTextColor(getResources().getColor(R.color.white));
                CompStatTxt.setTextColor(getResources().getColor(R.color.black));
                newConTxt.setTextColor(getResources().getColor(R.color.black));
                paymentDetailsTxt.setTextColor(getResources().getColor(R.color.black));
                billingLayout.setVisibility(View.GONE);
                newConLayout.setVisibility(View.GONE);
                ComplaintStatLayout.setVisibility(View.GONE);
                BurntMtrReplacmentLayout.setVisibility(View.VISIBLE);
                NewMtrinstLayout.setVisibility(View.GONE);
                PaymntDetailsLayout.setVisibility(View.GONE);
                BurMetrRep1.setBackgroundResource(R.drawable.selected_rounded_corner);
                TechnicalComplaints1.setBackgroundResource(R.drawable.rounded_corner_black);
                newConReq1.setBackgroundResource(R.drawable.rounded_corner_black);
                bilingStat1.setBackgroundResource(R.drawable.rounded_corner_black);
                NewMtr1.setBackgroundResource(R.drawable.rounded_corner_black);
                PayDet1.setBackgroundResource(R.drawable.rounded_corner_black);
                // The request is sent after the panel is made visible; the chart stays invisible
                // until rows arrive.
                getBurntMtrdataServer();
             }
        });
        // The new-meter panel has no date input; the fixed URL is requested on each tap.
        NewMtr1 = (LinearLayout) findViewById(R.id.NewMtr1);
        NewMtr1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constant.deleteCache(ActivityMain.this);
                billingTxt.setTextColor(getResources().getColor(R.color.black));
                NewMtrinstTxt.setTextColor(getResources().getColor(R.color.white));
                BurntMtrTxt.setTextColor(getResources().getColor(R.color.black));
                CompStatTxt.setTextColor(getResources().getColor(R.color.black));
                newConTxt.setTextColor(getResources().getColor(R.color.black));
                paymentDetailsTxt.setTextColor(getResources().getColor(R.color.black));
                billingLayout.setVisibility(View.GONE);
                newConLayout.setVisibility(View.GONE);
                ComplaintStatLayout.setVisibility(View.GONE);
                BurntMtrReplacmentLayout.setVisibility(View.GONE);
                NewMtrinstLayout.setVisibility(View.VISIBLE);
                PaymntDetailsLayout.setVisibility(View.GONE);
                BurMetrRep1.setBackgroundResource(R.drawable.rounded_corner_black);
                TechnicalComplaints1.setBackgroundResource(R.drawable.rounded_corner_black);
                newConReq1.setBackgroundResource(R.drawable.rounded_corner_black);
                bilingStat1.setBackgroundResource(R.drawable.rounded_corner_black);
                NewMtr1.setBackgroundResource(R.drawable.selected_rounded_corner);
                PayDet1.setBackgroundResource(R.drawable.rounded_corner_black);
                // The request is sent after the panel switch, like the other tabs.
                getNewMtrinstdataServer();
            }
        });
        // Opening payments loads the four-month list, sets the date text to yesterday, and
        // installs the picker. It then resets pmtmode to "1"; no payment request is sent here,
        // only by later spinner or picker events.
        PayDet1 = (LinearLayout) findViewById(R.id.PayDet1);
        PayDet1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstLayout.setVisibility(View.VISIBLE);
                // The month list reply rebuilds monthsSpinner's adapter, which also refills the
                // shared categoriesYear and YearMonthList.
                getYearSpinnerforPay(DefaultMonth, year);
                // Yesterday again, for the date text and the picker's start date.
                calendar=Calendar.getInstance();
                calendar.add(Calendar.DATE, -1);
                asondt= simpleDateFormat.format(calendar.getTime());
                dateTxt.setText(asondt);
                // Installed on each tap of the payment tab, replacing the previous listener.
                dateTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on yesterday.
                calendar=Calendar.getInstance();
                calendar.add(Calendar.DATE, -1);
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(ActivityMain.this,
                        new DatePickerDialog.OnDateSetListener() {
                     @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                         // Display Selected date in textbox
                         str_exp_date = String.format("%02d-%02d-%d ", dayOfMonth, monthOfYear + 1, year);
                         // Year first, as the spinner handlers build yrmth, e.g. "202403 " with a
                         // trailing space.
                         str_monthYr = String.format("%d%02d ", year, monthOfYear + 1);
                         // The format above ends in a space, so the displayed text and asondt
                         // carry a trailing space that getDateWisedataFromServer trims before
                         // building the URL.
                         dateTxt.setText(str_exp_date);
                         // asondt and yrmth are the fields getDateWisedataFromServer reads, so
                         // they must be assigned before that call.
                         asondt = str_exp_date;
                         // Only in date mode does the picker update pmtmode; in month mode the
                         // previous code is sent.
                         if (MonthDateSpinnerStr.equalsIgnoreCase("Date")) {

                             if(allSpinnerStr.equalsIgnoreCase("All")){
                                 pmtmode="1";
                             }else if(allSpinnerStr.equalsIgnoreCase("OffLine")){
                                 pmtmode = "2";
                             }
                             else if(allSpinnerStr.equalsIgnoreCase("OnLine")){
                                 pmtmode = "3";
                             }

                         }
                         // Uses the shared calendar, not the picked date, so DefaultMonth tracks
                         // the day the panel was opened, moved by any later handler.
                         DefaultMonth = String.format(Locale.US, "%tB", calendar);
                         // Picking any day of a month gives that month's key, for example year
                         // 2024 and month 3 give "202403 ".
                         yrmth= str_monthYr;
                         // Clears and hides the old chart and detail box so stale bars are not
                         // shown while the new request runs.
                         barchartPaymntDetails.clear();
                         PaymentDetails.setVisibility(View.INVISIBLE);
                         barchartPaymntDetails.setVisibility(View.INVISIBLE);
                         getDateWisedataFromServer(asondt,pmtmode, yrmth);
                    }
                    }, year, month, dayOfMonth);
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime()-10000);

                datePickerDialog.show();
            }
        });
                // Only the payment tab text turns white; the other five go black.
                NewMtrinstTxt.setTextColor(getResources().getColor(R.color.black));
                newConTxt.setTextColor(getResources().getColor(R.color.black));
                CompStatTxt.setTextColor(getResources().getColor(R.color.black));
                billingTxt.setTextColor(getResources().getColor(R.color.black));
                BurntMtrTxt.setTextColor(getResources().getColor(R.color.black));
                paymentDetailsTxt.setTextColor(getResources().getColor(R.color.white));
                billingLayout.setVisibility(View.GONE);
                newConLayout.setVisibility(View.GONE);
                ComplaintStatLayout.setVisibility(View.GONE);
                BurntMtrReplacmentLayout.setVisibility(View.GONE);
                NewMtrinstLayout.setVisibility(View.GONE);
                PaymntDetailsLayout.setVisibility(View.VISIBLE);
                BurMetrRep1.setBackgroundResource(R.drawable.rounded_corner_black);
                TechnicalComplaints1.setBackgroundResource(R.drawable.rounded_corner_black);
                newConReq1.setBackgroundResource(R.drawable.rounded_corner_black);
                bilingStat1.setBackgroundResource(R.drawable.rounded_corner_black);
                NewMtr1.setBackgroundResource(R.drawable.rounded_corner_black);
                PayDet1.setBackgroundResource(R.drawable.selected_rounded_corner);
                // calendar was moved to yesterday above, so asondt is yesterday; the second
                // subtraction then moves the shared calendar one more day back.
                asondt= simpleDateFormat.format(calendar.getTime());
                calendar.add(Calendar.DATE, -1);
                Log.e("DateVal",""+ asondt);
                // Defaults to All in date mode until a spinner or the picker changes it.
                pmtmode="1";
             }
        });
    }
  /* Month list for the payment details spinner */
private void getYearSpinnerforPay(final String defaultMonth, int year) {
        // Asks the server for the payment month list, using the current month name and year as
        // path segments, and fills monthsSpinner with four entries.
        Constant.isInternetOn(ActivityMain.this);
        // Not cancellable, so the user waits; both the success and error listeners dismiss it.
        final ProgressDialog loading = ProgressDialog.show(ActivityMain.this, "Please wait...", "Fetching...", false, false);
        // For example, GetYear + "/March/" + year.
        String GetYear = Constant.GetYear + "/"+defaultMonth+"/" + year;
        Log.e(" urlYear", "" + GetYear);
        StringRequest stringRequest = new StringRequest(GetYear, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ResonseYear", "" + response);
                loading.dismiss();
                try {
                    JSONArray json = new JSONArray(response);
                    // Cleared before refilling so All4YearList, YearMonthList and categoriesYear
                    // stay index-aligned with the adapter built below.
                    All4YearList.clear();
                    categoriesYear.clear();
                    YearMonthList.clear();
                     // Reads exactly the first four elements. A shorter array makes getJSONObject
                     // throw JSONException, which is caught below, so the adapter is not replaced
                     // and the lists keep only the rows read so far.
                     for (int i = 0; i < 4; i++) {
                        ResponseData billstat = new ResponseData();
                        billstat.setNewconnmonth(json.getJSONObject(i).getString("newconnmonth"));/*newconnmonth*/
                        billstat.setMonth(json.getJSONObject(i).getString("month"));/*month*/
                        All4YearList.add(billstat);
                        YearMonthList.add(All4YearList.get(i).getMonth());
                        // The display name is newconnmonth minus its last five characters; a
                        // 12-character value keeps its first 7.
                        String month = All4YearList.get(i).getNewconnmonth().substring(0, All4YearList.get(i).getNewconnmonth().length() - 5);/*newconnmonth*/
                        categoriesYear.add(month);
                         }
                     Log.e("categoriesYear4", "" + categoriesYear.size());
                           // A new adapter makes the spinner select position 0, which reaches
                           // onItemSelected for monthsSpinner.
                           MonthSpinnerAdapter = new ArrayAdapter<String>(ActivityMain.this, android.R.layout.simple_spinner_item, categoriesYear);
                        MonthSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        monthsSpinner.setAdapter(MonthSpinnerAdapter);

                 } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog is closed and Volley's message is toasted; the spinner
                // keeps its previous adapter.
                loading.dismiss();
                error.printStackTrace();
                Toast.makeText(ActivityMain.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = Constant.getRequestQueue(ActivityMain.this);
        requestQueue.add(stringRequest);
    }

    /* Yearwise Connection data for NewConn*/
    private void getYearSpinner(final String defaultMonth, int year) {
        // Loads the month list for the new-connection panel; only the first element of the reply
        // is used.
        final ProgressDialog loading = ProgressDialog.show(ActivityMain.this, "Please wait...", "Fetching...", false, false);
        Constant.isInternetOn(ActivityMain.this);
         // Same endpoint and path as the payment list, /<month name>/<year>.
         String GetYear = Constant.GetYear + "/"+defaultMonth+"/" + year;
        Log.e(" urlYear", "" + GetYear);
        StringRequest stringRequest = new StringRequest(GetYear, new Response.Listener<String>() {
               @Override
            public void onResponse(String response) {
                Log.e("ResonseYear", "" + response);
                loading.dismiss();
                   try {
                    JSONArray json = new JSONArray(response);
                    // The same categoriesYear and YearMonthList that the payment list uses are
                    // cleared here, so the list that arrives later is what both spinners' lookups
                    // see.
                    AllYearList.clear();
                    categoriesYear.clear();
                    YearMonthList.clear();
                    // Reads only index 0; an empty array throws JSONException before the adapter
                    // is set.
                    for (int i = 0; i < 1; i++) {
                        ResponseData billstat = new ResponseData();
                        billstat.setNewconnmonth(json.getJSONObject(i).getString("newconnmonth"));/*newconnmonth*/
                        billstat.setMonth(json.getJSONObject(i).getString("month"));/*month*/
                        AllYearList.add(billstat);
                        YearMonthList.add(AllYearList.get(i).getMonth());
                        String month = AllYearList.get(i).getNewconnmonth().substring(0, AllYearList.get(i).getNewconnmonth().length() - 5);/*newconnmonth*/
                        categoriesYear.add(month);
                    }
                    // Setting the adapter selects its one item, and onItemSelected then requests
                    // the pie and the count for that month.
                    if(AllYearList.size()>0){
                        Log.e("categoriesYear", "" + categoriesYear.size());
                            MonthSpinnerAdapter1 = new ArrayAdapter<String>(ActivityMain.this, android.R.layout.simple_spinner_item, categoriesYear);
                            MonthSpinnerAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                           monthsNewConSpinner.setAdapter(MonthSpinnerAdapter1);
                     }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                error.printStackTrace();
                Toast.makeText(ActivityMain.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = Constant.getRequestQueue(ActivityMain.this);
        requestQueue.add(stringRequest);
    }
/*Total Technical Complaints Count*/

    private void getTotalTechnicalComplaintsFromServer(final String todaysDate) {
        // Fetches the complaint total for one dd-MM-yyyy date and shows the cnt of the first row.
        Constant.isInternetOn(ActivityMain.this);
        final ProgressDialog loading = ProgressDialog.show(ActivityMain.this, "Please wait...", "Fetching...", false, false);
        // For example, TotalOfTechComplaint + "/" + the date shown in dateTxtVal.
        String TechComplntTotalComp=Constant.TotalOfTechComplaint+"/"+todaysDate;
        Log.e(" url", "" + TechComplntTotalComp);
        StringRequest stringReq = new StringRequest(TechComplntTotalComp, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ResonseTech", "" + response);
                loading.dismiss();
                try {
                    JSONArray json = new JSONArray(response);
                    // Replaces the shared list, so the complaint pie's data list is swapped out if
                    // this reply arrives after the pie data.
                    billingStatsList = new ArrayList<>();
                     billingStatsList.clear();
                    for (int i = 0; i < json.length(); i++) {
                        ResponseData billstat = new ResponseData();
                        billstat.setCnt(json.getJSONObject(i).getString("cnt"));
                        billstat.setFlag(json.getJSONObject(i).getString("flag"));
                       billingStatsList.add(billstat);
                      }
                    // With an empty array the previous total text stays on screen.
                    if (billingStatsList.size() > 0) {
                        totalOfTechComplaint.setText("Total - " + billingStatsList.get(0).getCnt());
                     }
                    Log.e("totalOfTechComplaint", "" + response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                error.printStackTrace();
                Toast.makeText(ActivityMain.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = Constant.getRequestQueue(ActivityMain.this);
        requestQueue.add(stringReq);

    }
/**
* Technical Complaints Details
*/
    private void getTechnicalComplaintsFromServer(final String todaysDate) {
        // Fetches the complaint pie for one date, keeps rows that have a label or a value, and
        // builds the pie from them.
        centerTxt.setText("");
        final ProgressDialog loading = ProgressDialog.show(ActivityMain.this, "Please wait...", "Fetching...", false, false);
        // Hidden until at least one usable row arrives, so an empty reply leaves the chart hidden.
        Techcomplaintspiechart.setVisibility(View.INVISIBLE);
        Constant.isInternetOn(ActivityMain.this);
        String TechnicalComplaintsURL=Constant.TechnicalComplaints+"/"+todaysDate;
        Log.e(" url", "" + TechnicalComplaintsURL);
        StringRequest stringReq = new StringRequest(TechnicalComplaintsURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Resonse", "" + response);
                loading.dismiss();
                try {
                    JSONArray json = new JSONArray(response);
                    // New lists each time: the old pie's tap listener reads ComplaintList and
                    // ComplaintList1 through the fields, so it sees these new lists.
                    billingStatsList = new ArrayList<>();
                    ComplaintList=new ArrayList<>();
                    ComplaintList1=new ArrayList<>();
                    billingStatsList.clear();
                    ComplaintList.clear();
                    ComplaintList1.clear();
                    for (int i = 0; i < json.length(); i++) {
                        ResponseData billstat = new ResponseData();
                        billstat.setValue(json.getJSONObject(i).getString("value"));/*value*/
                        billstat.setLabel(json.getJSONObject(i).getString("label"));/*label*/
                        /* skip entries where both label and value are empty */
                        if(billstat.getLabel().equals("") && billstat.getValue().equals("")){

                        }else{
                            // The id is read only for kept rows; a kept row without "id" throws
                            // JSONException and stops the parse.
                            billstat.setId(json.getJSONObject(i).getString("id"));/*id*/
                            billingStatsList.add(billstat);
                            ComplaintList.add(billstat.getId());
                            ComplaintList1.add(billstat.getLabel());
                        }
                    }
                  // The three lists have one entry per kept row, in the same order, which is what
                  // lets a slice index find its id and label.
                  if (billingStatsList.size() > 0) {
                      Techcomplaintspiechart.setVisibility(View.VISIBLE);
                      getTechnicalComplaint(billingStatsList,ComplaintList,todaysDate,ComplaintList1);
                 }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                error.printStackTrace();
                Toast.makeText(ActivityMain.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = Constant.getRequestQueue(ActivityMain.this);
        requestQueue.add(stringReq);

    }

    /* New Meter Inst  but Not Billed data from server  */
    private void getNewMtrinstdataServer() {
        // Fetches the per-ward count of installed meters not yet billed and draws it as a bar
        // chart.
        barchartNewMtrinst.setVisibility(View.INVISIBLE);
        Constant.isInternetOn(ActivityMain.this);
        final ProgressDialog loading = ProgressDialog.show(ActivityMain.this, "Please wait...", "Fetching...", false, false);
        // Fixed URL with no date or month segment.
        String NewMeterInstallationButNotBilledUrl=Constant.NewMtrInstalledButNotBilled;
        Log.e(" url", "" + NewMeterInstallationButNotBilledUrl);
        StringRequest stringReq = new StringRequest(NewMeterInstallationButNotBilledUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Resonse", "" + response);
                loading.dismiss();
                try {
                    JSONArray json = new JSONArray(response);
                    billingStatsMonthList = new ArrayList<>();
                    billingStatsList =new ArrayList<>();
                    billingStatsList.clear();
                    billingStatsMonthList.clear();
                    // Parses total, ward and cntward per row; the total of the last row is shown
                    // as the grand total.
                    for (int i = 0; i < json.length(); i++) {
                        ResponseData billstat = new ResponseData();
                        billstat.setTotal(json.getJSONObject(i).getString("total"));
                        billstat.setWard(json.getJSONObject(i).getString("ward"));/*ward*/
                        billstat.setCntward(json.getJSONObject(i).getString("cntward"));/*cntward*/
                        billingStatsList.add(billstat);
                        billingStatsMonthList.add(billingStatsList.get(i).getWard());
                        // Set inside the loop, but the value is the same on every pass: the array
                        // length.
                        arraySize=json.length();
                        }
                    /* For Date Part taking up days-1 from the Present date*/
                    Calendar cal = Calendar.getInstance();
                    // Two-digit year form dd/MM/yy, for example day 9 of month 4 shows as 09/04/
                    // and two year digits.
                    DateFormat dateFormat = new SimpleDateFormat("dd/MM/yy");
                    System.out.println("Today's date is "+dateFormat.format(cal.getTime()));
                    cal.add(Calendar.DATE, -1);
                    System.out.println("Yesterday's date was "+dateFormat.format(cal.getTime()));
                    // The caption date is yesterday, computed on the device, not taken from the
                    // reply.
                    MtrInstalledDateTxt.setText("More Than 1 Month from Date of Meter Installation as on- : "+dateFormat.format(cal.getTime()));

                    if (billingStatsList.size() > 0) {
                        barchartNewMtrinst.setVisibility(View.VISIBLE);
                        // arraySize - 1 is the last row; its total field is shown as the overall
                        // count.
                        totalCntNewInstTxt.setText("Total count: " + billingStatsList.get(arraySize-1).getTotal());
                        getNewMtrinst(billingStatsList);
                     }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                error.printStackTrace();
                Toast.makeText(ActivityMain.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = Constant.getRequestQueue(ActivityMain.this);
        requestQueue.add(stringReq);

    }

    /* Burnt Meter Replacement data from server */

    private void getBurntMtrdataServer() {
        // Fetches per-ward burnt-meter counts (updt and trn per ward) and draws them as paired
        // bars.
        barchartBurntMtrRep.setVisibility(View.INVISIBLE);
        Constant.isInternetOn(ActivityMain.this);
        final ProgressDialog loading = ProgressDialog.show(ActivityMain.this, "Please wait...", "Fetching...", false, false);
        String BurntMtrRepUrl=Constant.BurntMtr;
        Log.e(" url", "" + BurntMtrRepUrl);
        StringRequest stringReq = new StringRequest(BurntMtrRepUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Resonse", "" + response);
                loading.dismiss();
                try {
                    JSONArray json = new JSONArray(response);
                    billingStatsMonthList = new ArrayList<>();
                    billingStatsList = new ArrayList<>();
                    billingStatsList.clear();
                    billingStatsMonthList.clear();

                    // total, ward, updt, trn and cf are read as strings; numeric parsing happens
                    // in getBurMetrRep.
                    for (int i = 0; i < json.length(); i++) {
                        ResponseData billstat = new ResponseData();
                        billstat.setTotal(json.getJSONObject(i).getString("total"));/*total*/
                        billstat.setWard(json.getJSONObject(i).getString("ward"));/*ward*/
                        billstat.setUpdt(json.getJSONObject(i).getString("updt"));/*updt*/
                        billstat.setTrn(json.getJSONObject(i).getString("trn"));/*trn*/
                        billstat.setCf(json.getJSONObject(i).getString("cf"));/*cf*/
                        billingStatsList.add(billstat);
                        billingStatsMonthList.add(billingStatsList.get(i).getWard());
                        // The array length, the same on every pass.
                        arraySize=json.length();
                     }
                    if (billingStatsList.size() > 0) {
                        // The last row's total is shown as the overall count.
                        totalCountTxt.setText("Total Count - "+billingStatsList.get(arraySize-1).getTotal());
                        // Locals shadow the date and calendar fields, so the shared calendar is
                        // not moved here.
                        Date date=Calendar.getInstance().getTime();
                        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                        String today = formatter.format(date);
                        System.out.println("Today : " + today);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        calendar.add(Calendar.DATE, -1);
                        String yesterdayAsString = formatter.format(calendar.getTime());
                        todaysdateTxt.setText("Yesterday :"+yesterdayAsString);
                        barchartBurntMtrRep.setVisibility(View.VISIBLE);
                        // getBurMetrRep parses updt and trn as floats; a NumberFormatException is
                        // caught by the multi-catch below.
                        getBurMetrRep(billingStatsList);
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                loading.dismiss();
                Toast.makeText(ActivityMain.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = Constant.getRequestQueue(ActivityMain.this);
        requestQueue.add(stringReq);

    }


    /* TECHNICAL COMPLAINTS*/

private void getTechnicalComplaint(ArrayList<ResponseData> billingStatsList1, ArrayList<String> complaintList, final String todaysDate, ArrayList<String> complaintList1) {
        // Builds the complaint pie from the kept rows. The centre starts on slice 0, and a tap on
        // a slice requests that complaint's breakdown for the same date.
        xVals = new ArrayList<String>();
        yvalues = new ArrayList<PieEntry>();
        for (int i = 0; i < billingStatsList1.size(); i++) {
            xVals.add(billingStatsList1.get(i).getLabel());  /*For Labels displaying in piechart*/
        }

    ArrayList<String> yValLable = new ArrayList<String>();
    yValLable.clear();
    yValLable.add("PHW");
    yValLable.add("COL");
    yValLable.add("MSJ");
    yValLable.add("TAR");
    yValLable.add("SUB");
    yValLable.add("DDR");
    yValLable.add("WR");
    // A non-numeric value throws NumberFormatException and is caught here. Entries added before it
    // remain, so later rows get no slice.
    try {
        String yval;
        for (int i = 0; i < billingStatsList1.size(); i++) {
                yval = String.valueOf(billingStatsList1.get(i).getValue());
                Log.e("yval", "" + yval);
                // The third argument, the index i, is stored as entry data. The slice index also
                // lines up with ComplaintList and ComplaintList1; an empty value counts as 0, so
                // a kept row with a label alone still gets its slice.
                yvalues.add(new PieEntry(Float.parseFloat(yval.isEmpty() ? "0" : yval), yval, i));/*value*/
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    // The empty label keeps the legend entry blank; the legend is turned off below anyway.
    PieDataSet dataSet = new PieDataSet(yvalues, "");/*Legends*/
    Techcomplaintspiechart.setDescription(null);
    PieData data = new PieData(dataSet);
    Techcomplaintspiechart.setData(data);
    dataSet.setSliceSpace(2f);/*pie gap*/
    // The centre text starts as slice 0's label and rounded value; for example, 12.6 shows as 13.
    int SelectedVal=Math.round(yvalues.get(0).getY());
    centerTxt.setText(xVals.get(0) + "\n"+SelectedVal);/*For displaying the selected values into the pie*/
    Techcomplaintspiechart.getLegend().setEnabled(false);
    Techcomplaintspiechart.getData().setHighlightEnabled(true);
    Techcomplaintspiechart.setDrawHoleEnabled(true);
    // Five library palettes plus holo blue are joined; MPAndroidChart picks colours by entry index
    // modulo list size, so extra slices reuse colours.
    ArrayList<Integer> colors = new ArrayList<Integer>();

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
    // Applies the combined palette; the slice gap set here is replaced by 1f.
    dataSet.setColors(colors);
    dataSet.setSliceSpace(1f);/*pie gap*/
    // Size 0 hides the numeric value text. Each slice still draws its entry label, which is the
    // raw value string passed to PieEntry.
    data.setValueTextSize(0f);/*value size*/
    Techcomplaintspiechart.setEntryLabelColor(getResources().getColor(R.color.black));
    // Highlights slice 0 of data set 0 without calling the listener (false), matching the centre
    // text set above.
    Highlight highlight = new Highlight(0, 0, 0);
    Techcomplaintspiechart.highlightValue(highlight,false);
    // For a pie, h.getX() is the slice index, so it looks up the same position in ComplaintList
    // (id) and ComplaintList1 (label), read from the fields when the tap happens.
    Techcomplaintspiechart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
        private Entry e;
        private Highlight h;
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            this.e = e;
            this.h = h;
            if (e == null) {
                centerTxt.setText("");
            return;
            }
            // todaysDate is captured from the chart build, so the child request uses the date this
            // pie was built for.
            getChildDataFromServer(ComplaintList.get((int)h.getX()),todaysDate,ComplaintList1.get((int)h.getX()));
        }

        @Override
        public void onNothingSelected() {
        }

    });
    // Animates both axes over 1400 ms.
    Techcomplaintspiechart.animateXY(1400, 1400);

}

    /**
     * Fetches the breakdown for one complaint id and date, then writes the complaint label and the
     * first one or two label:value pairs into the pie centre.
     */
    private void getChildDataFromServer(String ward, final String todaysDate, final String selectedWard) {
        centerTxt.setText("");
        Constant.isInternetOn(ActivityMain.this);
        final ProgressDialog loading = ProgressDialog.show(ActivityMain.this, "Please wait...", "Fetching...", false, false);
        // The id is trimmed before becoming a path segment; the date is used as given.
        String Technical_Child_Complaints = Constant.TechnicalChildComplaints + "/" + ward.trim()+"/"+todaysDate;
        Log.e(" url", "" + Technical_Child_Complaints);
        StringRequest stringReq = new StringRequest(Technical_Child_Complaints, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ResonseComplaints", "" + response);
                loading.dismiss();
                try {
                    // The shared list is replaced here, so the complaint pie's data list changes
                    // when this reply arrives.
                    billingStatsList = new ArrayList<>();
                    JSONArray json = new JSONArray(response);
                    billingStatsList.clear();
                    for (int i = 0; i < json.length(); i++) {
                        ResponseData billstat = new ResponseData();
                        billstat.setValue(json.getJSONObject(i).getString("value"));/*value*/
                        billstat.setLabel(json.getJSONObject(i).getString("label"));/*label*/
                        billingStatsList.add(billstat);
                    }
                    // Only the first two rows are shown; values are parsed as floats and rounded,
                    // so "7.0" shows as 7. An empty array leaves the cleared centre text empty.
                    if (billingStatsList.size() > 0) {
                        if(billingStatsList.size()>1){
                            centerTxt.setText(selectedWard+ "\n" +billingStatsList.get(0).getLabel() +" :"+String.valueOf(Math.round(Float.parseFloat(billingStatsList.get(0).getValue()))) +"\n" + billingStatsList.get(1).getLabel()+" :"+String.valueOf(Math.round(Float.parseFloat(billingStatsList.get(1).getValue()))));
                        }else{
                            centerTxt.setText(selectedWard + "\n" + billingStatsList.get(0).getLabel()+" :"+String.valueOf(Math.round(Float.parseFloat(billingStatsList.get(0).getValue()))));
                         }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                loading.dismiss();
                Toast.makeText(ActivityMain.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = Constant.getRequestQueue(ActivityMain.this);
        requestQueue.add(stringReq);
    }

/* New connection request*/

    private void getNewConnectionReq(ArrayList<ResponseData> billingStatsList) {
        // Builds the ward pie for new connection requests. A tap on a slice requests that ward's
        // status breakdown for the current yrmth.
        yvalues = new ArrayList<PieEntry>();
        xVals = new ArrayList<String>();
        for (int i = 0; i < billingStatsList.size(); i++) {
            xVals.add(billingStatsList.get(i).getWard());  /*For Labels displaying in piechart*/
        }
            for (int i = 0; i < billingStatsList.size(); i++) {
                String yval = String.valueOf(billingStatsList.get(i).getCnt());
                Log.e("yvalue", "" + yval);
                // Each cnt becomes the slice size and its raw text the entry label; a non-numeric
                // cnt throws NumberFormatException out of this method.
                yvalues.add(new PieEntry(Float.parseFloat(String.valueOf(billingStatsList.get(i).getCnt())), yval, i));/*cnt*/
            }

         PieDataSet dataSet = new PieDataSet(yvalues, "");/*Legends*/
         PieData data = new PieData(dataSet);
        newConpiechart.setData(data);
        // The centre starts as the first ward and its rounded count, for example 4.5 shows as 5
        // because Math.round rounds halves up.
        int SelectedVal=Math.round(yvalues.get(0).getY());
        centerTxtNewCon.setText(xVals.get(0) + "\n"+SelectedVal);/*For displaying the selected values into the pie*/
        ArrayList<Integer> colors = new ArrayList<Integer>();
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
        // Colours are set here and again below with the same list, along with the gap and hidden
        // value text.
        dataSet.setColors(colors);
        newConpiechart.getLegend().setEnabled(false);
        newConpiechart.getData().setHighlightEnabled(true);
        newConpiechart.setDescription(null);
        data.setValueTextColor(Color.BLACK);
        newConpiechart.setDrawHoleEnabled(true);
        dataSet.setColors(colors);
        dataSet.setSliceSpace(1f);/*pie gap*/
        data.setValueTextSize(0f);/*value size*/
        data.setValueTextColor(Color.DKGRAY);
        // Highlights slice 0 silently (false) so the highlight matches the centre text.
        Highlight highlight = new Highlight(0, 0, 0);
        newConpiechart.setEntryLabelColor(getResources().getColor(R.color.black));
        newConpiechart.highlightValue(highlight,false);
        newConpiechart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // A non-null tap calls getServerDataForChild with the static yrmth current at tap
                // time, the ward at the slice index in the shared xVals, and the slice value cast
                // to int, so 12.7 is sent as "12".
                if (e == null) {
                centerTxtNewCon.setText("");
             return;
                }
                 /* For passing Labels on Click*/
                getServerDataForChild(yrmth,xVals.get((int)h.getX()),""+(int)e.getY());
            }

            @Override
            public void onNothingSelected() {
            }
        });
        // Same 1400 ms animation as the complaint pie.
        newConpiechart.animateXY(1400, 1400);

    }

    /* For Passing the Labels from the piechart to server  & getting the data*/

    private void getServerDataForChild(String yrmth, final String newConVal, final String selectedwardVal) {
        // Slashes are removed from the ward label so it makes one path segment: "A/B" becomes
        // "AB". The cleaned label is also shown in the centre.
        String result=newConVal.replaceAll("/","");
        centerTxtNewCon.setText("");
         Constant.isInternetOn(ActivityMain.this);
        final ProgressDialog loading = ProgressDialog.show(ActivityMain.this, "Please wait...", "Fetching...", false, false);
        // For example, NewConWardStatus + "/" + yrmth + "/" + the cleaned ward.
        String NewConWardStatus_childURL = Constant.NewConWardStatus + "/"+yrmth+"/"+result;
        Log.e(" urlNewConChild", "" + NewConWardStatus_childURL);
        StringRequest stringRequest = new StringRequest(NewConWardStatus_childURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("ResonseChild", "" + response);
                loading.dismiss();
                try {
                    JSONArray json = new JSONArray(response);
                     // Replaces the shared list; each row's label is stored as ward and its value
                     // as cnt.
                     billingStatsList = new ArrayList<>();
                     billingStatsList.clear();
                    for (int i = 0; i < json.length(); i++) {
                        ResponseData billstat = new ResponseData();
                        billstat.setWard(json.getJSONObject(i).getString("label"));
                        billstat.setCnt(json.getJSONObject(i).getString("value"));
                        billingStatsList.add(billstat);

                     }
                    try {
                        Log.e("billingStatsList.size", "" + billingStatsList.size());
                        // One row shows one pair; two or more rows show the first two, with values
                        // rounded. Parse failures are caught by the inner catch, which leaves the
                        // cleared centre text.
                        if (billingStatsList.size() == 1) {
                            connected=String.valueOf(Math.round(Float.parseFloat(billingStatsList.get(0).getCnt())));
                            centerTxtNewCon.setText(result + "\n" + billingStatsList.get(0).getWard() + " :" + connected);
                        } else if (billingStatsList.size() > 0) {
                            connected=String.valueOf(Math.round(Float.parseFloat(billingStatsList.get(0).getCnt())));
                            Pendingval=String.valueOf(Math.round(Float.parseFloat(billingStatsList.get(1).getCnt())));
                            centerTxtNewCon.setText(result + "\n" + billingStatsList.get(0).getWard() + " :" + connected + "\n" + billingStatsList.get(1).getWard() + " : " + Pendingval);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                loading.dismiss();
                Toast.makeText(ActivityMain.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = Constant.getRequestQueue(ActivityMain.this);
        requestQueue.add(stringRequest);
    }

    /* Billing Data Statistics  Data from server  */
    private void getBillingdataServer() {
        // Fetches monthly billing totals and draws rbillamount, rpayment and rarrears as grouped
        // bars, one group per xbillingmonth.
        PaymntDetailsLayout.setVisibility(View.GONE);
        barchartbilling.setVisibility(View.INVISIBLE);
        Constant.isInternetOn(ActivityMain.this);
         // Fixed URL with no parameters.
         String BillingStatisticsURL = Constant.Billingdata;
        final ProgressDialog loading = ProgressDialog.show(ActivityMain.this, "Please wait...", "Fetching...", false, false);
        Log.e(" url", "" + BillingStatisticsURL);
        StringRequest stringReq = new StringRequest(BillingStatisticsURL, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                Log.e("Resonse", "" + response);
                loading.dismiss();
                try {
                    JSONArray json = new JSONArray(response);
                    billingStatsMonthList = new ArrayList<>();
                    billingStatsList = new ArrayList<>();
                    billingStatsList.clear();
                    billingStatsMonthList.clear();
                    // Each row must have all seven keys; any missing key throws JSONException and
                    // no chart is drawn.
                    for (int i = 0; i < json.length(); i++) {
                        ResponseData billstat = new ResponseData();
                        billstat.setXbillingmonth(json.getJSONObject(i).getString("xbillingmonth"));/*xbillingmonth*/
                        billstat.setRbillamount(json.getJSONObject(i).getString("rbillamount"));/*rbillamount*/
                        billstat.setRpayment(json.getJSONObject(i).getString("rpayment"));/*rpayment*/
                        billstat.setBillamount(json.getJSONObject(i).getString("billamount"));/*billamount*/
                        billstat.setPayment(json.getJSONObject(i).getString("payment"));/*payment*/
                        billstat.setArrears(json.getJSONObject(i).getString("arrears"));/*arrears*/
                        billstat.setRarrears(json.getJSONObject(i).getString("rarrears"));/*rarrears*/
                        billingStatsList.add(billstat);
                        // Billing months in reply order; getBillingData uses them as x labels and
                        // listener keys.
                        billingStatsMonthList.add(billingStatsList.get(i).getXbillingmonth());
                     }

                    // An empty array leaves the chart invisible, as set above.
                    if (billingStatsList.size() > 0) {
                        barchartbilling.setVisibility(View.VISIBLE);
                         getBillingData(billingStatsList,billingStatsMonthList);
                     }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                loading.dismiss();
                Toast.makeText(ActivityMain.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = Constant.getRequestQueue(ActivityMain.this);
        requestQueue.add(stringReq);

    }

    /* Total consumer people from server */
    private void getTotalConsumr() {
        // Fetches the total, HT and LT consumer counts and shows them as text.
        PaymntDetailsLayout.setVisibility(View.GONE);
        Constant.isInternetOn(ActivityMain.this);
         String TotalConsumersURL = Constant.TotalConsumr;
         final ProgressDialog loading = ProgressDialog.show(ActivityMain.this, "Please wait...", "Fetching...", false, false);
        StringRequest stringReq = new StringRequest(TotalConsumersURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                Log.e("Resonse", "" + response);
                try {
                    JSONArray json = new JSONArray(response);
                    // Each element overwrites the three fields, so only the last element's values
                    // are shown; an empty array leaves the previous values, initially empty
                    // strings.
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject jsonObject1 = json.getJSONObject(i);
                        totconsumer = jsonObject1.getString("totconsumer");/*totconsumer*/
                        htconsumer = jsonObject1.getString("htconsumer");/*htconsumer*/
                        ltconsumer = jsonObject1.getString("ltconsumer");/*ltconsumer*/
                    }
                    // Set after the loop, so the views change only if the whole array parsed.
                    totconsumerTxt.setText(totconsumer);
                    htconsumerTxt.setText(htconsumer);
                    ltconsumerTxt.setText(ltconsumer);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                loading.dismiss();
                // getMessage() can be null, and calling toString() on null throws
                // NullPointerException, which this catch absorbs.
                try {
                    Toast.makeText(ActivityMain.this, error.getMessage().toString(), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        RequestQueue requestQueue = Constant.getRequestQueue(ActivityMain.this);
        requestQueue.add(stringReq);


    }

    /**
     * Draws payment amounts per mode as bars and shows the tapped bar's label and amount in the
     * detail box.
     */
    private void getPayDet(ArrayList<ResponseData> billingStatsList) {
        barWidth = 0.3f;
        barSpace = 0f;
        groupSpace = 0.4f;
        barchartPaymntDetails.setDescription(null);
        barchartPaymntDetails.setPinchZoom(false);
        barchartPaymntDetails.setScaleEnabled(false);
        barchartPaymntDetails.setDrawBarShadow(false);
        barchartPaymntDetails.setDrawGridBackground(false);
        // One group per row; with group width 1.0 the x axis runs from 0 to the row count.
        int groupCount = billingStatsList.size();
        xVals = new ArrayList<String>();
        for (int i = 0; i < billingStatsList.size(); i++) {
            xVals.add(billingStatsList.get(i).getXlabel());/*xlabel*/
        }
        // yVals1 holds the amounts. yVals2 is an all-zero set hidden below, which makes two sets
        // per group, so 2 × 0.3 + 0.4 = 1.0.
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

        for (int j = 0; j < billingStatsList.size(); j++) {
            yVals1.add(new BarEntry(j, Float.parseFloat(billingStatsList.get(j).getYamt())));/*yamt*/
            yVals2.add(new BarEntry(j, 0));
        }

        BarDataSet set1 = new BarDataSet(yVals1, " ");
        set1.setColors(MyColorTemplate.COLORFUL1);
        // Hidden, yet it still takes its slot in each group.
        BarDataSet set2 = new BarDataSet(yVals2, " ");
        set2.setVisible(false);
        barchartPaymntDetails.setHighlightFullBarEnabled(false);
        BarData dataBilling = new BarData(set1, set2);
        barchartPaymntDetails.setData(dataBilling);
        barchartPaymntDetails.getBarData().setBarWidth(barWidth);
        barchartPaymntDetails.getXAxis().setAxisMinimum(0);
        // Group width 1.0 times the row count; for 5 rows the maximum is 5.0.
        barchartPaymntDetails.getXAxis().setAxisMaximum(barchartPaymntDetails.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount + 0);
        // groupBars moves each set-one bar to x = i + 0.2 + 0.15. Row 2's bar lands at 2.35, and
        // the int cast in the listener turns that back into 2.
        barchartPaymntDetails.groupBars(0, groupSpace, barSpace);
        barchartPaymntDetails.getData().setHighlightEnabled(true);
        barchartPaymntDetails.invalidate();
        barchartPaymntDetails.getLegend().setEnabled(false);

        Legend l = barchartPaymntDetails.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setTextSize(8f);
        XAxis xAxis = barchartPaymntDetails.getXAxis();
        xAxis.setGranularity(1);
        xAxis.setGranularityEnabled(true);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        // Same value as the maximum set above, because the group width is 1.0.
        xAxis.setAxisMaximum(billingStatsList.size());
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels rotated 90 degrees so long payment-mode names fit under narrow bars.
        xAxis.setLabelRotationAngle(90f);/* vertical x-axis labels */
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));
         xAxis.setLabelCount(billingStatsList.size()); /*for all xaxis values showing in graph no need to scroll*/
        barchartPaymntDetails.getAxisRight().setEnabled(false);
        YAxis yAxis = barchartPaymntDetails.getAxisLeft();
        // Whole-number amounts with thousands grouping instead of the library's default.
        yAxis.setValueFormatter(new IntegerFormatter());
        yAxis.setDrawGridLines(false);
        yAxis.setSpaceTop(35f);
        yAxis.setAxisMinimum(0);
        // The listener uses the billingStatsList parameter captured here, not the shared field, so
        // later requests do not change what it reads.
        barchartPaymntDetails.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Log.e("Entry val", "" + e );
                Log.e("Highlight val", "" + h );
                 // Casting the grouped x (for example 2.35) gives the row index 2.
                 int indexVal1 = (int) e.getX();
                Log.e("indexVal1 val", "" + indexVal1 );
                PaymentDetails.setVisibility(View.VISIBLE);
                Log.e("Ward val", "" + billingStatsList.get(indexVal1).getXlabel());
                paymentModeTxt.setText(billingStatsList.get(indexVal1).getXlabel());
                AmountTxt.setText(billingStatsList.get(indexVal1).getAmount());
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    /**
     * Draws per-ward cntward counts as single bars, next to a hidden zero set; the chart has no
     * tap handling.
     */
    private void getNewMtrinst(ArrayList<ResponseData> billingStatsList) {
        PaymntDetailsLayout.setVisibility(View.GONE);
        barWidth = 0.3f;
        barSpace = 0f;
        groupSpace = 0.4f;
        barchartNewMtrinst.setDescription(null);
        barchartNewMtrinst.setPinchZoom(false);
        barchartNewMtrinst.setScaleEnabled(false);
        barchartNewMtrinst.setDrawBarShadow(false);
        barchartNewMtrinst.setDrawGridBackground(false);
        int groupCount = billingStatsList.size();
        xVals = new ArrayList<String>();
        for (int i = 0; i < billingStatsList.size(); i++) {
            xVals.add(billingStatsList.get(i).getWard());/*ward*/
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

        for (int j = 0; j < billingStatsList.size(); j++) {
            // A non-numeric cntward throws NumberFormatException; getNewMtrinstdataServer catches
            // only JSONException.
            yVals1.add(new BarEntry(j, Float.parseFloat(billingStatsList.get(j).getCntward())));/*Cntward*/
            yVals2.add(new BarEntry(j, 0));
        }
        BarDataSet set1 = new BarDataSet(yVals1, " ");
        set1.setColors(MyColorTemplate.COLORFULRED);
        // The zero set is hidden but keeps the group width at 2 × 0.3 + 0.4 = 1.0.
        BarDataSet set2 = new BarDataSet(yVals2, " ");
        set2.setVisible(false);
        barchartNewMtrinst.setHighlightFullBarEnabled(false);
        dataBilling = new BarData(set1,set2);
        // LargeValueFormatter shortens big numbers with suffixes such as k and m.
        dataBilling.setValueFormatter(new LargeValueFormatter());
        barchartNewMtrinst.setData(dataBilling);
        barchartNewMtrinst.getBarData().setBarWidth(barWidth);
        barchartNewMtrinst.getXAxis().setAxisMinimum(0);
        // Group width 1.0 times the ward count, for example 8 wards give 8.0.
        barchartNewMtrinst.getXAxis().setAxisMaximum(barchartNewMtrinst.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount + 0);
        barchartNewMtrinst.groupBars(0, groupSpace, barSpace);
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
        xAxis.setGranularity(1);
        xAxis.setGranularityEnabled(true);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        // Equal to the maximum above, because the group width is 1.0.
        xAxis.setAxisMaximum(billingStatsList.size());
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));
        xAxis.setLabelCount(billingStatsList.size()); /*for all xaxis values showing in graph no need to scroll*/
        barchartNewMtrinst.getAxisRight().setEnabled(false);
        YAxis yAxis = barchartNewMtrinst.getAxisLeft();
        yAxis.setValueFormatter(new LargeValueFormatter());
        yAxis.setDrawGridLines(false);
        yAxis.setSpaceTop(35f);
        yAxis.setAxisMinimum(0);

     }

    /**
     * Draws updt and trn per ward as paired bars, shows the first ward's figures, and shows a
     * tapped ward's figures in the text views.
     */
    private void getBurMetrRep(ArrayList<ResponseData> billingStatsList) {
        PaymntDetailsLayout.setVisibility(View.GONE);
        barWidth = 0.3f;
        barSpace = 0f;
        groupSpace = 0.4f;
        barchartBurntMtrRep.setDescription(null);
        barchartBurntMtrRep.setPinchZoom(false);
        barchartBurntMtrRep.setScaleEnabled(false);
        barchartBurntMtrRep.setDrawBarShadow(false);
        barchartBurntMtrRep.setDrawGridBackground(false);
        int groupCount = billingStatsList.size();
        xVals = new ArrayList<String>();
        for (int i = 0; i < billingStatsList.size(); i++) {
            xVals.add(billingStatsList.get(i).getWard());/*ward*/
        }

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

        for (int j = 0; j < billingStatsList.size(); j++) {
            // Both values are parsed as floats; a non-numeric one throws NumberFormatException,
            // which the caller's multi-catch absorbs.
            yVals1.add(new BarEntry(j, Float.parseFloat(billingStatsList.get(j).getUpdt())));/*updt*/
            yVals2.add(new BarEntry(j, Float.parseFloat(billingStatsList.get(j).getTrn())));/*trn*/
        }
        BarDataSet set1 = new BarDataSet(yVals1, " ");
        set1.setColors(MyColorTemplate.COLORFULRED);
        BarDataSet set2 = new BarDataSet(yVals2, " ");
        set2.setColors(MyColorTemplate.COLORFULORANGE);
        // With full-bar highlight off, a tap highlights the single bar, but both bars in a ward
        // resolve to the same row.
        barchartBurntMtrRep.setHighlightFullBarEnabled(false);
        dataBilling = new BarData(set1, set2);
        dataBilling.setValueFormatter(new LargeValueFormatter());
        barchartBurntMtrRep.setData(dataBilling);
        barchartBurntMtrRep.getBarData().setBarWidth(barWidth);
        barchartBurntMtrRep.getXAxis().setAxisMinimum(0);
        // 2 × 0.3 + 0.4 = 1.0 per ward; groupBars then puts set one at i + 0.35 and set two at i +
        // 0.65.
        barchartBurntMtrRep.getXAxis().setAxisMaximum(barchartBurntMtrRep.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount + 0);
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
        XAxis xAxis = barchartBurntMtrRep.getXAxis();
        xAxis.setGranularity(1);
        xAxis.setGranularityEnabled(true);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisMaximum(billingStatsList.size());
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));
        xAxis.setLabelCount(billingStatsList.size()); /*for all xaxis values showing in graph no need to scroll*/
        barchartBurntMtrRep.getAxisRight().setEnabled(false);
        YAxis yAxis = barchartBurntMtrRep.getAxisLeft();
        yAxis.setValueFormatter(new LargeValueFormatter());
        yAxis.setDrawGridLines(false);
        yAxis.setSpaceTop(35f);
        yAxis.setAxisMinimum(0);
        // The first row is shown before any tap; a list of size 0 never reaches this method.
        wardTxt.setText(billingStatsList.get(0).getWard());
        transactionTxt.setText(billingStatsList.get(0).getTrn());
        updationTxt.setText(billingStatsList.get(0).getUpdt());
        // (int) h.getX() turns either bar's x (i + 0.35 or i + 0.65) into i. The ward label found
        // there is looked up in the shared billingStatsMonthList, so a duplicate ward resolves to
        // its first row.
        barchartBurntMtrRep.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                Log.e("Value e", "" + e);
                Log.e("Value View", "" + xVals.get((int) h.getX()));
                String indexVal = String.valueOf(xVals.get((int) h.getX()));
                Log.e("Value index", "" + billingStatsMonthList.indexOf(indexVal));
                Log.e("Value getBillamount", "" + billingStatsList.get(billingStatsMonthList.indexOf(indexVal)).getBillamount());
                // The row index comes from indexOf on the ward keys, not from the bar index.
                wardTxt.setText(billingStatsList.get(billingStatsMonthList.indexOf(indexVal)).getWard());
                updationTxt.setText(billingStatsList.get(billingStatsMonthList.indexOf(indexVal)).getUpdt());
                transactionTxt.setText(billingStatsList.get(billingStatsMonthList.indexOf(indexVal)).getTrn());
             }

            @Override
            public void onNothingSelected() {
            }
        });
    }
    /**
     * Y-axis formatter for the payment chart that prints whole numbers with thousands grouping.
     */
    private class IntegerFormatter implements IAxisValueFormatter {

        private DecimalFormat mFormat;

        public IntegerFormatter() {
            // DecimalFormat rounds half-even, so 1234567.8 prints as "1,234,568" with the default
            // locale's separator.
            mFormat = new DecimalFormat("###,###,###,##0");  /*whole numbers with thousands separators on the Y axis*/
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // Axis values are plain floats.
            return mFormat.format(value);
        }
    }
    /**
     * Draws the three billing series per month. The latest month's figures are shown in the text
     * views, and a tapped month's figures replace them.
     */
    private void getBillingData(ArrayList<ResponseData> billingStatsList, ArrayList<String> billingStatsMonthList) {
        PaymntDetailsLayout.setVisibility(View.GONE);
        barWidth = 0.2f;
        barSpace = 0f;
        groupSpace = 0.4f;
        barchartbilling.setDescription(null);
        barchartbilling.setPinchZoom(false);
        // Groups equal the number of month keys; each key becomes one x label.
        int groupCount = billingStatsMonthList.size();
        xVals = new ArrayList<String>();
        for (int i = 0; i < billingStatsMonthList.size(); i++) {
            xVals.add(billingStatsMonthList.get(i));/*xbillingmonth*/
        }
        // The three fields are replaced by new lists; a non-numeric field throws
        // NumberFormatException out of this method.
        yVals1 = new ArrayList<BarEntry>();
        yVals2 = new ArrayList<BarEntry>();
        yVals3 = new ArrayList<BarEntry>();/*rarrears*/

        for (int j = 0; j < billingStatsList.size(); j++) {
            yVals1.add(new BarEntry(j, Float.parseFloat(billingStatsList.get(j).getRbillamount())));/*rbillamount*/
            yVals2.add(new BarEntry(j, Float.parseFloat(billingStatsList.get(j).getRpayment())));/*rpayment*/
            yVals3.add(new BarEntry(j, Float.parseFloat(billingStatsList.get(j).getRarrears())));/*rarrears*/
        }
        BarDataSet set1 = new BarDataSet(yVals1, " ");
        set1.setColors(MyColorTemplate.COLORFUL1);
        BarDataSet set2 = new BarDataSet(yVals2, " ");
        set2.setColors(MyColorTemplate.COLORFUL2);
        BarDataSet set3 = new BarDataSet(yVals3, " ");
        set3.setColors(MyColorTemplate.COLORFUL3);
        // Order of sets decides position in a group: bill amount at i + 0.3, payment at i + 0.5,
        // arrears at i + 0.7 after groupBars.
        dataBilling = new BarData(set1, set2, set3);
        dataBilling.setValueFormatter(new LargeValueFormatter());
        barchartbilling.setData(dataBilling);
        barchartbilling.getBarData().setBarWidth(barWidth);
        barchartbilling.getXAxis().setAxisMinimum(0);
        // Group width 3 × 0.2 + 0.4 = 1.0, so the maximum equals the month count.
        barchartbilling.getXAxis().setAxisMaximum(barchartbilling.getBarData().getGroupWidth(groupSpace, barSpace) * groupCount + 0);
        barchartbilling.groupBars(0, groupSpace, barSpace);
        barchartbilling.getData().setHighlightEnabled(true);
        barchartbilling.invalidate();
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
        xAxis.setGranularity(1);
        xAxis.setGranularityEnabled(true);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisMaximum(billingStatsList.size());
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xVals));
        barchartbilling.getAxisRight().setEnabled(false);
        YAxis leftAxis = barchartbilling.getAxisLeft();
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0);
        // The last row in reply order is shown first.
        ArrearsAmtTxt.setText(billingStatsList.get(billingStatsList.size()-1).getArrears());
        PaytAmtRecdTxt.setText(billingStatsList.get(billingStatsList.size()-1).getPayment());
        BillingAmtTxt.setText(billingStatsList.get(billingStatsList.size()-1).getBillamount());
        // xbillingmonth is read as yyyyMM and reprinted as full English month name, a hyphen and
        // the year; a month part of 03 gives March.
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM-yyyy", Locale.ENGLISH);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        // The last row's month key, parsed to fill the caption.
        String actualDate = billingStatsList.get(billingStatsList.size()-1).getXbillingmonth();
        Date date = null;
        try {
            date = sdf.parse(actualDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String month_name = month_date.format(date);
        System.out.println("Month :" + month_name);
        BillMonthTxt.setText("Bill Month--(" + month_name + ")");
        // The listener captures the parameters, so these lists do not change with later requests;
        // xVals is still read from the shared field.
        barchartbilling.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Any of the three bars in group i casts to i, which picks that month's label.
                String indexVal = xVals.get((int) h.getX());
                SimpleDateFormat month_date = new SimpleDateFormat("MMMM-yyyy", Locale.ENGLISH);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
                // indexOf returns the first match, so a repeated month key always shows its first
                // row.
                String actualDate = billingStatsList.get(billingStatsMonthList.indexOf(indexVal)).getXbillingmonth();
                Date date = null;
                try {
                    date = sdf.parse(actualDate);
                } catch (ParseException f) {
                    f.printStackTrace();
                }
                String month_name = month_date.format(date);
                System.out.println("Month :" + month_name);
                Log.e("Value e", "" + e);
                Log.e("Value View", "" + xVals.get((int) h.getX()));
                Log.e("Value index", "" + billingStatsMonthList.indexOf(indexVal));
                Log.e("Value getBillamount", "" + billingStatsList.get(billingStatsMonthList.indexOf(indexVal)).getBillamount());
                ArrearsAmtTxt.setText(billingStatsList.get(billingStatsMonthList.indexOf(indexVal)).getArrears());/*arrears*/
                PaytAmtRecdTxt.setText(billingStatsList.get(billingStatsMonthList.indexOf(indexVal)).getPayment());/*payment*/
                BillingAmtTxt.setText(billingStatsList.get(billingStatsMonthList.indexOf(indexVal)).getBillamount());/*billamount*/
                BillMonthTxt.setText("Bill Month--(" + month_name + ")");
             }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    /**
     * With the drawer open, Back closes only the drawer; otherwise default Back handling closes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each drawer item, except logout, starts its activity and finishes this one, so Back from
     * there does not return here.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Home starts a new instance of this activity and ends the current one, which reloads the
        // dashboard from the start.
        if (id == R.id.nav_home) {
            // The intent targets this same class.
            Intent i = new Intent(ActivityMain.this, ActivityMain.class);/*ActivityMain*/
            startActivity(i);
            finish();
        } else if (id == R.id.nav_BillingStmt) {
            Intent i = new Intent(ActivityMain.this, BillingStmtActivity.class);/*BillingStmtActivity*/
            startActivity(i);
            finish();
        } else if (id == R.id.nav_NewConReq) {
            Intent i = new Intent(ActivityMain.this, NewConReqActivity.class);/*NewConReqActivity*/
            startActivity(i);
            finish();
        } else if (id == R.id.nav_ComplaintStmt) {
            Intent i = new Intent(ActivityMain.this, TechnicalComplaintsActivity.class);/*TechnicalComplaintsActivity*/
            startActivity(i);
            finish();
        } else if (id == R.id.nav_BurnMtrRep) {
            Intent i = new Intent(ActivityMain.this, BurntMeterRepActivity.class);/*BurntMeterRepActivity*/
            startActivity(i);
            finish();
        } else if (id == R.id.nav_NewMtrInstalledNtBilled) {
            Intent i = new Intent(ActivityMain.this, NewMtrInstButNotBilledActivity.class);/*NewMtrInstButNotBilledActivity*/
            startActivity(i);
            finish();
        } else if (id == R.id.nav_PayDetails) {
            Intent i = new Intent(ActivityMain.this, PaymentDetailsActivity.class);/*PaymentDetailsActivity*/
            startActivity(i);
            finish();
        }else if (id == R.id.nav_new_app_req) {/* New Application Request*/
            Intent i = new Intent(ActivityMain.this, New_Application_ReqActivity.class);/*New_Application_ReqActivity*/
            startActivity(i);
            finish();
        }else if (id == R.id.nav_cm_19) {/*New Connection Request*/
            Intent i = new Intent(ActivityMain.this, NewConnRequestActivity.class);/*NewConnRequestActivity*/
            startActivity(i);
            finish();
        }else if (id == R.id.nav_billing_related) {/* Billing Related Complaint*/
            Intent i = new Intent(ActivityMain.this, BillingRelatedComplaintActivity.class);/*BillingRelatedComplaintActivity*/
            startActivity(i);
            finish();
        }else  if (id == R.id.nav_UpdateAppStatus) {/*  Update Application Status*/
              // Shown only when FlagUserDetails is not "0", per the visibility set in onCreate.
              Intent i = new Intent(ActivityMain.this, UpdateApplicationStatusActivity.class);/*UpdateApplicationStatusActivity.class)*/
              startActivity(i);
             finish();
        }
        else  if (id == R.id.nav_summary) {/*  Summary*/
            Intent i = new Intent(ActivityMain.this, SummaryActivity.class);/*SummaryActivity.class)*/
            startActivity(i);
            finish();
        }
        else if (id == R.id.nav_LogOut) {
            // Logout asks for confirmation in a custom two-button dialog.
            final Dialog dialogAlert = new Dialog(ActivityMain.this);
            // Not cancellable, so the dialog closes only through its Yes or No button.
            dialogAlert.setCancelable(false);
            dialogAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);  /*for hiding the Dialogs title*/
            dialogAlert.setContentView(R.layout.custom_dialog_with_two_btn);
            TextView txtError = (TextView) dialogAlert.findViewById(R.id.alertText);
            txtError.setText("Do you want to Logout?");
            Button dialogButton = (Button) dialogAlert.findViewById(R.id.dialogButtonNo);
            // if button is clicked, close the custom dialogAlert
            Button dialogButtonYes = (Button) dialogAlert.findViewById(R.id.dialogButtYesOK);
            dialogButtonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogAlert.dismiss();
                    // Writing "0" makes the next onCreate send the user to the login screen.
                    SharedPreferences.Editor editor = prefs.edit();
                    // Any value other than "1" counts as logged out in onCreate.
                    editor.putString("ISLoggedIn", "0");/*0-false 1-true*/
                    editor.commit();
                    editor.apply();
                    Intent intent = new Intent(ActivityMain.this, LoginActivity.class); /*login activity*/
                    ActivityMain.this.startActivity(intent);
                    ActivityMain.this.finish();
                }
            });
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogAlert.dismiss();
                }
            });
            dialogAlert.show();
        }
        drawer.closeDrawer(GravityCompat.START);  /*dismiss the sliding navigation bar after selecting the item*/
        // Returning true marks the tapped item as the selected drawer entry.
        return true;
    }



    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /* New Connection Request */
    private void getDataForNewCOnnectionReq(String yrmth) {

        // Fetches ward counts for one month key and builds the new-connection pie from rows that
        // have both a label and a value.
        PaymntDetailsLayout.setVisibility(View.GONE);
        Constant.isInternetOn(ActivityMain.this);
        // For example, NewConWard + "/" + a month key from YearMonthList.
        String NewConnectionReq_URL = Constant.NewConWard+ "/"+yrmth;
        Log.e(" urlConReq", "" + NewConnectionReq_URL);
        final ProgressDialog loading = ProgressDialog.show(ActivityMain.this, "Please wait...", "Fetching...", false, false);
        StringRequest stringReq = new StringRequest(NewConnectionReq_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hides the pie and clears the centre text first, so an empty or unusable reply
                // leaves nothing from the previous month.
                newConpiechart.setVisibility(View.INVISIBLE);
                centerTxtNewCon.setText("");
                loading.dismiss();
                Log.e("Resonse", "" + response);
                try {
                    JSONArray json = new JSONArray(response);
                    billingStatsList = new ArrayList<>();
                    billingStatsList.clear();
                    for (int i = 0; i < json.length(); i++) {
                        ResponseData billstat = new ResponseData();
                        billstat.setWard(json.getJSONObject(i).getString("label"));/*label*/
                        billstat.setCnt(json.getJSONObject(i).getString("value"));/*value*/
                        // Rows with an empty label or value are dropped, so the slice index
                        // matches the kept rows only.
                        if(billstat.getCnt().equals("") || billstat.getWard().equals("")){

                        }else {
                            billingStatsList.add(billstat);
                            loading.dismiss();
                        }
                    }
                    // The pie is built only when at least one row remains.
                    if (billingStatsList.size() > 0) {
                        newConpiechart.setVisibility(View.VISIBLE);
                        getNewConnectionReq(billingStatsList);
                        loading.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                error.printStackTrace();
                Toast.makeText(ActivityMain.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = Constant.getRequestQueue(ActivityMain.this);
        requestQueue.add(stringReq);
    }

    /**
     * The URL is built from the fields this.pmtmode, this.asondt and the static yrmth, not from
     * the parameters. Callers must assign those fields before calling.
     */
    private void getDateWisedataFromServer(final String asondt, String pmtmode, String yrmth) {
        // Hides the old chart and detail box before the new request is sent.
        PaymentDetails.setVisibility(View.INVISIBLE);
        barchartPaymntDetails.setVisibility(View.INVISIBLE);
        // Shows a toast instead of a blocking progress dialog, so the screen stays usable while
        // the request runs.
        Toast.makeText(this, "Please Wait...", Toast.LENGTH_LONG).show();
        barchartPaymntDetails.clear();
        Constant.isInternetOn(ActivityMain.this);
        // Each part is trimmed, so the picker's trailing space in asondt or yrmth is dropped; for
        // example, mode "1", a date and a month key give PaymentData/1/<date>/<month>.
        String getDateWiseDataForPayDet = Constant.PaymentData + "/" + this.pmtmode.trim()+"/"+this.asondt.trim()+"/"+ActivityMain.yrmth.trim();
        Log.e(" PaymentDataURL", "" + getDateWiseDataForPayDet);
        StringRequest stringReq1 = new StringRequest(getDateWiseDataForPayDet, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Resonse.PaymentData", "" + response);
                try {
                    // Each row must have xlabel, yamt and amount; a missing key throws
                    // JSONException and no chart is drawn.
                    JSONArray json = new JSONArray(response);
                    billingStatsList = new ArrayList<>();
                    billingStatsList.clear();
                    for (int i = 0; i < json.length(); i++) {
                        ResponseData billstat = new ResponseData();
                        billstat.setXlabel(json.getJSONObject(i).getString("xlabel"));/*xlabel*/
                        billstat.setYamt(json.getJSONObject(i).getString("yamt"));/*yamt*/
                        billstat.setAmount(json.getJSONObject(i).getString("amount"));/*amount*/
                        billingStatsList.add(billstat);
                        }
                    // An empty reply leaves both the chart and the detail box hidden.
                    if (billingStatsList.size() > 0) {
                        PaymntDetailsLayout.setVisibility(View.VISIBLE);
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
                // On failure only Volley's message is toasted; the chart stays hidden.
                Toast.makeText(ActivityMain.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = Constant.getRequestQueue(ActivityMain.this);
        requestQueue.add(stringReq1);

    }


    /**
     * Handles all four spinners. Each branch sets yrmth, asondt and pmtmode as needed and then
     * starts the matching request.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the spinner's view id.
        switch (parent.getId()) {
            case R.id.monthsNewConSpinner:
                // The selected display name is found in categoriesYear, and the server month is
                // taken from YearMonthList at the same index. This needs both lists to still hold
                // the list this spinner's adapter was built from.
                String monthsNewConSpinnerStr = monthsNewConSpinner.getSelectedItem().toString();  /* values to string*/
                int SelectedMonthYear = categoriesYear.indexOf(monthsNewConSpinnerStr);  /* Values to indexval of array list  */
                Log.e("SelectedMonthYear", "" + SelectedMonthYear);
                newConpiechart.clear();
                // yrmth is static and is also read by the pie's tap listener for later child
                // requests.
                yrmth = YearMonthList.get(SelectedMonthYear);
                Log.e("yrmth", "" + yrmth);
                // The pie request and the count request are independent and can complete in either
                // order.
                getDataForNewCOnnectionReq(yrmth);
                getCountOfNewConnectionReq(yrmth);
                break;
            case R.id.MonthDateSpinner:
                 // Both texts are cached in fields, which the date picker and later handlers read.
                 MonthDateSpinnerStr = MonthDateSpinner.getSelectedItem().toString();  /* values to string*/
                 allSpinnerStr = allSpinner.getSelectedItem().toString();
                 Log.e("MonthDateSpinnerStr",""+MonthDateSpinnerStr);
                 Log.e("allSpinnerStr",""+allSpinnerStr);

                // Date mode shows the date text and hides the month spinner. It sends the current
                // month as yrmth, the shown date as asondt, and mode code 1, 2 or 3.
                if (MonthDateSpinnerStr.equalsIgnoreCase("Date")) {
                    MonthDateSpinnerStr = MonthDateSpinner.getSelectedItem().toString();
                    allSpinnerStr = allSpinner.getSelectedItem().toString();
                    // Only one of the date text and the month spinner is visible at a time.
                    dateTxt.setVisibility(View.VISIBLE);
                    monthsSpinner.setVisibility(View.GONE);
                    MonthDateFlag = "Date";
                     String resultStr = dateTxt.getText().toString().substring(dateTxt.getText().toString().length() - 6);
                     Log.e("resultStr",""+resultStr);
                     String result = resultStr.replaceAll("-","");
                     Log.e("result",""+result);
                    Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    // The month key is the current year and month, not taken from the date shown;
                    // month index 2 formats as "03".
                    yrmth= String.format("%d%02d", year, month+1);
                         // Maps the All, OffLine and OnLine texts to mode codes 1, 2 and 3.
                         if(allSpinnerStr.equalsIgnoreCase("All")){
                             pmtmode="1";
                         }else if(allSpinnerStr.equalsIgnoreCase("OffLine")){
                             pmtmode = "2";
                         }

                         else if(allSpinnerStr.equalsIgnoreCase("OnLine")){
                             pmtmode = "3";
                         }

                    // asondt is copied from the shown date text, which the picker or the payment
                    // tab set in dd-MM-yyyy form.
                    asondt=dateTxt.getText().toString();
                    barchartPaymntDetails.clear();
                    PaymentDetails.setVisibility(View.INVISIBLE);
                    barchartPaymntDetails.setVisibility(View.INVISIBLE);
                    getDateWisedataFromServer(asondt,pmtmode, yrmth);

                } else if (MonthDateSpinnerStr.equalsIgnoreCase("Month")) {
                      // Month mode hides the date and shows the month spinner, then sends that
                      // month's key with mode code 4, 5 or 6.
                      dateTxt.setVisibility(View.GONE);
                      monthsSpinner.setVisibility(View.VISIBLE);
                      if (monthsSpinner.getSelectedItem() == null) {
                          // No months yet: the list is loading or failed. Its arrival selects the
                          // first month, and that selection sends the request.
                          break;
                      }
                      monthsSpinnerStr = monthsSpinner.getSelectedItem().toString();
                      MonthDateSpinnerStr = MonthDateSpinner.getSelectedItem().toString();
                      allSpinnerStr =  allSpinner.getSelectedItem().toString();
                      MonthDateFlag = "Month";
                      // MonthSpinnerAdapter is only created when the getYearSpinnerforPay response
                      // arrives; the check above returns until then.
                      int spinnerPosition = MonthSpinnerAdapter.getPosition(monthsSpinnerStr);
                      // Selecting the position that is already selected does not change the
                      // selection.
                      monthsSpinner.setSelection(spinnerPosition);
                      // All4YearList is in adapter order, so the adapter position gives the server
                      // month value.
                      MonthValServer = All4YearList.get(spinnerPosition).getMonth();
                      yrmth = MonthValServer;
                    // Month-mode codes 4, 5 and 6 for All, OffLine and OnLine.
                    if(allSpinnerStr.equalsIgnoreCase("All")){
                        pmtmode="4";
                    }else if(allSpinnerStr.equalsIgnoreCase("OffLine")){
                        pmtmode = "5";
                    }

                    else if(allSpinnerStr.equalsIgnoreCase("OnLine")){
                        pmtmode = "6";
                    }
                     calendar.add(Calendar.DATE, -1);
                     // The URL always has a date segment, so month mode still sends the shown date
                     // text.
                     asondt=dateTxt.getText().toString();
                     barchartPaymntDetails.clear();
                     PaymentDetails.setVisibility(View.INVISIBLE);
                     barchartPaymntDetails.setVisibility(View.INVISIBLE);
                     getDateWisedataFromServer(asondt,pmtmode, yrmth);
                    }
                     break;

            // Runs when a month is picked in the payment panel, and also when a new adapter
            // selects position 0.
            case R.id.monthsSpinner:
                MonthDateSpinnerStr = MonthDateSpinner.getSelectedItem().toString();
                allSpinnerStr = allSpinner.getSelectedItem().toString();
                monthsSpinnerStr = monthsSpinner.getSelectedItem().toString();
                Log.e("monthsSpinnerStr",""+ monthsSpinnerStr);
                // getPosition returns the first matching name, so duplicate display names resolve
                // to the first month.
                int spinnerPosition = MonthSpinnerAdapter.getPosition(monthsSpinnerStr);
                monthsSpinner.setSelection(spinnerPosition);
                // In date mode the month pick still sends a date request with the current month
                // key and the shown date.
                if (MonthDateSpinnerStr.equalsIgnoreCase("Date")) {

                    dateTxt.setVisibility(View.VISIBLE);
                    monthsSpinner.setVisibility(View.GONE);
                     if(allSpinnerStr.equalsIgnoreCase("All")){
                        pmtmode="1";
                    }else if(allSpinnerStr.equalsIgnoreCase("OffLine")){
                        pmtmode = "2";
                    }

                    else if(allSpinnerStr.equalsIgnoreCase("OnLine")){
                        pmtmode = "3";
                    }
                    asondt=dateTxt.getText().toString();
                    String resultStr = dateTxt.getText().toString().substring(0, 7);
                    String result = resultStr.replaceAll("-","");
                    Calendar c = Calendar.getInstance();
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH);
                    // Same current-month key as the other date-mode paths.
                    yrmth= String.format("%d%02d", year, month+1);

                    barchartPaymntDetails.clear();
                    PaymentDetails.setVisibility(View.INVISIBLE);
                    barchartPaymntDetails.setVisibility(View.INVISIBLE);
                    getDateWisedataFromServer(asondt,pmtmode, yrmth);

                }
                // Separate if, not else; only one branch runs because MonthDateSpinnerStr is
                // either "Date" or "Month".
                if (MonthDateSpinnerStr.equalsIgnoreCase("Month")) {

                    monthsSpinnerStr = monthsSpinner.getSelectedItem().toString();
                    dateTxt.setVisibility(View.GONE);
                    monthsSpinner.setVisibility(View.VISIBLE);
                     if(allSpinnerStr.equalsIgnoreCase("All")){
                        pmtmode="4";
                     }
                    else if(allSpinnerStr.equalsIgnoreCase("OffLine")){
                        pmtmode = "5";
                     }

                    else if(allSpinnerStr.equalsIgnoreCase("OnLine")){
                        pmtmode = "6";
                        }
                    // The position from getPosition indexes All4YearList, which is in adapter
                    // order.
                    MonthValServer = All4YearList.get(spinnerPosition).getMonth();
                    calendar.add(Calendar.DATE, -1);
                    asondt=dateTxt.getText().toString();
                    yrmth = MonthValServer;
                    barchartPaymntDetails.clear();
                    PaymentDetails.setVisibility(View.INVISIBLE);
                    barchartPaymntDetails.setVisibility(View.INVISIBLE);
                    getDateWisedataFromServer(asondt,pmtmode, yrmth);

                }
                break;
            // A payment-mode change keeps the current Date or Month choice and re-sends the
            // payment request with the new code.
            case R.id.allSpinner:
                MonthDateSpinnerStr = MonthDateSpinner.getSelectedItem().toString();
                allSpinnerStr = allSpinner.getSelectedItem().toString();
                pattern = "yyyymm";
                simpleDateFormat = new SimpleDateFormat(pattern);
                simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
                System.out.println("Today's date is " + simpleDateFormat.format(calendar.getTime()));
                // Moves the shared calendar one more day back; the formatted result is only
                // printed.
                calendar.add(Calendar.DATE, -1);
                System.out.println("Yesterday's date was "
                        + simpleDateFormat.format(calendar.getTime()));
                System.out.println("Today : " + asondt);
                     // Mode codes: All gives 1 in date mode and 4 in month mode, OffLine gives 2
                     // and 5, OnLine gives 3 and 6.
                     if(allSpinnerStr.equalsIgnoreCase("All")){
                    // Based on MonthDateFlag, which is set only by the MonthDateSpinner handler;
                    // before that handler has run, the month path is taken.
                    if(MonthDateFlag.equalsIgnoreCase("Date")){
                        dateTxt.setVisibility(View.VISIBLE);
                        monthsSpinner.setVisibility(View.GONE);
                        pmtmode="1";
                         // Updated only on this All and date path, from the shared calendar.
                         DefaultMonth = String.format(Locale.US, "%tB", calendar);
                        asondt=dateTxt.getText().toString();
                        String resultStr = dateTxt.getText().toString().substring(0, 7);
                        String result = resultStr.replaceAll("-","");
                        Calendar c = Calendar.getInstance();
                        int year = c.get(Calendar.YEAR);
                        int month = c.get(Calendar.MONTH);
                        yrmth= String.format("%d%02d", year, month+1);
                         barchartPaymntDetails.clear();
                        PaymentDetails.setVisibility(View.INVISIBLE);
                        barchartPaymntDetails.setVisibility(View.INVISIBLE);
                        getDateWisedataFromServer(asondt,pmtmode, yrmth);

                    }
                     else{

                        // The month path reads the selected month and its position; All4YearList
                        // must already hold the four rows.
                        monthsSpinnerStr = monthsSpinner.getSelectedItem().toString();
                        dateTxt.setVisibility(View.GONE);
                        monthsSpinner.setVisibility(View.VISIBLE);
                        calendar.add(Calendar.DATE, -1);
                        // The spinner's selected position indexes All4YearList, which is in
                        // adapter order.
                        yrmth = All4YearList.get(monthsSpinner.getSelectedItemPosition()).getMonth();
                        pmtmode="4";
                        asondt=dateTxt.getText().toString();
                        barchartPaymntDetails.clear();
                        PaymentDetails.setVisibility(View.INVISIBLE);
                        barchartPaymntDetails.setVisibility(View.INVISIBLE);
                        getDateWisedataFromServer(asondt,pmtmode, yrmth);

                    }

                }else if(allSpinnerStr.equalsIgnoreCase("OffLine")){
                    // OffLine in date mode uses code 2 and the current month key.
                    if(MonthDateFlag.equalsIgnoreCase("Date")){

                        pmtmode="2";
                        String resultStr = dateTxt.getText().toString().substring(0, 7);
                        String result = resultStr.replaceAll("-","");
                        Calendar c = Calendar.getInstance();
                        int year = c.get(Calendar.YEAR);
                        int month = c.get(Calendar.MONTH);
                        yrmth= String.format("%d%02d", year, month+1);
                        asondt=dateTxt.getText().toString();
                        barchartPaymntDetails.clear();
                        PaymentDetails.setVisibility(View.INVISIBLE);
                        barchartPaymntDetails.setVisibility(View.INVISIBLE);
                        getDateWisedataFromServer(asondt,pmtmode, yrmth);

                    }
                    else{
                        calendar.add(Calendar.DATE, -1);
                        pmtmode="5";
                        yrmth = All4YearList.get(monthsSpinner.getSelectedItemPosition()).getMonth();
                        asondt=dateTxt.getText().toString();
                        barchartPaymntDetails.clear();
                        PaymentDetails.setVisibility(View.INVISIBLE);
                        barchartPaymntDetails.setVisibility(View.INVISIBLE);
                        getDateWisedataFromServer(asondt,pmtmode, yrmth);

                    }

                }else if(allSpinnerStr.equalsIgnoreCase("OnLine")){
                     // OnLine in date mode uses code 3; the month path below uses 6.
                     if(MonthDateFlag.equalsIgnoreCase("Date")){
                         pmtmode="3";
                         String resultStr = dateTxt.getText().toString().substring(0, 7);
                         String result = resultStr.replaceAll("-","");
                         Calendar c = Calendar.getInstance();
                         int year = c.get(Calendar.YEAR);
                         int month = c.get(Calendar.MONTH);
                         yrmth= String.format("%d%02d", year, month+1);
                         asondt=dateTxt.getText().toString();
                         barchartPaymntDetails.clear();
                         PaymentDetails.setVisibility(View.INVISIBLE);
                         barchartPaymntDetails.setVisibility(View.INVISIBLE);
                         getDateWisedataFromServer(asondt,pmtmode, yrmth);

                }else{
                        calendar.add(Calendar.DATE, -1);
                        yrmth = All4YearList.get(monthsSpinner.getSelectedItemPosition()).getMonth();
                        pmtmode="6";
                        asondt=dateTxt.getText().toString();
                        barchartPaymntDetails.clear();
                        PaymentDetails.setVisibility(View.INVISIBLE);
                        barchartPaymntDetails.setVisibility(View.INVISIBLE);
                        getDateWisedataFromServer(asondt,pmtmode, yrmth);

                    }

                }
                Log.e("SelectedMeterNo", "" + allSpinnerStr);
                break;

        }
    }

    /*Count of Connetion Request*/
    private void getCountOfNewConnectionReq(String yrmth) {
        // Fetches the new-connection count and the month caption for one month key.
        Constant.isInternetOn(ActivityMain.this);
        // For example, CountNewConReq + "/" + a month key from YearMonthList.
        String CountOfNewConReqStr=Constant.CountNewConReq +"/"+yrmth;
        final ProgressDialog loading = ProgressDialog.show(ActivityMain.this, "Please wait...", "Fetching...", false, false);
        Log.e(" urlCntNewCon", "" + CountOfNewConReqStr);
        StringRequest stringReq1 = new StringRequest(CountOfNewConReqStr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Resonse1111", "" + response);
                loading.dismiss();
                try {
                    JSONArray json = new JSONArray(response);
                    billingStatsList = new ArrayList<>();
                    billingStatsList.clear();
                    // The views are updated inside the loop, so with several rows the last one's
                    // count and month remain.
                    for (int i = 0; i < json.length(); i++) {
                        ResponseData billstat = new ResponseData();
                        billstat.setCnt(json.getJSONObject(i).getString("cnt"));/*cnt*/
                        billstat.setRequestmonth(json.getJSONObject(i).getString("requestmonth"));/*requestmonth*/
                        billingStatsList.add(billstat);
                        String CountVal = ""+ billingStatsList.get(i).getCnt();
                        Log.e("CNT", "" + CountVal);
                        float cntf = 0;
                        int cntI = 0;
                        // The count is parsed as a float and rounded, so "42.0" shows as "Total
                        // 42". A non-numeric count is caught here and leaves the previous total
                        // text.
                        try {
                            cntf = Float.parseFloat(CountVal );
                            cntI = Math.round(cntf);
                            TotalTxt.setText("Total "+cntI);
                        }catch(Exception e){
                            // count is not a number
                            e.printStackTrace();
                        }
                        // The month caption is set even when the count failed to parse.
                        MonthYearTxt.setText(billingStatsList.get(i).getRequestmonth());
                        loading.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                 loading.dismiss();
                 Toast.makeText(ActivityMain.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = Constant.getRequestQueue(ActivityMain.this);
        requestQueue.add(stringReq1);
    }
}
