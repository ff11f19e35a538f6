/*
 * Builds a multipart/form-data body by hand and streams it as it is written: each text field of
 * data, then each file, every part opened by "--" plus the boundary and the body closed by "--"
 * plus boundary plus "--". The call blocks on the network, so on Android it must run off the main
 * thread; it returns the UTF-8 reply of a 200, or null.
 */
package com.eldero.android.platform.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form fields and files as multipart/form-data, on the calling thread.
 */
public class MultipartUploader {

    private static final String LINE_END = "\r\n";

    private static final String PREFIX = "--";

    /**
     * Sends each entry of data as a text part and each file as a part named "file", and returns
     * the reply body, or null when the server answers with a status other than 200.
     */
    public static String upload(File[] files, String url, HashMap<String, String> data)
            throws IOException {
        // A clock of 1234 ms gives "----1234", so each part line below starts "------1234".
        String boundary = "----" + System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Chunk length 0 takes HttpURLConnection's default chunk size, so files stream without
            // their total length being computed first.
            conn.setChunkedStreamingMode(0);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            // data must not be null; an empty map sends only the files.
            for (Map.Entry<String, String> e : data.entrySet()) {
                String value = e.getValue() == null ? "" : e.getValue();
                out.writeBytes(PREFIX + boundary + LINE_END);
                // writeBytes sends only each char's low byte, so keys are written as single bytes
                // while values go through UTF-8.
                out.writeBytes("Content-Disposition: form-data; name=\"" + e.getKey() + "\""
                        + LINE_END);
                out.writeBytes("Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
                out.write(value.getBytes("UTF-8"));
                out.writeBytes(LINE_END);
            }
            if (files != null) {
                for (File file : files) {
                    out.writeBytes(PREFIX + boundary + LINE_END);
                    // The filename line is UTF-8 encoded, so non-ASCII file names keep their
                    // characters.
                    out.write(("Content-Disposition: form-data; name=\"file\"; filename=\""
                            + file.getName() + "\"" + LINE_END).getBytes("UTF-8"));
                    out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
                    InputStream in = new FileInputStream(file);
                    byte[] b = new byte[4096];
                    int n;
                    while ((n = in.read(b)) != -1) {
                        out.write(b, 0, n);
                    }
                    in.close();
                    out.writeBytes(LINE_END);
                }
            }
            // Closing the stream ends the chunked body; getResponseCode then waits for the reply.
            out.writeBytes(PREFIX + boundary + PREFIX + LINE_END);
            out.close();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
