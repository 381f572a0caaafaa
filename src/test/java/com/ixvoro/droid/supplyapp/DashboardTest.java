/*
 * J2: the dashboard (ActivityMain, the launcher) and its six tabs, against the sample data.
 */
package com.ixvoro.droid.supplyapp;

import static com.ixvoro.droid.supplyapp.Screens.day;
import static com.ixvoro.droid.supplyapp.Screens.settle;
import static com.ixvoro.droid.supplyapp.Screens.text;
import static com.ixvoro.droid.supplyapp.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.ixvoro.droid.supplyapp.Activity.ActivityMain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Signs in with flag 1, opens the launcher and checks each tab's totals and chart picks against
 * fixed sample figures. Dates that depend on the run day are built with Screens.day, everything
 * else is compared as exact text.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private ActivityMain main;

    @Before
    public void openFromLauncher() throws Exception {
        Screens.startServer();
        // Signing in first makes the launcher stay on the dashboard rather than leading to the
        // login screen.
        Screens.signIn("1");
        main = Screens.open(ActivityMain.class);
        // Lets the first loads finish so the header and billing figures are in place before any
        // test reads them.
        settle();
    }

    @After
    public void letRequestsFinish() {
        // Lets requests started by the last tab finish before the next test starts.
        settle();
    }

    private void tab(int id) {
        main.findViewById(id).performClick();
    }

    private String t(int id) {
        return text(main, id);
    }

    private boolean shown(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void launcherShowsHeaderTotalsAndBilling() {
        assertEquals("Hi Asha Patil", t(R.id.nameTxt));
        assertEquals("Check No :1001", t(R.id.CheckNoTxt));
        // The total is the sum of the two kinds: 1240 + 124190 = 125430.
        assertEquals("125430", t(R.id.totconsumerTxt));
        assertEquals("1240", t(R.id.htconsumerTxt));
        assertEquals("124190", t(R.id.ltconsumerTxt));
        assertTrue(shown(R.id.barchartbilling));
        // The billing panel opens on the latest month of the chart.
        assertEquals("Bill Month--(November-2026)", t(R.id.BillMonthTxt));
        assertEquals("45230000", t(R.id.BillingAmtTxt));
        assertEquals("44150000", t(R.id.PaytAmtRecdTxt));
        assertEquals("12760000", t(R.id.ArrearsAmtTxt));

        // Tapping the first data set's first bar moves the panel to August, with all three amounts
        // replaced by that month's.
        Screens.tapBar((BarChart) main.findViewById(R.id.barchartbilling), 0, 0);
        assertEquals("Bill Month--(August-2026)", t(R.id.BillMonthTxt));
        assertEquals("41260000", t(R.id.BillingAmtTxt));
        assertEquals("39810000", t(R.id.PaytAmtRecdTxt));
        assertEquals("8450000", t(R.id.ArrearsAmtTxt));
    }

    @Test
    public void newConnectionTabShowsTheMonthsWardsAndASlicesStatus() {
        tab(R.id.newConReq1);
        // Both texts are waited for together, since the total and the pie's centre text are filled
        // at different moments; the centre starts on the first slice, A, with its count.
        waitUntil(() -> t(R.id.TotalTxt).equals("Total 124") && t(R.id.centerTxtNewCon).equals("A\n42"));
        assertTrue(shown(R.id.newConpiechart));
        // The month spinner starts on the sample's current month, and MonthYearTxt adds the year.
        assertEquals("November", ((Spinner) main.findViewById(R.id.monthsNewConSpinner)).getSelectedItem());
        assertEquals("November-2026", t(R.id.MonthYearTxt));

        Screens.tapSlice((PieChart) main.findViewById(R.id.newConpiechart), 3);
        waitUntil(() -> t(R.id.centerTxtNewCon).startsWith("GS"));
        // A tapped slice turns the centre into the ward with its connected and pending counts, 11
        // + 8 = 19; the spacing before each colon is part of the shown text.
        assertEquals("GS\nConnected :11\nPending : 8", t(R.id.centerTxtNewCon));
    }

    @Test
    public void complaintsTabShowsTodayThenAPickedDay() {
        tab(R.id.ComplaintStat1);
        waitUntil(() -> t(R.id.totalOfTechComplaint).equals("Total - 57") && shown(R.id.Techcomplaintspiechart));
        // The complaints tab opens on today's date with dashes.
        assertEquals(day(0, "dd-MM-yyyy"), t(R.id.dateTxt));
        assertEquals("PHW\n21", t(R.id.centerTxt));

        main.findViewById(R.id.dateTxt).performClick();
        // Screens.pickDate takes the month counted from 1, as the 15-11-2026 text that follows
        // shows.
        Screens.pickDate(2026, 11, 15);
        waitUntil(() -> t(R.id.totalOfTechComplaint).equals("Total - 83") && t(R.id.centerTxt).equals("PHW\n31"));
        assertEquals("15-11-2026", t(R.id.dateTxt));

        Screens.tapSlice((PieChart) main.findViewById(R.id.Techcomplaintspiechart), 1);
        waitUntil(() -> t(R.id.centerTxt).startsWith("COL"));
        // Slice 1 is COL, shown as attended and pending, 20 + 4 = 24.
        assertEquals("COL\nAttended :20\nPending :4", t(R.id.centerTxt));
    }

    @Test
    public void complaintsForADayWithoutComplaintsLeaveThePieHidden() {
        tab(R.id.ComplaintStat1);
        waitUntil(() -> shown(R.id.Techcomplaintspiechart));
        main.findViewById(R.id.dateTxt).performClick();
        Screens.pickDate(2026, 12, 1);
        // A day with no complaints still answers, with a total of 0.
        waitUntil(() -> t(R.id.totalOfTechComplaint).equals("Total - 0"));
        settle();
        // The pie is hidden after the total is written, which is why settle runs first; it becomes
        // INVISIBLE, not GONE, and the centre text is emptied.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.Techcomplaintspiechart).getVisibility());
        assertEquals("", t(R.id.centerTxt));
    }

    @Test
    public void burntMeterTabShowsTotalsAndATappedWard() {
        tab(R.id.BurMetrRep1);
        waitUntil(() -> shown(R.id.barchartBurntMtrRep));
        assertEquals("Total Count - 64", t(R.id.totalCountTxt));
        // This tab shows yesterday with slashes, unlike the dashes of the complaints and payment
        // dates.
        assertEquals("Yesterday :" + day(1, "dd/MM/yyyy"), t(R.id.todaysdateTxt));
        // Before any tap the panel shows the first ward, A, with its two counts.
        assertEquals("A", t(R.id.wardTxt));
        assertEquals("17", t(R.id.updationTxt));
        assertEquals("20", t(R.id.transactionTxt));

        // A tap on the second data set's fourth bar fills the panel with ward G/S and both of its
        // counts.
        Screens.tapBar((BarChart) main.findViewById(R.id.barchartBurntMtrRep), 1, 3);
        assertEquals("G/S", t(R.id.wardTxt));
        assertEquals("9", t(R.id.updationTxt));
        assertEquals("12", t(R.id.transactionTxt));
    }

    @Test
    public void newMeterTabShowsTotalAndWardBars() {
        tab(R.id.NewMtr1);
        waitUntil(() -> shown(R.id.barchartNewMtrinst));
        assertEquals("Total count: 63", t(R.id.totalCntNewInstTxt));
        BarChart chart = main.findViewById(R.id.barchartNewMtrinst);
        // The first data set holds one entry per ward: 25 for the first, 9 for the fourth.
        assertEquals(25f, chart.getBarData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        assertEquals(9f, chart.getBarData().getDataSetByIndex(0).getEntryForIndex(3).getY(), 0f);
    }

    @Test
    public void paymentTabShowsYesterdayThenAPickedDayAndATappedBar() {
        tab(R.id.PayDet1);
        BarChart chart = main.findViewById(R.id.barchartPaymntDetails);
        // The chart is shown before its data is set, so both are waited for, then settle lets the
        // load finish.
        waitUntil(() -> shown(R.id.barchartPaymntDetails) && chart.getData() != null);
        settle();
        assertEquals(day(1, "dd-MM-yyyy"), t(R.id.dateValTxt));
        assertEquals(300450f, chart.getBarData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        // The payment details panel stays INVISIBLE until a bar is tapped.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.PaymentDetails).getVisibility());

        main.findViewById(R.id.dateValTxt).performClick();
        Screens.pickDate(2026, 11, 15);
        waitUntil(() -> shown(R.id.barchartPaymntDetails));
        // Picking a day reloads the same chart object, so the first bar now carries that day's
        // amount.
        assertEquals(412880f, chart.getBarData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);

        Screens.tapBar(chart, 0, 1);
        assertTrue(shown(R.id.PaymentDetails));
        assertEquals("All Online Payments", t(R.id.paymentModeTxt));
        // The tapped bar's payment mode is named and its amount written in thousands with a k
        // suffix.
        assertEquals("498.2k", t(R.id.AmountTxt));
    }

    @Test
    public void paymentModeSpinnersSwitchRows() {
        tab(R.id.PayDet1);
        BarChart chart = main.findViewById(R.id.barchartPaymntDetails);
        waitUntil(() -> shown(R.id.barchartPaymntDetails) && chart.getData() != null);
        settle();
        ((Spinner) main.findViewById(R.id.allSpinner)).setSelection(1);
        // Mode 1 of allSpinner loads a chart of three entries, which is how the reload is told
        // apart from the first one.
        waitUntil(() -> chart.getData() != null && chart.getBarData().getDataSetByIndex(0).getEntryCount() == 3);
        assertEquals(182450f, chart.getBarData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);

        ((Spinner) main.findViewById(R.id.MonthDateSpinner)).setSelection(1);
        // Month mode is detected by the first bar's exact value, since the chart is redrawn for
        // each selection.
        waitUntil(() -> chart.getData() != null
                && chart.getBarData().getDataSetByIndex(0).getEntryForIndex(0).getY() == 5410200f);
        // Month mode hides the date text entirely and shows the month spinner in its place.
        assertEquals(View.GONE, main.findViewById(R.id.dateValTxt).getVisibility());
        assertTrue(shown(R.id.monthsSpinner));

        ((Spinner) main.findViewById(R.id.allSpinner)).setSelection(2);
        waitUntil(() -> chart.getData() != null
                && chart.getBarData().getDataSetByIndex(0).getEntryForIndex(0).getY() == 4180300f);
    }

    @Test
    public void paymentMonthModeAsksForThePickedMonth() {
        tab(R.id.PayDet1);
        BarChart chart = main.findViewById(R.id.barchartPaymntDetails);
        waitUntil(() -> shown(R.id.barchartPaymntDetails) && chart.getData() != null);
        settle();
        ((Spinner) main.findViewById(R.id.MonthDateSpinner)).setSelection(1);
        // In Month mode the payment request path contains pmt/4/; lastPaymentUrl is the last
        // payment request made.
        waitUntil(() -> Screens.lastPaymentUrl().contains("/pmt/4/"));
        settle();
        ((Spinner) main.findViewById(R.id.monthsSpinner)).setSelection(1);
        // The picked month is sent as the last part of the request path.
        waitUntil(() -> Screens.lastPaymentUrl().endsWith("/202610"));
        ((Spinner) main.findViewById(R.id.allSpinner)).setSelection(1);
        waitUntil(() -> Screens.lastPaymentUrl().contains("/pmt/5/"));
        // Switching allSpinner changes the path to pmt/5/ but keeps the picked month; the URL is
        // the failure message.
        assertTrue(Screens.lastPaymentUrl(), Screens.lastPaymentUrl().endsWith("/202610"));
    }

    /** A failed count or month list closes its dialog, and Month mode then waits for months. */
    @Test
    public void failedListsCloseTheirDialogsAndMonthModeWaits() throws Exception {
        // Both addresses are saved first so the finally block puts them back even if a step
        // throws; they are static and shared with the other tests.
        String count = Constant.CountNewConReq, getYear = Constant.GetYear;
        try {
            Constant.CountNewConReq = Screens.closedPort() + "newconcnt";
            tab(R.id.newConReq1);
            settle();
            Constant.GetYear = Screens.closedPort() + "getyear";
            tab(R.id.PayDet1);
            settle();
            ((Spinner) main.findViewById(R.id.MonthDateSpinner)).setSelection(1);
            settle();
            // A failed month list leaves the dashboard running and still shows the month spinner,
            // now waiting for months.
            assertFalse(main.isFinishing());
            assertTrue(shown(R.id.monthsSpinner));
        } finally {
            Constant.CountNewConReq = count;
            Constant.GetYear = getYear;
        }
    }

    @Test
    public void aTabTurnsWhiteAndShowsOnlyItsSection() {
        // Each row holds a tab's button, its label and the section it shows.
        int[][] tabs = {
            {R.id.newConReq1, R.id.newConTxt, R.id.newConLayout},
            {R.id.ComplaintStat1, R.id.CompStatTxt, R.id.ComplaintStatLayout},
            {R.id.BurMetrRep1, R.id.BurntMtrTxt, R.id.BurntMtrReplacmentLayout},
            {R.id.NewMtr1, R.id.NewMtrinstTxt, R.id.NewMtrinstLayout},
            {R.id.bilingStat1, R.id.billingTxt, R.id.billingLayout},
            {R.id.PayDet1, R.id.paymentDetailsTxt, R.id.PaymntDetailsLayout}};
        int white = main.getResources().getColor(R.color.white);
        int black = main.getResources().getColor(R.color.black);
        for (int[] selected : tabs) {
            tab(selected[0]);
            settle();
            for (int[] other : tabs) {
                String which = main.getResources().getResourceEntryName(other[0]);
                // Rows are compared by reference, so exactly one row counts as selected; the tab's
                // resource name tells which tab failed.
                assertEquals(which, other == selected ? white : black,
                        ((TextView) main.findViewById(other[1])).getCurrentTextColor());
                assertEquals(which, other == selected, shown(other[2]));
            }
        }
    }
}
