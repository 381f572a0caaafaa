/*
 * Part of a small replacement for the Volley HTTP client, written for this project. Each added
 * request runs on a background thread; its result or its error is delivered on the main thread,
 * as Volley does. The threads are shared by all queues.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "volley-network");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public StringRequest add(final StringRequest request) {
        NETWORK.execute(() -> {
            try {
                final String body = request.fetch();
                mainThread.post(() -> request.getListener().onResponse(body));
            } catch (final VolleyError error) {
                mainThread.post(() -> request.getErrorListener().onErrorResponse(error));
            }
        });
        return request;
    }
}
