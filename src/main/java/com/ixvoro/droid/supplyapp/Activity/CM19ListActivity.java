/*
 * Shows a non-dismissable window listing label/value pairs fetched from the server for one
 * selected item. onCreate reads three intent extras, puts one of them in the header text and
 * passes the other two to getDataFromServerforPiechart. That method picks the Stepwise or Userwise
 * endpoint, requests it with Volley and turns the JSON array reply into ResponseData rows for
 * CM19Adapter. The shared billingStatsList is cleared and refilled on each successful reply. The
 * OK button is the only way the window closes.
 */
package com.ixvoro.droid.supplyapp.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.ixvoro.droid.supplyapp.Adapter.CM19Adapter;
import com.ixvoro.droid.supplyapp.Constant;
import com.ixvoro.droid.supplyapp.Model.ResponseData;
import com.ixvoro.droid.supplyapp.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CM19ListActivity extends Activity {

    private ListView listView;
    private Button dialogButtonOK;
    private ArrayList<ResponseData> billingStatsList;
    private String url;
    private ProgressDialog loading;
    private String selectedRadioBtn = "";
    private TextView detailsOfCM19Txt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_19_list);


        listView = findViewById(R.id.listView);

        // Touches outside the window are ignored, so the window closes only through the OK
        // button's finish call.
        setFinishOnTouchOutside(false);

        dialogButtonOK = findViewById(R.id.dialogButtonOK);
        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        detailsOfCM19Txt = findViewById(R.id.detailsOfCM19Txt);

        // The launching intent is expected to carry all three string extras. selectedval becomes
        // the URL path segment, SelectedStrVal becomes the header text, and SelectedRadioBtn picks
        // the endpoint.
        String selectedval = getIntent().getExtras().getString("selectedval");
        String SelectedStrVal = getIntent().getExtras().getString("SelectedStrVal");
        selectedRadioBtn = getIntent().getExtras().getString("SelectedRadioBtn");

        detailsOfCM19Txt.setText(SelectedStrVal);
        // The list is created before the request is sent so the response callback always has a
        // list to clear and fill.
        billingStatsList = new ArrayList<>();
        getDataFromServerforPiechart(selectedval,selectedRadioBtn);

    }


    private void getDataFromServerforPiechart(String indexVal,String selectedRadioBtn) {
        Constant.isInternetOn(this);
        Constant.deleteCache(this);
        // Slashes are stripped so the value forms a single path segment. For example, "12/3/4"
        // becomes "1234", giving Stepwise URL + "/1234".
        String result = indexVal.replaceAll("/", "");
        // The progress dialog cannot be cancelled by the user; both the success and error
        // listeners dismiss it.
        loading = ProgressDialog.show(this, "Please wait...", "Fetching...", false, false);
        Log.e("removed /", "" + result);
        // The match ignores case. Any value other than cm19StepWise, including an empty string,
        // falls through to the Userwise endpoint.
        if(selectedRadioBtn.equalsIgnoreCase("cm19StepWise"))
            url = Constant.CM19Stepwise +"/"+result;
        else
            url = Constant.CM19Userwise +"/"+result;

        Log.e(" url", "" + url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        Log.e("ResonseindexVal", "" + response);
                        try {
                            JSONArray json = new JSONArray(response);
                            // Clearing first keeps rows from an earlier reply from piling up with
                            // the new ones.
                            billingStatsList.clear();
                            for (int i = 0; i < json.length(); i++) {
                                ResponseData billstat = new ResponseData();
                                // Each element must hold string fields label and value. A missing
                                // key throws JSONException, which is caught below, so no adapter
                                // is set for that reply.
                                billstat.setLabel(json.getJSONObject(i).getString("label"));
                                billstat.setValue(json.getJSONObject(i).getString("value"));

                                billingStatsList.add(billstat);
                            }
                            // An empty array leaves the ListView without an adapter, so nothing is
                            // listed.
                            if (billingStatsList.size() > 0) {
                                CM19Adapter adapter = new CM19Adapter(CM19ListActivity.this,
                                        billingStatsList);
                                listView.setAdapter(adapter);

                            }


                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            Toast.makeText(CM19ListActivity.this, e1.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.dismiss();
                // On a network or server failure, Volley's error message is shown in a long toast;
                // the list stays empty.
                Toast.makeText(CM19ListActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        RequestQueue requestQueue = Constant.getRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
