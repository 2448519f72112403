/*
 * Stand-in for the Baidu map SDK's SDKInitializer. The served SDK loads its native libraries and
 * checks the app key here; this stand-in has neither to load, so initializing does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
