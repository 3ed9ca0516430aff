/*
 * Runs one HTTP POST per SendRequest call on a new thread and can show a progress dialog while the
 * request runs. The reply body, or the text of any failure, is posted to the main looper. There
 * the dialog is dismissed and the callback is called. A JSONException thrown from onPostSuceess is
 * passed on as an onPostError call.
 */
package com.zenvitix.bonheurpharma.Services;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenvitix.bonheurpharma.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Posts form-encoded parameters to the web service (string resource service_url + method) on a
 * background thread and hands the reply body to the callback on the main thread.
 */
public class CallJson {
    private Context mcontext;
    /**
     * Bound to the main looper, so callbacks run on the UI thread no matter which thread built
     * this object.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public CallJson(Context context) {
        mcontext = context;
    }

    public void SendRequest(final String method, final ArrayList<NetParam> params, final JsonCallbacks callback, final String tag, String progressText) {
        // A null or empty progressText shows no dialog. A non-empty text shows one at once, which
        // needs a context able to host a dialog, such as an activity.
        final ProgressDialog progress = progressText != null && progressText.length() > 0 ? ProgressDialog.show(mcontext, "", progressText) : null;
        // The method name is joined to the service_url text with no separator added.
        final String url = mcontext.getString(R.string.service_url) + method;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null, error = null;
                try {
                    body = Post(url, params);
                } catch (Exception e) {
                    // Some exceptions carry no message, so toString supplies the text instead.
                    // This keeps msg non-null as the failure signal checked below.
                    error = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                // Final copies let the inner Runnable capture the outcome of the request.
                final String json = body, msg = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // isShowing keeps dismiss from being called on a dialog that is no longer
                        // shown.
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        // A connection, timeout or HTTP status failure skips onPostSuceess
                        // entirely.
                        if (msg != null) {
                            callback.onPostError(msg);
                            return;
                        }
                        try {
                            callback.onPostSuceess(json, tag);
                        } catch (JSONException e) {
                            callback.onPostError(e.getMessage());
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Builds a form body from params in list order, sends it, and returns the reply decoded as
     * UTF-8. For example, userid "U1" and filename "a b.pdf" become userid=U1&filename=a+b.pdf.
     */
    private String Post(String url, ArrayList<NetParam> params) throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (NetParam p : params) {
                // The ampersand goes before every pair except the first, so a single parameter
                // gives name=value alone.
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            // Times are in milliseconds: 15 s to connect and 30 s per read. Going past either
            // throws, and the error reaches onPostError.
            con.setConnectTimeout(15000);
            con.setReadTimeout(30000);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = con.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            // Closing the output stream completes the body before the status code is read.
            out.close();
            int status = con.getResponseCode();
            // Any status other than 200 counts as a failure, including other 2xx codes.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new Exception("Server returned " + status + " for " + url);
            }
            InputStream in = con.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            in.close();
            return buf.toString("UTF-8");
        } finally {
            // Runs on success and on every thrown exception, so the connection is always released.
            con.disconnect();
        }
    }
}
