/*
 * Runs each request on its own new thread and reports back on the main looper. execute does a GET,
 * or a form POST when params is given, and returns the body of a 200 reply or null. The outcome
 * goes into a Bundle under KEY_RESULT: the body on success, ERROR_SERVER for a non-200 status,
 * ERROR_NET for an IOException. The callback also gets the caller's requestCode, so one callback
 * can tell its requests apart.
 */
package com.eldero.android.platform.net.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.eldero.android.platform.net.NetConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a GET or form POST on a worker thread and answers the callback on the main thread.
 */
public class RequestSender {

    /**
     * Milliseconds: 15 s to connect, and 30 s per read below.
     */
    private static final int CONNECT_TIMEOUT = 15000;

    private static final int READ_TIMEOUT = 30000;

    /** GET url. */
    public static void send(String url, int requestCode, ResponseCallback callback) {
        start(url, null, requestCode, callback);
    }

    /** POST params to url as application/x-www-form-urlencoded (UTF-8). */
    public static void send(String url, HashMap<String, String> params, int requestCode,
            ResponseCallback callback) {
        start(url, params, requestCode, callback);
    }

    private static void start(final String url, final HashMap<String, String> params,
            final int requestCode, final ResponseCallback callback) {
        // The main looper rather than the caller's, so the callback runs on the UI thread even
        // when send is called from a thread without a looper.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final Bundle data = new Bundle();
                boolean ok = false;
                try {
                    String body = execute(url, params);
                    // A null body means a non-200 status: still a failure, but with a marker apart
                    // from network errors.
                    if (body != null) {
                        data.putString(NetConstants.KEY_RESULT, body);
                        ok = true;
                    } else {
                        data.putString(NetConstants.KEY_RESULT, NetConstants.ERROR_SERVER);
                    }
                } catch (IOException e) {
                    data.putString(NetConstants.KEY_RESULT, NetConstants.ERROR_NET);
                }
                final boolean success = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess(data, requestCode);
                        } else {
                            callback.onFailure(data, requestCode);
                        }
                    }
                });
            }
        }.start();
    }

    /** Returns the body of a 200 reply, or null for any other status. */
    private static String execute(String url, HashMap<String, String> params) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            if (params != null) {
                // Encoded before connecting so its byte length is known for
                // setFixedLengthStreamingMode, which sends a Content-Length instead of chunking.
                byte[] form = encode(params).getBytes("UTF-8");
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                conn.setFixedLengthStreamingMode(form.length);
                OutputStream out = conn.getOutputStream();
                out.write(form);
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return read(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    /** Percent-encodes spaces and non-ASCII characters of a URL, as Android's HttpURLConnection does. */
    private static String encodeUrl(String url) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (byte b : url.getBytes("UTF-8")) {
            int c = b & 0xff;
            // Bytes up to space, from 0x7F up (so every byte of a non-ASCII character) and the
            // listed characters become %XX: "a b" gives "a%20b", "é" (C3 A9) gives "%C3%A9"; "%"
            // passes through, so existing escapes survive.
            if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
                sb.append('%').append(String.format("%02X", c));
            } else {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    private static String encode(HashMap<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value is sent as "key="; URLEncoder writes spaces as "+".
            String value = e.getValue() == null ? "" : e.getValue();
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        in.close();
        // Bytes are gathered first and decoded once, so a UTF-8 character split across two reads
        // stays whole.
        return buf.toString("UTF-8");
    }
}
