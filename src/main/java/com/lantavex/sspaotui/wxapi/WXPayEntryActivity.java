/*
 * Receives WeChat SDK callbacks for this app: onCreate and onNewIntent pass the incoming intent to
 * the IWXAPI, which calls back onReq or onResp on this activity. For pay responses it opens
 * PayResultBackActivity with the order id held by CrashApplication and a result code, then closes
 * itself; only on success does it also close the payment screen.
 */
package com.lantavex.sspaotui.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lantavex.sspaotui.CrashApplication;
import com.lantavex.sspaotui.activity.PayResultBackActivity;
import com.lantavex.sspaotui.activity.SosoPayActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    private IWXAPI api;
    private int flag;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	// The api must be set here, since onNewIntent uses it without a null check.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return this one instead of the
		// launch intent.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: WeChat pay response
		if (resp.getType() == 5) {
			CrashApplication crashApplication = (CrashApplication)getApplication();
             // Any nonzero errCode takes the failure branch.
             if(resp.errCode == 0){	
                Intent intent = new Intent(this, PayResultBackActivity.class);
                intent.putExtra("order_id", crashApplication.getOrderId());
                // The success branch sends 22006 and the failure branch 22007, letting
                // PayResultBackActivity tell them apart.
                intent.putExtra("enter_pay_result", 22006);
                startActivity(intent);
                // Closing the payment screen keeps back navigation from returning to it after a
                // completed payment.
                SosoPayActivity.sosoPayActivity.finish();
                finish();
             }else{
             	Intent intent = new Intent(this, PayResultBackActivity.class);
                intent.putExtra("order_id", crashApplication.getOrderId());
                intent.putExtra("enter_pay_result", 22007);
                startActivity(intent);
             	finish();
             }
		}
	}

}
