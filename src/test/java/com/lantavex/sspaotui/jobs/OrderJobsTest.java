/*
 * Exercises the order flows against the backend: listing and paging my orders, the order detail
 * with photo, voice and map, cancelling, deleting, paying, finishing, rating, taking and giving
 * up. Orders are made by publish, which fills the order form object, runs the confirm screen and,
 * if asked, the pay screen, and returns the order id read from the payment sign. Most tests then
 * open the detail through detail, which waits until the shown order number matches, and press its
 * buttons through confirmed, which waits for the screen to close. Login is switched between USER
 * and OTHER_USER before each step, and takenOrder ends logged in as USER.
 */
package com.lantavex.sspaotui.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lantavex.sspaotui.AppTest;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.activity.*;
import com.lantavex.sspaotui.adapter.OrderListAdapter;
import com.lantavex.sspaotui.bean.order_details.PubUserBean;
import com.lantavex.sspaotui.bean.order_details.ServeUserBean;
import com.lantavex.sspaotui.dao.bean.AOrderModel;
import com.lantavex.sspaotui.dao.bean.SosopaotuiOrderFill;
import com.lantavex.sspaotui.pay.bean.SignBean;
import com.lantavex.sspaotui.service.InteractiveManager;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.NetUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import backend.BackendServer;

/** Jobs 10-16: my orders, the order detail, cancel, delete, confirm completion, rate, take and give up. */
public class OrderJobsTest extends AppTest {
    /**
     * Latitude for both ends of every published order; the detail test expects it back in the map
     * intent.
     */
    private static final double LAT = 30.2741;

    @Test
    public void myOrdersPageRefreshAndOpenAnOrder() {
        login(USER);
        int newest = 0;
        // Eleven orders, one more than a page of ten; newest keeps the id of the last one
        // published.
        for (int i = 0; i < 11; i++) newest = publish(3, "排队" + i, null, null, false);
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.image_order_button);
        // rows returns null until the all-orders page and its list exist.
        waitFor(() -> rows(list(main, 0)) != null);
        ListView all = list(main, 0);
        // Newest first: the last order published is row 0.
        assertEquals(newest, rows(all).get(0).id);
        footer(all).performClick();
        waitFor(() -> rows(all).size() > 10);
        // The eleventh row's id is lower than the tenth's, so the second page continues in
        // descending order.
        assertTrue(rows(all).get(10).id < rows(all).get(9).id);

        tap(main, R.id.ll_my_order_wait);
        // Tapping the waiting tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager_my_order)).getCurrentItem());
        tap(main, R.id.ll_my_order_all);

        int latest = publish(3, "刷新后", null, null, false);
        // A down, move and up sequence with a 1000-pixel drag pulls the list down to refresh.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            all.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 0 : 1000, 0));
        }
        // A refresh reloads only the first page: the new order on top and exactly ten rows.
        waitFor(() -> rows(all).get(0).id == latest && rows(all).size() == 10);

        // Position 1 because the header takes position 0, so this opens the newest order.
        all.performItemClick(null, 1, 0);
        Intent open = nextStarted(main);
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(latest, open.getIntExtra("order_id", 0));
    }

    @Test
    public void aRefreshWithoutANetworkEnds() {
        login(USER);
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.image_order_button);
        waitFor(() -> list(main, 0) != null);
        ListView all = list(main, 0);
        // With no active network, the refresh gesture should end at once.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            all.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 0 : 1000, 0));
        }
        // Child 1 of the header view is its state text, back to the pull prompt.
        TextView header = (TextView) ((ViewGroup) all.getAdapter().getView(0, null, all)).getChildAt(1);
        assertEquals("下拉刷新", header.getText().toString());
    }

    @Test
    public void detailShowsStatesContentPhotoVoiceAndPlace() throws Exception {
        // Every media source reports a 4000 ms length, shown as 4s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        login(USER);
        // Voice bytes unique to this run, so the search below cannot match a file left by another
        // run.
        byte[] voice = ("voice " + System.nanoTime()).getBytes();
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(write("photo.png", new byte[]{1})));
        // A paid type-3 order with one photo and a voice file.
        OrderDetailActivity detail = detail(publish(3, "医院挂号", photos, write("voice.amr", voice), true));
        assertEquals("嗖嗖排队", text(detail, R.id.abc_other_title_name));
        assertEquals("医院挂号", text(detail, R.id.order_details_item_theme));
        assertEquals(USER, text(detail, R.id.order_details_item_phone));
        // The state and content sections are expanded by tapping them.
        tap(detail, R.id.ll_order_details_state);
        assertEquals("订单已支付", text(detail, R.id.tv_order_create_pay));
        tap(detail, R.id.ll_order_details_content);

        ((AdapterView<?>) detail.findViewById(R.id.order_details_image_gridview)).performItemClick(null, 0, 0);
        // The image viewer receives exactly the one uploaded photo.
        OrderImageLookActivity look = start(OrderImageLookActivity.class, nextStarted(detail));
        assertEquals(1, ((ViewPager) look.findViewById(R.id.viewpager_order_look)).getAdapter().getCount());

        waitFor(() -> detail.findViewById(R.id.order_details_item_import_voice_view).isShown());
        assertEquals("4s", text(detail, R.id.order_details_item_import_voice));
        boolean downloaded = false;
        // Any file in the audio folder holding exactly the uploaded bytes counts as the downloaded
        // voice.
        for (File f : new File(Const.AudioPath).listFiles()) downloaded |= Arrays.equals(voice, Files.readAllBytes(f.toPath()));
        assertTrue(downloaded);
        tap(detail, R.id.order_details_item_import_voice);
        ImageView anim = (ImageView) detail.findViewById(R.id.order_details_item_import_voice_anim);
        // Playing the voice starts its animation.
        assertTrue(((AnimationDrawable) anim.getDrawable()).isRunning());

        tap(detail, R.id.order_details_item_to_address_view);
        Intent map = nextStarted(detail);
        // The map intent carries the order's start latitude, compared to within 1e-6.
        assertEquals(LAT, map.getDoubleExtra("startLatitude", 0), 1e-6);
        start(OrderDetailsMapActivity.class, map);
    }

    @Test
    public void theImageViewerKeepsOnlyItsLivePages() {
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < 5; i++) images.add(BackendServer.BASE + "/files/photo" + i + ".png");
        OrderImageLookActivity look = start(OrderImageLookActivity.class,
                new Intent().putStringArrayListExtra("order_image_look", images).putExtra("order_image_look_position", 0));
        ViewPager pager = (ViewPager) look.findViewById(R.id.viewpager_order_look);
        // Jumping to the last page and back to page 0 must drop the far pages; page 0 has one
        // neighbour, so two children remain.
        pager.setCurrentItem(4, false);
        pager.setCurrentItem(0, false);
        idle(100);
        assertEquals(2, pager.getChildCount());   // the page shown and its neighbour
    }

    @Test
    public void aFailedVoiceDownloadGivesNoFile() {
        // A URL the backend does not serve yields null instead of a file.
        assertNull(NetUtils.loadAudioByUrl(BackendServer.BASE + "/files/no-such-voice", "no-such-voice"));
    }

    @Test
    public void aClosedDetailReleasesItsPlayer() {
        login(USER);
        // Built with a controller so the lifecycle can be driven all the way to destroy.
        ActivityController<OrderDetailActivity> open = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                        .putExtra("order_id", publish(3, "看完就关", null, null, false))).setup();
        waitFor(() -> "看完就关".equals(text(open.get(), R.id.order_details_item_theme)));
        // The private mediaPlayer field is read by reflection, since the test needs the player
        // itself.
        MediaPlayer player = ReflectionHelpers.getField(open.get(), "mediaPlayer");
        open.pause().stop().destroy();
        // END is the shadow player's state after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void theOrderMapPassesOverAMissingOrFailedFix() {
        login(USER);
        // No position is stored beforehand.
        StatusManager.getInstance().setLatLng(null);
        // The property makes the location service fail; it is cleared in finally so later tests do
        // not see it.
        System.setProperty("baidu.location.type", "167");   // the location service fails
        try {
            OrderDetailsMapActivity map = start(OrderDetailsMapActivity.class);
            map.onReceiveLocation(null); // as the location SDK answers when no fix can be had
            idle(300);
            // A missing fix neither closes the map nor stores a position.
            assertFalse(map.isFinishing());
            assertNull(StatusManager.getInstance().getLatLng());
        } finally {
            System.clearProperty("baidu.location.type");
        }
    }

    @Test
    public void cancelsAPaidOrderWithAReason() {
        login(USER);
        int id = publish(3, "取消的订单", null, null, true);
        OrderDetailActivity detail = detail(id);
        tap(detail, R.id.btn_order_details_cancel);
        CancelOrderActivity cancel = start(CancelOrderActivity.class, nextStarted(detail));
        // Picking the other reason makes the text field required.
        tap(cancel, R.id.rb_cancel_order_other);
        tap(cancel, R.id.button_cancel_order_commit);
        assertEquals("请输入其它原因", getTextOfLatestToast());
        type(cancel, R.id.edit_order_cancel_content, "不需要了");
        tap(cancel, R.id.button_cancel_order_commit);
        waitFor(cancel::isFinishing);
        // The refund equals the 1.00 price, and the detail behind the cancel screen closes too.
        assertEquals("订单已取消，已退款1.00元到余额", getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        OrderDetailActivity after = detail(id);
        // A reopened detail shows the cancelled state.
        tap(after, R.id.ll_order_details_state);
        assertEquals("订单已取消", text(after, R.id.tv_order_create_pay));
    }

    @Test
    public void deletesAnUnpaidOrder() {
        login(USER);
        int id = publish(3, "删除的订单", null, null, false);
        confirmed(detail(id), R.id.btn_order_details_delete_nopay);
        assertEquals("删除成功", getTextOfLatestToast());
        start(OrderDetailActivity.class, new Intent().putExtra("order_id", id));
        // A fresh detail for the deleted id gets the backend's not-found toast.
        waitForToast("订单不存在");
    }

    @Test
    public void paysAnUnpaidOrderFromItsDetailByBalanceUpToItsPrice() {
        login(USER);
        OrderDetailActivity detail = detail(publish(3, "详情里支付", null, null, false));
        tap(detail, R.id.btn_order_details_pay);
        confirmDialog();
        // The pay screen receives the sign: the balance pays all of the 1.00 price and the
        // third-party share is 0.
        SignBean sign = (SignBean) nextStarted(detail, SosoPayActivity.class).getSerializableExtra("SIGN");
        assertEquals(1.0, sign.getSurplusPayment(), 0.001); // the balance covers the price of 1.00
        assertEquals(0.0, sign.getTrdPartyPayment(), 0.001);
    }

    @Test
    public void publisherConfirmsCompletion() {
        int id = takenOrder();
        confirmed(detail(id), R.id.btn_order_details_finish);
        assertEquals("订单已完成", getTextOfLatestToast());
        // After finishing, a reopened detail has the comment button.
        assertNotNull(detail(id).findViewById(R.id.btn_order_details_comment));
    }

    @Test
    public void ratesAFinishedOrder() {
        int id = takenOrder();
        confirmed(detail(id), R.id.btn_order_details_finish);
        OrderDetailActivity detail = detail(id);
        tap(detail, R.id.btn_order_details_comment);
        RatingCommentActivity rate = start(RatingCommentActivity.class, nextStarted(detail));
        // An empty comment is refused before the ratings matter.
        tap(rate, R.id.owa_order_btn_submit);
        assertEquals("请填写评论内容", getTextOfLatestToast());
        type(rate, R.id.owa_order_comment_content, "很快，态度好");
        // All three rating bars are set to five stars.
        for (int bar : new int[]{R.id.owa_order_btn_rating, R.id.ratingbar_order_details_attitude, R.id.ratingbar_order_details_all}) {
            ((RatingBar) rate.findViewById(bar)).setRating(5);
        }
        tap(rate, R.id.owa_order_btn_submit);
        waitFor(rate::isFinishing);
        assertEquals("评价成功", getTextOfLatestToast());
        // The comment text appears on a reopened detail.
        assertEquals("很快，态度好", text(detail(id), R.id.order_details_item_comment_content));
    }

    @Test
    public void takesAnotherAccountsOrderCallsThePublisherAndGivesItUp() {
        // OTHER_USER publishes and pays; USER then takes the order from its detail.
        login(OTHER_USER);
        int id = publish(3, "帮我排队", null, null, true);
        login(USER);
        confirmed(detail(id), R.id.btn_order_details_receive);
        OrderDetailActivity detail = detail(id);
        tap(detail, R.id.btn_order_details_phone);
        confirmDialog();
        Intent call = nextStarted(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes to the publisher, whose cellphone publish put in the order.
        assertEquals("tel:" + OTHER_USER, call.getDataString());
        confirmed(detail, R.id.btn_order_details_give_up);
        assertEquals("已放弃该订单", getTextOfLatestToast());
        // After giving up, a reopened detail offers the take button again.
        assertNotNull(detail(id).findViewById(R.id.btn_order_details_receive));
    }

    @Test
    public void aTakenOrdersPublisherAndTakerGoIntoAParcel() {
        OrderDetailActivity detail = detail(takenOrder());
        Bundle people = new Bundle();
        // The detail's private publisher and taker beans are read by reflection and sent through a
        // Parcel and back, so both must survive serialization, including the taker's profile.
        people.putSerializable("pub", (Serializable) ReflectionHelpers.getField(detail, "pubUserBean"));
        people.putSerializable("serve", (Serializable) ReflectionHelpers.getField(detail, "serveUserBean"));
        Parcel parcel = Parcel.obtain();
        people.writeToParcel(parcel, 0);
        // The read position is reset to the start before the bundle is read back.
        parcel.setDataPosition(0);
        Bundle back = parcel.readBundle(getClass().getClassLoader());
        assertEquals(USER, ((PubUserBean) back.getSerializable("pub")).user.cellphone);
        assertEquals(OTHER_USER, ((ServeUserBean) back.getSerializable("serve")).cellphone);
        assertNotNull(((ServeUserBean) back.getSerializable("serve")).profile);
    }

    @Test
    public void listPagesByTenTypeKeysShowTheirNamesAndTheBackendRefuses() throws Exception {
        int taken = takenOrder();
        MainActivity main = start(MainActivity.class);
        InteractiveManager m = InteractiveManager.defaultManager();
        String token = StatusManager.getInstance().getToken();
        // The backend's refusals for a taken order, read from the raw reply's msg field.
        assertEquals("只能删除未支付或已取消的订单", call(l -> m.deleteOrder(main, token, taken, l)).getString("msg"));
        assertEquals("完成码错误", call(l -> m.orderFinish(main, token, "qe", taken, "wrong", l)).getString("msg"));
        assertEquals("订单已被接单，无法取消", call(l -> m.cancelOrder(main, token, "qe", taken, l)).getString("msg"));

        // Type keys and their titles, paired by index.
        int[] types = {0, 3, 8};
        String[] names = {"嗖嗖取送", "嗖嗖排队", "私人定制"};
        // Eleven more orders cycling through the keys: order i has type types[i % 3].
        for (int i = 0; i < 11; i++) publish(types[i % 3], "类型" + i, null, null, false);
        int total = call(l -> m.getPubOrderList(main, token, 0, 1, l)).getInt("total");
        tap(main, R.id.image_order_button);
        waitFor(() -> rows(list(main, 0)) != null);
        ListView all = list(main, 0);
        for (int row = 0; row < 3; row++) {
            // Row r is order 10 - r of this batch, newest first, so its title is names[(10 - r) %
            // 3]; for example row 0 is order 10, 10 % 3 = 1, so 嗖嗖排队.
            assertEquals(names[(10 - row) % 3], text(detail(rows(all).get(row).id), R.id.abc_other_title_name));
        }
        assertEquals(10, rows(all).size());
        // Loads pages until the footer hides; before each load there must be fewer rows than
        // total, and each load adds at most ten.
        while (more(all)) {
            int before = rows(all).size();
            assertTrue(before < total);
            footer(all).performClick();
            // Waits for new rows or a hidden footer, since the last load may add nothing.
            waitFor(() -> rows(all).size() > before || !more(all));
            assertTrue(rows(all).size() - before <= 10);
        }
        // Distinct ids equal to total: no page repeated or skipped.
        assertEquals(total, rows(all).stream().mapToInt(o -> o.id).distinct().count());
    }

    /** The order as the publish form hands it to the confirm screen, published there (and paid by balance). */
    private static int publish(int type, String theme, ArrayList<String> images, String voice, boolean pay) {
        SosopaotuiOrderFill fill = new SosopaotuiOrderFill();
        fill.type = type;
        fill.theme = theme;
        fill.servicePrice = "1.00";
        // The start time is one hour (3600000 ms) ahead.
        fill.beginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600000));
        fill.startPlace = fill.endPlace = "西湖文化广场 东门";
        fill.startLatitude = fill.endLatitude = LAT;
        fill.startLongitude = fill.endLongitude = 120.1551;
        fill.call = StatusManager.getInstance().getUser().getCellphone();
        // Images default to an empty list; the voice path may be null.
        SosoOrderAffirmActivity affirm = start(SosoOrderAffirmActivity.class, new Intent().putExtra("ORDER", fill)
                .putStringArrayListExtra("IMAGELIST", images == null ? new ArrayList<String>() : images).putExtra("AUDIO", voice));
        tap(affirm, R.id.clazz_affirm_aid_push);
        waitFor(affirm::isFinishing);
        // The confirm screen's result intent carries the SIGN that payment needs.
        Intent payment = shadowOf(affirm).getResultIntent();
        if (pay) {
            SosoPayActivity screen = start(SosoPayActivity.class, payment);
            tap(screen, R.id.soso_pay);
            waitFor(screen::isFinishing);
        }
        // The id comes from the sign's source order id, whether or not the order was paid.
        return Integer.parseInt(((SignBean) payment.getSerializableExtra("SIGN")).getSrcOrderId());
    }

    /** USER's paid order, taken by OTHER_USER from its detail; ends logged in as USER. */
    private static int takenOrder() {
        login(USER);
        int id = publish(3, "挂号", null, null, true);
        login(OTHER_USER);
        // The order is taken as OTHER_USER before switching back.
        confirmed(detail(id), R.id.btn_order_details_receive);
        login(USER);
        return id;
    }

    private static OrderDetailActivity detail(int id) {
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent().putExtra("order_id", id));
        // The shown order number matching the id marks the detail as loaded.
        waitFor(() -> String.valueOf(id).equals(text(detail, R.id.order_details_item_order_text)));
        return detail;
    }

    /** Taps the button, confirms its dialog and waits for the screen to close. */
    private static void confirmed(Activity screen, int button) {
        tap(screen, button);
        confirmDialog();
        // The button's action counts as done only once the screen closes.
        waitFor(screen::isFinishing);
    }

    private static JSONObject call(Consumer<InteractiveManager.SimpleListener> request) {
        // A one-element array holds the reply; onError stores nothing, so the wait continues after
        // an error.
        JSONObject[] reply = new JSONObject[1];
        request.accept(new InteractiveManager.SimpleListener() {
            public void onFinsh(JSONObject object) {
                reply[0] = object;
            }

            public void onError(String msg) {
            }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    /** The list of one page of the Orders tab (0 all, 1 in progress, 2 finished), or null before it is made. */
    private static ListView list(MainActivity main, int page) {
        // The orders tab is found by tag, then the pager page by the android:switcher tag that
        // FragmentPagerAdapter gives its fragments.
        Fragment orders = main.getSupportFragmentManager().findFragmentByTag("tab_my_order");
        Fragment list = orders == null ? null : orders.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager_my_order + ":" + page);
        // Null until both the page fragment and its view exist.
        return list == null || list.getView() == null ? null : (ListView) list.getView().findViewById(R.id.public_customlistview);
    }

    private static List<AOrderModel> rows(ListView list) {
        // The orders are read from the adapter wrapped inside the header/footer adapter, so header
        // and footer are not counted.
        return list == null ? null : ((OrderListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getOrderList();
    }

    private static View footer(ListView list) {
        // The footer is the adapter's last position.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    /** Whether the list shows its load-more footer. */
    private static boolean more(ListView list) {
        // The footer's first child is the load-more control.
        return ((ViewGroup) footer(list)).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    private static String write(String name, byte[] bytes) throws Exception {
        // Files go to the app's cache directory, and the path is returned for the order form.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file.getPath();
    }
}
