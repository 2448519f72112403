/*
 * Stand-in for xUtils 2's com.lidroid.xutils.exception.HttpException (no registry serves xUtils).
 * Here it is the failure handed to RequestCallBack.onFailure by HttpUtils: either the HTTP
 * status of a non-2xx answer with its reason phrase, or the I/O error that ended the request.
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(Throwable cause) {
        super(cause);
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(exceptionCode + " " + detailMessage);
    }
}
