/*
 * Stand-in for the Qiniu SDK's com.qiniu.android.storage.UpCompletionHandler: called by the
 * UploadManager stand-in on the main thread once an upload has ended, with the key, the outcome
 * and the parsed JSON answer (null when there was none).
 */
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpCompletionHandler {

    void complete(String key, ResponseInfo info, JSONObject response);
}
