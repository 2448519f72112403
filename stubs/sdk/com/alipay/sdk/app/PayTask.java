/*
 * Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (old single-argument pay). Billing
 * can't be had here, so every payment ends unpaid as if the user cancelled: pay() returns
 * Alipay's result string with status 6001 (user cancel). Nothing makes a payment succeed.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String payInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
