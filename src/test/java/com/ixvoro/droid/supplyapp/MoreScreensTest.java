/*
 * J10-J12, J15 and J16: the list screens, each started as the app starts it, against the sample data.
 */
package com.ixvoro.droid.supplyapp;

import static com.ixvoro.droid.supplyapp.Screens.text;
import static com.ixvoro.droid.supplyapp.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.ixvoro.droid.supplyapp.Activity.CM19ListActivity;
import com.ixvoro.droid.supplyapp.Activity.NewConPendingListActivity;
import com.ixvoro.droid.supplyapp.Activity.NewConnRequestActivity;
import com.ixvoro.droid.supplyapp.Activity.New_Application_ReqActivity;
import com.ixvoro.droid.supplyapp.Activity.SummaryActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test starts the screen through the drawer, a chart tap or directly, waits for its list
 * adapter and compares rows as joined texts, so row order and spacing are part of each check.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    @Before
    public void startServer() throws Exception {
        Screens.startServer();
    }

    /** Row `i` of the list as shown: the texts of the given views, joined by a space. */
    private static String row(ListView list, int i, int... ids) {
        // A null convert view makes the adapter build a fresh row; the texts are joined in the
        // order the ids are given.
        View view = list.getAdapter().getView(i, null, list);
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(shown.length() == 0 ? "" : " ").append(((TextView) view.findViewById(id)).getText());
        }
        return shown.toString();
    }

    private static boolean hasRows(ListView list, int count) {
        // A null adapter means the list has not loaded yet, so the wait keeps going rather than
        // failing.
        return list.getAdapter() != null && list.getAdapter().getCount() == count;
    }

    private static void touchOutside(Activity window) {
        // ACTION_OUTSIDE at a point off the window is the event a window gets for a touch outside
        // it; these dialog-like screens must not close on it.
        window.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
    }

    @Test
    public void newApplicationRequestsLoadCm01AndEachSectionReloadsTheList() {
        New_Application_ReqActivity screen = Screens.fromDrawer(R.id.nav_new_app_req, New_Application_ReqActivity.class);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // The date field starts on yesterday, computed here in the same format.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(yesterday.getTime()), text(screen, R.id.dateVal));
        ListView list = screen.findViewById(R.id.listWard);
        // The sample data has four wards, so four rows mark a finished load.
        waitUntil(() -> hasRows(list, 4));
        assertTrue(screen.findViewById(R.id.barchartnew_app_req).isShown());
        assertEquals("A 48", row(list, 0, R.id.wardTxt, R.id.ReqCntTxt));
        assertEquals("G/S 22", row(list, 3, R.id.wardTxt, R.id.ReqCntTxt));

        // Each section button reloads the same list with its own counts, told apart by the first
        // row, while the ward count stays four.
        int[] sections = {R.id.contemporary, R.id.conservices, R.id.contapping};
        String[] firstRows = {"A 12", "A 26", "A 8"};
        for (int i = 0; i < sections.length; i++) {
            // Copied into a local that is never reassigned so the lambda can use it.
            String expected = firstRows[i];
            screen.findViewById(sections[i]).performClick();
            waitUntil(() -> row(list, 0, R.id.wardTxt, R.id.ReqCntTxt).equals(expected));
            assertEquals(4, list.getAdapter().getCount());
        }
    }

    @Test
    public void cm19StepwiseBarTapOpensTheWardsSteps() {
        NewConnRequestActivity screen = Screens.fromDrawer(R.id.nav_cm_19, NewConnRequestActivity.class);
        ListView wards = screen.findViewById(R.id.CntNewConnReqList);
        waitUntil(() -> hasRows(wards, 4));
        assertEquals("A 15", row(wards, 0, R.id.wardtxt, R.id.Cnttxt));
        assertEquals("G/S 7", row(wards, 3, R.id.wardtxt, R.id.Cnttxt));

        // Ward "G/S" is asked for as cm19stepwise/GS.
        Screens.tapBar(screen.findViewById(R.id.barchartcm19), 0, 3);
        // Follows the screen the bar tap started; its title names the ward in quotes and the list
        // kind.
        CM19ListActivity steps = Screens.follow(screen, CM19ListActivity.class);
        assertEquals("Current Position -  Ward-'G/S'  cm19StepWise", text(steps, R.id.detailsOfCM19Txt));
        ListView list = steps.findViewById(R.id.listView);
        waitUntil(() -> hasRows(list, 4));
        assertEquals("Document Verification 3", row(list, 0, R.id.usernameTxt, R.id.countTxt));
        assertEquals("Payment Pending 1", row(list, 3, R.id.usernameTxt, R.id.countTxt));

        // An outside touch leaves the steps window open; only OK finishes it.
        touchOutside(steps);
        assertFalse(steps.isFinishing());
        steps.findViewById(R.id.dialogButtonOK).performClick();
        assertTrue(steps.isFinishing());
    }

    @Test
    public void cm19UserwiseBarTapOpensTheWardsUsers() {
        NewConnRequestActivity screen = Screens.fromDrawer(R.id.nav_cm_19, NewConnRequestActivity.class);
        waitUntil(() -> hasRows(screen.findViewById(R.id.CntNewConnReqList), 4));
        // The userwise button changes what a bar tap opens to the ward's users.
        screen.findViewById(R.id.userwiseBtn).performClick();

        Screens.tapBar(screen.findViewById(R.id.barchartcm19), 0, 0);
        CM19ListActivity users = Screens.follow(screen, CM19ListActivity.class);
        assertEquals("Current Position -  Ward-'A'  cm19UserWise", text(users, R.id.detailsOfCM19Txt));
        ListView list = users.findViewById(R.id.listView);
        waitUntil(() -> hasRows(list, 3));
        // Each user row shows the check number and name, then the count.
        assertEquals("1001 - Asha Patil 8", row(list, 0, R.id.usernameTxt, R.id.countTxt));
        assertEquals("1003 - Meena Shah 3", row(list, 2, R.id.usernameTxt, R.id.countTxt));
    }

    @Test
    public void summaryShowsTheFirstMonthsRowsAndTotalsAndAPickedMonths() {
        SummaryActivity screen = Screens.fromDrawer(R.id.nav_summary, SummaryActivity.class);
        // The last total written marks the end of the load.
        waitUntil(() -> text(screen, R.id.TotalTxt).equals("11240"));
        Spinner months = screen.findViewById(R.id.monthsSpinner);
        assertEquals(3, months.getCount());
        assertEquals("Nov-2026", months.getSelectedItem());
        // The totals add up: 935 + 3846 + 6459 = 11240, as ward A's row does with 310 + 1240 +
        // 2115 = 3665.
        assertEquals("935 3846 6459 11240", totals(screen));
        ListView list = screen.findViewById(R.id.SummaryList);
        int[] columns = {R.id.wardTxt, R.id.ZeroUnitTxt, R.id.OneToTxt, R.id.fiftyTxt, R.id.Totaltxt};
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("A 310 1240 2115 3665", row(list, 0, columns));

        // Picking the third month reloads rows and totals, where 932 + 3778 + 6278 = 10988.
        months.setSelection(2);
        waitUntil(() -> text(screen, R.id.TotalTxt).equals("10988"));
        assertEquals("932 3778 6278 10988", totals(screen));
        assertEquals("G/S 160 622 990 1772", row(list, 3, columns));
    }

    private static String totals(Activity screen) {
        return text(screen, R.id.Total0UnitTxt) + " " + text(screen, R.id.Total125Txt) + " "
                + text(screen, R.id.Total2650Txt) + " " + text(screen, R.id.TotalTxt);
    }

    @Test
    public void pendingListOpensItsWindowAndAnOutsideTouchKeepsItOpen() {
        // Opened directly rather than from another screen.
        NewConPendingListActivity window = Screens.open(NewConPendingListActivity.class);
        // The content view's first child is the layout root, whose first child is the title.
        View content = ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
        TextView title = (TextView) ((ViewGroup) content).getChildAt(0);
        assertEquals("New Connection Pending List", title.getText().toString());
        assertTrue(title.isShown());

        touchOutside(window);
        assertFalse(window.isFinishing());
    }

    /** A server error in the ward steps list and in the Tapping section: toast, dialog closed. */
    @Test
    public void aServerErrorShowsTheToastAndClosesTheDialog() {
        NewConnRequestActivity screen = Screens.fromDrawer(R.id.nav_cm_19, NewConnRequestActivity.class);
        BarChart chart = screen.findViewById(R.id.barchartcm19);
        waitUntil(() -> hasRows(screen.findViewById(R.id.CntNewConnReqList), 4));
        String stepwise = Constant.CM19Stepwise;
        // The address is put back once the list screen has started; the toast still names the
        // missing path, so the screen took the address before then.
        Constant.CM19Stepwise = Constant.BASEAPI + "missing-stepwise";
        CM19ListActivity steps;
        try {
            Screens.tapBar(chart, 0, 0);
            steps = Screens.follow(screen, CM19ListActivity.class);
        } finally {
            Constant.CM19Stepwise = stepwise;
        }
        // The latest dialog is the loading dialog the failed request opened; the test waits for it
        // to close.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());
        // The toast ends with the requested address, the ward A appended.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("missing-stepwise/A"));
        // The failed load sets no adapter, and the window stays open.
        assertNull(((ListView) steps.findViewById(R.id.listView)).getAdapter());
        assertFalse(steps.isFinishing());

        New_Application_ReqActivity requests = Screens.open(New_Application_ReqActivity.class);
        ListView list = requests.findViewById(R.id.listWard);
        waitUntil(() -> hasRows(list, 4));
        String tapping = Constant.Contapping;
        Constant.Contapping = Constant.BASEAPI + "missing-tapping";
        try {
            requests.findViewById(R.id.contapping).performClick();
        } finally {
            Constant.Contapping = tapping;
        }
        Dialog tappingLoading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !tappingLoading.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("missing-tapping"));
        // A failed reload leaves the earlier rows in the list.
        assertEquals("A 48", row(list, 0, R.id.wardTxt, R.id.ReqCntTxt));
        assertFalse(requests.isFinishing());
    }
}
