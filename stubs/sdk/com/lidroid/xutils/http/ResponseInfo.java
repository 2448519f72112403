/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.ResponseInfo. Here it carries what HttpUtils
 * read from a 2xx answer: the response body as a String in the public field result.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
