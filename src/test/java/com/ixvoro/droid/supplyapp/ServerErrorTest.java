/*
 * On a network or server error a screen shows its toast and keeps running.
 */
package com.ixvoro.droid.supplyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixvoro.droid.supplyapp.Activity.BillingStmtActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerErrorTest {

    @Test
    public void aStoppedServerGivesTheErrorToastAndTheScreenStays() throws Exception {
        Screens.startServer();
        String closedPort = Screens.closedPort();
        String billing = Constant.Billingdata;
        Constant.Billingdata = closedPort + "supplywebservice/webresources/supply/billing";
        try {
            BillingStmtActivity screen = Screens.fromDrawer(R.id.nav_BillingStmt, BillingStmtActivity.class);
            Screens.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().contains(closedPort));
            assertFalse(screen.isFinishing());
            assertEquals(View.INVISIBLE, screen.findViewById(R.id.barchartbilling).getVisibility());
        } finally {
            Constant.Billingdata = billing;
        }
    }
}
