/*
 * Sets up process-wide state on start: TCAgent with uncaught-exception reporting, the Baidu map
 * SDK, app directories, a shared HttpUtils and the interface base URL, then records the instance
 * for static lookup. Other code reads these through the static fields and getCrashApplication.
 */
package com.lantavex.sspaotui;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.baidu.mapapi.SDKInitializer;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lantavex.sspaotui.bean.cartbean.ShopCartGoodsIteamBean;
import com.lantavex.sspaotui.utils.LUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class CrashApplication extends Application {
    private static CrashApplication crashApplication;
    public static BitmapUtils bitmapUtils;
    public static BitmapUtils bannerBitmapUtils;
    public static HttpUtils httpUtils;

    /**
     * Both start at -1, and onCreate leaves them unchanged.
     */
    public static int screenWidth = -1;// 设备屏幕宽度
    public static int screenHeight = -1;// 设备屏幕高度

    public static String URL_BASE = null;
    public int orderId;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }


    /**
     * A static, unsynchronised map keyed by Integer that lives as long as the process.
     */
    public static Map<Integer, ShopCartGoodsIteamBean> shoppingCartMap = new HashMap<Integer, ShopCartGoodsIteamBean>();

    @Override
    public void onCreate() {
        super.onCreate();
        TCAgent.init(getApplicationContext());
        TCAgent.setReportUncaughtExceptions(true);
        SDKInitializer.initialize(getApplicationContext());
        LUtils.createDir(getApplicationContext());
        httpUtils = LUtils.getNewHttpUtils(getApplicationContext());
        // URL_BASE stays null until this line runs.
        URL_BASE = LUtils.getAppKeyValue(getApplicationContext(), "INTERFACE_URL");
        // Set after the other set-up, so getCrashApplication returns null until onCreate gets this
        // far.
        crashApplication = this;

        Resources res = getResources();
        // Applies a fresh default Configuration to the app's resources, so settings such as font
        // scale go back to defaults instead of the device's values.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public static CrashApplication getCrashApplication() {
        return crashApplication;
    }
}
