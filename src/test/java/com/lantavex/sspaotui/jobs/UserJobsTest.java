/*
 * Drives the user tab and the screens behind it against the backend. It covers the profile shown
 * for new and returning accounts, changing the head image through the gallery pick and crop
 * results, and changing the nickname, phone and password, including the refusals. It also covers
 * withdrawals with the ledger's paging, red packets, and exchanging a prize for points.
 * Form-filling helpers (alipay, union, changePassword, exchangeScreen) enter fixed payee and
 * receiver data. Other helpers read results from other screens: firstMessage opens the message
 * list, rows counts a list's data rows without its header and footer, and loginFor completes a
 * login that the tab started for a result and hands that result back by hand. SMS codes come from
 * BackendServer.lastCode, and the expected texts rely on seeded data such as the user's red
 * packets and three prizes.
 */
package com.lantavex.sspaotui.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.lantavex.sspaotui.AppTest;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.activity.*;
import com.lantavex.sspaotui.service.InteractiveManager;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.view.bannerview.ViewFlow;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import backend.BackendServer;

/** Jobs 21-25: the user tab, personal info, my account, red packets, points. */
public class UserJobsTest extends AppTest {
    @Test
    public void userTabShowsTheProfileOfANewAccount() {
        register(freshPhone());
        // An earlier session ended (once its home banner was in): that re-arms the badge.
        final ActivityController<MainActivity> earlier = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ((ViewFlow) earlier.get().findViewById(R.id.viewflow_home_banner)).getAdapter() != null);
        earlier.destroy();
        final MainActivity main = userTab();
        assertEquals("新用户", text(main, R.id.owa_user_name));
        assertEquals("¥0.0", text(main, R.id.text_user_account_money));
        assertEquals("1个", text(main, R.id.text_user_my_bonus_num));   // the welcome red packet
        assertEquals("0", text(main, R.id.tv_user_integral_total));
        // A new account has no ratings, so the rating bar's progress is 0.
        assertEquals(0, ((RatingBar) main.findViewById(R.id.owa_user_rating)).getProgress());
        waitFor(() -> main.findViewById(R.id.image_user_my_new_msg).getVisibility() == View.VISIBLE);   // the welcome message
    }

    @Test
    public void afterALoginFromItsButtonTheTabShowsTheNextAccountLoggedIn() {
        startApp();
        MainActivity main = userTab();
        // Logging out directly through StatusManager leaves the tab logged out, so tapping the
        // login entry starts the login screen for a result, which loginFor then completes.
        StatusManager.getInstance().logout(main);
        tap(main, R.id.ll_user_login);
        loginFor(main, USER);
        assertEquals("张小明", text(main, R.id.owa_user_name));
        StatusManager.getInstance().logout(main);
        tap(main, R.id.rl_user_my_account);   // a gated entry
        loginFor(main, OTHER_USER);
        waitFor(() -> "李小红".equals(StatusManager.getInstance().getUser().getName()));   // its profile fetch is back
        // Tapping the tab button again is what lets the tab show the second account's name, once
        // the profile fetch has come back.
        tap(main, R.id.image_user_button);
        assertEquals("李小红", text(main, R.id.owa_user_name));
    }

    @Test
    public void changesTheHeadImageFromTheGalleryThroughTheCrop() {
        register(freshPhone());
        UserInformationActivity info = start(UserInformationActivity.class);
        tap(info, R.id.ll_modify_head);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // 相册
        // The gallery result is a content URI handed back to the screen's ACTION_PICK request.
        // Only after that does the screen start the crop, whose result carries a 190×190 bitmap in
        // its data extra.
        shadowOf(info).receiveResult(nextStarted(info, Intent.ACTION_PICK), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        shadowOf(info).receiveResult(nextStarted(info, "com.android.camera.action.CROP"), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(190, 190, Bitmap.Config.ARGB_8888)));
        // A non-empty head URL on the stored user means the cropped image was uploaded and the
        // profile updated.
        waitFor(() -> !StatusManager.getInstance().getUser().getHeadimgurl().isEmpty());
        // the user tab shows the picture the backend serves for the profile's new key
        final ImageView head = (ImageView) userTab().findViewById(R.id.owa_user_head);
        // The width of 190 ties the picture shown on the tab to the cropped bitmap rather than to
        // a default head.
        waitFor(() -> head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 190);
    }

    @Test
    public void aFailedUploadIsAnErrorNotAKey() {
        login(USER);
        UserInformationActivity info = start(UserInformationActivity.class);
        // The path lies in the cache directory, but the file is never created.
        String gone = new File(info.getCacheDir(), "gone.jpg").getPath();   // the picked file is no more
        List<String> said = new ArrayList<>();
        // The listener records "uuid" on success and the message on error, so the list shows which
        // callback ran for each upload, in call order.
        InteractiveManager.SimpleListener listener = new InteractiveManager.SimpleListener() {
            public void onFinsh(JSONObject object) {
                said.add("uuid");
            }

            public void onError(String msg) {
                said.add(msg);
            }
        };
        InteractiveManager.defaultManager().uploadFileToQiNiu(info, gone, listener);
        // Each upload is awaited before the next starts, so the two entries keep a fixed order.
        waitFor(() -> said.size() == 1);
        InteractiveManager.defaultManager().uploadPublicFileToQiNiu(info, gone, listener);
        waitFor(() -> said.size() == 2);
        // Both upload methods must report the missing file through onError with the
        // network-timeout message and never through onFinsh.
        assertEquals(Arrays.asList("网络连接超时,请检查当前网络!", "网络连接超时,请检查当前网络!"), said);
    }

    @Test
    public void changesNicknamePhoneAndPassword() {
        register(freshPhone());
        UserInformationActivity info = start(UserInformationActivity.class);
        ModifyUserNameActivity name = openNext(info, R.id.ll_modify_name, ModifyUserNameActivity.class);
        type(name, R.id.user_name, "跑腿达人");
        // The title bar's extra button submits the nickname.
        tap(name, R.id.abc_other_title_ibtn_extra);
        waitForToast("修改成功");

        final String phone = freshPhone();
        ModifyPhoneActivity modify = openNext(info, R.id.ll_modify_phone, ModifyPhoneActivity.class);
        type(modify, R.id.tv_modify_phone, phone);
        tap(modify, R.id.tv_modify_get_vercode);
        waitForToast("验证码已发送");
        // The code is read from the backend for the new phone number, since that is the number the
        // code was sent to.
        type(modify, R.id.tv_modify_vercode, BackendServer.lastCode(phone));
        tap(modify, R.id.tv_modify_commit);
        waitForToast("手机号修改成功，请重新登录");
        // A successful phone change logs the user out and opens the login screen. Logging in with
        // the new number must keep the nickname set above.
        assertFalse(StatusManager.getInstance().isLogin());
        nextStarted(modify, LoginActivity.class);
        login(phone);
        assertEquals("跑腿达人", StatusManager.getInstance().getUser().getName());

        info = start(UserInformationActivity.class);
        ModifyPasswordActivity password = openNext(info, R.id.ll_modify_password, ModifyPasswordActivity.class);
        // The old password is the shared PASSWORD, and the new one is entered the same way twice.
        changePassword(password, PASSWORD, "654321", "654321");
        waitForToast("密码修改成功，请重新登录");
        assertFalse(StatusManager.getInstance().isLogin());
        LoginActivity login = openNext(password, LoginActivity.class);
        submitLogin(login, phone, "654321");
        waitFor(() -> StatusManager.getInstance().isLogin());
    }

    @Test
    public void personalInfoRefusesBadInput() {
        login(USER);
        ModifyUserNameActivity name = start(ModifyUserNameActivity.class);
        // The empty nickname is refused with a toast straight away, so the toast is read without
        // waiting.
        tap(name, R.id.abc_other_title_ibtn_extra);
        assertEquals("请填写你要修改的用户名", ShadowToast.getTextOfLatestToast());

        ModifyPhoneActivity phone = start(ModifyPhoneActivity.class);
        type(phone, R.id.tv_modify_phone, freshPhone());
        tap(phone, R.id.tv_modify_get_vercode);
        waitForToast("验证码已发送");
        // "000000x" is a code the backend is expected to reject as wrong or expired.
        type(phone, R.id.tv_modify_vercode, "000000x");
        tap(phone, R.id.tv_modify_commit);
        waitForToast("验证码错误或已过期");

        ModifyPasswordActivity password = start(ModifyPasswordActivity.class);
        changePassword(password, "999999", "654321", "654321");
        waitForToast("原密码错误");
        // A rejected password change must leave the user logged in.
        assertTrue(StatusManager.getInstance().isLogin());
    }

    @Test
    public void myAccountShowsBalanceAndTransactionsPageByPageAfterAlipayWithdrawals() {
        login(USER);
        MoneyDetailsActivity account = openNext(userTab(), R.id.rl_user_my_account, MoneyDetailsActivity.class);
        double before = Double.parseDouble(text(account, R.id.text_money_details_balance));
        // The total line shows the profile's income followed by 元.
        assertEquals(StatusManager.getInstance().getUser().getIncome() + "元", text(account, R.id.text_money_details_total));
        BalancesTransferActivity transfer = openNext(account, R.id.rl_my_account_withdraw, BalancesTransferActivity.class);
        // Eleven withdrawals of 0.01 each give the ledger more rows than its first page holds.
        for (int i = 0; i < 11; i++) {   // more than a page of transactions
            alipay(transfer, "0.01");
            waitForToast("提现申请已提交");
            assertTrue(transfer.isFinishing());
            // The toast is reset so the next waitForToast matches the new submission's toast, not
            // the previous one. A fresh transfer screen is started because each successful submit
            // finishes the last one.
            ShadowToast.reset();
            transfer = start(BalancesTransferActivity.class);
        }
        idle(200);
        account = start(MoneyDetailsActivity.class);
        // Eleven withdrawals of 0.01 lower the balance by 0.11, compared with a 0.001 tolerance.
        assertEquals(before - 0.11, Double.parseDouble(text(account, R.id.text_money_details_balance)), 0.001);
        final ListView list = (ListView) account.findViewById(R.id.money_details_customlistview);
        waitFor(() -> rows(list) == 10);
        // Position 0 of the wrapped adapter is the header, so position 1 is the newest
        // transaction: a withdrawal of -0.01.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("提现", text(row, R.id.text_money_details_list_type));
        assertEquals("-0.01", text(row, R.id.text_money_details_list_price));
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();   // the load-more footer
        // After the footer is clicked, more than ten data rows means the second page has been
        // appended.
        waitFor(() -> rows(list) > 10);
    }

    @Test
    public void aWithdrawalAmountThatIsNoNumberIsAskedForAgain() {
        login(USER);
        BalancesTransferActivity transfer = start(BalancesTransferActivity.class);
        // "." is not a number, so both the Alipay form and the bank-card form ask for the amount
        // again and the screen stays open.
        alipay(transfer, ".");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(transfer, R.id.balances_btn_union);
        union(transfer, ".");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        assertFalse(transfer.isFinishing());
    }

    @Test
    public void withdrawsToABankCardInTheHoldersName() {
        login(USER);
        // The balance is read before the withdrawal. The wait ends once the stored remaining money
        // has dropped by 1.5, within 0.001.
        final double before = StatusManager.getInstance().getUser().getRemain_money();
        BalancesTransferActivity transfer = start(BalancesTransferActivity.class);
        tap(transfer, R.id.balances_btn_union);
        union(transfer, "1.50");
        waitForToast("提现申请已提交");
        waitFor(() -> Math.abs(StatusManager.getInstance().getUser().getRemain_money() - (before - 1.5)) < 0.001);
        // The message names the amount, the bank, the card number and the holder as typed in
        // union().
        assertEquals("您已申请提现1.50元到工商银行银行卡6222020000000001（张小明），请留意到账", firstMessage());
    }

    @Test
    public void withdrawingAndExchangingRefuseWhatTheAccountCannotCover() {
        login(USER);
        BalancesTransferActivity transfer = start(BalancesTransferActivity.class);
        // An amount larger than any seeded balance is refused as insufficient, and the screen
        // stays open.
        alipay(transfer, "100000");
        waitForToast("余额不足");
        assertFalse(transfer.isFinishing());

        PointExchangeActivity exchange = exchangeScreen(start(PointActivity.class), 2);   // 800 points
        tap(exchange, R.id.btn_point_exchange);
        // Exchanging without an address is refused locally. Once a place has been picked, the
        // request goes out and is refused for lack of points.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        pickPlace(exchange, R.id.ll_point_exchange_location, null);
        assertFalse(text(exchange, R.id.tv_point_exchange_location).isEmpty());
        tap(exchange, R.id.btn_point_exchange);
        waitForToast("积分不足");
    }

    @Test
    public void redPacketsListsTheAccountsCoupons() {
        login(USER);
        BonusAndCoupActivity bonus = openNext(userTab(), R.id.rl_user_my_bonus, BonusAndCoupActivity.class);
        final ListView list = (ListView) bonus.findViewById(R.id.bonus_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());   // the seed's 5, 10 and the expired 8
        // The third row is the expired red packet, and its date field reads 已过期 instead of a
        // remaining time.
        assertEquals("已过期", text(list.getAdapter().getView(2, null, list), R.id.bonus_date_time_length));
    }

    @Test
    public void exchangesAPrizeForPointsWithAddressAndTime() {
        login(USER);
        PointActivity points = openNext(userTab(), R.id.ll_user_my_integral, PointActivity.class);
        int before = Integer.parseInt(text(points, R.id.tv_point_value));
        WebClilentActivity rules = openNext(points, R.id.abc_other_title_ibtn_extra, WebClilentActivity.class);
        // The rules page is the rules URL with the user id appended as &uid=.
        assertEquals(HttpConstants.URL_POINT_RULES + "&uid=" + StatusManager.getInstance().getUser().getUser_id(),
                shadowOf((WebView) rules.findViewById(R.id.bridge_webview)).getLastLoadedUrl());

        PointExchangeActivity exchange = exchangeScreen(points, 0);   // 保温杯, 150 points
        pickPlace(exchange, R.id.ll_point_exchange_location, null);
        assertFalse(text(exchange, R.id.tv_point_exchange_location).isEmpty());
        type(exchange, R.id.et_point_exchange_address, "2号楼");
        // Next year keeps the picked date in the future. Month 0 is January, which is why the
        // message expects -01-15.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        tap(exchange, R.id.ll_point_exchange_time);
        pickDateTime(year, 0, 15, 10, 30);
        String place = text(exchange, R.id.tv_point_exchange_location);
        tap(exchange, R.id.btn_point_exchange);
        waitForToast("订单已提交，我们将尽快为你安排配送");
        // A successful exchange finishes both the exchange screen and the points screen that
        // opened it.
        assertTrue(exchange.isFinishing() && points.isFinishing());

        assertEquals(before - 150, Integer.parseInt(text(start(PointActivity.class), R.id.tv_point_value)));
        // The message joins the points, the prize, the picked date and time, the picked place and
        // the typed detail address "2号楼" with no separator.
        assertEquals("您已用150积分兑换保温杯，将于" + year + "-01-15 10:30:00前送达" + place + "2号楼", firstMessage());
        final ListView records = (ListView) start(ExchangeRecordActivity.class).findViewById(R.id.lv_exchange_record);
        waitFor(() -> records.getAdapter() != null);
        assertEquals("兑换商品：保温杯", text(records.getAdapter().getView(0, null, records), R.id.tv_exchange_record_name));
    }

    /** Logs in on the login screen that the tab has just opened for a result, and hands the result back. */
    private static void loginFor(MainActivity main, String phone) {
        // The intent the tab started for LoginActivity is reused twice: to start that login
        // screen, and to route its result back to the tab.
        Intent asked = nextStarted(main, LoginActivity.class);
        final LoginActivity login = start(LoginActivity.class, asked);
        submitLogin(login, phone, PASSWORD);
        waitFor(login::isFinishing);
        // The login screen's result code and intent are handed to the tab as the answer to its own
        // request. This is how the tab learns that the login finished.
        shadowOf(main).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    private static void alipay(BalancesTransferActivity transfer, String money) {
        type(transfer, R.id.balances_alipay_money, money);
        // The payee account and name are fixed, so the tests can only vary the amount.
        type(transfer, R.id.balances_alipay_id, "zhang@example.com");
        type(transfer, R.id.balances_alipay_name, "张小明");
        tap(transfer, R.id.button_alipay_commit);
    }

    private static void union(BalancesTransferActivity transfer, String money) {
        type(transfer, R.id.balances_union_money, money);
        type(transfer, R.id.balances_union_id, "6222020000000001");
        type(transfer, R.id.balances_union_name, "张小明");
        type(transfer, R.id.balances_union_from, "工商银行");
        tap(transfer, R.id.button_union_commit);
    }

    /** Opens the exchange of the prize at that place in the grid, with the receiver filled in. */
    private static PointExchangeActivity exchangeScreen(PointActivity points, int prize) {
        final GridView grid = (GridView) points.findViewById(R.id.gv_point_prize);
        waitFor(() -> grid.getAdapter() != null);
        // Every caller expects the seeded three prizes, and the index picks which one to exchange.
        assertEquals(3, grid.getAdapter().getCount());
        // The cell is built through the adapter rather than taken from the laid-out grid, and the
        // exchange button inside it is clicked.
        grid.getAdapter().getView(prize, null, grid).findViewById(R.id.btn_point_prize_exchange).performClick();
        PointExchangeActivity exchange = openNext(points, PointExchangeActivity.class);
        type(exchange, R.id.et_point_exchange_name, "张小明");
        type(exchange, R.id.et_point_exchange_phone, USER);
        return exchange;
    }

    private static String firstMessage() {
        final ListView list = (ListView) start(MyMessageActivity.class).findViewById(R.id.public_customlistview);
        waitFor(() -> rows(list) > 0);
        // Position 1 skips the header, so this is the newest message's content.
        return text(list.getAdapter().getView(1, null, list), R.id.new_content);
    }

    private static void changePassword(ModifyPasswordActivity screen, String old, String password, String repeat) {
        type(screen, R.id.et_old_passdword, old);
        type(screen, R.id.et_modify_password, password);
        type(screen, R.id.et_modify_password_repeat, repeat);
        tap(screen, R.id.tv_modify_password);
    }

    /** Rows of a list with a header and a footer (CustomListView). */
    private static int rows(ListView list) {
        // This relies on the list having a header or footer, which makes ListView wrap its adapter
        // in a HeaderViewListAdapter. It gives 0 while no adapter is set yet, which lets the waits
        // above poll it.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }
}
