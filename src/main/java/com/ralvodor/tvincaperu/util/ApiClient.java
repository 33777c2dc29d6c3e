package com.ralvodor.tvincaperu.util;

import android.app.Activity;
import android.os.AsyncTask;

import com.ralvodor.tvincaperu.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Posts JSON to the backend off the main thread and hands the reply back on the main thread.
 */
public class ApiClient {
    private final Activity activity;

    public interface ApiCallback {
        void onResult(Boolean status, JSONObject reply);
    }

    public ApiClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * POSTs params to the API base URL + path. The callback gets true and the parsed reply, or
     * false and null on any failure, a non-2xx status included.
     */
    public void sendRequest(String path, final JSONObject params, final ApiCallback callback) {
        final String url = activity.getString(R.string.urlApi) + path;
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... voids) {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.setDoOutput(true);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(params.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    int code = conn.getResponseCode();
                    if (code < 200 || code >= 300) {
                        conn.disconnect();
                        return null;
                    }
                    StringBuilder body = new StringBuilder();
                    try (BufferedReader reader = new BufferedReader(
                            new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            body.append(line);
                        }
                    }
                    conn.disconnect();
                    return new JSONObject(body.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JSONObject reply) {
                callback.onResult(reply != null, reply);
            }
        }.execute();
    }

    /**
     * Asks /checklicense whether the stored licence (user code and end date) is in force, stores
     * the answer as the paid subscription flag and passes the reply on.
     */
    public static void checkLicense(Activity activity, final ApiCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("CodUsuario", PrefsManager.getUserCode());
            params.put("FHFin", PrefsManager.getUserFhEnd());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ApiClient(activity).sendRequest("/checklicense", params, new ApiCallback() {
            @Override
            public void onResult(Boolean status, JSONObject reply) {
                PrefsManager.setSuscriptionPay(status && reply.optBoolean("Vigente"));
                callback.onResult(status, reply);
            }
        });
    }
}
