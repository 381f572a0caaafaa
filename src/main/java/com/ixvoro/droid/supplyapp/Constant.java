/*
 * Holds app-wide static settings and helpers: SOAP namespace and action names, service endpoint
 * strings built from shared base addresses, and utility methods that clear the cache directory,
 * read the app version, check connectivity and show a modal error dialog. One CryptLib instance is
 * created in the static initializer and shared by encryptValue. buildAuthHeader calls encryptValue
 * to fill the encrypted user name and password of a kxml2 header element. The static output and
 * dialog fields are shared by all callers, so the class keeps only the latest encryption result
 * and the latest dialog built.
 */
package com.ixvoro.droid.supplyapp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

public class Constant {
    /**
     * Last result of encryptValue, shared by every caller; each successful call overwrites it.
     */
    static String output = "";
    /**
     * KeyValue and iv are passed as key and IV to every encrypt call; they are public and mutable,
     * so reassigning them changes all later encryptions.
     */
    public static String KeyValue = "YOUR_KEY_HERE";
    public static String iv = "YOUR_IV_HERE";

    private static CryptLib _crypt;

    static {

        // If CryptLib construction throws either exception, only the stack trace is printed and
        // _crypt stays null.
        try {
            _crypt = new CryptLib();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
    }
    /**
     * Dialog last built by errorDialog; each call replaces it, and the OK listener dismisses
     * whatever this field holds at click time.
     */
    private static Dialog dialog;
    private static String MessageDes = "";
    public static String NAMESPACE = "http://tempuri.org/";
    public static String METHOD_Login = "GetEmployessJSON";
    // Each service address can be pointed elsewhere, e.g. at a test server, by a system property.
    public static String ServiceURL = System.getProperty("supply.loginUrl", "https://www.login.example/LoginWebService/EmployeeLogin.asmx");
    public static String BillingServiceURL = "https://collection.example/mobileServiceAndroidv16/BillingService.asmx";
    public static String SEARCH_RECID = System.getProperty("supply.remarkUrl", "https://collection.example/FinalRemarkService/WebService1.asmx");
    public static String BASEAPI = System.getProperty("supply.reportUrl", "http://dashboard.example:8090/supplywebservice/webresources/supply/");

    /**
     * Concatenated at class initialization, so this must stay below NAMESPACE and METHOD_Login;
     * Java rejects reading a static field by simple name before its declaration.
     */
    public static String SOAP_ACTION_Process = NAMESPACE + METHOD_Login;

    /**
     * Each endpoint below is BASEAPI plus a fixed path segment, computed once when the class
     * loads; assigning BASEAPI afterwards does not update them.
     */
    public static String TotalConsumr = BASEAPI + "totbestcust";
    public static String Billingdata = BASEAPI + "billing";
    public static String BurntMtr = BASEAPI + "burntmtr";
    public static String NewMtrInstalledButNotBilled = BASEAPI + "newmtr";
    public static String PaymentData = BASEAPI + "pmt";
    public static String TechnicalComplaints = BASEAPI + "techcomplt";
    public static String TechnicalChildComplaints = BASEAPI + "techcompltstatus";
    public static String TotalOfTechComplaint = BASEAPI + "totcomplt";

    public static String NewConnectionRequest = BASEAPI + "cm01";
    public static String CM19Data = BASEAPI + "cm19";
    public static String CM19Stepwise = BASEAPI + "cm19stepwise";
    public static String CM19Userwise = BASEAPI + "cm19userwise";
    public static String NewConWard = BASEAPI + "newconward";
    public static String NewConWardStatus = BASEAPI + "newconstatus";
    public static String CountNewConReq = BASEAPI + "newconcnt";
    public static String GetYear = BASEAPI + "getyear";
    public static String NewContemporary = BASEAPI + "newcontemporary";
    public static String Newconservices = BASEAPI + "newconservices";

    public static String Contapping = BASEAPI + "newcontapping";

    /**
     * This and getSummaryRec end with a slash, so text appended by a caller becomes a further path
     * segment.
     */
    public static String GetUserDetails = BASEAPI + "getMenuRights/";
    public static String GetBillingMonths = BASEAPI + "getBillingMonth";

    public static String getSummaryRec = BASEAPI + "unitscons/";

    public static String CRM30 = BASEAPI + "crm30";

    public static String CM19StepUser = BASEAPI + "cm19stepuser";
    public static String CM19UserStep = BASEAPI + "cm19userstep";


    public static String METHOD_UserDetails = "ProcessFinalRemark";
    public static String SOAP_ACTION_UserDetails = NAMESPACE + METHOD_UserDetails;

    /**
     * Any exception from deleting the cache is printed and swallowed, and deleteDir's boolean
     * result is discarded, so callers cannot tell whether the directory was removed.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads versionName from this app's own PackageInfo; returns an empty string if the package
     * lookup fails.
     */
    public static String getAppVersionName(Context context) {

        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;
            return version;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Deletes depth-first, because File.delete removes only empty directories. The first child
     * that fails stops the walk with false and leaves later entries in place. A null or
     * nonexistent path returns false. Example: for dir containing a.txt and sub/b.txt, b.txt is
     * deleted, then sub, then a.txt in list order, and dir last.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Returns true if the mobile or Wi-Fi network is connecting or connected. Otherwise, if either
     * reports DISCONNECTED, it shows the error dialog and returns false. Any other state
     * combination returns false with no dialog. A type the device lacks, such as mobile on a
     * Wi-Fi-only tablet, has no network info and counts as UNKNOWN.
     */
    public static final boolean isInternetOn(Context mContext) {

        ConnectivityManager connec = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State mobile = stateOf(connec, ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State wifi = stateOf(connec, ConnectivityManager.TYPE_WIFI);

        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING || wifi == NetworkInfo.State.CONNECTING || wifi == NetworkInfo.State.CONNECTED) {
            return true;

        } else if (mobile == NetworkInfo.State.DISCONNECTED || wifi == NetworkInfo.State.DISCONNECTED) {
            MessageDes = "Please Check Internet Connection...";
            errorDialog(MessageDes, mContext);
            return false;
        }
        return false;
    }

    private static NetworkInfo.State stateOf(ConnectivityManager connec, int type) {
        NetworkInfo info = connec.getNetworkInfo(type);
        return info == null ? NetworkInfo.State.UNKNOWN : info.getState();
    }

    private static RequestQueue requestQueue;

    /**
     * The app's one request queue, made on first use from the application context, so that each
     * request does not start a queue with its own worker threads.
     */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * The dialog is untitled and not cancelable, so Back and outside touches do not close it; only
     * the OK button does. The dialog needs a context that can show windows, such as an Activity,
     * and must be built on the UI thread.
     */
    public static void errorDialog(String messageDes, Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        dialog.setCancelable(false);
        TextView alertText = (TextView) dialog.findViewById(R.id.alertText);
        alertText.setText(messageDes);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The local NAMESPACE shadows the static field with the same text. Both child values go
     * through encryptValue, so the header depends on KeyValue and iv at call time.
     */
    public static Element buildAuthHeader() throws Exception {
        String NAMESPACE = "http://tempuri.org/";
        Element h = new Element().createElement(NAMESPACE, "UserDetails");
        Element Username = new Element().createElement(NAMESPACE, "userName");
        Username.addChild(Node.TEXT, encryptValue("YOUR_USERNAME_HERE"));
        h.addChild(Node.ELEMENT, Username);

        Element wssePassword = new Element().createElement(NAMESPACE, "password");
        wssePassword.addChild(Node.TEXT, encryptValue("YOUR_PASSWORD_HERE"));
        h.addChild(Node.ELEMENT, wssePassword);
        return h;
    }

    // On failure the previously encrypted value is returned.
    @SuppressLint("NewApi")
    public static String encryptValue(String text) throws Exception {
        // Encrypts with the shared _crypt instance and the current static KeyValue and iv.
        try {
            output = _crypt.encrypt(text, KeyValue, iv);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }
}
