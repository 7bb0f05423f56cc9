/*
 * Sends form-encoded POST requests and reports the outcome through an HttpResponseHandler. A debug
 * host may first replace the configured host in the URL. onStart is queued on the main looper;
 * then a new thread encodes the parameters, sends them and reads the body only for HTTP 200. Every
 * other status goes to onFailure with that code, and any exception goes to onFailure with -1.
 */
package com.bravitor.account.net;

import android.os.Handler;
import android.os.Looper;

import com.bravitor.account.activity.AppConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Form POST (UTF-8) on a background thread; callbacks run on the main looper. */
public class HttpPoster {

    public static void post(String url, final Map<String, String> params, final HttpResponseHandler handler) {
        final Handler main = new Handler(Looper.getMainLooper());
        String host = AppConfig.DEBUG_MODE_HOST;
        // An empty or null DEBUG_MODE_HOST leaves the URL unchanged.
        if (host != null && !host.isEmpty()) {
            url = url.replace(AppConfig.APP_HOST, host).replace(AppConfig.BASE_URL, host);
        }
        final String target = url;
        // This is queued before the worker thread starts, so on the same main queue it runs before
        // onSuccess or onFailure.
        main.post(handler::onStart);
        new Thread(() -> {
            int code;
            String body = null;
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Null values are sent as empty strings. Entries are sent in the map's
                    // iteration order.
                    String v = e.getValue() == null ? "" : e.getValue();
                    // Example: {"name":"a b&c"} becomes name=a+b%26c, because URLEncoder turns
                    // spaces into + and escapes &.
                    form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(v, "UTF-8"));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
                conn.setRequestMethod("POST");
                // Connecting and reading may each take up to 15 seconds before the request fails
                // with -1.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                code = conn.getResponseCode();
                // Other codes, such as 404, skip the body, which stays null, and go to onFailure
                // with that code.
                if (code == 200) {
                    try (InputStream in = conn.getInputStream()) {
                        body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                }
                conn.disconnect();
            } catch (Exception e) {
                // Timeouts, bad URLs and I/O errors all end up as -1.
                code = -1;
            }
            final int c = code;
            final String b = body;
            main.post(() -> {
                if (c == 200) {
                    handler.onSuccess(b);
                } else {
                    handler.onFailure(c);
                }
            });
        }).start();
    }
}
