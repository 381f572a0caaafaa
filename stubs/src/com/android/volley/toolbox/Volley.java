/*
 * Part of a small replacement for the Volley HTTP client, written for this project: makes the
 * request queue a screen adds its requests to.
 */
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {

    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue();
    }
}
