/*
 * Signs a user in through two server calls and, on success, records the session in shared
 * preferences before opening ActivityMain. The login button first checks that both fields are
 * filled, then starts AsyncCallWSLogin. That task runs a SOAP login off the UI thread, which
 * stores CheckNo, Name and Msg in activity fields. Back on the UI thread, the task shows an error
 * dialog or a success dialog depending on Msg. Confirming the success dialog triggers getUserData,
 * a Volley GET whose reply leads to writing ISLoggedIn, CheckNo, Name and FlagUserDetails to the
 * "Supply" preferences.
 */
package com.ixvoro.droid.supplyapp.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.ixvoro.droid.supplyapp.Constant;
import com.ixvoro.droid.supplyapp.Model.ResponseData;
import com.ixvoro.droid.supplyapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class LoginActivity extends AppCompatActivity {
    private Button btn_login;
    private EditText input_username, input_password;
    private String loading_message = "Please Wait...";
    /**
     * These fields are shared state. doLogin writes Msg, CheckNo and Name on a background thread,
     * onPostExecute reads Msg, and getUserData saves the rest. ISLoggedIn changes to "1" only
     * after user details arrive.
     */
    private String Msg = "", CheckNo = "", Name = "",ISLoggedIn="0";
    private ProgressDialog dialog;
    private ArrayList<ResponseData> UserDetailsList;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.login_layout);
        btn_login = findViewById(R.id.btn_login);
        // The editor is created once here and reused when the session values are saved.
        sharedPreferences = getSharedPreferences("Supply", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        input_username = findViewById(R.id.input_username);
        input_password = findViewById(R.id.input_password);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login task is started only when validateLogin passes.
                if (validateLogin()) {
                    Constant.isInternetOn(LoginActivity.this);
                    AsyncCallWSLogin asyncetask = new AsyncCallWSLogin(LoginActivity.this, "Please wait...");
                    asyncetask.execute();

                }
            }
        });

    }


    /**
     * Only the first empty field gets an error, username before password. The check is for an
     * exactly empty string, so text made only of spaces passes.
     */
    private boolean validateLogin() {
        if (input_username.getText().toString().equalsIgnoreCase("")) {
            input_username.setError("Enter username");
            return false;
        } else if (input_password.getText().toString().equalsIgnoreCase("")) {
            input_password.setError("Enter Password");
            return false;
        } else
            return true;

    }


    /**
     * Runs doLogin off the UI thread, showing a spinner before it and reacting to Msg after it.
     */
    @SuppressLint("StaticFieldLeak")
    private class AsyncCallWSLogin extends
            AsyncTask<Void, Void, Void> {
        String message;
        Context context;

        private AsyncCallWSLogin(Context c, String m) {
            this.context = c;
            this.message = m;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Assigns the activity's dialog field rather than a local, so onPostExecute can
            // dismiss the same instance. It is shown only while loading_message is non-empty,
            // which the initial value guarantees.
            dialog = new ProgressDialog(context);
            if (dialog != null) {
                if (!loading_message.equalsIgnoreCase("")) {
                    dialog.setMessage(loading_message);
                    dialog.setCancelable(false);
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.setProgress(0);
                    dialog.setMax(100);
                    dialog.show();
                }

            }

        }

        @Override
        protected Void doInBackground(Void... params) {
            doLogin();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dialog.dismiss();

            // Both messages are matched ignoring case. Any other text, such as a failed call's
            // error, shows in the error dialog too; only an empty Msg shows none.
            if(Msg.equalsIgnoreCase("Please check your password")){
                Constant.errorDialog(Msg, context);
            }
            else if (Msg.equalsIgnoreCase("Login Successful")) {
                // This local Dialog shadows the progress dialog field. The OK handler below
                // dismisses this custom dialog, not the spinner.
                final Dialog dialog = new Dialog(context);
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog);
                TextView alertText = dialog.findViewById(R.id.alertText);
                alertText.setText(Msg);
                Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // User details are fetched only after the user confirms the success
                        // message, using the username still in the field.
                        getUserData(input_username.getText().toString());
                    }
                });

                dialog.show();
            }
            else if (!Msg.isEmpty()) {
                Constant.errorDialog(Msg, context);
            }

        }
    }

    /**
     * Builds the URL by appending the username, encoded as one path segment, to the
     * GetUserDetails base. Session data is saved and navigation happens only when the reply
     * parses as a JSON array.
     */
    private void getUserData(String username) {
        Constant.isInternetOn(this);

        final ProgressDialog loading = ProgressDialog.show(this, "Please wait...", "Fetching...", false, false);
        String url = Constant.GetUserDetails + Uri.encode(username);
        Log.e(" urlYear", "" + url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("ResonseYear", "" + response);
                        loading.dismiss();
                        // A fresh list is made for each reply, so the clear that follows acts on
                        // an empty list.
                        UserDetailsList = new ArrayList<>();
                        try {
                            JSONArray json = new JSONArray(response);
                            UserDetailsList.clear();
                            for (int i = 0; i < json.length(); i++) {
                                ResponseData billstat = new ResponseData();
                                // Each element must carry string fields id, menuid, userid and
                                // servertype. A missing key throws JSONException, which skips
                                // saving and navigation.
                                billstat.setID(json.getJSONObject(i).getString("id"));
                                billstat.setMenuId(json.getJSONObject(i).getString("menuid"));
                                billstat.setUserId(json.getJSONObject(i).getString("userid"));
                                billstat.setServertype(json.getJSONObject(i).getString("servertype"));
                                UserDetailsList.add(billstat);
                            }
                            Log.e("UserDetailsList", "" + UserDetailsList.size());

                            // FlagUserDetails ends up "1" whether or not the array has elements.
                            String FlagUserDetails;
                            if (UserDetailsList.size() == 0) {
                                FlagUserDetails = "1";
                            } else {
                                FlagUserDetails = "1";
                            }
                            ISLoggedIn = "1";

                            // commit writes synchronously, so the stored values are in place
                            // before ActivityMain starts and reads them.
                            editor.putString("ISLoggedIn", ISLoggedIn);
                            editor.putString("CheckNo", CheckNo);
                            editor.putString("Name", Name);
                            editor.putString("FlagUserDetails", FlagUserDetails);
                            editor.commit();
                            Intent intent = new Intent(LoginActivity.this, ActivityMain.class);
                            startActivity(intent);
                            // Finishing removes the login screen from the back stack, so Back from
                            // ActivityMain does not return here.
                            finish();


                        } catch (JSONException e2) {
                            e2.printStackTrace();
                            Toast.makeText(LoginActivity.this, e2.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                error.printStackTrace();
                Toast.makeText(LoginActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        RequestQueue requestQueue = Constant.getRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * Sends the typed username and password as UserName and Passwd in a SOAP 1.1 call and expects
     * a JSON string reply. Any exception is printed and its message put in Msg; CheckNo and Name
     * keep their earlier values.
     */
    private void doLogin() {

        try {

            SoapObject Request = new SoapObject(Constant.NAMESPACE, Constant.METHOD_Login);
            Request.addProperty("UserName", input_username.getText().toString());
            Request.addProperty("Passwd", input_password.getText().toString());


            SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // The dotNet flag makes ksoap2 encode the request in the style .NET web services
            // expect.
            soapEnvelope.dotNet = true;
            soapEnvelope.setOutputSoapObject(Request);

            // The transport timeout is 90000 ms, so a stalled call holds the spinner for up to 90
            // seconds.
            HttpTransportSE transport = new HttpTransportSE(Constant.ServiceURL, 90000);
            transport.call(Constant.SOAP_ACTION_Process, soapEnvelope);

            // The reply is expected to be a single primitive whose text is a JSON object.
            SoapPrimitive response = (SoapPrimitive) soapEnvelope.getResponse();
            Log.i(getPackageName(), "Result Celsius: ");

            String responseJSONVal = response.toString();


            Log.e("responseJSON", "" + responseJSONVal);

            // Fields are read in order: CheckNo, Name, Msg. If a key is missing, the fields after
            // it keep their previous values and Msg reports the failure.
            JSONObject json = new JSONObject(responseJSONVal);
            CheckNo = json.getString("CheckNo");
            Name = json.getString("Name");
            Msg = json.getString("Msg");
            Log.e("Msg", "" + Msg);

        } catch (Exception ex) {
            ex.printStackTrace();
            Msg = "Login failed: " + ex.getMessage();
        }
    }
}
