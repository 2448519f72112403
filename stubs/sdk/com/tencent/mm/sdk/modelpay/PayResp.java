/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelpay.PayResp: the pay answer that
 * IWXAPI.handleIntent rebuilds from the Intent WeChat started WXPayEntryActivity with.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    /** ConstantsAPI.COMMAND_PAY_BY_WX */
    @Override
    public int getType() {
        return 5;
    }
}
