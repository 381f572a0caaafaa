/*
 * J3: the dashboard's drawer: its items, the item only some users see, and logging out.
 */
package com.ixvoro.droid.supplyapp;

import static com.ixvoro.droid.supplyapp.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.view.Menu;

import com.ixvoro.droid.supplyapp.Activity.ActivityMain;
import com.ixvoro.droid.supplyapp.Activity.BillingRelatedComplaintActivity;
import com.ixvoro.droid.supplyapp.Activity.BillingStmtActivity;
import com.ixvoro.droid.supplyapp.Activity.BurntMeterRepActivity;
import com.ixvoro.droid.supplyapp.Activity.LoginActivity;
import com.ixvoro.droid.supplyapp.Activity.NewConReqActivity;
import com.ixvoro.droid.supplyapp.Activity.NewConnRequestActivity;
import com.ixvoro.droid.supplyapp.Activity.NewMtrInstButNotBilledActivity;
import com.ixvoro.droid.supplyapp.Activity.New_Application_ReqActivity;
import com.ixvoro.droid.supplyapp.Activity.PaymentDetailsActivity;
import com.ixvoro.droid.supplyapp.Activity.SummaryActivity;
import com.ixvoro.droid.supplyapp.Activity.TechnicalComplaintsActivity;
import com.ixvoro.droid.supplyapp.Activity.UpdateApplicationStatusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Opens each drawer item from the dashboard and checks that only flag 0 hides the status item and
 * that logging out asks before signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Before
    public void startServer() throws Exception {
        Screens.startServer();
    }

    /** Lets the screens' loads finish before the next test. */
    @After
    public void letLoadsFinish() {
        settle();
    }

    /**
     * Items are read from the NavigationView's menu, so visibility is checked without opening the
     * drawer.
     */
    private static Menu menu(ActivityMain main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    @Test
    public void eachItemOpensItsScreen() {
        // Pairs each drawer item with the screen it must open; the home item opens the dashboard
        // itself.
        Object[][] items = {
            {R.id.nav_home, ActivityMain.class},
            {R.id.nav_BillingStmt, BillingStmtActivity.class},
            {R.id.nav_NewConReq, NewConReqActivity.class},
            {R.id.nav_ComplaintStmt, TechnicalComplaintsActivity.class},
            {R.id.nav_BurnMtrRep, BurntMeterRepActivity.class},
            {R.id.nav_NewMtrInstalledNtBilled, NewMtrInstButNotBilledActivity.class},
            {R.id.nav_PayDetails, PaymentDetailsActivity.class},
            {R.id.nav_new_app_req, New_Application_ReqActivity.class},
            {R.id.nav_cm_19, NewConnRequestActivity.class},
            {R.id.nav_billing_related, BillingRelatedComplaintActivity.class},
            {R.id.nav_UpdateAppStatus, UpdateApplicationStatusActivity.class},
            {R.id.nav_summary, SummaryActivity.class}};
        for (Object[] item : items) {
            // The table cells are plain Objects, so the class is cast unchecked to the type
            // fromDrawer expects.
            @SuppressWarnings("unchecked")
            Activity screen = Screens.fromDrawer((Integer) item[0], (Class<? extends Activity>) item[1]);
            // The screen's simple name in the message tells which item failed; settle after each
            // item lets its loads finish before the next screen opens.
            assertFalse(screen.getClass().getSimpleName(), screen.isFinishing());
            settle();
        }
    }

    @Test
    public void updateApplicationStatusIsHiddenOnlyForFlagZero() {
        Screens.signIn("0");
        // Flag 0 hides the status item and flag 1 shows it; each dashboard reads the flag when it
        // is created, so signIn comes before each open.
        assertFalse(menu(Screens.open(ActivityMain.class)).findItem(R.id.nav_UpdateAppStatus).isVisible());
        Screens.signIn("1");
        assertTrue(menu(Screens.open(ActivityMain.class)).findItem(R.id.nav_UpdateAppStatus).isVisible());
    }

    @Test
    public void logOutAsksAndYesSignsOut() {
        Screens.signIn("1");
        ActivityMain main = Screens.open(ActivityMain.class);
        settle();
        // Runs the item's action through the menu, as a drawer tap would, without opening the
        // drawer.
        menu(main).performIdentifierAction(R.id.nav_LogOut, 0);
        assertEquals("Do you want to Logout?", Screens.alertText());
        Screens.alert().findViewById(R.id.dialogButtonNo).performClick();
        assertNull(Screens.alert());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // No closes the dialog and changes nothing: no screen starts, the dashboard stays and
        // ISLoggedIn in the Supply preferences is still 1.
        assertEquals("1", main.getSharedPreferences("Supply", 0).getString("ISLoggedIn", ""));

        menu(main).performIdentifierAction(R.id.nav_LogOut, 0);
        Screens.alert().findViewById(R.id.dialogButtYesOK).performClick();
        // Yes writes 0 to ISLoggedIn, starts the login screen and finishes the dashboard.
        assertEquals("0", main.getSharedPreferences("Supply", 0).getString("ISLoggedIn", ""));
        Screens.follow(main, LoginActivity.class);
        assertTrue(main.isFinishing());
    }
}
