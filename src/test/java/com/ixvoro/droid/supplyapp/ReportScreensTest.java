/*
 * J4-J9 and J13: the report screens, each started from its drawer item, against the sample data.
 */
package com.ixvoro.droid.supplyapp;

import static com.ixvoro.droid.supplyapp.Screens.text;
import static com.ixvoro.droid.supplyapp.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.ixvoro.droid.supplyapp.Activity.ActivityMain;
import com.ixvoro.droid.supplyapp.Activity.BillingRelatedComplaintActivity;
import com.ixvoro.droid.supplyapp.Activity.BillingStmtActivity;
import com.ixvoro.droid.supplyapp.Activity.BurntMeterRepActivity;
import com.ixvoro.droid.supplyapp.Activity.NewConReqActivity;
import com.ixvoro.droid.supplyapp.Activity.NewMtrInstButNotBilledActivity;
import com.ixvoro.droid.supplyapp.Activity.PaymentDetailsActivity;
import com.ixvoro.droid.supplyapp.Activity.TechnicalComplaintsActivity;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test reaches a report screen through Screens, either with fromDrawer (sign in, open
 * ActivityMain, pick the drawer item, build the activity from the started intent) or with open.
 * Answers arrive on network threads, so every check on loaded data goes through waitUntil, which
 * runs the main looper between polls. Tests that point a public static endpoint of Constant
 * elsewhere restore it in finally, so the next test talks to the sample-data server again.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportScreensTest {

    /**
     * Runs before every test, but Screens.startServer returns early once supply.reportUrl is set.
     * The stub server therefore starts only once per JVM, while the real-spinner property is set
     * each time.
     */
    @Before
    public void startServer() throws Exception {
        // This must run before Constant is first loaded, because Constant takes its base URLs from
        // these system properties.
        Screens.startServer();
    }

    /**
     * Waits until the chart shows bars whose first value is `first` (the answer of one request),
     * and still does after the answers of the screen's other requests (it sends two at once).
     */
    private static void waitForBars(BarChart chart, float first) {
        // getBarData() is null until the first answer is drawn, and isShown() rules out a chart
        // that is still hidden. The condition holds only when entry 0 of data set 0 has exactly
        // the expected value.
        BooleanSupplier shown = () -> chart.isShown() && chart.getBarData() != null
                && chart.getBarData().getDataSetByIndex(0).getEntryForIndex(0).getY() == first;
        // The first pass returns as soon as one answer has drawn the expected bars.
        waitUntil(shown);
        // The screen sends two requests at once, so a second answer may still redraw the chart
        // after the first pass.
        long settled = System.currentTimeMillis() + 300;
        // Polls time instead of sleeping, so the looper keeps delivering answers during the 300
        // ms.
        waitUntil(() -> System.currentTimeMillis() > settled);
        // If a later answer left different bars, this pass times out after 15 s and fails the
        // test, instead of passing on a stale chart.
        waitUntil(shown);
    }

    private static boolean noDialogShowing() {
        // True when no dialog was ever shown, and also when every dialog shown so far has since
        // been dismissed.
        return ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    @Test
    public void billingStatementShowsTheLastMonthAndABarTapShowsItsMonth() {
        BillingStmtActivity screen = Screens.fromDrawer(R.id.nav_BillingStmt, BillingStmtActivity.class);
        // The first load is asynchronous, so the following asserts are only valid once the month
        // text has arrived.
        waitUntil(() -> text(screen, R.id.BillMonthTxt).equals("Bill Month--(November-2026)"));
        assertEquals("45230000", text(screen, R.id.BillingAmtTxt));
        assertEquals("44150000", text(screen, R.id.PaytAmtRecdTxt));
        assertEquals("12760000", text(screen, R.id.ArrearsAmtTxt));

        // Taps entry 1 of data set 1 where the chart draws it. The month text and all three
        // amounts then switch to that bar's figures, with no further wait.
        Screens.tapBar(screen.findViewById(R.id.barchartbilling), 1, 1);
        assertEquals("Bill Month--(September-2026)", text(screen, R.id.BillMonthTxt));
        assertEquals("42530000", text(screen, R.id.BillingAmtTxt));
        assertEquals("40170000", text(screen, R.id.PaytAmtRecdTxt));
        assertEquals("10810000", text(screen, R.id.ArrearsAmtTxt));
    }

    @Test
    public void newConnectionRequestsShowTheMonthTotalAndASliceTapShowsItsStatus() {
        NewConReqActivity screen = Screens.fromDrawer(R.id.nav_NewConReq, NewConReqActivity.class);
        // Waits for both texts, since either one alone may appear before the load is complete.
        waitUntil(() -> text(screen, R.id.TotalTxt).equals("Total :124") && text(screen, R.id.centerTxt).equals("A\n42"));
        Spinner months = screen.findViewById(R.id.monthsSpinner);
        // The month list holds only the sample month, and it is selected.
        assertEquals(1, months.getCount());
        assertEquals("November", months.getSelectedItem());
        assertEquals("November-2026", text(screen, R.id.MonthYearTxt));

        // The ward "G/S" is asked for as newconstatus/202611/GS.
        Screens.tapSlice(screen.findViewById(R.id.newConpiechart), 3);
        // The slice tap starts a new request, so the status text is waited for rather than
        // asserted.
        waitUntil(() -> text(screen, R.id.centerTxt).equals("Connected :11\nPending : 8"));
    }

    @Test
    public void technicalComplaintsShowTodayThenAPickedDayAndASliceTapShowsItsStatus() {
        TechnicalComplaintsActivity screen = Screens.fromDrawer(R.id.nav_ComplaintStmt, TechnicalComplaintsActivity.class);
        // The date text is set before any load, so it is checked at once against today in the
        // screen's pattern.
        assertEquals(Screens.day(0, "dd-MM-yyyy"), text(screen, R.id.dateTxt));
        waitUntil(() -> text(screen, R.id.totalOfTechComplaint).equals("Total - 57") && text(screen, R.id.centerTxt2).equals("21"));
        assertEquals("PHW", text(screen, R.id.centerTxt1));

        screen.findViewById(R.id.dateTxt).performClick();
        // The click above opened a DatePickerDialog, and pickDate drives the newest dialog. It
        // converts the 1-based month to 0-based, so (2026, 11, 15) becomes updateDate(2026, 10,
        // 15), then presses OK.
        Screens.pickDate(2026, 11, 15);
        waitUntil(() -> text(screen, R.id.dateTxt).equals("15-11-2026"));
        waitUntil(() -> text(screen, R.id.totalOfTechComplaint).equals("Total - 83") && text(screen, R.id.centerTxt2).equals("31"));

        // tapSlice aims at the angular middle of slice 1, halfway along the pie's radius.
        Screens.tapSlice(screen.findViewById(R.id.Techcomplaintspiechart), 1);
        waitUntil(() -> text(screen, R.id.centerTxt2).equals("Attended :20"));
        assertEquals("COL", text(screen, R.id.centerTxt1));
        assertEquals("Pending :4", text(screen, R.id.centerTxt3));
    }

    @Test
    public void technicalComplaintsOnADayWithoutComplaintsHideThePie() {
        TechnicalComplaintsActivity screen = Screens.fromDrawer(R.id.nav_ComplaintStmt, TechnicalComplaintsActivity.class);
        PieChart pie = screen.findViewById(R.id.Techcomplaintspiechart);
        // Waits until the first day's pie is drawn, so the later INVISIBLE result comes from the
        // new day and not from the initial state.
        waitUntil(() -> pie.isShown() && text(screen, R.id.centerTxt2).equals("21"));

        screen.findViewById(R.id.dateTxt).performClick();
        Screens.pickDate(2026, 12, 1);
        // Also waits until every dialog is dismissed, so the pie and text checks run after the
        // load has finished.
        waitUntil(() -> text(screen, R.id.totalOfTechComplaint).equals("Total - 0") && noDialogShowing());
        // Expects INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, pie.getVisibility());
        assertEquals("", text(screen, R.id.centerTxt1));
        assertEquals("", text(screen, R.id.centerTxt2));
    }

    @Test
    public void burntMeterReplacementShowsTheTotalAndTheFirstWardAndABarTapShowsAnother() {
        BurntMeterRepActivity screen = Screens.fromDrawer(R.id.nav_BurnMtrRep, BurntMeterRepActivity.class);
        // The label shows yesterday, one day back, in dd/MM/yyyy.
        assertEquals("Yesterday :" + Screens.day(1, "dd/MM/yyyy"), text(screen, R.id.todaysdateTxt));
        waitUntil(() -> text(screen, R.id.totalCountTxt).equals("Total Count - 64"));
        assertEquals("A", text(screen, R.id.wardTxt));
        assertEquals("17", text(screen, R.id.updationTxt));
        assertEquals("20", text(screen, R.id.transactionTxt));

        // Entry 3 of data set 1 carries the G/S ward figures.
        Screens.tapBar(screen.findViewById(R.id.barchartBurntMtrRep), 1, 3);
        assertEquals("G/S", text(screen, R.id.wardTxt));
        assertEquals("9", text(screen, R.id.updationTxt));
        assertEquals("12", text(screen, R.id.transactionTxt));
    }

    @Test
    public void newMetersNotBilledShowTheTotalTheDateAndOneBarPerWard() {
        NewMtrInstButNotBilledActivity screen =
                Screens.fromDrawer(R.id.nav_NewMtrInstalledNtBilled, NewMtrInstButNotBilledActivity.class);
        waitUntil(() -> text(screen, R.id.totalCntNewInstTxt).equals("Total count: 63"));
        assertEquals("More Than 1 Month from Date of Meter Installation as on- : " + Screens.day(1, "dd/MM/yy"),
                text(screen, R.id.MtrInstalledDateTxt));
        BarChart chart = screen.findViewById(R.id.barchartNewMtrinst);
        assertTrue(chart.isShown());
        // The expected count of each bar, in entry order, from the sample data.
        float[] counts = {25, 18, 11, 9};
        for (int i = 0; i < counts.length; i++) {
            // A delta of 0 demands exact equality of the float values.
            assertEquals(counts[i], chart.getBarData().getDataSetByIndex(0).getEntryForIndex(i).getY(), 0f);
        }
        // The x-axis formatter turns x = 3, the fourth bar, into its ward name.
        assertEquals("G/S", chart.getXAxis().getValueFormatter().getFormattedValue(3, chart.getXAxis()));
    }

    @Test
    public void paymentDetailsByDayByPickedDayAndByMonthShowTheTappedBarsAmount() {
        PaymentDetailsActivity screen = Screens.fromDrawer(R.id.nav_PayDetails, PaymentDetailsActivity.class);
        BarChart chart = screen.findViewById(R.id.barchartPaymntDetails);
        assertEquals(Screens.day(1, "dd-MM-yyyy"), text(screen, R.id.dateValTxt));
        // The day view first loads yesterday, whose first bar is 300450.
        waitForBars(chart, 300450f);
        Screens.tapBar(chart, 0, 1);
        assertTrue(screen.findViewById(R.id.PaymentDetails).isShown());
        assertEquals("All Online Payments", text(screen, R.id.paymentModeTxt));
        // The amount text is in the screen's short form, not the raw bar value.
        assertEquals("375.6k", text(screen, R.id.AmountTxt));

        // A picked day asks for pmt/1/15-11-2026/202611.
        screen.findViewById(R.id.dateValTxt).performClick();
        Screens.pickDate(2026, 11, 15);
        // A new first bar value proves the chart was redrawn for the picked day.
        waitForBars(chart, 412880f);
        Screens.tapBar(chart, 0, 1);
        assertEquals("498.2k", text(screen, R.id.AmountTxt));

        // Month mode (pmt/4), then the OnLine channel in Month mode (pmt/6).
        ((Spinner) screen.findViewById(R.id.MonthDateSpinner)).setSelection(1);
        // Because of the real-spinner property, the pick reaches the listener only on the next
        // layout, which the looper idling inside waitForBars delivers.
        waitForBars(chart, 8912300f);
        // In Month mode the date text is GONE and the month spinner takes its place.
        assertEquals(View.GONE, screen.findViewById(R.id.dateValTxt).getVisibility());
        assertTrue(screen.findViewById(R.id.monthsSpinner).isShown());
        Screens.tapBar(chart, 0, 1);
        assertEquals("All Online Payments", text(screen, R.id.paymentModeTxt));
        assertEquals("11.24M", text(screen, R.id.AmountTxt));

        ((Spinner) screen.findViewById(R.id.allSpinner)).setSelection(2);
        waitForBars(chart, 4180300f);
        // Entry 2 of data set 0 is labelled UPI in the OnLine channel.
        Screens.tapBar(chart, 0, 2);
        assertEquals("UPI", text(screen, R.id.paymentModeTxt));
        assertEquals("3.56M", text(screen, R.id.AmountTxt));
    }

    @Test
    public void billingComplaintsShowTheFirstWardAndABarTapShowsAnother() {
        BillingRelatedComplaintActivity screen =
                Screens.fromDrawer(R.id.nav_billing_related, BillingRelatedComplaintActivity.class);
        // Waits for the first ward, which only appears once the answer is drawn.
        waitUntil(() -> text(screen, R.id.WardTxt).equals("A"));
        // figures joins the low, nil, high and wrong texts with single spaces.
        assertEquals("14 6 22 9", figures(screen));

        // Only data set 2 (high bills) is drawn.
        Screens.tapBar(screen.findViewById(R.id.barchartCRM30), 2, 4);
        // The tapped bar's ward and all four figures replace the first ward's.
        assertEquals("E", text(screen, R.id.WardTxt));
        assertEquals("6 2 8 3", figures(screen));
    }

    @Test
    public void billingComplaintsNameEachBarByItsWardFromTheServerBeyondNineWards() throws Exception {
        // CRM30 is a mutable static, so the old value is kept to be restored in finally even if an
        // assert fails.
        String crm30 = Constant.CRM30;
        Constant.CRM30 = Screens.faults() + "crm30";
        try {
            // Opened directly, without a sign-in or the drawer.
            BillingRelatedComplaintActivity screen = Screens.open(BillingRelatedComplaintActivity.class);
            waitUntil(() -> text(screen, R.id.WardTxt).equals("H/W"));
            BarChart chart = screen.findViewById(R.id.barchartCRM30);
            assertEquals("A", chart.getXAxis().getValueFormatter().getFormattedValue(1, chart.getXAxis()));
            // Index 9 lies past the first nine bars, and it must still name a ward with its own
            // figures.
            Screens.tapBar(chart, 2, 9);
            assertEquals("F/N", text(screen, R.id.WardTxt));
            assertEquals("10 4 15 5", figures(screen));
        } finally {
            Constant.CRM30 = crm30;
        }
    }

    /** A blank count on a bar chart screen, and a blank complaint count on both pies. */
    @Test
    public void blankCountsLeaveTheScreensRunning() throws Exception {
        // The three endpoints are saved together and all restored in the single finally block.
        String crm30 = Constant.CRM30, burnt = Constant.BurntMtr, complaints = Constant.TechnicalComplaints;
        Constant.CRM30 = Screens.faults() + "crm30blank";
        Constant.BurntMtr = Screens.faults() + "burntmtr";
        Constant.TechnicalComplaints = Screens.faults() + "techcomplt";
        try {
            // isFinishing() false means the screen kept running after the blank count.
            assertFalse(Screens.open(BillingRelatedComplaintActivity.class).isFinishing());
            // settle waits out each screen's loads, so a late answer cannot land while the next
            // screen opens.
            Screens.settle();
            assertFalse(Screens.open(BurntMeterRepActivity.class).isFinishing());
            Screens.settle();
            // The dashboard is opened under a stored sign-in, as fromDrawer does.
            Screens.signIn("1");
            ActivityMain main = Screens.open(ActivityMain.class);
            Screens.settle();
            // The dashboard's burnt-meter tile loads the blank answer as well.
            main.findViewById(R.id.BurMetrRep1).performClick();
            Screens.settle();

            main.findViewById(R.id.ComplaintStat1).performClick();
            PieChart pie = main.findViewById(R.id.Techcomplaintspiechart);
            // Under the blank complaint answer, the dashboard pie's centre is expected to read PHW
            // with 0.
            waitUntil(() -> pie.isShown() && text(main, R.id.centerTxt).equals("PHW\n0"));
            // The blank answer still yields two pie entries.
            assertEquals(2, pie.getData().getDataSetByIndex(0).getEntryCount());
            Screens.settle();
            TechnicalComplaintsActivity screen = Screens.open(TechnicalComplaintsActivity.class);
            PieChart screenPie = screen.findViewById(R.id.Techcomplaintspiechart);
            waitUntil(() -> screenPie.isShown() && text(screen, R.id.centerTxt1).equals("PHW"));
            // The complaints screen's pie also gets two entries from the same answer.
            assertEquals(2, screenPie.getData().getDataSetByIndex(0).getEntryCount());
            Screens.settle();
        } finally {
            Constant.CRM30 = crm30;
            Constant.BurntMtr = burnt;
            Constant.TechnicalComplaints = complaints;
        }
    }

    /** A screen closed while its request hangs takes its progress dialog with it. */
    @Test
    public void closingAScreenWhileItLoadsClosesItsDialog() throws Exception {
        // The arrays are parallel: fields[i] is the endpoint that screens[i] loads first.
        String[] fields = {"NewMtrInstalledButNotBilled", "BurntMtr", "CRM30"};
        Class<?>[] screens = {NewMtrInstButNotBilledActivity.class, BurntMeterRepActivity.class,
            BillingRelatedComplaintActivity.class};
        for (int i = 0; i < fields.length; i++) {
            Field endpoint = Constant.class.getField(fields[i]);
            Object saved = endpoint.get(null);
            // The socket is bound but never accepts, so a request to it gets no answer and hangs
            // instead of failing.
            try (ServerSocket silent = new ServerSocket(0)) {
                endpoint.set(null, "http://127.0.0.1:" + silent.getLocalPort() + "/hangs");
                ActivityController<? extends Activity> screen =
                        Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup();
                Dialog loading = ShadowDialog.getLatestDialog();
                assertTrue(loading.isShowing());
                // Destroys the screen while its request is still waiting.
                screen.pause().stop().destroy();
                // The endpoint name is the failure message, so it shows which screen left its
                // dialog up.
                assertFalse(fields[i], loading.isShowing());
            } finally {
                // Restores the endpoint before the next screen, whatever happened.
                endpoint.set(null, saved);
            }
            // Leaving the try closes the socket, which ends the hung request; its toast names the
            // /hangs URL. Waiting for that toast keeps it from turning up during the next round.
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
                    && ShadowToast.getTextOfLatestToast().contains("/hangs"));
            // Clears the toasts so the next round's wait needs a fresh one.
            ShadowToast.reset();
        }
    }

    /** Month mode sends the picked month and yesterday, also after the channel changes. */
    @Test
    public void paymentsByMonthAskForThePickedMonthAndYesterday() {
        PaymentDetailsActivity screen = Screens.fromDrawer(R.id.nav_PayDetails, PaymentDetailsActivity.class);
        BarChart chart = screen.findViewById(R.id.barchartPaymntDetails);
        // Waits for the day view first, so the Month-mode pick is not mixed up with the first
        // load.
        waitForBars(chart, 300450f);
        ((Spinner) screen.findViewById(R.id.MonthDateSpinner)).setSelection(1);
        waitForBars(chart, 8912300f);
        ((Spinner) screen.findViewById(R.id.monthsSpinner)).setSelection(1);
        // lastPaymentUrl reads the tag " PaymentDataURL", leading space included. Month 1 in the
        // list is expected as 202610, paired with yesterday in dd-MM-yyyy.
        waitUntil(() -> Screens.lastPaymentUrl().endsWith("/pmt/4/" + Screens.day(1, "dd-MM-yyyy") + "/202610"));
        ((Spinner) screen.findViewById(R.id.allSpinner)).setSelection(1);
        // A channel change must send pmt/5 and keep the picked month.
        waitUntil(() -> Screens.lastPaymentUrl().contains("/pmt/5/"));
        // Passes the URL as the message, so a failure shows what was actually sent.
        assertTrue(Screens.lastPaymentUrl(), Screens.lastPaymentUrl().endsWith("/pmt/5/" + Screens.day(1, "dd-MM-yyyy") + "/202610"));
        // Lets the last loads end before the test does.
        Screens.settle();
    }

    /** Without the month list, its dialog still closes and Month mode waits instead of failing. */
    @Test
    public void paymentsWithoutTheMonthListCloseTheDialogAndMonthModeWaits() throws Exception {
        String getYear = Constant.GetYear;
        // Nothing listens on that port, so the month-list request fails at once.
        Constant.GetYear = Screens.closedPort() + "getyear";
        try {
            PaymentDetailsActivity screen = Screens.fromDrawer(R.id.nav_PayDetails, PaymentDetailsActivity.class);
            Screens.settle();
            ((Spinner) screen.findViewById(R.id.MonthDateSpinner)).setSelection(1);
            Screens.settle();
            // The screen stays open with no month list.
            assertFalse(screen.isFinishing());
            // Month mode still shows the month spinner, empty, instead of failing.
            assertTrue(screen.findViewById(R.id.monthsSpinner).isShown());
        } finally {
            Constant.GetYear = getYear;
        }
    }

    private static String figures(Activity screen) {
        // The order low, nil, high, wrong matches the expected strings such as "14 6 22 9".
        return text(screen, R.id.lowTxt) + " " + text(screen, R.id.nillTxt) + " "
                + text(screen, R.id.highTxt) + " " + text(screen, R.id.wrongTxt);
    }

    /**
     * A server error on each bar chart screen: its toast shows, its progress dialog closes, the
     * chart stays hidden and the screen keeps running.
     */
    @Test
    public void aServerErrorShowsTheToastClosesTheDialogAndKeepsTheChartHidden() throws Exception {
        // Each helper call restores its own endpoint before the next one.
        assertServerError("BurntMtr", BurntMeterRepActivity.class, R.id.barchartBurntMtrRep);
        assertServerError("NewMtrInstalledButNotBilled", NewMtrInstButNotBilledActivity.class, R.id.barchartNewMtrinst);
        assertServerError("CRM30", BillingRelatedComplaintActivity.class, R.id.barchartCRM30);
    }

    private static void assertServerError(String endpointField, Class<? extends Activity> screenClass, int chartId)
            throws Exception {
        Field endpoint = Constant.class.getField(endpointField);
        Object saved = endpoint.get(null);
        // Points the endpoint at a path the server lacks, so the server answers with 404.
        endpoint.set(null, Constant.BASEAPI + "missing-" + endpointField);
        try {
            Activity screen = Screens.open(screenClass);
            // Taken right after open, this is the screen's own progress dialog.
            Dialog loading = ShadowDialog.getLatestDialog();
            // The toast is read only after the dialog closes, which marks the end of the failed
            // load.
            waitUntil(() -> !loading.isShowing());
            String toast = ShadowToast.getTextOfLatestToast();
            // Passes the toast as the message and checks that it holds the status and ends with
            // the failed path.
            assertTrue(toast, toast.contains("404") && toast.endsWith("missing-" + endpointField));
            // INVISIBLE means the chart was never shown.
            assertEquals(View.INVISIBLE, screen.findViewById(chartId).getVisibility());
            assertFalse(screen.isFinishing());
        } finally {
            // Restores the endpoint even when an assert fails.
            endpoint.set(null, saved);
        }
    }
}
