/*
 * Drives the app's account flows through its own screens against the in-process backend: the guide
 * and main screen on start, registration with an SMS code, login with wrong passwords and the SMS
 * fallback, password reset, logout, and the expired-login dialog. The tests share StatusManager's
 * singleton state and the backend's accounts. Most therefore set that state first with startApp,
 * login or register, and use freshPhone wherever an account must not exist yet. Two probe classes
 * exercise the request helpers of the base screen and fragment. The post helper calls the backend
 * directly, as a second client of the same account.
 */
package com.lantavex.sspaotui.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TabHost;

import com.alibaba.fastjson.JSON;
import com.lantavex.sspaotui.AppTest;
import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.activity.AddressMangerActivity;
import com.lantavex.sspaotui.activity.GuideActivity;
import com.lantavex.sspaotui.activity.LoginActivity;
import com.lantavex.sspaotui.activity.MainActivity;
import com.lantavex.sspaotui.activity.RegistActivity;
import com.lantavex.sspaotui.activity.ResetActivity;
import com.lantavex.sspaotui.activity.SplashScreenActivity;
import com.lantavex.sspaotui.activity.UserInformationActivity;
import com.lantavex.sspaotui.dao.bean.UserBean;
import com.lantavex.sspaotui.fragments.BaseFragment;
import com.lantavex.sspaotui.service.InteractiveManager;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.utils.SpUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Jobs 1-5: start, register, log in, reset the password, log out (also when the login expired). */
public class AccountJobsTest extends AppTest {

    @Test
    public void firstStartShowsTheGuideThenTheMainScreenWhoseBackTwiceExits() {
        // The splash is expected to open the guide here and, when it is started again below, to
        // open MainActivity directly, so the two starts must keep this order.
        Intent guideIntent = nextStarted(start(SplashScreenActivity.class));
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        GuideActivity guide = start(GuideActivity.class, guideIntent);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_viewpager);
        // Jumps to the last page without animation, then idles so the pager lays out its children;
        // every child is searched because the pager keeps several pages, and any child whose start
        // button is visible gets tapped.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle(300);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.guide_page_start);
            if (button.getVisibility() == View.VISIBLE) {
                button.performClick();
            }
        }
        assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());

        Intent later = nextStarted(start(SplashScreenActivity.class));
        assertEquals(MainActivity.class.getName(), later.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, later);
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        assertEquals("tab_home", tabs.getCurrentTabTag());
        // While no one is logged in, the user tab is expected to show its login block,
        // ll_user_login.
        main.findViewById(R.id.image_user_button).performClick();
        idle(100);
        assertEquals("tab_user", tabs.getCurrentTabTag());
        assertTrue(main.findViewById(R.id.ll_user_login).isShown());

        // The first back press only shows a toast and leaves the screen open; only the second one
        // finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void registersWithAnSmsCodeAndIsLoggedIn() {
        final String phone = freshPhone();
        startApp();
        final RegistActivity regist = start(RegistActivity.class);
        type(regist, R.id.regist_phone, phone);
        regist.findViewById(R.id.regist_testCode).performClick();
        waitForToast("验证码已发送!");
        String code = BackendServer.lastCode(phone);
        type(regist, R.id.regist_name, "新用户");
        type(regist, R.id.regist_password, PASSWORD);
        // Builds a code that surely differs from the sent one: "123456" becomes "123457", and
        // "999999" wraps to "000000" through the modulo, with %06d keeping the leading zeros.
        type(regist, R.id.regist_validecode, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        ((CheckBox) regist.findViewById(R.id.regist_agree_protocol)).setChecked(true);
        regist.findViewById(R.id.regist_ok).performClick();
        waitForToast("验证码错误或已过期");

        // The same screen is reused with the right code; the wait needs both the screen closing
        // and StatusManager holding the new phone.
        type(regist, R.id.regist_validecode, code);
        regist.findViewById(R.id.regist_ok).performClick();
        waitFor(() -> regist.isFinishing() && phone.equals(StatusManager.getInstance().getUser().getCellphone()));
        assertTrue(StatusManager.getInstance().isLogin());
    }

    @Test
    public void savedLoginDataGivesBackTheUserId() {
        // member_id is set as a number and read back as the string "17", so the save and the read
        // must convert it between the two forms.
        UserBean data = new UserBean();
        data.member_id = 17;
        SpUtil.getInstance(RuntimeEnvironment.getApplication()).saveLoginData(data);
        assertEquals("17", SpUtil.getInstance(RuntimeEnvironment.getApplication()).getUserId());
    }

    @Test
    public void registersBeforeTheFirstLocationFix() {
        final String phone = freshPhone();
        // submitRegistration does not call startApp, so the cleared fix stays null while the
        // registration runs.
        StatusManager.getInstance().setLatLng(null);   // the app has no location fix yet
        final RegistActivity regist = submitRegistration(phone);
        waitFor(regist::isFinishing);
    }

    @Test
    public void aGatedEntryAsksForALoginAndThenOpens() {
        startApp();
        MainActivity main = userTab();
        // With no one logged in, the address entry is expected to open the login screen rather
        // than the address list.
        main.findViewById(R.id.rl_user_my_address).performClick();
        Intent loginIntent = nextStarted(main);
        LoginActivity login = start(LoginActivity.class, loginIntent);
        // A wrong password first must give the error toast and leave the screen usable for the
        // second try with the right one.
        submitLogin(login, USER, "654321");
        waitForToast("手机号或密码错误");
        submitLogin(login, USER, PASSWORD);
        waitFor(login::isFinishing);
        assertEquals(USER, StatusManager.getInstance().getUser().getCellphone());

        // Robolectric builds each screen on its own, so the login screen's result is handed to the
        // main screen by hand; the main screen should then go on to the address manager it was
        // asked for.
        shadowOf(main).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals(AddressMangerActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void threeWrongPasswordsMakeTheLoginAskForAnSmsCode() {
        String phone = freshPhone();
        register(phone);
        final LoginActivity login = start(LoginActivity.class);
        // Logs out the account that register has just logged in, so the attempts below start from
        // a logged-out state.
        StatusManager.getInstance().logout(login);
        for (int i = 0; i < 3; i++) {
            // Clearing the toast record before each try makes waitForToast wait for this try's
            // toast instead of matching the previous one, which has the same text.
            ShadowToast.reset();
            submitLogin(login, phone, "654321");
            waitForToast("手机号或密码错误");
        }
        // After three failures the code field is still hidden; it shows only once the next
        // attempt, even with the right password, is refused with a request for an SMS code.
        assertEquals(View.GONE, login.findViewById(R.id.login_validecode_view).getVisibility());
        submitLogin(login, phone, PASSWORD);
        waitForToast("请输入短信验证码");
        assertFalse(StatusManager.getInstance().isLogin());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_validecode_view).getVisibility());

        // Sends a code for this phone and logs in with the one the backend recorded; the login
        // must now succeed and close the screen.
        tap(login, R.id.login_send_validecode);
        waitForToast("验证码已发送!");
        type(login, R.id.login_validecode, BackendServer.lastCode(phone));
        tap(login, R.id.login_btn_ok);
        waitFor(() -> StatusManager.getInstance().isLogin() && login.isFinishing());
    }

    @Test
    public void resetsAForgottenPasswordWithAnSmsCode() {
        // Sets the seed account's password to the same PASSWORD, so the other tests that log in as
        // USER keep working.
        final ResetActivity reset = start(ResetActivity.class);
        type(reset, R.id.reset_edt_phone, USER);
        reset.findViewById(R.id.reset_btn_validcode).performClick();
        waitForToast("验证码已发送!");
        type(reset, R.id.reset_edt_password, PASSWORD);
        type(reset, R.id.reset_edt_validcode, BackendServer.lastCode(USER));
        reset.findViewById(R.id.reset_btn_reset).performClick();
        waitForToast("密码重置成功，请重新登录");
        assertTrue(reset.isFinishing());
    }

    @Test
    public void logsOutFromPersonalInfo() throws Exception {
        login(USER);
        // The token is kept before logging out so the backend can be asked afterwards whether it
        // still accepts it.
        final String token = StatusManager.getInstance().getToken();
        MainActivity main = userTab();
        main.findViewById(R.id.owa_personal_profile).performClick();
        UserInformationActivity info = start(UserInformationActivity.class, nextStarted(main));
        info.findViewById(R.id.owa_information_logout).performClick();
        // Confirming the dialog must log out at once: the toast, StatusManager and the closing
        // screen are all checked without waiting.
        confirmDialog();
        assertEquals("注销成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(StatusManager.getInstance().isLogin());
        assertTrue(info.isFinishing());
        // The old token must be refused with a reply naming the x-request-auth header; waitFor
        // polls because the backend may hear of the logout after the app has already cleared its
        // state.
        waitFor(() -> post("/api/v1/user/profile-details", token).contains("x-request-auth"));
    }

    @Test
    public void anExpiredLoginLogsOutWithADialog() throws Exception {
        login(USER);
        // Ends the session on the backend only, so the app still counts itself logged in until a
        // request from the splash is refused and sets isBeOverdue.
        post("/api/v1/user/logout", StatusManager.getInstance().getToken()); // the backend forgets the token
        Activity splash = start(SplashScreenActivity.class);
        waitFor(() -> StatusManager.getInstance().isBeOverdue);
        MainActivity main = start(MainActivity.class, nextStarted(splash));
        assertFalse(StatusManager.getInstance().isLogin());
        // The main screen started after the splash must show the expired-login dialog; its
        // positive button leads to the login screen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的登录已过期，请重新登录", shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LoginActivity login = start(LoginActivity.class, nextStarted(main));
        submitLogin(login, USER, PASSWORD);
        // A fresh login must clear the expired mark as well as log in.
        waitFor(() -> !StatusManager.getInstance().isBeOverdue && StatusManager.getInstance().isLogin());
    }

    @Test
    public void onlyARefusalNamingTheAuthHeaderCountsAsExpired() {
        login(USER); // a login clears the expired mark
        final List<String> heard = new ArrayList<>();
        InteractiveManager.SimpleListener listener = new InteractiveManager.SimpleListener() {
            public void onFinsh(JSONObject object) {
                heard.add(object.optString("msg"));
            }

            public void onError(String msg) {
            }
        };
        Activity screen = start(ResetActivity.class);
        InteractiveManager manager = InteractiveManager.defaultManager();
        // The first reply is a refusal whose data names no auth header, and the second names the
        // header but succeeds; both reach onFinsh in order, and neither may set isBeOverdue.
        manager.doCallBack(screen, "{\"status\":false,\"msg\":\"refused\",\"data\":{\"password\":\"x\"}}", listener);
        manager.doCallBack(screen, "{\"status\":true,\"msg\":\"ok\",\"data\":{\"x-request-auth\":\"t\"}}", listener);
        // Lets any callbacks posted to the main looper reach the listener before the check.
        idle(100);
        assertEquals("[refused, ok]", heard.toString());
        assertFalse(StatusManager.getInstance().isBeOverdue);
    }

    @Test
    public void requestsWithALoadingViewSendTheLoginAndEachRequestEnds() {
        login(USER);
        final Probe screen = start(Probe.class);
        // The screen and its tab each send two requests, and each request should report one
        // success and one end, giving four entries per side; sorting makes the check independent
        // of reply order.
        waitFor(() -> screen.heard.size() == 4 && screen.tab.heard.size() == 4);
        java.util.Collections.sort(screen.heard);
        java.util.Collections.sort(screen.tab.heard);
        assertEquals("[end, end, ok, ok]", screen.heard.toString());
        assertEquals("[end, end, ok, ok]", screen.tab.heard.toString());
    }

    /** A screen and its tab, each asking for the red packets by GET and by POST with a loading view shown. */
    public static class Probe extends BaseActivity {
        /**
         * Filled by the callbacks below and read by waitFor in the test.
         */
        final List<String> heard = new ArrayList<>();
        final ProbeTab tab = new ProbeTab();

        protected int getContentViewResourceId() {
            return R.layout.no_data_layout;
        }

        protected void initView() {
            // Adding the tab here makes its own initUtils send its two requests alongside the
            // screen's.
            getSupportFragmentManager().beginTransaction().add(tab, "probe").commit();
            // A GET with tag 1 and an empty parameter string, then a POST with tag 2, each with a
            // new View for its loading view and the current login token.
            getRequest(new View(this), 1, HttpConstants.URL_MY_COUPON_LIST, "", StatusManager.getInstance().getToken());
            postRequest(new View(this), 2, HttpConstants.URL_MY_COUPON_LIST, StatusManager.getInstance().getToken());
        }

        protected void initListener() {
        }

        protected void initUtils() {
        }

        protected void onHttpSuccess(int tag, String result) {
            // Records "ok" or "refused" from the reply's status field, so a token that the backend
            // rejects shows up as "refused" in the assertion.
            heard.add(JSON.parseObject(result).getBooleanValue("status") ? "ok" : "refused");
        }

        /**
         * Called at the end of each request, whatever its outcome.
         */
        protected void onHttpStop(int tag) {
            heard.add("end");
        }
    }

    public static class ProbeTab extends BaseFragment {
        final List<String> heard = new ArrayList<>();

        protected int getContentViewResourceId() {
            return R.layout.no_data_layout;
        }

        protected void initUtils() {
            // Sends the same two requests as Probe, from the fragment's side of the shared request
            // helpers.
            getRequest(new View(getActivity()), 1, HttpConstants.URL_MY_COUPON_LIST, "", StatusManager.getInstance().getToken());
            postRequest(new View(getActivity()), 2, HttpConstants.URL_MY_COUPON_LIST, StatusManager.getInstance().getToken());
        }

        protected void initView(View rootView) {
        }

        protected void initListener() {
        }

        protected void onHttpSuccess(int tag, String result) {
            heard.add(JSON.parseObject(result).getBooleanValue("status") ? "ok" : "refused");
        }

        protected void onHttpStop(int tag) {
            heard.add("end");
        }
    }

    /** Calls the backend with the given token, as another client of the same account would. */
    private static String post(String path, String token) throws Exception {
        // Posts straight to the backend, outside the app, with the token in the x-request-auth
        // header, and reads the whole body as UTF-8 text.
        HttpURLConnection c = (HttpURLConnection) new URL(BackendServer.BASE + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("x-request-auth", token);
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }
}
