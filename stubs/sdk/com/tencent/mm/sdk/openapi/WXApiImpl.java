/*
 * Stand-in for the WeChat SDK's IWXAPI implementation. WeChat billing can't be had here, so a pay
 * request always ends unpaid, as when the user cancels in WeChat: sendReq(PayReq) starts the
 * app's <package>.wxapi.WXPayEntryActivity (explicit, FLAG_ACTIVITY_NEW_TASK) with a pay answer
 * in the Intent extras carrying errCode -2 (user cancel), as WeChat does, and handleIntent reads
 * that answer back and hands it to onResp as a PayResp (type 5). Nothing makes a payment succeed.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayResp;

class WXApiImpl implements IWXAPI {

    private static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    // ConstantsAPI.COMMAND_PAY_BY_WX and BaseResp.ErrCode.ERR_USER_CANCEL
    private static final int COMMAND_PAY_BY_WX = 5;
    private static final int ERR_USER_CANCEL = -2;

    private final Context context;

    WXApiImpl(Context context, String appId) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req.getType() != COMMAND_PAY_BY_WX) {
            return false;
        }
        String pkg = context.getPackageName();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXPayEntryActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_COMMAND_TYPE, COMMAND_PAY_BY_WX);
        intent.putExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || intent.getIntExtra(EXTRA_COMMAND_TYPE, 0) != COMMAND_PAY_BY_WX) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
        handler.onResp(resp);
        return true;
    }
}
