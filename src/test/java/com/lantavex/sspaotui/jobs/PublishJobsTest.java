/*
 * Robolectric tests that drive the home, errand form, order confirmation, map picker and pay
 * screens by clicking views and handing on the intents each screen starts. Each step takes the
 * intent a screen started with nextStarted, starts the next screen with it, and feeds results back
 * with receiveResult, the way the form gets the confirmation's 5002 answer. The tests share the
 * StatusManager singleton (location fix, user, token), the latest toast, dialog and popup shadows,
 * and a system property that makes location requests fail. The helpers at the end build the order
 * a confirmation screen expects and publish it, so the pay tests can start from a signed order.
 */
package com.lantavex.sspaotui.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.lantavex.sspaotui.AppTest;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.activity.*;
import com.lantavex.sspaotui.dao.InteractiveImpl;
import com.lantavex.sspaotui.dao.RedPackageBean;
import com.lantavex.sspaotui.dao.bean.SosopaotuiOrderFill;
import com.lantavex.sspaotui.pay.bean.SignBean;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.LUtils;
import com.lantavex.sspaotui.view.bannerview.ViewFlow;
import com.lantavex.sspaotui.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** Jobs 6-9: home, publishing an errand, picking a place on the map, paying an order. */
public class PublishJobsTest extends AppTest {
    /**
     * Fixed image bytes, decoded once. They are written wherever a photo file is needed and
     * compared with what the server sends back for an uploaded photo.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);

    /**
     * Runs before every test, so each one starts with external storage reported as mounted, where
     * the gallery helper's image files are written.
     */
    @Before
    public void phoneHasStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void homeShowsBannersAndCityAndABannerOpensItsPage() {
        start(SplashScreenActivity.class);
        MainActivity main = start(MainActivity.class);
        ViewFlow banner = (ViewFlow) main.findViewById(R.id.viewflow_home_banner);
        // The banner fills in asynchronously, so its selected view is null until the banner data
        // has arrived.
        waitFor(() -> banner.getSelectedView() != null);
        assertEquals("杭州市", text(main, R.id.text_home_location_city));
        banner.getSelectedView().performClick();
        Intent page = nextStarted(main);
        assertEquals(WebClilentActivity.class.getName(), page.getComponent().getClassName());
        // Only the end of the URL is checked, leaving the host open.
        assertTrue(page.getStringExtra("URL").endsWith("/mobile/about/intro"));
    }

    @Test
    public void homeStoresNoFailedLocationAndKeepsAskingTillAFix() {
        // The fix is cleared first, so a non-null value later can only come from this run of the
        // home screen.
        StatusManager.getInstance().setLatLng(null);
        System.setProperty("baidu.location.type", "167");   // the location service fails
        try {
            start(MainActivity.class);
            // After 1.5 seconds of failing requests nothing may be stored: a failed answer must
            // not be saved as a position.
            idle(1500);
            assertNull(StatusManager.getInstance().getLatLng());
        } finally {
            // Clearing the property in finally lets requests succeed again, even when an assertion
            // above fails, so later tests are not left with a failing location.
            System.clearProperty("baidu.location.type");
        }
        // The home screen is still running, so a fix arriving now shows it kept asking after the
        // failures. The latitude is compared within 1e-6.
        waitFor(() -> StatusManager.getInstance().getLatLng() != null);
        assertEquals(30.265412, StatusManager.getInstance().getLatLng().latitude, 1e-6);
    }

    @Test
    public void homeLeftBeforeAFixAsksNoMore() {
        StatusManager.getInstance().setLatLng(null);
        System.setProperty("baidu.location.type", "167");
        try {
            ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
            idle(1500);
            // The screen is paused, stopped and destroyed while every request still fails, so any
            // later request would have to come from a screen that is already gone.
            home.pause().stop().destroy();
        } finally {
            System.clearProperty("baidu.location.type");
        }
        // 2.5 seconds with the location working again: a stored fix here would mean requests went
        // on after destroy.
        idle(2500);
        assertNull(StatusManager.getInstance().getLatLng());
    }

    @Test
    public void publishesAnErrandWithAPhotoAndOpensItsPayment() throws Exception {
        login(USER);
        MainActivity main = start(MainActivity.class);
        // The send tile starts the form, and the form is started from that very intent, so it gets
        // whatever extras home put in.
        main.findViewById(R.id.image_home_type_send).performClick();
        MainSendOrdersActivity form = start(MainSendOrdersActivity.class, nextStarted(main));
        type(form, R.id.main_send_theme, "取快递");
        // The shown time is kept so it can be compared with the confirmation screen later.
        String time = pickTime(form);
        pickPlace(form, R.id.main_send_location_start, "武林广场");
        pickPlace(form, R.id.main_send_location_end, "河坊街");
        type(form, R.id.main_send_money, "15");
        AdapterView<?> images = (AdapterView<?>) form.findViewById(R.id.main_send_img_gridview);
        // Position 0 is the add cell while no photo is picked, and clicking it opens the source
        // chooser dialog.
        images.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1); // 相册
        // The gallery result carries a MediaStore content Uri for an image file that really exists
        // (see galleryImage).
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent().setData(galleryImage(form)));
        // Two cells: the picked photo plus the add cell.
        assertEquals(2, images.getAdapter().getCount());

        form.findViewById(R.id.main_send_next).performClick();
        Intent affirmIntent = nextStarted(form);
        SosoOrderAffirmActivity affirm = start(SosoOrderAffirmActivity.class, affirmIntent);
        // The confirmation drops the seconds: the first 16 characters of yyyy-MM-dd HH:mm:ss are
        // yyyy-MM-dd HH:mm (10 for the date, 1 space, 5 for the time).
        assertEquals(time.substring(0, 16), text(affirm, R.id.clazz_affirm_aid_duration));
        assertTrue(text(affirm, R.id.clazz_affirm_location_start).startsWith("武林广场"));
        // The confirmation's own result (code 5002 and its intent) goes back into the form, which
        // then starts the pay screen.
        shadowOf(form).receiveResult(affirmIntent, 5002, confirm(affirm));
        Intent pay = nextStarted(form);
        // The fee typed as 15 shows with two decimals.
        assertEquals("15.00", text(start(SosoPayActivity.class, pay), R.id.soso_pay_money));

        // The new order keeps the photo: its detail shows it, served back as uploaded.
        String id = ((SignBean) pay.getSerializableExtra("SIGN")).getSrcOrderId();
        // The order id comes back as a String inside SignBean, while the detail screen takes an
        // int extra, hence the parse.
        OrderDetailActivity detail = start(OrderDetailActivity.class,
                new Intent().putExtra("order_id", Integer.parseInt(id)));
        AdapterView<?> shown = (AdapterView<?>) detail.findViewById(R.id.order_details_image_gridview);
        waitFor(() -> shown.getAdapter() != null);
        assertEquals(1, shown.getAdapter().getCount());
        // Downloads the first image URL from the detail adapter and requires the same bytes that
        // were written into the gallery file.
        assertArrayEquals(PNG, new URL((String) shown.getAdapter().getItem(0)).openStream().readAllBytes());
    }

    @Test
    public void decodingAPhotoFileLeavesItClosed() throws Exception {
        // The photo is written to the app cache so the decode below reads a real file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(PNG);
        }
        // Counts the process's open descriptors in /proc/self/fd before decoding.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 50; i++) LUtils.getBitmap(photo.getPath());
        // If each of the 50 decodes kept its file open, about 50 descriptors would pile up. A
        // margin under 10 allows for unrelated descriptors opening meanwhile.
        assertTrue(new File("/proc/self/fd").list().length - open < 10);
    }

    @Test
    public void aPhotoPickedFromAnotherGalleryKeepsItsFilePath() throws Exception {
        login(USER);
        MainSendOrdersActivity form = start(MainSendOrdersActivity.class, new Intent().putExtra("POSITION", 0));
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        AdapterView<?> images = (AdapterView<?>) form.findViewById(R.id.main_send_img_gridview);
        images.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1); // 相册
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));
        // The adapter holds file paths, so the first item must be the provider's path column, not
        // its row id or display name.
        assertEquals(Gallery.PATH, images.getAdapter().getItem(0));
    }

    /** A gallery app's own provider: its rows carry the file path, but not in column 1. */
    public static class Gallery extends ContentProvider {
        /**
         * The path every row of this provider reports. The test compares the picked photo against
         * it.
         */
        static final String PATH = "/sdcard/DCIM/photo.jpg";

        /**
         * Ignores the Uri, the projection and the selection, and answers the same single row for
         * any query. The path sits in the third column, after the id and the display name.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor row = new MatrixCursor(new String[]{"_id", "_display_name", MediaStore.Images.Media.DATA});
            row.addRow(new Object[]{1, "photo.jpg", PATH});
            return row;
        }

        /**
         * The remaining provider calls do nothing beyond what a read-only pick needs: onCreate
         * reports success, and writes change no rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aLongPressDeletesAPhotoButNotTheAddCell() throws Exception {
        login(USER);
        MainSendOrdersActivity form = start(MainSendOrdersActivity.class, new Intent().putExtra("POSITION", 0));
        AdapterView<?> images = (AdapterView<?>) form.findViewById(R.id.main_send_img_gridview);
        images.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1); // 相册
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent().setData(galleryImage(form)));
        // The latest dialog is kept so the next step can prove no new one opened.
        Dialog before = ShadowDialog.getLatestDialog();
        images.getOnItemLongClickListener().onItemLongClick(images, null, 1, 1); // the add cell
        // The same dialog object means the long press on the add cell opened no confirm dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
        images.getOnItemLongClickListener().onItemLongClick(images, null, 0, 0);
        // Confirms the delete dialog the long press on the photo opened.
        confirmDialog();
        // Only the add cell is left.
        assertEquals(1, images.getAdapter().getCount());
    }

    @Test
    public void publishFormWantsATheme() {
        login(USER);
        MainSendOrdersActivity form = start(MainSendOrdersActivity.class, new Intent().putExtra("POSITION", 0));
        form.findViewById(R.id.main_send_next).performClick();
        assertEquals("请填写跑腿主题", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void publishFormAnswersAFeeThatIsNoNumber() {
        login(USER);
        MainSendOrdersActivity form = start(MainSendOrdersActivity.class, new Intent().putExtra("POSITION", 0));
        type(form, R.id.main_send_theme, "取快递");
        pickTime(form);
        type(form, R.id.main_send_money, ".");
        form.findViewById(R.id.main_send_next).performClick();
        assertEquals("请填写跑腿费用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpPagesWantATypeFirst() {
        login(USER);
        // POSITION -1 starts the form with no type chosen.
        MainSendOrdersActivity form = start(MainSendOrdersActivity.class, new Intent().putExtra("POSITION", -1));
        for (int help : new int[]{R.id.abc_other_title_ibtn_extra, R.id.ll_send_order_price_introduction}) {
            // The toast is reset before each click, so each check sees only that click's toast.
            ShadowToast.reset();
            form.findViewById(help).performClick();
            assertEquals("请选择类型", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void typePopupPicksErrandTypesZeroThreeEight() {
        login(USER);
        MainSendOrdersActivity form = start(MainSendOrdersActivity.class, new Intent().putExtra("POSITION", 0));
        String[] names = {"嗖嗖取送", "嗖嗖排队", "私人定制"};
        String[] keys = {"bw", "qe", "hw"};
        for (int row = 0; row < 3; row++) {
            form.findViewById(R.id.main_send_type_view).performClick();
            ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.main_send_order_popwindow_list)).performItemClick(null, row, 0);
            assertEquals(names[row], text(form, R.id.abc_other_title_name));
            form.findViewById(R.id.abc_other_title_ibtn_extra).performClick(); // 说明 names the type's key
            // names and keys are matched by index, so row 1 must give the title at names[1] and a
            // help URL ending type=qe.
            assertTrue(nextStarted(form).getStringExtra("URL").endsWith("type=" + keys[row]));
        }
    }

    @Test
    public void orderTimeIsSentAsYearToSecondsAndOtherFormsAreRefused() {
        login(USER);
        MainSendOrdersActivity form = start(MainSendOrdersActivity.class, new Intent().putExtra("POSITION", 0));
        // The picker always sets 12:05, so only the date varies, and the seconds are always 00.
        assertTrue(pickTime(form).matches("\\d{4}-\\d{2}-\\d{2} 12:05:00"));
        // order() builds the confirmation input directly; the time here has a single-digit month,
        // day and hour.
        SosoOrderAffirmActivity affirm = start(SosoOrderAffirmActivity.class, order("2030-1-2 9:05:00", "20"));
        assertEquals("2030-01-02 09:05", text(affirm, R.id.clazz_affirm_aid_duration));
        affirm.findViewById(R.id.clazz_affirm_aid_push).performClick();
        // The refusal arrives as a toast, waited for because publishing answers asynchronously.
        waitForToast("请选择正确的服务时间");
    }

    @Test
    public void aRefusedOrderSentAgainKeepsItsNoteAndPhoto() throws Exception {
        login(USER);
        Intent order = order("2030-1-2 9:05:00", "20"); // a time the backend refuses
        SosopaotuiOrderFill fill = (SosopaotuiOrderFill) order.getSerializableExtra("ORDER");
        fill.importSay = "带把伞";
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "retry.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(PNG);
        }
        // The photo list holds one real file path, so the retry must handle an upload as well as
        // the note.
        order.putExtra("ORDER", fill).putStringArrayListExtra("IMAGELIST", new ArrayList<>(List.of(photo.getPath())));
        SosoOrderAffirmActivity affirm = start(SosoOrderAffirmActivity.class, order);
        // Two sends, each refused by the backend, with the toast reset in between so each wait
        // sees only that send's answer.
        for (int send = 0; send < 2; send++) {
            ShadowToast.reset();
            affirm.findViewById(R.id.clazz_affirm_aid_push).performClick();
            waitForToast("请选择正确的服务时间");
        }
        // orderModel is a private field of the confirmation screen, read by reflection.
        SosopaotuiOrderFill sent = ReflectionHelpers.getField(affirm, "orderModel");
        // The sent note is JSON whose text field is the plain note. If the second send wrapped the
        // already wrapped value again, text would hold JSON rather than the plain note.
        assertEquals("带把伞", new JSONObject(sent.importSay).getString("text"));
    }

    @Test
    public void confirmsAnOrderHandedNoPhotoList() {
        login(USER);
        Intent order = order(tomorrow(), "12");
        // Without the photo-list extra the confirmation must still publish, and confirm checks
        // that it finishes with 5002.
        order.removeExtra("IMAGELIST");
        confirm(start(SosoOrderAffirmActivity.class, order));
    }

    @Test
    public void picksAPlaceNearTheCentreBySuggestionOrTypedAddress() {
        // The splash screen runs first, before the map screen starts.
        start(SplashScreenActivity.class);
        ElectSiteMapActivity map = start(ElectSiteMapActivity.class);
        ListView near = (ListView) map.findViewById(R.id.elect_map_list);
        ListView suggest = (ListView) map.findViewById(R.id.elect_suggest_list);
        // The nearby list gets its adapter only once the nearby search answers.
        waitFor(() -> near.getAdapter() != null);
        assertEquals("杭州市西湖区北山街", ((PoiInfo) near.getItemAtPosition(0)).address);
        EditText search = (EditText) map.findViewById(R.id.abc_auto_edt_name);
        search.setText("雷峰");
        // The suggestion list becomes visible only after suggestions for the typed text arrive.
        waitFor(() -> suggest.getVisibility() == View.VISIBLE);
        assertEquals("雷峰塔", ((SuggestionInfo) suggest.getItemAtPosition(0)).key);
        search.setText("杭州市上城区河坊街");
        // The title bar's extra button searches the typed text as an address, and that place
        // becomes the nearby list's first row.
        map.findViewById(R.id.abc_other_title_ibtn_extra).performClick();
        waitFor(() -> "杭州市上城区河坊街".equals(((PoiInfo) near.getItemAtPosition(0)).address));
        near.performItemClick(null, 0, 0);
        assertTrue(map.isFinishing());
        // A pick finishes the map with code 1002 and the address in result, plus its coordinates.
        assertEquals(1002, shadowOf(map).getResultCode());
        assertEquals("杭州市上城区河坊街", shadowOf(map).getResultIntent().getStringExtra("result"));
        // This latitude is the same value order() uses as the end point for this street.
        assertEquals(30.249709, shadowOf(map).getResultIntent().getDoubleExtra("latitude", 0), 1e-6);
    }

    @Test
    public void aSuggestionWithoutAPointIsNoPlace() {
        start(SplashScreenActivity.class);
        ElectSiteMapActivity map = start(ElectSiteMapActivity.class);
        final SuggestionInfo region = new SuggestionInfo(); // as the search answers a region-level keyword
        region.key = "西湖区";
        map.onGetSuggestionResult(new SuggestionResult() {
            @Override
            public List<SuggestionInfo> getAllSuggestions() {
                return Collections.singletonList(region);
            }
        });
        ((ListView) map.findViewById(R.id.elect_suggest_list)).performItemClick(null, 0, 0);
        // Clicking it must not end the map screen, since there is no coordinate to return.
        assertFalse(map.isFinishing());
    }

    @Test
    public void paysByBalanceWithARedPacketAndOpensTheOrder() {
        login(USER);
        // The balance is read before paying, so the expected balance can be worked out afterwards.
        double before = StatusManager.getInstance().getUser().getRemain_money();
        Intent signed = confirm(start(SosoOrderAffirmActivity.class, order(tomorrow(), "12")));
        SosoPayActivity pay = start(SosoPayActivity.class, signed);
        pay.findViewById(R.id.pay_bonus_view).performClick();
        Intent chooseIntent = nextStarted(pay);
        PayOrderBonusChooseActivity choose = start(PayOrderBonusChooseActivity.class, chooseIntent);
        ListView packets = (ListView) choose.findViewById(R.id.pay_order_bonus_choose_list);
        waitFor(() -> packets.getAdapter() != null);
        packets.performItemClick(null, 0, 0);
        choose.findViewById(R.id.pay_order_bonus_choose_sure).performClick();
        Intent packet = shadowOf(choose).getResultIntent();
        int amount = ((RedPackageBean) packet.getSerializableExtra("REDPACKAGE")).amount;
        // The chooser's result code and intent are handed to the pay screen as if it had returned
        // by itself.
        shadowOf(pay).receiveResult(chooseIntent, shadowOf(choose).getResultCode(), packet);

        pay.findViewById(R.id.soso_pay).performClick();
        PayResultBackActivity result = start(PayResultBackActivity.class, nextStarted(pay));
        assertEquals("支付成功！", text(result, R.id.text_pay_result_status_msg));
        // The packet covers part of the fee, so the balance drops by 12 minus the packet. With 100
        // before and a packet of 5 the expected balance is 93. The check allows a difference under
        // 0.001 for floating point.
        waitFor(() -> Math.abs(StatusManager.getInstance().getUser().getRemain_money() - (before - 12 + amount)) < 0.001);
        result.findViewById(R.id.button_pay_result_status).performClick(); // 查看订单
        Intent detail = nextStarted(result);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen must open the same order that was signed, comparing the String id with
        // the int extra.
        assertEquals(((SignBean) signed.getSerializableExtra("SIGN")).getSrcOrderId(),
                String.valueOf(detail.getIntExtra("order_id", -1)));
    }

    @Test
    public void paySignSendsTheRedPacketItIsGiven() throws Exception {
        register(freshPhone());   // no balance, and a 5元 red packet
        Intent signed = confirm(start(SosoOrderAffirmActivity.class, order(tomorrow(), "5")));
        // The chooser is started with no intent, only to fetch the new account's packets.
        PayOrderBonusChooseActivity choose = start(PayOrderBonusChooseActivity.class);
        ListView packets = (ListView) choose.findViewById(R.id.pay_order_bonus_choose_list);
        waitFor(() -> packets.getAdapter() != null);
        packets.performItemClick(null, 0, 0);
        choose.findViewById(R.id.pay_order_bonus_choose_sure).performClick();
        RedPackageBean packet = (RedPackageBean) shadowOf(choose).getResultIntent().getSerializableExtra("REDPACKAGE");
        int orderId = Integer.parseInt(((SignBean) signed.getSerializableExtra("SIGN")).getSrcOrderId());
        // Calls paySign directly with the token, the order id, the packet's amount and a
        // one-element id array, so the reply shows whether the server took that packet.
        String reply = new InteractiveImpl().paySign(StatusManager.getInstance().getToken(), orderId,
                packet.amount, new int[]{packet.id}, "alipay");
        // The reply is JSON whose msg field reports success.
        assertEquals("支付成功", new JSONObject(reply).getString("msg"));
    }

    @Test
    public void alipayAndWechatAnswerUnpaid() {
        login(USER);
        // Balance payment needs the balance to cover the price (Orders.paySign), so ask for more.
        int fee = (int) StatusManager.getInstance().getUser().getRemain_money() + 50;
        SosoPayActivity pay = start(SosoPayActivity.class,
                confirm(start(SosoOrderAffirmActivity.class, order(tomorrow(), String.valueOf(fee)))));
        pay.findViewById(R.id.soso_pay).performClick();
        // The pay button starts the alipay step, whose intent the result screen reads as unpaid.
        Intent alipay = nextStarted(pay);
        assertEquals("支付失败，请重新支付",
                text(start(PayResultBackActivity.class, alipay), R.id.text_pay_result_status_msg));

        // A package under this name is registered with the package manager before the wechat
        // option is picked.
        PackageInfo wechatApp = new PackageInfo();
        wechatApp.packageName = "com.tencent.mm";
        shadowOf(pay.getPackageManager()).installPackage(wechatApp);
        pay.findViewById(R.id.ll_pay_order_weichat).performClick();
        pay.findViewById(R.id.soso_pay).performClick();
        // The wechat step starts the result screen itself, so its next intent is taken from the
        // wechat screen, not the pay screen.
        WXPayEntryActivity wechat = start(WXPayEntryActivity.class, nextStarted(pay));
        assertEquals("支付失败，请重新支付",
                text(start(PayResultBackActivity.class, nextStarted(wechat)), R.id.text_pay_result_status_msg));
    }

    @Test
    public void payScreenWithoutAnOrderCloses() {
        login(USER);
        // Without a signed order the pay screen closes, either with no extras or with only
        // isReturn.
        assertTrue(start(SosoPayActivity.class).isFinishing());
        assertTrue(start(SosoPayActivity.class, new Intent().putExtra("isReturn", true)).isFinishing());
    }

    /** Picks tomorrow 12:05 in the form's date and time dialogs; returns what the form shows. */
    private static String pickTime(Activity form) {
        // Opens the date dialog, and pickDateTime answers it and the time dialog that follows.
        form.findViewById(R.id.main_send_time).performClick();
        Calendar day = Calendar.getInstance();
        // Tomorrow keeps the picked time in the future whenever the test runs.
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH is zero-based and is passed through unchanged.
        pickDateTime(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 12, 5);
        return text(form, R.id.main_send_time_data);
    }

    /** A small PNG in the gallery (MediaStore); its content Uri is what a gallery pick answers. */
    private static Uri galleryImage(Activity screen) throws Exception {
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The resolver gives the new row its file path in the DATA column, which is read back
        // instead of chosen here.
        Uri uri = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        Cursor row = screen.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        File file = new File(row.getString(0));
        row.close();
        // The folder may not exist yet, so it is created before the bytes are written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        // The file at the row's path now holds PNG, so a screen that resolves the Uri to a path
        // finds a real image.
        return uri;
    }

    /** Taps publish on the confirmation screen; returns what it hands back for the pay screen. */
    private static Intent confirm(SosoOrderAffirmActivity affirm) {
        // Publishing answers asynchronously, so the screen is waited on until it finishes.
        affirm.findViewById(R.id.clazz_affirm_aid_push).performClick();
        waitFor(affirm::isFinishing);
        // 5002 is the code the form receives from this screen (see the publish test).
        assertEquals(5002, shadowOf(affirm).getResultCode());
        return shadowOf(affirm).getResultIntent();
    }

    /** What the publish form hands the confirmation screen for a type-0 errand without photos. */
    private static Intent order(String time, String fee) {
        SosopaotuiOrderFill fill = new SosopaotuiOrderFill();
        fill.theme = "送文件";
        fill.beginTime = time;
        fill.servicePrice = fee;
        fill.startPlace = "武林广场 1号门";
        // The start and end coordinates are fixed values. The end latitude matches the map test's
        // answer for the same street.
        fill.startLatitude = 30.277464;
        fill.startLongitude = 120.170580;
        fill.endPlace = "河坊街 2号";
        fill.endLatitude = 30.249709;
        fill.endLongitude = 120.174577;
        fill.pepople = "张小明";
        // The contact number is the logged-in test user's.
        fill.call = USER;
        return new Intent().putExtra("ORDER", fill).putStringArrayListExtra("IMAGELIST", new ArrayList<String>());
    }

    /**
     * Tomorrow at the current time of day, in the same year-to-seconds form pickTime produces, so
     * the backend accepts it.
     */
    private static String tomorrow() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(day.getTime());
    }
}
