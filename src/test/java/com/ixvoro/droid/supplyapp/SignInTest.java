/*
 * J1: signing in from the launcher, and its field checks.
 */
package com.ixvoro.droid.supplyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.ixvoro.droid.supplyapp.Activity.ActivityMain;
import com.ixvoro.droid.supplyapp.Activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private LoginActivity login;

    @Before
    public void openFromLauncher() throws Exception {
        Screens.startServer();
        login = Screens.follow(Screens.open(ActivityMain.class), LoginActivity.class);
    }

    private void signIn(String user, String password) {
        ((EditText) login.findViewById(R.id.input_username)).setText(user);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void rightPasswordStoresTheSessionAndOpensTheDashboard() {
        signIn("admin", "admin123");
        Screens.waitForAlert("Login Successful");
        Screens.alert().findViewById(R.id.dialogButtonOK).performClick();
        Screens.waitUntil(login::isFinishing);
        SharedPreferences prefs = login.getSharedPreferences("Supply", Context.MODE_PRIVATE);
        assertEquals("1", prefs.getString("ISLoggedIn", ""));
        assertEquals("1001", prefs.getString("CheckNo", ""));
        assertEquals("Asha Patil", prefs.getString("Name", ""));
        assertEquals("1", prefs.getString("FlagUserDetails", ""));
        ActivityMain main = Screens.follow(login, ActivityMain.class);
        assertEquals("Hi Asha Patil", Screens.text(main, R.id.nameTxt));
    }

    @Test
    public void wrongPasswordIsRefusedAndTheScreenStays() {
        signIn("admin", "wrong");
        Screens.waitForAlert("Please check your password");
        Screens.alert().findViewById(R.id.dialogButtonOK).performClick();
        assertNull(Screens.alert());
        assertFalse(login.isFinishing());
        assertEquals("", login.getSharedPreferences("Supply", Context.MODE_PRIVATE).getString("ISLoggedIn", ""));
    }

    @Test
    public void theLauncherWithoutASessionSendsNoRequests() {
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> dialog instanceof ProgressDialog));
    }

    @Test
    public void aFailedCallShowsItsErrorAndNotTheLastAnswer() throws Exception {
        signIn("admin", "wrong");
        Screens.waitForAlert("Please check your password");
        Screens.alert().findViewById(R.id.dialogButtonOK).performClick();
        String service = Constant.ServiceURL;
        Constant.ServiceURL = Screens.closedPort() + "LoginWebService/EmployeeLogin.asmx";
        try {
            signIn("admin", "admin123");
            Screens.waitUntil(() -> Screens.alertText() != null);
            assertTrue(Screens.alertText(), Screens.alertText().startsWith("Login failed: "));
        } finally {
            Constant.ServiceURL = service;
        }
    }

    @Test
    public void anEmptyFieldGetsAnErrorAndNoCall() {
        int dialogs = ShadowDialog.getShownDialogs().size();
        signIn("", "admin123");
        assertEquals("Enter username", ((EditText) login.findViewById(R.id.input_username)).getError().toString());
        signIn("admin", "");
        assertEquals("Enter Password", ((EditText) login.findViewById(R.id.input_password)).getError().toString());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
