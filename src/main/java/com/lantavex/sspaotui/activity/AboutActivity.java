/*
 * Shows the app's about screen: the version label, links to web pages, the store page, the QR code
 * screen and the guide, plus an update check. The BaseActivity hooks find the views, give them one
 * shared click handler, and set the title bar. Every onResume sends a fresh version query. Its
 * callback writes the states and resultDataBean fields and shows or hides the new-version dot. The
 * update row later reads those two fields instead of querying again, so tapping it shows the
 * result of the most recent query.
 */
package com.lantavex.sspaotui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.dao.VersionResultDataBean;
import com.lantavex.sspaotui.service.InteractiveManager;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.utils.LUtils;
import com.lantavex.sspaotui.utils.StringUtil;
import com.lantavex.sspaotui.view.DialogUI;
import com.lantavex.sspaotui.view.UpdateDialog;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as the platform argument of getNewestVersionInfo, so the server answers for this client
     * type.
     */
    public static final int OS_ANDROID = 2;
    private RelativeLayout adviceRelativeLayout; //应用评分
    private ImageView newVersionImageView; //新版本的小点
    private TextView updateVersion;   //版本
    private RelativeLayout updateRelativeLayout; //检查更新
    private RelativeLayout welcome; //欢迎
    private RelativeLayout agreement; //协议
    private RelativeLayout introduce; //简介
    private RelativeLayout help; //帮助
    private RelativeLayout service; //服务条款
    private TextView web; //官网
    private TextView wechat; //微信
    private TextView blog; //微博
    /**
     * Parsed reply of the last successful version query. It is assigned only when the reply's
     * status is true, so it is non-null whenever states is true.
     */
    private VersionResultDataBean resultDataBean;
    /**
     * True once the last version reply had status true. It stays false until a reply arrives.
     * onError leaves it unchanged, so a failed retry keeps an earlier success.
     */
    private boolean states;
    /**
     * Static handle set in initUtils and cleared in onDestroy. initView passes it to
     * StringUtil.getVersion, so it must be assigned before initView runs.
     */
    public static AboutActivity aboutActivity;


    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_layout_soso_about;
    }

    @Override
    protected void initUtils() {
        // Assigned first so the static handle is set before anything reads it.
        aboutActivity = this;
        /*右侧按钮隐藏*/
        findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.abc_other_title_name)).setText("关于我们");
        /*返回按钮*/
        findViewById(R.id.abc_other_title_ibtn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private static String isFolderExist(String strFolder) {
        File file = Environment.getExternalStoragePublicDirectory(strFolder);

        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }


    @Override
    public void initView() {
        this.adviceRelativeLayout = (RelativeLayout) findViewById(R.id.owa_about_advice);
        this.newVersionImageView = (ImageView) findViewById(R.id.image_about_new_version);
        /*版本号*/
        this.updateVersion = (TextView) findViewById(R.id.update_version);
        this.updateVersion.setText(StringUtil.getVersion(aboutActivity));
        this.updateRelativeLayout = (RelativeLayout) findViewById(R.id.ll_about_update);
        this.welcome = (RelativeLayout) findViewById(R.id.owa_about_welcome);
        this.agreement = (RelativeLayout) findViewById(R.id.owa_about_agreement);
        this.introduce = (RelativeLayout) findViewById(R.id.owa_about_introduce);
        this.help = (RelativeLayout) findViewById(R.id.owa_about_help);
        this.web = (TextView) findViewById(R.id.owa_about_ow);
        this.wechat = (TextView) findViewById(R.id.owa_about_wechat);
        this.blog = (TextView) findViewById(R.id.owa_about_blog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /* 开始检查版本更新 */
        updateVersion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the handle only if it still points to this instance, so finishing an older screen
        // does not null the handle of a newer one.
        if (aboutActivity == this) {
            aboutActivity = null;
        }
    }

    @Override
    public void initListener() {
        this.adviceRelativeLayout.setOnClickListener(this);
        this.updateRelativeLayout.setOnClickListener(this);
        this.welcome.setOnClickListener(this);
        this.agreement.setOnClickListener(this);
        this.introduce.setOnClickListener(this);
        this.help.setOnClickListener(this);
        this.web.setOnClickListener(this);
        this.wechat.setOnClickListener(this);
        this.blog.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /* 评级苏搜跑腿 */
            case R.id.owa_about_advice:
                linkApp();
                break;
            /* 欢迎页面 */
            case R.id.owa_about_welcome:
                // Opens the guide with TYPE = 2 in the extras, not a bare intent, so GuideActivity
                // gets the value it is given here.
                Intent intent = new Intent(this, GuideActivity.class);
                Bundle bundle = new Bundle();
                // 页面跳转的代码
                bundle.putInt("TYPE", 2);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            /* 用户协议 */
            case R.id.owa_about_agreement:
                // Each web entry reuses WebClilentActivity and differs only in the "URL" extra
                // taken from HttpConstants.
                Intent user = new Intent(getApplicationContext(), WebClilentActivity.class);
                user.putExtra("URL", HttpConstants.URL_WEB_USER_RULES);
                startActivity(user);
                break;
            /* 帮助中心 */
            case R.id.owa_about_help:
                Intent help = new Intent(getApplicationContext(), WebClilentActivity.class);
                help.putExtra("URL", HttpConstants.URL_WEB_HELP);
                startActivity(help);
                break;
            /* 苏搜跑腿 */
            case R.id.owa_about_introduce:
                Intent introduce = new Intent(getApplicationContext(), WebClilentActivity.class);
                introduce.putExtra("URL", HttpConstants.URL_WEB_SS_INTROCTUTION);
                startActivity(introduce);
                break;
            /* 我们在线 */
            case R.id.owa_about_ow:
                Uri uri_web = Uri.parse("http://www.errand-service.example/");
                Intent web = new Intent(Intent.ACTION_VIEW, uri_web);
                startActivity(web);
                break;
            /* 官方微信 */
            case R.id.owa_about_wechat:
                startActivity(new Intent(getApplicationContext(), QRCodeActivity.class));
                break;
            /* 官方微博 */
            case R.id.owa_about_blog:
                Uri uri_blog = Uri.parse("http://weibo.com/u/1000000000");
                Intent blog = new Intent(Intent.ACTION_VIEW, uri_blog);
                startActivity(blog);
                break;
            /* 检查更新 */
            case R.id.ll_about_update:
                // Logs an analytics event under the labels "关于" and "版本更新" before the update
                // result is checked, so every tap is counted whether or not an update exists.
                TCAgent.onEvent(this, "关于", "版本更新");
                // Uses the cached result of the query from onResume. For example, status true and
                // is_update 1 opens UpdateDialog with the bean, is_update 0 shows "已是最新版本", and no
                // successful reply yet shows "更新失败".
                if (states) {
                    if (resultDataBean.data.is_update == 1) {
                        final UpdateDialog updateDialog = new UpdateDialog(this);
                        updateDialog.show(resultDataBean);
                    } else {
                        DialogUI.showToast(this, "已是最新版本");
                    }
                } else {
                    DialogUI.showToast(this, "更新失败");
                }
                break;
        }

    }

    // 升级版本
    private void updateVersion() {
        InteractiveManager interactiveManager = InteractiveManager.defaultManager();
        // Sends the platform code, the installed version code and the TD_CHANNEL_ID value read
        // through LUtils, so the server can decide whether a newer build exists for this channel.
        interactiveManager.getNewestVersionInfo(this, OS_ANDROID, LUtils.getVersionCode(this),
                LUtils.getAppKeyValue(this, "TD_CHANNEL_ID"), new InteractiveManager.SimpleListener() {
                    @Override
                    public void onFinsh(JSONObject jsonResult) throws JSONException {
                        // getBoolean throws JSONException if "status" is missing, and onFinsh
                        // declares that exception rather than catching it.
                        states = jsonResult.getBoolean("status");
                        // A true status leads to fastjson re-parsing the full reply into
                        // VersionResultDataBean. A false status leaves the old bean in place and
                        // shows the server's "msg" as a toast.
                        if (states) {
                            resultDataBean = com.alibaba.fastjson.JSONObject.parseObject(jsonResult.toString(), VersionResultDataBean.class);
                            if (resultDataBean.status) {
                                // Only is_update == 1 shows the red dot. Any other value hides it,
                                // so a dot from an earlier check is cleared.
                                if (resultDataBean.data.is_update == 1) {
                                    newVersionImageView.setVisibility(View.VISIBLE);
                                } else {
                                    newVersionImageView.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            //更新版本失败
                            Toast.makeText(AboutActivity.this, jsonResult.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String showErrorLog) {
                    }
                });
    }

    /**
     * 跳转到应用市场
     */
    private void linkApp() {
        // startActivity throws ActivityNotFoundException when no app handles the market: scheme.
        // The catch turns that into the toast below instead of a crash.
        try {
            // 打开应用市场中本应用的详情页
            Uri uri = Uri.parse("market://details?id=com.lantavex.sspaotui");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Starts the store in its own task, separate from this app's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            DialogUI.showToast(this, "您的手机还没有安装应用市场");
        }

    }
}
