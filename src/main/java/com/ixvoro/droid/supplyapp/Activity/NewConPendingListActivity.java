/*
 * Displays the new_con_pending_list layout in a window that does not close when touched outside;
 * onCreate does nothing beyond inflating that layout and setting this flag.
 */
package com.ixvoro.droid.supplyapp.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Spinner;

import com.ixvoro.droid.supplyapp.R;

import java.util.ArrayList;

public class NewConPendingListActivity extends Activity {
    Spinner countSpinner;
    private ArrayList<String> countList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_con_pending_list);
        setFinishOnTouchOutside(false);
    }
}
