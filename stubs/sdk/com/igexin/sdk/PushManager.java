/*
 * Stand-in for the Getui push SDK's com.igexin.sdk.PushManager (its push service and server can't
 * be had here). initialize() does what the SDK's service does once it is registered: it tells the
 * app its client id by a broadcast with the action "com.igexin.sdk.action.<PUSH_APPID meta-data>"
 * to the app's own package, extras action=10002 (GET_CLIENTID) and clientid. The client id is made
 * once per install (random, kept in SharedPreferences). Pushed messages would arrive the same way
 * (action=10001 with the payload bytes); nothing here sends them.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public class PushManager {

    private static final int GET_CLIENTID = 10002;
    private static final String PREFS = "getui_push";

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Intent intent = new Intent("com.igexin.sdk.action." + appId(context));
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", GET_CLIENTID);
        intent.putExtra("clientid", getClientid(context));
        context.sendBroadcast(intent);
    }

    public synchronized String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String cid = prefs.getString("clientid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", cid).commit();
        }
        return cid;
    }

    private static String appId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("PUSH_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
