/*
 * Stand-in for xUtils 2's com.lidroid.xutils.http.client.HttpRequest. The app only uses its
 * HttpMethod enum to tell HttpUtils.send whether to make a GET or a POST.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
