/*
 * Test helpers: the stub server on the sample data in stubs/data with the app pointed at it,
 * waiting for the screens' answers, taps on charts and the app's dialogs.
 */
package com.ixvoro.droid.supplyapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.DataSet;
import com.ixvoro.droid.supplyapp.Activity.ActivityMain;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

public final class Screens {

    private Screens() {
    }

    /**
     * Starts the stub server once per JVM and points the app's three services at it; it must run
     * before Constant is loaded.
     */
    public static void startServer() throws IOException {
        // Spinners report a pick as on a device, on the next layout and only on a change;
        // Robolectric's default calls the listener inside every setSelection, and the payment
        // screens call setSelection from their own listener.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        if (System.getProperty("supply.reportUrl") != null) {
            return;
        }
        String base = "http://127.0.0.1:" + StubServer.start(new File("stubs/data"), 0).getAddress().getPort();
        System.setProperty("supply.reportUrl", base + "/supplywebservice/webresources/supply/");
        System.setProperty("supply.loginUrl", base + "/LoginWebService/EmployeeLogin.asmx");
        System.setProperty("supply.remarkUrl", base + "/FinalRemarkService/WebService1.asmx");
    }

    /**
     * Starts, once per JVM, a second stub server on the faulty answers in
     * src/test/resources/faults and returns its report base; tests point one endpoint at it.
     */
    public static String faults() throws IOException {
        if (System.getProperty("supply.faultsUrl") == null) {
            System.setProperty("supply.faultsUrl", "http://127.0.0.1:"
                    + StubServer.start(new File("src/test/resources/faults"), 0).getAddress().getPort()
                    + "/supplywebservice/webresources/supply/");
        }
        return System.getProperty("supply.faultsUrl");
    }

    /** The URL of a port where nothing listens, so a request to it fails at once. */
    public static String closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** Stores a signed-in session as the sign-in does. */
    public static void signIn(String flagUserDetails) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Supply", Context.MODE_PRIVATE).edit()
                .putString("ISLoggedIn", "1").putString("CheckNo", "1001").putString("Name", "Asha Patil")
                .putString("FlagUserDetails", flagUserDetails).commit();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that the given screen started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Signs in, opens the dashboard from the launcher and picks a drawer item, as a user does. */
    public static <T extends Activity> T fromDrawer(int itemId, Class<T> screen) {
        signIn("1");
        ActivityMain main = open(ActivityMain.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        return follow(main, screen);
    }

    /** Picks a date in the date picker on screen and confirms it; month is 1-based. */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Runs the main thread until the condition holds, giving the network threads time. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no "Fetching..." dialog is up, then a little longer for the loads without one. */
    public static void settle() {
        waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
        long end = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** The date `daysBack` days before today in the given pattern. */
    public static String day(int daysBack, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysBack);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    /** The last payment URL the app logged, or "". */
    public static String lastPaymentUrl() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(" PaymentDataURL");
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The newest dialog on screen that shows the app's alert text, or null. */
    public static Dialog alert() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog.findViewById(R.id.alertText) != null) {
                return dialog;
            }
        }
        return null;
    }

    public static String alertText() {
        Dialog dialog = alert();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.alertText)).getText().toString();
    }

    public static void waitForAlert(String text) {
        waitUntil(() -> text.equals(alertText()));
    }

    public static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps bar `index` of data set `set` where the chart draws it (its x over the axis range). */
    public static void tapBar(BarChart chart, int set, int index) {
        waitUntil(() -> chart.isShown() && chart.getWidth() > 0);
        float x = chart.getBarData().getDataSetByIndex(set).getEntryForIndex(index).getX();
        XAxis axis = chart.getXAxis();
        float left = BarChart.PADDING, right = chart.getWidth() - BarChart.PADDING;
        tap(chart, left + (x - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * (right - left),
                chart.getHeight() / 2f);
    }

    /** Taps the middle of slice `index`; slices run clockwise from 12 o'clock. */
    public static void tapSlice(PieChart chart, int index) {
        waitUntil(() -> chart.isShown() && chart.getWidth() > 0);
        DataSet set = chart.getData().getDataSetByIndex(0);
        float total = 0, before = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getY();
            before += i < index ? set.getEntryForIndex(i).getY() : 0;
        }
        double angle = Math.toRadians(360 * (before + set.getEntryForIndex(index).getY() / 2) / total);
        float radius = (Math.min(chart.getWidth(), chart.getHeight()) / 2f - PieChart.PADDING) / 2;
        tap(chart, (float) (chart.getWidth() / 2f + radius * Math.sin(angle)),
                (float) (chart.getHeight() / 2f - radius * Math.cos(angle)));
    }
}
