/*
 * Shows the user tab: a logged-in header with balance, coupon count, points, rating, name, avatar
 * and a new-message badge, or a login entry when signed out, plus rows for account, coupons,
 * address, messages, feedback, invites, support call and cache clearing. checkLogin is the refresh
 * hub: onResume and a successful login result both call it, and it reads StatusManager, fills the
 * views through setData and fires the message and avatar requests whose replies arrive in
 * onHttpSuccess. Each action that needs an account goes through a go* helper that opens its screen
 * when logged in. Otherwise it starts LoginActivity with its own request code, so onActivityResult
 * can run the same helper again after login.
 */
package com.lantavex.sspaotui.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.activity.AboutActivity;
import com.lantavex.sspaotui.activity.AddressMangerActivity;
import com.lantavex.sspaotui.activity.BonusAndCoupActivity;
import com.lantavex.sspaotui.activity.LoginActivity;
import com.lantavex.sspaotui.activity.MoneyDetailsActivity;
import com.lantavex.sspaotui.activity.MyMessageActivity;
import com.lantavex.sspaotui.activity.PointActivity;
import com.lantavex.sspaotui.activity.RetroactionActivity;
import com.lantavex.sspaotui.activity.UserInformationActivity;
import com.lantavex.sspaotui.dao.UersInformationBean;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.DataCleanManger;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.utils.LUtils;
import com.lantavex.sspaotui.utils.NetUtils;
import com.lantavex.sspaotui.utils.SpUtil;
import com.lantavex.sspaotui.view.CircleImg;
import com.lantavex.sspaotui.view.CosutDialogNew;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable row is registered against this single listener in initListener and dispatched by
 * view id in onClick.
 */
public class UserFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Static handle to the live instance, set in initUtils, so other code can reach this tab
     * without a reference to it.
     */
    public static UserFragment userFragment;

    private TextView titleTextView;
    private ImageView myNewMsgImageView;

    private LinearLayout redPacketLinearLayout;
    private RatingBar ratingBar;
    private LinearLayout loginLinearLayout;
    private TextView userName;
    private TextView runCount;
    private RelativeLayout owaSetting;

    private RelativeLayout myMessageRelativeLayout;
    private RelativeLayout customServicePhone;
    private RelativeLayout inviteFriend;
    private RelativeLayout about;
    private RelativeLayout feedBack;
    private RelativeLayout addressRelativeLayout;
    private RelativeLayout clearCacheRelativeLayout;
    private CircleImg headView;
    private ImageView headViewVip;

    private TextView accountMoneyTextView;
    private TextView bonusNumTextView;
    private LinearLayout rechargeAndWithDraw;

    /**
     * Coupon count passed back by LoginActivity and shown only by the first setData after that
     * login.
     */
    private String bonusNumString;
    /**
     * Profile delivered with the login result; setData reads it only while flag equals
     * Const.USER_LOGIN_RESULT.
     */
    private UersInformationBean userBean;
    /**
     * Selects the data source in setData; the login result's FLAG extra sets it and setData resets
     * it to 0 after one use.
     */
    private int flag;

    private LinearLayout userMessageLinearLayout;
    private View headLineView;

    private TextView cacheSizeTextView;
    private TextView integralTotalTextView;
    private LinearLayout integralLinearLayout;

    @Override
    protected int getContentViewResourceId() {
        return R.layout.fragment_user_layout;
    }

    @Override
    protected void initUtils() {
        // The shared handle is assigned here, so it stays null until the base class has run this
        // initialisation step.
        userFragment = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released with this instance, so a destroyed tab is neither kept nor reached.
        if (userFragment == this) {
            userFragment = null;
        }
    }

    @Override
    protected void initView(View view) {
        integralLinearLayout = (LinearLayout) view.findViewById(R.id.ll_user_my_integral);
        integralTotalTextView = (TextView) view.findViewById(R.id.tv_user_integral_total);
        headLineView=view.findViewById(R.id.view_user_head_line);
        userMessageLinearLayout= (LinearLayout) view.findViewById(R.id.ll_user_account_message);
        titleTextView = (TextView) view.findViewById(R.id.textview_main_title_name);
        titleTextView.setText(R.string.bottom_user);
        myNewMsgImageView = (ImageView) view.findViewById(R.id.image_user_my_new_msg);
        redPacketLinearLayout= (LinearLayout) view.findViewById(R.id.rl_user_my_bonus);
        ratingBar= (RatingBar) view.findViewById(R.id.owa_user_rating);
        loginLinearLayout= (LinearLayout) view.findViewById(R.id.ll_user_login);
        userName= (TextView) view.findViewById(R.id.owa_user_name);
        owaSetting= (RelativeLayout) view.findViewById(R.id.owa_personal_profile);
        rechargeAndWithDraw= (LinearLayout) view.findViewById(R.id.rl_user_my_account);
        runCount= (TextView) view.findViewById(R.id.owa_user_run);
        headView= (CircleImg) view.findViewById(R.id.owa_user_head);
        headViewVip= (ImageView) view.findViewById(R.id.owa_user_head_vip);
        customServicePhone= (RelativeLayout) view.findViewById(R.id.rl_user_service_phone);
        inviteFriend= (RelativeLayout) view.findViewById(R.id.rl_user_invite_friends);
        feedBack= (RelativeLayout) view.findViewById(R.id.rl_user_advices);
        about= (RelativeLayout) view.findViewById(R.id.rl_user_about_us);
        myMessageRelativeLayout= (RelativeLayout) view.findViewById(R.id.rl_user_my_message);
        clearCacheRelativeLayout= (RelativeLayout) view.findViewById(R.id.rl_user_clear_cache);
        addressRelativeLayout= (RelativeLayout) view.findViewById(R.id.rl_user_my_address);
        accountMoneyTextView= (TextView) view.findViewById(R.id.text_user_account_money);
        bonusNumTextView= (TextView) view.findViewById(R.id.text_user_my_bonus_num);
        cacheSizeTextView= (TextView) view.findViewById(R.id.text_user_cache_size);
    }





    @Override
    protected void initListener() {
        owaSetting.setOnClickListener(this);
        rechargeAndWithDraw.setOnClickListener(this);
        customServicePhone.setOnClickListener(this);
        inviteFriend.setOnClickListener(this);
        feedBack.setOnClickListener(this);
        about.setOnClickListener(this);
        loginLinearLayout.setOnClickListener(this);
        redPacketLinearLayout.setOnClickListener(this);
        myMessageRelativeLayout.setOnClickListener(this);
        clearCacheRelativeLayout.setOnClickListener(this);
        addressRelativeLayout.setOnClickListener(this);
        integralLinearLayout.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1002 is the login screen's success code; only the plain login request
        // carries the profile extras read here.
        if(resultCode==1002&&requestCode==Const.USER_LOGIN_REQUEST){
            userBean= (UersInformationBean) data.getSerializableExtra("USER");
            bonusNumString= data.getStringExtra("BONUS_NUM");
            flag=data.getIntExtra("FLAG",0);
            // Runs before onResume, so the first refresh after login uses the bean just received
            // rather than StatusManager.
            checkLogin();
        }
        // Each case reopens the action the user tapped before being sent to log in; the go* helper
        // checks login again, so if StatusManager still reports logged out the login screen opens
        // once more.
        if(resultCode==1002){
            switch (requestCode){
                case Const.LOGIN_USER_ADDRESS_REQUEST:
                    goMyAddress();
                    break;
                case Const.USER_ADVICE_LOGIN_REQUEST:
                    goAdvice();
                    break;
                case Const.USER_ACCOUNT_REQUEST:
                    goAccountMoney();
                    break;
                case Const.USER_RED_PACKET_REQUEST:
                    goRedPacket();
                    break;
                case Const.USER_INVITE_FRIEND_REQUEST:
                    goInviteFriend();
                    break;
                case Const.USER_MY_MESSAGE_REQUEST:
                    goMyNewMessage();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every row, including About and the support call, is blocked while offline; the only
        // effect then is the toast.
        if (NetUtils.isNetworkConnected(getActivity())) {
            switch (v.getId()){
                // Uses USER_LOGIN_REQUEST so the returned profile extras reach the first branch of
                // onActivityResult.
                case R.id.ll_user_login:
                    TCAgent.onEvent(getActivity(), "我的", "登录click");
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent,Const.USER_LOGIN_REQUEST);
                    break;
                // Profile, points and About open directly with no login check here; the profile
                // row is only visible while logged in.
                case R.id.owa_personal_profile://个人信息
                    Intent profileIntent = new Intent(getActivity(),UserInformationActivity.class);
                    startActivity(profileIntent);
                    break;
                case R.id.rl_user_my_account://我的账户
                    TCAgent.onEvent(getActivity(), "我的", "账户余额click");
                    goAccountMoney();
                    break;
                case R.id.rl_user_my_bonus://我的红包
                    goRedPacket();
                    break;
                case R.id.ll_user_my_integral:
                    Intent pointIntent=new Intent(getActivity(), PointActivity.class);
                    startActivity(pointIntent);
                    break;
                case R.id.rl_user_my_message:
                    goMyNewMessage();
                    break;
                case R.id.rl_user_my_address://地址管理
                    goMyAddress();
                    break;
                case R.id.rl_user_invite_friends://邀请好友
                    TCAgent.onEvent(getActivity(), "我的", "邀请好友click");
                    goInviteFriend();
                    break;
                case R.id.rl_user_about_us://关于我们
                    Intent aboutIntent = new Intent(getActivity(),AboutActivity.class);
                    startActivity(aboutIntent);
                    break;
                case R.id.rl_user_service_phone://客服电话
                    callPhone();
                    break;
                case R.id.rl_user_advices://意见反馈
                    TCAgent.onEvent(getActivity(), "我的", "意见反馈click");
                    goAdvice();
                    break;
                case R.id.rl_user_clear_cache:
                   // cleanCacheData blanks this text, so a second tap shows the already-clean
                   // toast until checkLogin computes the size again.
                   if(TextUtils.isEmpty(cacheSizeTextView.getText().toString())){
                       alertToast("缓存已清理干净");
                   }else {
                       cleanCacheData();
                   }
                    break;
            }
        } else {
            alertToast("当前没有网络，请检查您的网络");
        }
    }

    @Override
    protected void onHttpSuccess(int tag, String jsonResult) {
        super.onHttpSuccess(tag, jsonResult);
        switch (tag) {
            // Reply to the page-1 message request sent by checkLogin.
            case HttpConstants.TAG_USER_MY_MESSAGE:
                try {
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    String result=jsonObject.getString("msg");
                    // A "no messages" reply hides the badge; any other reply shows it only while
                    // the stored user-message flag in SpUtil is false. A parse failure is logged
                    // and leaves the badge as it was.
                    if(result.equals("没有消息")){
                        myNewMsgImageView.setVisibility(View.GONE);
                    }else {
                        if (!SpUtil.getInstance(getActivity()).getUserMessage()) {
                            myNewMsgImageView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Reply to the avatar request from setData; a false status leaves the current image,
            // and the default head icon covers both loading and failed loads.
            case HttpConstants.DOWNLOAD_HEADIMAGE:
                try {
                    JSONObject jsonObject = new JSONObject(jsonResult);
                    if (jsonObject.getBoolean("status")) {
                        LUtils.getBitmapUtils(getActivity())
                                .configDefaultLoadingImage(R.mipmap.icon_register_user_head)
                                .configDefaultLoadFailedImage(R.mipmap.icon_register_user_head)
                                .display(headView,
                                        jsonObject.getJSONObject("data").getString("privateUrl"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onHttpFailure(int tag) {
        super.onHttpFailure(tag);
    }

    /**
     * Needs a logged-in user because the invite text appends the user id; goInviteFriend is the
     * only caller here and it catches the lookup exception.
     */
    public  void share() throws PackageManager.NameNotFoundException {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // 设置分享列表的标题，并且每次都显示分享列表
        String title="分享";
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);

        //从AndroidManifest.xml中进行获取
        ApplicationInfo appInfo =getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
        String msg = appInfo.metaData.getString("SHARE_URL");
        // The text is the meta-data value with the user id appended as a string, e.g. a value
        // ending in "?uid=" and id 57 gives "...?uid=57".
        shareIntent.putExtra(Intent.EXTRA_TEXT,msg+StatusManager.getInstance().getUser().getUser_id());
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The chooser is titled with the host activity's title; the title string set above only
        // fills EXTRA_SUBJECT.
        startActivity(Intent.createChooser(shareIntent, getActivity().getTitle()));
    }
    @Override
    public void onResume(){
        super.onResume();
        // Refreshing on every resume picks up login, logout or profile changes made in other
        // screens.
        checkLogin();
    }

    /**
     * Called from onResume and after a login result; the cache size line below is refreshed in
     * both login states.
     */
    public void checkLogin(){
        if(StatusManager.getInstance().isLogin()){
            loginLinearLayout.setVisibility(View.GONE);
            owaSetting.setVisibility(View.VISIBLE);
            bonusNumTextView.setVisibility(View.VISIBLE);
            headLineView.setVisibility(View.VISIBLE);
            userMessageLinearLayout.setVisibility(View.VISIBLE);
            setData();
            // Asks for the first page of messages with the stored token; onHttpSuccess uses the
            // reply only to set the badge.
            getRequest(HttpConstants.TAG_USER_MY_MESSAGE, HttpConstants.URL_USER_MY_MESSAGE, String.format(
                    "page=%d", 1),SpUtil.getInstance(getActivity()).getUserToken());
        }else {
            loginLinearLayout.setVisibility(View.VISIBLE);
            owaSetting.setVisibility(View.GONE);
            // The badge is hidden on logout so an old unread marker does not stay on screen.
            myNewMsgImageView.setVisibility(View.GONE);
            bonusNumTextView.setVisibility(View.GONE);
            headLineView.setVisibility(View.GONE);
            userMessageLinearLayout.setVisibility(View.GONE);
        }
        cacheSizeTextView.setText(cacheDirSize());
    }

    private void setData(){
        if(StatusManager.getInstance().getUser().getAudit()==3){
        }
        StatusManager manager=StatusManager.getInstance();
        // FLAG 4004 shows the userBean values once; flag is cleared after either branch, so later
        // checkLogin calls, including each onResume, read StatusManager.
        if(flag==Const.USER_LOGIN_RESULT){
            // The prefix is the yen sign, e.g. a balance of 12.5 shows as "¥12.5".
            accountMoneyTextView.setText(String.format("\u00a5%s",userBean.remain_money));
            bonusNumTextView.setText(bonusNumString+"个");
            userName.setText(userBean.name);
            // %d needs an integral value, e.g. a pubcount of 7 shows "7次".
            runCount.setText(String.format("%d次", userBean.pubcount));
            // A maximum of 5 makes the progress a whole-star count from 0 to 5.
            ratingBar.setMax(5);
            if (userBean.starterms != 0) {
                // Average stars by integer division, which truncates: stars 14 over 3 ratings
                // gives 4, not 4.67; the zero check avoids dividing by zero when nobody has rated
                // yet.
                ratingBar.setProgress(userBean.stars / userBean.starterms);
            } else {
                ratingBar.setProgress(0);
            }
            // TextView.setText(int) treats an int as a string resource id, so this field must hold
            // text for the value itself to show.
            integralTotalTextView.setText(userBean.pub_integrate);
        }else{
            // Normal path for every refresh other than the first after login, reading the cached
            // user in StatusManager.
            accountMoneyTextView.setText(String.format("\u00a5%s",String.valueOf(manager.getUser().getRemain_money())));
            bonusNumTextView.setText(manager.getUser().getCouponsNum()+"个");
            userName.setText(manager.getUser().getName());
            runCount.setText(String.format("%d次", manager.getUser().getPubcount()));
            ratingBar.setMax(5);
            if (manager.getUser().getStarterms() != 0) {
                ratingBar.setProgress(manager.getUser().getStars() / manager.getUser().getStarterms());
            } else {
                ratingBar.setProgress(0);
            }
            integralTotalTextView.setText(manager.getUser().getPub_integrate());
        }
        flag=0;
        // The avatar is requested only for a non-empty stored path, and always from StatusManager
        // even right after login; the request is sent with a null token.
        if(manager.getUser().getHeadimgurl()!=null&&!manager.getUser().getHeadimgurl().equals("")){
            getRequest(HttpConstants.DOWNLOAD_HEADIMAGE, HttpConstants.URL_DOWNLOAD_HEADIMAGE,
                    "file=" + manager.getUser().getHeadimgurl()+"&type=1", null);
        }
    }


    /**
     * Shows a confirm dialog first; only the positive button continues to onCall, which handles
     * the permission before dialling.
     */
    public void callPhone(){
        CosutDialogNew.Builder cosutDialog=new CosutDialogNew.Builder(getActivity());
        // The number shown here and the tel: URI in callDirectly are separate literals, so a
        // change must be made in both.
        cosutDialog.setMessage("拨打客服电话,获得帮助!\n400-555-0100");
        cosutDialog.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                onCall();
                dialog.dismiss();
            }
        });
        cosutDialog.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        cosutDialog.create().show();
    }

    /**
     * Dials at once below API 23 or when CALL_PHONE is already granted; otherwise the outcome
     * waits for onRequestPermissionsResult.
     */
    public void onCall() {
        //6.0及以上需动态申请权限
        if(Build.VERSION.SDK_INT>=23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // The fragment's own requestPermissions is used so the result comes back to this
                // fragment's onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, Const.USER_REQUEST_CODE_ASK_CALL_PHONE);
            }else {
                callDirectly();
            }
        }else {
            callDirectly();
        }
    }

    /**
     * ACTION_CALL places the call without the dialer's confirmation step and needs CALL_PHONE,
     * which both callers check first.
     */
    public void callDirectly(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:4005550100"));
        getActivity().startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case Const.USER_REQUEST_CODE_ASK_CALL_PHONE:
                // An empty results array, as when the request is interrupted, counts as a denial
                // and shows the refusal toast.
                if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    callDirectly();
                }else {
                    alertToast("拒绝了权限");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Login-gated action; its request code brings the user back here through onActivityResult
     * after a successful login.
     */
    private void goAccountMoney(){
        if(StatusManager.getInstance().isLogin()){
            Intent intent= new Intent(getActivity(),MoneyDetailsActivity.class);
            startActivity(intent);
        }else {
            Intent intent= new Intent(getActivity(),LoginActivity.class);
            startActivityForResult(intent, Const.USER_ACCOUNT_REQUEST);
        }
    }

    /**
     * Same login-gated pattern, resumed after login under USER_RED_PACKET_REQUEST.
     */
    private void goRedPacket(){
        if(StatusManager.getInstance().isLogin()){
            Intent intent=new Intent(getActivity(), BonusAndCoupActivity.class);
            startActivity(intent);
        }else {
            Intent intent=new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent,Const.USER_RED_PACKET_REQUEST);
        }
    }

    /**
     * When logged in this shares rather than opening a screen; the package-lookup failure is only
     * logged.
     */
    private void goInviteFriend(){
        if(StatusManager.getInstance().isLogin()){
            try {
                share();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }else {
            Intent intent= new Intent(getActivity(),LoginActivity.class);
            startActivityForResult(intent,Const.USER_INVITE_FRIEND_REQUEST);
        }
    }

    private void goMyNewMessage(){
        if(StatusManager.getInstance().isLogin()){
            Intent intent = new Intent(getActivity(), MyMessageActivity.class);
            startActivity(intent);
            // Opening the message list hides the badge at once; the next checkLogin may show it
            // again from the server reply and the SpUtil flag.
            myNewMsgImageView.setVisibility(View.GONE);
        }else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent,Const.USER_MY_MESSAGE_REQUEST);
        }
    }

    /**
     * Login-gated, resumed after login under LOGIN_USER_ADDRESS_REQUEST.
     */
    private void goMyAddress(){
        if(StatusManager.getInstance().isLogin()){
            Intent intent = new Intent(getActivity(),AddressMangerActivity.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent,Const.LOGIN_USER_ADDRESS_REQUEST);
        }
    }
    /**
     * Login-gated, resumed after login under USER_ADVICE_LOGIN_REQUEST.
     */
    private void goAdvice(){
        if(StatusManager.getInstance().isLogin()){
            Intent intent = new Intent(getActivity(), RetroactionActivity.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent,Const.USER_ADVICE_LOGIN_REQUEST);
        }

    }

    private void cleanCacheData(){
        // Passes the photo subfolder plus the crash, audio and temp paths to DataCleanManger along
        // with the context.
        DataCleanManger.cleanApplicationData(getActivity(),Const.PhotoPath+"chace/",Const.CrashPath,Const.AudioPath,Const.TempFilePath);
        // An empty size marks the cache as cleared for the check in onClick; the size is only
        // measured again in checkLogin.
        cacheSizeTextView.setText("");
        alertToast("成功清除缓存");
    }

    private String cacheDirSize(){
        // Measures the tree under Const.FILEDIR and formats the byte total as a readable size
        // string for the cache row.
        return LUtils.FormetFileSize(LUtils.getFileSize(new File(Const.FILEDIR)));
    }
}
