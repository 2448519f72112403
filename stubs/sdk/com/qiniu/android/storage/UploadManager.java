/*
 * Stand-in for the Qiniu SDK's com.qiniu.android.storage.UploadManager. The real SDK uploads only
 * to its maker's cloud; this one uploads to the address named inside the upload token that the
 * app's backend hands out: upToken = "<secret>:<base64url, no padding, of {"uploadUrl":"..."}>".
 * put() reads the file and POSTs its raw bytes to <uploadUrl>?key=<url-encoded key> with the
 * header "Authorization: UpToken <token>" on a background thread, then calls the handler on the
 * main thread with the real outcome: the HTTP status (or a negative code, see ResponseInfo), the
 * error text, and the parsed JSON answer (null when the answer isn't JSON or none came).
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class UploadManager {

    private static final int TIMEOUT = 1000 * 30;

    public void put(final String filePath, final String key, final String token,
            final UpCompletionHandler completionHandler, UploadOptions options) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject[] response = new JSONObject[1];
                final ResponseInfo info = upload(filePath, key, token, response);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        completionHandler.complete(key, info, response[0]);
                    }
                });
            }
        }).start();
    }

    /** Does the upload; the parsed JSON answer, if any, goes into response[0]. */
    private static ResponseInfo upload(String filePath, String key, String token, JSONObject[] response) {
        byte[] data;
        try {
            data = readAll(new FileInputStream(filePath));
        } catch (IOException e) {
            return new ResponseInfo(ResponseInfo.InvalidFile, e.toString());
        }
        String uploadUrl;
        try {
            String encoded = token.substring(token.lastIndexOf(':') + 1);
            byte[] json = Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            uploadUrl = new JSONObject(new String(json, "UTF-8")).getString("uploadUrl");
        } catch (Exception e) {
            return new ResponseInfo(ResponseInfo.InvalidToken, "invalid token: " + e);
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(uploadUrl + "?key="
                    + URLEncoder.encode(key, "UTF-8")).openConnection();
            try {
                conn.setConnectTimeout(TIMEOUT);
                conn.setReadTimeout(TIMEOUT);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Authorization", "UpToken " + token);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                conn.setFixedLengthStreamingMode(data.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
                int status = conn.getResponseCode();
                InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                String body = in == null ? "" : new String(readAll(in), "UTF-8");
                try {
                    response[0] = new JSONObject(body);
                } catch (JSONException e) {
                    response[0] = null;
                }
                String error = null;
                if (status != 200) {
                    error = response[0] != null && response[0].has("error")
                            ? response[0].optString("error") : conn.getResponseMessage();
                }
                return new ResponseInfo(status, error);
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            return new ResponseInfo(ResponseInfo.NetworkError, e.toString());
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toByteArray();
        } finally {
            in.close();
        }
    }
}
