/*
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp: the answer WeChat hands
 * back through IWXAPI.handleIntent; getType() names the command (5 = pay) and errCode the outcome
 * (0 done, -2 cancelled by the user).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
