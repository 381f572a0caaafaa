/*
 * Starts the app with Robolectric as its host, as a phone would: the stub server on the sample data
 * in stubs/data with the app pointed at it, then the launcher, which (not signed in) moves on to the
 * sign-in screen; prints what that screen shows. Not a test: the README's start command runs it.
 */
package com.ixvoro.droid.supplyapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.droid.supplyapp.Activity.ActivityMain;
import com.ixvoro.droid.supplyapp.Activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Screens.startServer();
        LoginActivity login = Screens.follow(Screens.open(ActivityMain.class), LoginActivity.class);
        System.out.println("Screen: " + login.getTitle());
        print(login.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName().replace("AppCompat", "") + ": "
                    + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
