/*
 * Hosts the app's three main tabs (home, orders, user) in a fragment tab host, with three bottom
 * image buttons that switch tabs and swap their images to mark the selected one. The order tab is
 * shown only to a logged-in user; otherwise LoginActivity is opened for a result and
 * onActivityResult retries the switch. initView also checks whether the session has been pushed
 * offline, and uploads the push client id when a token exists but no client id is stored. Back
 * needs two presses within two seconds to leave, and destroying the screen clears the shared
 * shopping cart map.
 */
package com.lantavex.sspaotui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageButton;

import com.igexin.sdk.PushManager;
import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.CrashApplication;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.fragments.HomeFragment;
import com.lantavex.sspaotui.fragments.MyOrderFragment;
import com.lantavex.sspaotui.fragments.UserFragment;
import com.lantavex.sspaotui.service.InteractiveManager;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.SpUtil;
import com.lantavex.sspaotui.view.CustomFragmentTabHost;
import com.lantavex.sspaotui.view.DialogUI;
import com.tendcloud.tenddata.TCAgent;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TABTAG_HOME = "tab_home";
    private static final String TABTAG_MY_ORDER = "tab_my_order";
    private static final String TABTAG_USER = "tab_user";

    private CustomFragmentTabHost tabHost;
    public ImageButton homeButton;
    public ImageButton myOrderButton;
    public ImageButton owaButton;

    /**
     * Id of the most recently clicked bottom button, overwritten on every click.
     */
    private int currentID;

    private Handler mHandler;
    /**
     * Number of back presses in the current two-second window; the delayed runnable posted on
     * mHandler sets it back to zero.
     */
    private int mBackClickCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        // The tab host is looked up right after super.onCreate, so the content view from
        // getContentViewResourceId must already be in place by then.
        tabHost = (CustomFragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, this.getSupportFragmentManager(),
                android.R.id.tabcontent);
        // The tags added here are the ones setCurrentTabByTag uses later; home is added first, so
        // it is the tab shown at start.
        tabHost.addTab(
                tabHost.newTabSpec(TABTAG_HOME).setIndicator(
                        getResources().getString(R.string.bottom_home)),
                HomeFragment.class, null);
        tabHost.addTab(
                tabHost.newTabSpec(TABTAG_MY_ORDER).setIndicator(
                        getResources().getString(R.string.bottom_order)),
                MyOrderFragment.class, null);
        tabHost.addTab(
                tabHost.newTabSpec(TABTAG_USER).setIndicator(
                        getResources().getString(R.string.bottom_user)),
                UserFragment.class, null);
    }

    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initUtils() {
    }

    @Override
    protected void initView() {
        homeButton = (ImageButton) findViewById(R.id.image_home_button);
        myOrderButton = (ImageButton) findViewById(R.id.image_order_button);
        owaButton = (ImageButton) findViewById(R.id.image_user_button);
        // Runs the forced-offline check before the push id upload below, so an expired session is
        // logged out first.
        checkIsBeOverdue();
        InteractiveManager interactiveManager = InteractiveManager.defaultManager();
        StatusManager statusManager = StatusManager.getInstance();
        String token = statusManager.getToken();
        String cid = statusManager.getCid();
        // The client id is reported only when none is stored (cid is empty) and a user token
        // exists. For example, token "abc" with cid "" triggers the upload, while an empty token
        // skips it.
        if (cid.equals("") && !token.equals("")) {
            String clientId = PushManager.getInstance().getClientid(getApplicationContext());
            interactiveManager.updateClientid(token, "android", clientId);
        }
    }

    @Override
    protected void initListener() {
        homeButton.setOnClickListener(this);
        myOrderButton.setOnClickListener(this);
        owaButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        currentID = v.getId();
        // The refresh broadcast goes out on every order-button click, before goMyOrder decides
        // whether to switch tabs or open the login screen.
        if (currentID == R.id.image_order_button) {
            sendOrderBroadcast();    //请求订单数据
        }
        switch (v.getId()) {

            case R.id.image_home_button:
                TCAgent.onEvent(this, "首页", "首页列表click");
                tabHost.setCurrentTabByTag(TABTAG_HOME);
                initImage();
                homeButton.setImageResource(R.mipmap.image_home_true);
                break;
            case R.id.image_order_button:
                TCAgent.onEvent(this, "首页", "订单click");
                goMyOrder();
                break;
            case R.id.image_user_button:
                TCAgent.onEvent(this, "首页", "我的click");
                tabHost.setCurrentTabByTag(TABTAG_USER);
                initImage();
                owaButton.setImageResource(R.mipmap.image_user_true);
                // Asks the user fragment to recheck login only while logged in and only if its
                // static instance is already set.
                if (StatusManager.getInstance().isLogin() && UserFragment.userFragment != null) {
                    UserFragment.userFragment.checkLogin();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login started from the order button that returns result code 1002 runs goMyOrder
        // again. Since the user is now logged in, the order tab opens.
        if (requestCode == Const.MY_ORDER_REQUEST_LOGIN && resultCode == 1002) {
            goMyOrder();
        }
    }

    /**
     * Puts all three buttons in their unselected state. Each caller then sets the chosen button's
     * selected image, so that call must come after this one.
     */
    public void initImage() {
        homeButton.setImageResource(R.mipmap.image_home_false);
        myOrderButton.setImageResource(R.mipmap.image_order_false);
        owaButton.setImageResource(R.mipmap.image_user_false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the app-wide shopping cart map and stores false through saveUserMessage when the
        // main screen goes away.
        CrashApplication.shoppingCartMap.clear();
        SpUtil.getInstance(this).saveUserMessage(false);
    }

    @Override
    public void onBackPressed() {
        // The post-increment compares the old count. On the first press 0 < 1, so the hint is
        // shown and a reset is scheduled for 2000 ms later. A second press inside that window sees
        // 1 < 1 as false and falls through to exit.
        if (mBackClickCount++ < 1) {
            alertToast("再按一次退出程序");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBackClickCount = 0;
                }
            }, 2000);
        } else {
            // Drops the pending reset before leaving, so it does not run after the exit starts.
            mHandler.removeCallbacksAndMessages(null);
            super.onBackPressed();
        }
    }

    private void goMyOrder() {
        // Opens the order tab only for a logged-in user. Otherwise LoginActivity is started under
        // MY_ORDER_REQUEST_LOGIN so that onActivityResult can come back here.
        if (StatusManager.getInstance().isLogin()) {
            tabHost.setCurrentTabByTag(TABTAG_MY_ORDER);
            initImage();
            myOrderButton.setImageResource(R.mipmap.image_order_true);
        } else {
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            startActivityForResult(intent, Const.MY_ORDER_REQUEST_LOGIN);
        }
    }

    /**
     * 检测是否被挤下线，通过StatusManager的boolean型变量判断。
     */
    public void checkIsBeOverdue() {
        StatusManager statusManager = StatusManager.getInstance();
        // When the flag is set, the user is logged out and the dialog is shown; this method does
        // not clear the flag itself.
        if (statusManager.isBeOverdue) {
            statusManager.logout(this);
            DialogUI.showBeOverdueDialog(this);
        }
    }

    private void sendOrderBroadcast() {
        Intent intent = new Intent();
        intent.setAction(Const.BROADCAST_MY_ORDER_UPDATE_DATA);
        // Sent through LocalBroadcastManager, so only receivers registered for
        // BROADCAST_MY_ORDER_UPDATE_DATA inside this app get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
