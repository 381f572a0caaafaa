/*
 * Part of a small replacement for the Volley HTTP client, written for this project: the two
 * callbacks of a request. Both are called on the main thread.
 */
package com.android.volley;

import com.android.volley.error.VolleyError;

public class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
