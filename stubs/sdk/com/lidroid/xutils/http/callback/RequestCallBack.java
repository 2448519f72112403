/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.callback.RequestCallBack. HttpUtils calls it
 * on the main thread: onStart before the request goes out, then onSuccess for a 2xx answer or
 * onFailure for any other status or an I/O error.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
