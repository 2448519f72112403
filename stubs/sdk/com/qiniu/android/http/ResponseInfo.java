/*
 * Stand-in for the Qiniu SDK's com.qiniu.android.http.ResponseInfo: the outcome of an upload by
 * the UploadManager stand-in, i.e. the HTTP status of the upload answer (or a negative code when
 * no answer came: -1 network error, -3 file unreadable, -5 bad upload token) and its error text.
 */
package com.qiniu.android.http;

public final class ResponseInfo {

    public static final int NetworkError = -1;
    public static final int InvalidFile = -3;
    public static final int InvalidToken = -5;

    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    /** Whether the upload was stored, as the SDK's isOK: status 200 and no error. */
    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo statusCode:" + statusCode + ", error:" + error + "}";
    }
}
