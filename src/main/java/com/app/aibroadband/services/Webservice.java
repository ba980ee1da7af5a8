package com.app.aibroadband.services;

import android.os.AsyncTask;

import com.app.aibroadband.interFaces.CustomInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The HTTP code the request classes share. One request runs off the main thread; its answer comes
 * back on the main thread through the caller's CustomInterface as (body, id, HTTP status):
 * successCall for a 2xx answer, failureCall for any other answer or an I/O error (status 0).
 */
abstract class Webservice extends AsyncTask<String, Void, String> {
    private final CustomInterface callback;
    private final String url;
    private final int id;
    private int status;

    Webservice(CustomInterface callback, String url, int id) {
        this.callback = callback;
        this.url = url;
        this.id = id;
    }

    /**
     * The request body built from the values given to execute, or null to send a GET.
     */
    abstract String body(String... values);

    String contentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    protected String doInBackground(String... values) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            String body = body(values);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType());
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            status = connection.getResponseCode();
            return read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
        } catch (IOException e) {
            status = 0;
            return e.toString();
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null)
            return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; )
            out.write(buffer, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    @Override
    protected void onPostExecute(String response) {
        if (callback == null)
            return;
        if (status >= 200 && status < 300)
            callback.successCall(response, id, status);
        else
            callback.failureCall(response, id, status);
    }
}
