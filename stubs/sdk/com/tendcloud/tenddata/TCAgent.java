/*
 * Stand-in for the TalkingData analytics SDK's com.tendcloud.tenddata.TCAgent (its collection
 * server can't be had). Analytics don't change what the app does, so every call is accepted and
 * nothing is recorded or sent.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

public class TCAgent {

    public static void init(Context context) {
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onEvent(Context context, String eventId, String eventLabel) {
    }
}
