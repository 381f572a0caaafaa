/*
 * Part of a small replacement for the Volley HTTP client, written for this project: a GET whose
 * 2xx body is read as text in the charset the answer names (ISO-8859-1 when it names none). A
 * refused connection, a time-out or any other status becomes a VolleyError. Characters that may
 * not stand in a URL, such as the space a date picker leaves, are sent percent-encoded.
 */
package com.android.volley.request;

import com.android.volley.Response;
import com.android.volley.error.VolleyError;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class StringRequest {

    private static final int TIMEOUT_MS = 5000;

    private final String url;
    private final Response.Listener<String> listener;
    private final Response.ErrorListener errorListener;

    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public Response.Listener<String> getListener() {
        return listener;
    }

    public Response.ErrorListener getErrorListener() {
        return errorListener;
    }

    /**
     * Runs the GET on the calling thread and returns the body.
     */
    public String fetch() throws VolleyError {
        String target = encode(url);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new VolleyError("Server answered " + status + " for " + target, null);
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), charset(connection.getContentType()));
            }
        } catch (ConnectException e) {
            throw new VolleyError("No connection to " + target + ": " + e.getMessage(), e);
        } catch (SocketTimeoutException e) {
            throw new VolleyError("Timed out waiting for " + target, e);
        } catch (IOException | RuntimeException e) {
            throw new VolleyError("Request to " + target + " failed: " + e, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(String url) {
        StringBuilder out = new StringBuilder();
        for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
                out.append('%').append(String.format("%02X", c));
            } else {
                out.append((char) c);
            }
        }
        return out.toString();
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1].replace("\"", "").trim();
                }
            }
        }
        return "ISO-8859-1";
    }
}
