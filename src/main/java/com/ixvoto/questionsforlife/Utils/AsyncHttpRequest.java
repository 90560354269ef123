/*
 * Runs on AsyncTask's background thread. It encodes the map's other entries as a UTF-8 form body,
 * writes it, and reads the whole response into memory before decoding it. Any exception along the
 * way is printed and turned into an empty string instead of propagating.
 */
package com.ixvoto.questionsforlife.Utils;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends one CallRequest map: every field but "url" and "method" goes as a form to the map's "url"
 * with the map's "method". onPostExecute gets the response body, or "" when the request fails.
 */
public class AsyncHttpRequest extends AsyncTask<Map<String, String>, Void, String> {

    @Override
    protected String doInBackground(Map<String, String>... requests) {
        // Only the first map is sent; any further maps passed to execute are ignored.
        Map<String, String> request = requests[0];
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> field : request.entrySet()) {
                if (!field.getKey().equals("url") && !field.getKey().equals("method")) {
                    // The "&" goes before every pair but the first, so {name: "a b", age: "3"}
                    // becomes "name=a+b&age=3", in the map's iteration order.
                    form.append(form.length() == 0 ? "" : "&")
                            .append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(field.getValue(), "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(request.get("url")).openConnection();
            connection.setRequestMethod(request.get("method"));
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Output is enabled and the form written even when it is empty, so every request
            // carries a body.
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 only at end of stream, so the loop copies up to 4096 bytes at a time
            // until the body is exhausted.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
