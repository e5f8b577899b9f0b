/*
 * Sends signed form posts to the JuHe server on one background thread and delivers the parsed JSON
 * reply, or a NETWORK_ERROR failure, on the main thread. post adds the sign and queues the work,
 * request performs the blocking HTTP exchange, and checkUpdate and doValidate only build the
 * parameter maps. The base address is chosen on each call from the debug setting, so a change to
 * isDebug affects later requests.
 */
package com.norretia.juhesdk.middle.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norretia.juhesdk.middle.manager.ConfigManager;
import com.norretia.juhesdk.utils.CommonUtils;
import com.norretia.juhesdk.web.WebAPICallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests to the JuHe server: a form POST signed with the app key (CommonUtils.getSign), sent off
 * the main thread, whose JSON answer reaches the callback on the main thread.
 */
public class WebAPI {
    private static final String TAG = "WebAPI";
    /**
     * A single worker thread runs the requests one at a time in the order they were posted, so a
     * slow request delays every request after it.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static String getServerUrl() {
        // Read again for every request; both addresses come from Constants, which reads them once.
        return ConfigManager.instance().getIsDebug() ? Constants.DEBUG_SERVER_URL : Constants.SERVER_URL;
    }

    public static void post(final String path, final Map<String, String> params, final WebAPICallback cb) {
        // The sign is computed over the parameters before it is added, and it is written into the
        // caller's map, so that map must be mutable.
        params.put("sign", CommonUtils.instance().getSign(params));
        // Created on the caller's thread but bound to the main looper, so callbacks land on the
        // main thread whichever thread called post.
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A reply that is not a JSON object throws JSONException and is reported the
                    // same way as a network failure.
                    final JSONObject res = new JSONObject(request(getServerUrl() + path, params));
                    Log.d(TAG, path + " -> " + res);
                    // A null callback is allowed: the request is still sent, and its result is
                    // only logged.
                    if (cb != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                cb.onSuccess(res);
                            }
                        });
                    }
                } catch (final IOException | JSONException e) {
                    Log.e(TAG, path + " failed: " + e);
                    if (cb != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                // Every failure caught here, including HTTP errors and bad JSON,
                                // reaches the callback as NETWORK_ERROR with the exception's text.
                                cb.onFailure(JUHE_RESULT.NETWORK_ERROR.code, e.toString());
                            }
                        });
                    }
                }
            }
        });
    }

    private static String request(String url, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        // Builds key=value pairs joined by &, with both sides URL-encoded; for example, appId 7
        // and versionCode 1.0 become appId=7&versionCode=1.0, in the map's iteration order.
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds each for connecting and for waiting on data; running out of time throws an
        // IOException that ends in onFailure.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 becomes an IOException carrying the code, such as HTTP 500.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + conn.getResponseCode());
        }
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // read returns -1 at the end of the stream, which stops the loop; the whole body is
            // buffered and then decoded as UTF-8.
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Asks whether a newer version of the app is out. data: needUpdate (0 none, 1 optional,
     * 2 forced), downLoadUrl, updateContent.
     */
    public static void checkUpdate(int appId, int channelId, String versionCode, WebAPICallback cb) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId + "");
        params.put("channelId", channelId + "");
        params.put("versionCode", versionCode);
        post("juhe/api/app/checkUpdate", params, cb);
    }

    /**
     * Has the server validate a store purchase; data.ext comes back for the consume step.
     */
    public static void doValidate(int appId, int channelId, int priceType, String productId, String purchaseToken,
                                  String purchaseData, WebAPICallback cb) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId + "");
        params.put("channelId", channelId + "");
        params.put("priceType", priceType + "");
        params.put("productId", productId);
        params.put("purchaseToken", purchaseToken);
        params.put("purchaseData", purchaseData);
        post("juhe/api/pay/validate", params, cb);
    }
}
