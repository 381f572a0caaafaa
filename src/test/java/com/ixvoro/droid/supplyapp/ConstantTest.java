/*
 * J17: Constant's helpers as the screens use them: the offline dialog, the cache clean-up, the
 * version name and the encrypted header.
 */
package com.ixvoro.droid.supplyapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.widget.EditText;

import com.ixvoro.droid.supplyapp.Activity.ActivityMain;
import com.ixvoro.droid.supplyapp.Activity.BillingStmtActivity;
import com.ixvoro.droid.supplyapp.Activity.LoginActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kxml2.kdom.Element;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Starts the sample server before each test and drives the real screens, so each helper is checked
 * through the screen that calls it, apart from deleteDir and encryptValue, which are also called
 * directly.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstantTest {

    /**
     * The application context shares its cache directory and connectivity service with the
     * screens, so files and network states set here are the ones the screens see.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        Screens.startServer();
    }

    @Test
    public void offlineSignInShowsTheConnectionDialog() {
        // Reaches the login screen as the app does, by opening the launcher and following the
        // screen it starts.
        LoginActivity login = Screens.follow(Screens.open(ActivityMain.class), LoginActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the mobile and the wifi network are marked disconnected, so neither can count as a
        // connection.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        ((EditText) login.findViewById(R.id.input_username)).setText("admin");
        ((EditText) login.findViewById(R.id.input_password)).setText("admin123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please Check Internet Connection...", Screens.alertText());
        Screens.alert().findViewById(R.id.dialogButtonOK).performClick();
        // OK closes the dialog; alert returns null when no dialog is showing.
        assertNull(Screens.alert());
    }

    @Test
    public void signInOnADeviceWithoutAMobileRadioGoesByItsWifi() {
        LoginActivity login = Screens.follow(Screens.open(ActivityMain.class), LoginActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile network info is what a device without a mobile radio reports; the check
        // must get past it and go by the connected wifi.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ((EditText) login.findViewById(R.id.input_username)).setText("admin");
        ((EditText) login.findViewById(R.id.input_password)).setText("admin123");
        login.findViewById(R.id.btn_login).performClick();
        // The sign-in reaching the server and its success alert show that the connection check
        // passed.
        Screens.waitForAlert("Login Successful");
    }

    @Test
    public void openingAReportClearsTheCache() throws Exception {
        // One file sits in a nested directory and one at the top, so the clean-up must delete
        // recursively.
        File nested = new File(app.getCacheDir(), "images");
        nested.mkdirs();
        assertTrue(new File(nested, "chart.png").createNewFile());
        assertTrue(new File(app.getCacheDir(), "answer.json").createNewFile());
        Screens.fromDrawer(R.id.nav_BillingStmt, BillingStmtActivity.class);
        assertFalse(nested.exists());
        assertFalse(new File(app.getCacheDir(), "answer.json").exists());
        // deleteDir answers false, without throwing, for a missing directory and for null.
        assertFalse(Constant.deleteDir(new File(app.getCacheDir(), "missing")));
        assertFalse(Constant.deleteDir(null));
    }

    @Test
    public void versionNameComesFromTheManifest() {
        // The version name is the one the test build's manifest declares.
        assertEquals("1.0", Constant.getAppVersionName(app));
    }

    @Test
    public void authHeaderHoldsTheEncryptedUserNameAndPassword() throws Exception {
        Element header = Constant.buildAuthHeader();
        // The header is a UserDetails element in that namespace whose first child is userName and
        // second password, each holding encrypted text.
        assertEquals("UserDetails", header.getName());
        assertEquals("http://tempuri.org/", header.getNamespace());
        Element user = header.getElement(0), password = header.getElement(1);
        assertEquals("userName", user.getName());
        assertEquals("password", password.getName());
        assertEquals("YOUR_USERNAME_HERE", decrypt(user.getText(0), Constant.KeyValue, Constant.iv));
        assertEquals("YOUR_PASSWORD_HERE", decrypt(password.getText(0), Constant.KeyValue, Constant.iv));

        String key = Constant.KeyValue;
        // encryptValue reads KeyValue at each call, so changing it changes the cipher text; the
        // header built earlier keeps its old text. The key is static and shared, hence the restore
        // in finally.
        Constant.KeyValue = "another key";
        try {
            assertNotEquals(user.getText(0), Constant.encryptValue("YOUR_USERNAME_HERE"));
            assertEquals("YOUR_USERNAME_HERE", decrypt(Constant.encryptValue("YOUR_USERNAME_HERE"), "another key", Constant.iv));
        } finally {
            Constant.KeyValue = key;
        }
    }

    /** AES/CBC/PKCS5 with the key and IV derived as CryptLib says: SHA-256 of each text. */
    private static String decrypt(String base64, String key, String iv) throws Exception {
        // One digest object serves both texts, since digest resets it after each call and the IV
        // digest covers only the IV text.
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV takes the first 16 bytes of its 32-byte digest, one AES block, while the key uses
        // all 32.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sha.digest(key.getBytes(StandardCharsets.UTF_8)), "AES"),
                new IvParameterSpec(Arrays.copyOf(sha.digest(iv.getBytes(StandardCharsets.UTF_8)), 16)));
        // DEFAULT decoding also reads the line-break-free Base64 that CryptLib writes.
        return new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
