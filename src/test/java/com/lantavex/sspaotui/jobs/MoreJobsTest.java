/*
 * Drives the app's message list, address book, user-tab actions (inviting friends, calling
 * customer service, feedback, clearing the cache), the About screen and push broadcasts end to end
 * under Robolectric, against a backend. Each test logs in or registers, starts real activities,
 * taps their views and waits for list rows, toasts or started intents. The private helpers at the
 * end read the shadow application's queue of started activities and hide the list adapters' header
 * and footer offsets, so tests address rows by their zero-based data index. opens and pushed clear
 * that queue first, so the intent they return comes from the tap or broadcast they just made.
 */
package com.lantavex.sspaotui.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavex.sspaotui.AppTest;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.activity.AboutActivity;
import com.lantavex.sspaotui.activity.AddressAddActivity;
import com.lantavex.sspaotui.activity.AddressDetailsActivity;
import com.lantavex.sspaotui.activity.AddressMangerActivity;
import com.lantavex.sspaotui.activity.GuideActivity;
import com.lantavex.sspaotui.activity.MainActivity;
import com.lantavex.sspaotui.activity.MyMessageActivity;
import com.lantavex.sspaotui.activity.OrderDetailActivity;
import com.lantavex.sspaotui.activity.QRCodeActivity;
import com.lantavex.sspaotui.activity.RetroactionActivity;
import com.lantavex.sspaotui.activity.WebClilentActivity;
import com.lantavex.sspaotui.bean.addressbean.AddressIteamDataBean;
import com.lantavex.sspaotui.dao.InteractiveImpl;
import com.lantavex.sspaotui.dao.userbean.MessageDetailsBean;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.HttpConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import backend.BackendServer;

/** Jobs 26-31: messages, address book, invite/call/feedback, about, clear the cache, pushes. */
public class MoreJobsTest extends AppTest {

    @Test
    public void messagesListPageByPageDeleteOneAndAll() {
        login(USER);
        // Eleven messages, so a first page of ten cannot hold them all and the footer has a second
        // page to load.
        for (int i = 0; i < 11; i++) {   // each withdrawal leaves a message
            // The withdrawal goes through the data layer, not the UI, using the logged-in token
            // and an amount of 0.01.
            new InteractiveImpl().accountCashOut(StatusManager.getInstance().getToken(), 0.01, "张小明", "", "", USER, "");
        }
        ListView list = start(MyMessageActivity.class).findViewById(R.id.public_customlistview);
        // rows() counts only data rows, so exactly ten here means one full first page.
        waitFor(() -> rows(list) == 10);
        footer(list).performClick();   // 加载更多
        waitFor(() -> rows(list) > 10);
        // The first row's id is kept so a freshly loaded screen can later show that the deletion
        // reached the backend, not just the adapter.
        String deleted = ((MessageDetailsBean) item(list, 0)).id;
        int before = rows(list);
        row(list, 0).findViewById(R.id.new_delete).performClick();
        confirmDialog();
        waitFor(() -> rows(list) == before - 1);

        // A new instance loads from the backend again; its first row must no longer be the deleted
        // message.
        MyMessageActivity again = start(MyMessageActivity.class);
        ListView list2 = again.findViewById(R.id.public_customlistview);
        waitFor(() -> rows(list2) == 10);
        assertNotEquals(deleted, ((MessageDetailsBean) item(list2, 0)).id);
        // The title bar's right button deletes every message once the dialog is confirmed.
        again.rightButton.performClick();   // 全部删除
        confirmDialog();
        waitForToast("全部删除成功");
        // A third instance, loaded after the delete-all, shows the empty-state frame and its text.
        MyMessageActivity emptied = start(MyMessageActivity.class);
        waitFor(() -> emptied.findViewById(R.id.no_message_data_frameLayout).getVisibility() == View.VISIBLE);
        assertEquals("暂无消息", emptied.noDataTextView.getText().toString());
    }

    @Test
    public void twoDeletesInARowRemoveTheirOwnMessages() {
        login(USER);
        for (int i = 0; i < 3; i++) {
            new InteractiveImpl().accountCashOut(StatusManager.getInstance().getToken(), 0.01, "张小明", "", "", USER, "");
        }
        ListView list = start(MyMessageActivity.class).findViewById(R.id.public_customlistview);
        waitFor(() -> rows(list) >= 3);
        // The third message's id is captured before any delete; after rows 0 and 1 are deleted it
        // must come to the top.
        String third = ((MessageDetailsBean) item(list, 2)).id;
        int before = rows(list);
        row(list, 0).findViewById(R.id.new_delete).performClick();
        confirmDialog();
        // Tapped before the first delete's reply arrives, so each delete must remove the message
        // it was tapped on and not one that shifted into its place.
        row(list, 1).findViewById(R.id.new_delete).performClick();   // before the first reply is in
        confirmDialog();
        // Starting from at least three rows, two deletes leave before - 2, and the former third
        // row leads.
        waitFor(() -> rows(list) == before - 2);
        assertEquals(third, ((MessageDetailsBean) item(list, 0)).id);
    }

    @Test
    public void addressBookAddsWithAMapPlaceEditsSetsTheDefaultAndDeletes() {
        login(USER);
        AddressMangerActivity book = start(AddressMangerActivity.class);
        ListView list = book.findViewById(R.id.public_customlistview);
        // The seeded account already has an address; n records the count, so the new address is
        // expected at index n, the end of the list.
        waitFor(() -> rows(list) > 0);   // the seed's address
        int n = rows(list);

        // The intent is kept so the add screen's result can be delivered back to the book below.
        Intent toAdd = opens(book.findViewById(R.id.rl_address_manger_add));
        AddressAddActivity add = start(AddressAddActivity.class, toAdd);
        type(add, R.id.edit_add_address_name, "王五");
        type(add, R.id.edit_add_address_phone, "13900000009");
        type(add, R.id.edit_add_address_details, "2号楼");
        pickPlace(add, R.id.rl_add_address_location, null);
        // The location text filled in by the place picker is kept to compare with the saved
        // address.
        String place = text(add, R.id.text_add_address_location);
        add.findViewById(R.id.button_add_address_sure).performClick();
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Both activities were started separately, so the add screen's result code is handed to
        // the book by hand; the book then reloads and gains one row.
        shadowOf(book).receiveResult(toAdd, shadowOf(add).getResultCode(), null);
        waitFor(() -> rows(list) == n + 1);
        assertEquals(place, address(list, n).location_addr);

        // opensItem adds the header count itself, so index n opens the address just added.
        AddressDetailsActivity edit = start(AddressDetailsActivity.class, opensItem(list, n));
        type(edit, R.id.edit_address_details_name, "王小五");
        edit.findViewById(R.id.button_address_details_sure).performClick();
        waitFor(edit::isFinishing);
        // A fresh book is started so the renamed contact is read from the backend.
        book = start(AddressMangerActivity.class);
        ListView list2 = book.findViewById(R.id.public_customlistview);
        waitFor(() -> rows(list2) == n + 1 && "王小五".equals(address(list2, n).contact_name));

        // Tapping the row's check area makes this address the default; the test waits for the
        // row's bean to show it.
        row(list2, n).findViewById(R.id.ll_address_manger_check).performClick();   // 设为默认
        waitFor(() -> address(list2, n).default_status == 1);
        ListView list3 = start(AddressMangerActivity.class).findViewById(R.id.public_customlistview);
        // After a reload, the new address is default and the seeded first address has lost the
        // flag.
        waitFor(() -> rows(list3) == n + 1 && address(list3, n).default_status == 1 && address(list3, 0).default_status == 0);

        AddressDetailsActivity details = start(AddressDetailsActivity.class, opensItem(list3, n));
        // The title bar's extra button deletes the address from its detail screen.
        details.findViewById(R.id.abc_other_title_ibtn_extra).performClick();   // 删除
        waitFor(details::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        ListView list4 = start(AddressMangerActivity.class).findViewById(R.id.public_customlistview);
        waitFor(() -> rows(list4) == n);
        // With the default deleted, the remaining first address now carries default_status 1.
        assertEquals(1, address(list4, 0).default_status);   // the deleted default passed to the first
    }

    @Test
    public void aDefaultTheBackendRefusesIsSaidAndNotSet() {
        // A fresh account with exactly two addresses, one of which ends up default.
        register(freshPhone());
        addAddress("王一");
        addAddress("王二");
        ListView list = start(AddressMangerActivity.class).findViewById(R.id.public_customlistview);
        waitFor(() -> rows(list) == 2);
        // other is the index of the non-default address: 1 when row 0 is default, otherwise 0.
        int other = address(list, 0).default_status == 1 ? 1 : 0;
        AddressDetailsActivity details = start(AddressDetailsActivity.class, opensItem(list, other));
        // The address is deleted on its detail screen while the older book list still shows its
        // row.
        details.findViewById(R.id.abc_other_title_ibtn_extra).performClick();   // gone while the book still shows it
        waitFor(details::isFinishing);
        // Setting the deleted row as default is refused with the backend's toast, and neither
        // row's flag changes.
        row(list, other).findViewById(R.id.ll_address_manger_check).performClick();   // 设为默认
        waitForToast("地址不存在");
        assertEquals(0, address(list, other).default_status);
        assertEquals(1, address(list, 1 - other).default_status);
    }

    @Test
    public void invitesFriendsCallsCustomerServiceAndSendsFeedback() {
        login(USER);
        MainActivity main = userTab();
        // The invite entry starts a chooser; the actual send intent rides in its EXTRA_INTENT.
        Intent chooser = opens(main.findViewById(R.id.rl_user_invite_friends));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must end with the logged-in user's id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(String.valueOf(StatusManager.getInstance().getUser().getUser_id())));

        // askCall taps the service phone entry and confirms, which makes the screen request
        // CALL_PHONE.
        ShadowActivity.PermissionsRequest asked = askCall(main);
        // The permission is granted and the started-activity queue cleared before the result is
        // delivered, so the next started activity is the call itself.
        app().grantPermissions(Manifest.permission.CALL_PHONE);
        app().clearNextStartedActivities();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = app().getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4005550100", call.getDataString());

        // The feedback entry's intent starts the feedback screen, which must close with a
        // thank-you toast after the text is sent.
        RetroactionActivity feedback = start(RetroactionActivity.class, opens(main.findViewById(R.id.rl_user_advices)));
        type(feedback, R.id.retrocation_txt, "希望增加夜间服务");
        feedback.findViewById(R.id.retrocation_commit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("提交成功,谢谢你的反馈！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutChecksTheVersionDownloadsTheUpdateAndOpensItsPages() throws Exception {
        // The update is written to external storage, so the storage state must read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // the phone's storage card, where the update goes
        AboutActivity about = start(AboutActivity.class);
        // The new-version marker becomes visible once the version check finds a newer build.
        waitFor(() -> about.findViewById(R.id.image_about_new_version).getVisibility() == View.VISIBLE);
        about.findViewById(R.id.ll_about_update).performClick();
        // Tapping update shows a dialog; its positive button downloads the file and starts the
        // installer with the APK MIME type.
        Intent install = opens(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file is opened as a zip and its version entry read, showing that the real
        // file was saved at the intent's path.
        try (ZipFile apk = new ZipFile(install.getData().getPath())) {
            assertEquals("versionName=1.1\n", new String(apk.getInputStream(apk.getEntry("META-INF/VERSION")).readAllBytes(), StandardCharsets.UTF_8));
        }

        // The rating entry opens the store page for the app's package.
        assertEquals("market://details?id=com.lantavex.sspaotui", opens(about.findViewById(R.id.owa_about_advice)).getDataString());
        Intent agreement = opens(about.findViewById(R.id.owa_about_agreement));
        // The agreement, help and introduction entries open the in-app web screen with their URL
        // extras, while the site and blog entries open external links.
        assertEquals(WebClilentActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(HttpConstants.URL_WEB_USER_RULES, agreement.getStringExtra("URL"));
        assertEquals(HttpConstants.URL_WEB_HELP, opens(about.findViewById(R.id.owa_about_help)).getStringExtra("URL"));
        assertEquals(HttpConstants.URL_WEB_SS_INTROCTUTION, opens(about.findViewById(R.id.owa_about_introduce)).getStringExtra("URL"));
        Intent site = opens(about.findViewById(R.id.owa_about_ow));
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.errand-service.example/", site.getDataString());
        assertEquals("http://weibo.com/u/1000000000", opens(about.findViewById(R.id.owa_about_blog)).getDataString());
        assertEquals(QRCodeActivity.class.getName(), opens(about.findViewById(R.id.owa_about_wechat)).getComponent().getClassName());

        // The guide is replayed from About; the pager jumps to its third page without animation.
        GuideActivity guide = start(GuideActivity.class, opens(about.findViewById(R.id.owa_about_welcome)));
        ViewPager pager = guide.findViewById(R.id.guide_viewpager);
        pager.setCurrentItem(2, false);
        idle(100);
        app().clearNextStartedActivities();
        // The pager holds several child pages, so only the start button that is visible gets
        // clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View go = pager.getChildAt(i).findViewById(R.id.guide_page_start);
            if (go.getVisibility() == View.VISIBLE) go.performClick();
        }
        assertTrue(guide.isFinishing());
        // When replayed from About the guide finishes without starting another screen.
        assertNull(app().getNextStartedActivity());   // replayed from About: it only closes
    }

    @Test
    public void clearsTheCache() throws Exception {
        // A 4096-byte file in the audio folder gives the cache a size to show and remove.
        File voice = new File(Const.AudioPath, "note.amr");   // a voice note the app keeps
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[4096]);
        }
        MainActivity main = userTab();
        TextView size = main.findViewById(R.id.text_user_cache_size);
        // The user tab shows a non-empty cache size before clearing.
        assertNotEquals("", size.getText().toString());
        main.findViewById(R.id.rl_user_clear_cache).performClick();
        assertEquals("成功清除缓存", ShadowToast.getTextOfLatestToast());
        assertFalse(voice.exists());
        // After clearing, the file is gone and the size text is empty.
        assertEquals("", size.getText().toString());
    }

    @Test
    public void pushesOpenTheirScreensAndTheClientIdReachesTheBackend() {
        login(USER);
        // nanoTime makes the client id unique to this run, so a value left by an earlier run
        // cannot satisfy the wait.
        String cid = "cid" + System.nanoTime();
        // Action 10002 carries a client id; the test waits until the backend has it stored for
        // USER.
        push(new Intent().putExtra("action", 10002).putExtra("clientid", cid));
        waitFor(() -> cid.equals(BackendServer.clientId(USER)));

        // Action 10001 carries a JSON payload whose type picks the screen: web opens the web
        // screen with URL and token, order opens the order detail, message the message list.
        Intent web = pushed("{\"type\":\"web\",\"web\":[{\"weburl\":\"" + HttpConstants.URL_WEB_SS_INTROCTUTION + "\"}]}");
        assertEquals(WebClilentActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(HttpConstants.URL_WEB_SS_INTROCTUTION, web.getStringExtra("URL"));
        assertEquals(StatusManager.getInstance().getToken(), web.getStringExtra("TOKEN"));
        Intent order = pushed("{\"type\":\"order\",\"order\":{\"id\":1}}");
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1, order.getIntExtra("order_id", 0));
        assertEquals(MyMessageActivity.class.getName(), pushed("{\"type\":\"message\"}").getComponent().getClassName());
    }

    @Test
    public void formMistakesGetTheAppsAnswer() {
        AddressAddActivity add = start(AddressAddActivity.class);
        // Checks run in order: an empty form fails on the name first; with name and phone but no
        // place, a map place is asked for.
        add.findViewById(R.id.button_add_address_sure).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_add_address_name, "王五");
        type(add, R.id.edit_add_address_phone, "13900000009");
        add.findViewById(R.id.button_add_address_sure).performClick();
        assertEquals("请在地图上选择地址", ShadowToast.getTextOfLatestToast());

        // Sending empty feedback is refused with a toast.
        start(RetroactionActivity.class).findViewById(R.id.retrocation_commit).performClick();
        assertEquals("请先填写点什么吧!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewAccountsOneMessageEndsThePagingAndARefusedCallOrACleanCacheIsSaid() {
        // A freshly registered account has exactly one message, the registration welcome.
        register(freshPhone());

        MyMessageActivity messages = start(MyMessageActivity.class);
        ListView list = messages.findViewById(R.id.public_customlistview);
        waitFor(() -> rows(list) == 1);   // the welcome message
        assertTrue(((MessageDetailsBean) item(list, 0)).content.startsWith("注册成功"));
        // The footer's first child is the load-more control; GONE means a single page held
        // everything.
        assertEquals(View.GONE, ((ViewGroup) footer(list)).getChildAt(0).getVisibility());   // no more pages
        row(list, 0).findViewById(R.id.new_delete).performClick();
        confirmDialog();
        waitFor(() -> rows(list) == 0);
        // With no rows left, the delete-all button hides and the empty frame shows.
        assertEquals(View.GONE, messages.rightButton.getVisibility());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.no_message_data_frameLayout).getVisibility());

        MainActivity main = userTab();
        ShadowActivity.PermissionsRequest asked = askCall(main);
        // A denied CALL_PHONE result is answered with a toast.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拒绝了权限", ShadowToast.getTextOfLatestToast());
        // The first tap clears the cache; the second finds nothing and says it is already clean.
        main.findViewById(R.id.rl_user_clear_cache).performClick();
        main.findViewById(R.id.rl_user_clear_cache).performClick();
        assertEquals("缓存已清理干净", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private static ShadowApplication app() {
        // Shadow of the running application, whose queue of started activities the helpers read.
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** Taps the control and returns the intent of the screen it starts. */
    private static Intent opens(View control) {
        // Cleared first so an activity started earlier cannot be mistaken for this tap's.
        app().clearNextStartedActivities();
        control.performClick();
        // A one-element array lets the lambda keep the intent it peeks; peeking leaves it in the
        // queue.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = app().peekNextStartedActivity()) != null);
        return next[0];
    }

    /** Adds an address at the first nearby place through the add screen. */
    private static void addAddress(String name) {
        AddressAddActivity add = start(AddressAddActivity.class);
        type(add, R.id.edit_add_address_name, name);
        type(add, R.id.edit_add_address_phone, "13900000009");
        pickPlace(add, R.id.rl_add_address_location, null);
        add.findViewById(R.id.button_add_address_sure).performClick();
        waitFor(add::isFinishing);
    }

    /** Taps a row of the address book (below the list's header) and returns the screen it starts. */
    private static Intent opensItem(ListView list, int i) {
        app().clearNextStartedActivities();
        // performItemClick takes an adapter position, so the header count is added to the data
        // index; no view is passed.
        list.performItemClick(null, i + list.getHeaderViewsCount(), 0);
        // Returns null if the click started nothing.
        return app().getNextStartedActivity();
    }

    /** Taps 客服电话 and 呼叫: the fragment asks for the call permission. */
    private static ShadowActivity.PermissionsRequest askCall(Activity main) {
        main.findViewById(R.id.rl_user_service_phone).performClick();
        confirmDialog();
        // The last permission request is read back and must ask for CALL_PHONE first.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        return asked;
    }

    /** Sends a broadcast as the Getui push service does (action com.igexin.sdk.action.<PUSH_APPID>). */
    private static void push(Intent extras) {
        // Action and package are set so the broadcast is delivered inside the app's own package.
        extras.setAction("com.igexin.sdk.action.local").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        RuntimeEnvironment.getApplication().sendBroadcast(extras);
        idle(100);
    }

    private static Intent pushed(String payload) {
        app().clearNextStartedActivities();
        // Action 10001 carries the payload as UTF-8 bytes.
        push(new Intent().putExtra("action", 10001).putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
        return app().getNextStartedActivity();
    }

    private static int rows(ListView list) {
        // Data rows only: adapter count minus header and footer views, or 0 before an adapter is
        // set; for example 12 entries with one header and one footer give 10.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static Object item(ListView list, int i) {
        // Shifts the data index past the headers into an adapter position.
        return list.getAdapter().getItem(i + list.getHeaderViewsCount());
    }

    private static AddressIteamDataBean address(ListView list, int i) {
        return (AddressIteamDataBean) item(list, i);
    }

    private static View row(ListView list, int i) {
        // Builds a fresh view for row i through the adapter, with no recycled view, so taps on its
        // children act on that item.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private static View footer(ListView list) {
        // The footer is the adapter's last position.
        return list.getAdapter().getView(list.getCount() - 1, null, list);
    }
}
