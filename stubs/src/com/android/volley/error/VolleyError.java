/*
 * Part of a small replacement for the Volley HTTP client, written for this project: the error a
 * failed request hands to its ErrorListener; the message tells what happened.
 */
package com.android.volley.error;

public class VolleyError extends Exception {

    public VolleyError(String message, Throwable cause) {
        super(message, cause);
    }
}
