/*
 * Drives the shop screens end to end: the category and goods lists, the goods details, the cart,
 * the verify screen with its errand fee, the payment screen, and the order detail behind that
 * payment. Most tests begin with openCart, which adds one unit of the first goods and opens the
 * cart. The verify helper then types a fee and commits. waitForAddress holds off paying until the
 * verify screen shows a default address. openOrder follows the payment screen's SIGN extra to the
 * order that was created. Amounts are read back through money(), and the checks rely on the
 * backend's data: two categories, water priced at 2.0 and apples at 12.80.
 */
package com.lantavex.sspaotui.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lantavex.sspaotui.AppTest;
import com.lantavex.sspaotui.CrashApplication;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.activity.MainActivity;
import com.lantavex.sspaotui.activity.OrderDetailActivity;
import com.lantavex.sspaotui.activity.ShopActivty;
import com.lantavex.sspaotui.activity.ShopGoodsDetailsActivity;
import com.lantavex.sspaotui.activity.ShoppingCartActivity;
import com.lantavex.sspaotui.activity.SosoPayActivity;
import com.lantavex.sspaotui.activity.VerifyShopGoodsActivity;
import com.lantavex.sspaotui.bean.cartbean.ShopCartGoodsIteamBean;
import com.lantavex.sspaotui.pay.bean.SignBean;
import com.lantavex.sspaotui.view.bannerview.ViewFlow;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.Callable;

/** Jobs 17-20: the shop, goods details, the cart, verifying and paying a shop order. */
public class ShopJobsTest extends AppTest {

    @Test
    public void shopListsCategoriesAndAddsGoodsToTheCart() {
        login(USER);
        MainActivity main = start(MainActivity.class);
        final ShopActivty shop = openNext(main, R.id.image_home_type_shop, ShopActivty.class);
        ListView categories = (ListView) shop.findViewById(R.id.listview_shop_category);
        // The row this returns is not used; the call is made for its wait, so the category count
        // below is checked only once the goods list shows a row past its header.
        goodsRow(shop, 0);
        assertEquals(2, categories.getAdapter().getCount());

        // Clicking the second category (position 1) reloads the goods list, so the test waits
        // until the first row's name reads 矿泉水 before it reads that row.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(goodsRow(shop, 0), R.id.text_shop_goods_name).equals("矿泉水");
            }
        });
        View water = goodsRow(shop, 0);
        // The count and total are read before the add, so the checks are relative to what the shop
        // already held. For example, a count of 3 becomes 4 and the total rises by 2.0.
        final int count = Integer.parseInt(text(shop, R.id.text_shop_thing_total));
        double total = money(text(shop, R.id.tv_shop_total_money));
        water.findViewById(R.id.ll_shop_goods_add).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(shop, R.id.text_shop_thing_total).equals(String.valueOf(count + 1));
            }
        });
        // Totals are compared as doubles with a 0.001 tolerance, since adding prices such as 2.0
        // can leave tiny rounding errors.
        assertEquals(total + 2.0, money(text(shop, R.id.tv_shop_total_money)), 0.001);
    }

    @Test
    public void goodsDetailsShowTheBannerAndAddToTheCart() {
        login(USER);
        // openCart has already put one unit of the shop's first goods in the cart.
        final ShoppingCartActivity cart = openCart();
        double total = money(text(cart, R.id.text_shopping_cart_total_spend));
        ListView rows = (ListView) cart.findViewById(R.id.public_shopping_cart_customlistview);
        // The details screen opened from the second child of the cart list is expected to be the
        // apples (红富士苹果) at 12.80.
        rows.performItemClick(rows.getChildAt(1), 1, 0);
        final ShopGoodsDetailsActivity details = openNext(cart, ShopGoodsDetailsActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(details, R.id.text_goods_details_name).equals("红富士苹果");
            }
        });
        // A loaded detail page is recognized by two signs: the banner has an adapter and the
        // details frame is visible.
        assertNotNull(((ViewFlow) details.findViewById(R.id.viewflow_goods_details_banner)).getAdapter());
        assertEquals(View.VISIBLE, details.findViewById(R.id.framelayout_goods_details).getVisibility());

        int count = Integer.parseInt(text(details, R.id.text_goods_details_total));
        details.findViewById(R.id.button_goods_details_add_cart).performClick();
        idle(100);
        assertEquals("该商品成功加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(count + 1), text(details, R.id.text_goods_details_total));
        // The cart activity that opened the details is checked too: its total must also have risen
        // by the apples' 12.80.
        assertEquals(total + 12.8, money(text(cart, R.id.text_shopping_cart_total_spend)), 0.001);
    }

    @Test
    public void cartChangesQuantitiesAndGoesToVerifyWithTheFee() {
        login(USER);
        ShoppingCartActivity cart = openCart();
        double total = money(text(cart, R.id.text_shopping_cart_total_spend));
        ListView rows = (ListView) cart.findViewById(R.id.public_shopping_cart_customlistview);
        // Adding and then removing one unit on the same row must bring the total back exactly to
        // where it started.
        rows.getChildAt(1).findViewById(R.id.ll_shop_goods_add).performClick();
        idle(100);
        assertEquals(total + 12.8, money(text(cart, R.id.text_shopping_cart_total_spend)), 0.001);
        rows.getChildAt(1).findViewById(R.id.ll_shop_goods_reduce).performClick();
        idle(100);
        assertEquals(total, money(text(cart, R.id.text_shopping_cart_total_spend)), 0.001);

        // A fee of 5 is below the minimum, so the commit is refused with a toast and no verify
        // screen is expected. Typing 10 then passes the check.
        type(cart, R.id.edit_shopping_cart_service_spend, "5");
        cart.findViewById(R.id.text_shopping_cart_commit).performClick();
        assertEquals("跑腿费用最低10元", ShadowToast.getTextOfLatestToast());
        // The fee reaches the verify screen as the double extra shop_goods_cart_service_spend, so
        // 10 typed arrives as 10.0.
        assertEquals(10.0, verify(cart, "10").getIntent().getDoubleExtra("shop_goods_cart_service_spend", -1), 0.001);
    }

    @Test
    public void verifyPublishesTheShopOrderAndOpensPayment() {
        login(USER);
        ShoppingCartActivity cart = openCart();
        double goods = money(text(cart, R.id.text_shopping_cart_total_spend));
        // A fee of 12 is used so the payment screen can be checked against goods + 12. For
        // example, goods of 12.80 show as "24.80" with two decimals.
        VerifyShopGoodsActivity verify = verify(cart, "12");
        waitForAddress(verify);

        verify.findViewById(R.id.rl_verify_shop_time).performClick();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH is zero-based and is passed through unchanged. The expected text formats
        // the same Calendar with zero-padded month and day, plus the picked 10:30.
        pickDateTime(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 10, 30);
        assertEquals(String.format("%1$tY-%1$tm-%1$td 10:30:00", day), text(verify, R.id.text_verify_goods_time));

        SosoPayActivity pay = openNext(verify, R.id.button_verify_shopping_goods_pay, SosoPayActivity.class);
        assertEquals(String.format("%.2f", goods + 12), text(pay, R.id.soso_pay_money));
        // The order the backend keeps is a shop order (pb) carrying its goods, as its detail shows.
        OrderDetailActivity order = openOrder(pay);
        // The detail's goods money must equal the cart's goods total alone, without the fee of 12.
        assertEquals(goods, money(text(order, R.id.text_order_details_goods_money)), 0.001);
    }

    @Test
    public void aShopOrdersDetailShowsItsFeeToTheCent() {
        login(USER);
        VerifyShopGoodsActivity verify = verify(openCart(), "20"); // goods 12.80: 32.8 - 12.8 is not 20 in doubles
        waitForAddress(verify);
        SosoPayActivity pay = openNext(verify, R.id.button_verify_shopping_goods_pay, SosoPayActivity.class);
        OrderDetailActivity order = openOrder(pay);
        // The fee must appear exactly as typed, 20.0 yuan, rather than as goods subtracted from
        // the total.
        assertEquals("20.0元", text(order, R.id.order_details_item_money_text));
    }

    @Test
    public void verifyAddsThreeGoodsToTheCent() {
        login(USER);
        ShopCartGoodsIteamBean apples = new ShopCartGoodsIteamBean();
        apples.id = 101;
        apples.name = "红富士苹果";
        apples.price = "12.80";
        apples.numGoods = 3; // 3 × 12.80 is 38.400000000000006 in doubles
        // The cart map is shared application state. It is cleared so the verify screen started
        // below sees only these three apples and not goods left over from other tests.
        CrashApplication.shoppingCartMap.clear();
        CrashApplication.shoppingCartMap.put(apples.id, apples);
        // The verify screen is started directly with the fee extra, so the cart screen and its fee
        // checks are skipped here.
        VerifyShopGoodsActivity verify = start(VerifyShopGoodsActivity.class,
                new Intent().putExtra("shop_goods_cart_service_spend", 10.0));
        // The expected total is 3 × 12.80 + 10 = 48.4, shown with one decimal and the ¥ sign.
        assertEquals("¥48.4", text(verify, R.id.text_verify_shopping_total_spend));
        waitForAddress(verify);
        SosoPayActivity pay = openNext(verify, R.id.button_verify_shopping_goods_pay, SosoPayActivity.class);
        assertEquals("¥38.4", text(openOrder(pay), R.id.text_order_details_goods_money));
    }

    @Test
    public void cartAndVerifyCheckTheFeeAddressAndTotals() {
        // OTHER_USER is expected to have no receiving address, which is what the toasts below
        // check.
        login(OTHER_USER);
        ShoppingCartActivity cart = openCart();
        double goods = money(text(cart, R.id.text_shopping_cart_total_spend));
        // Committing with the fee field left empty is refused with a toast naming the 10-yuan
        // minimum.
        cart.findViewById(R.id.text_shopping_cart_commit).performClick();
        assertEquals("请输入跑腿费用，最低为10元", ShadowToast.getTextOfLatestToast());

        VerifyShopGoodsActivity verify = verify(cart, "10");
        assertEquals("¥10.0", text(verify, R.id.text_verify_goods_service_spend));
        assertEquals(goods + 10, money(text(verify, R.id.text_verify_shopping_total_spend)), 0.001);
        // The pause gives the default-address request time to return its "no address" toast before
        // that toast is checked.
        idle(500);
        assertEquals("没有收货地址", ShadowToast.getTextOfLatestToast());
        // Paying without an address is refused and asks the user to choose one.
        verify.findViewById(R.id.button_verify_shopping_goods_pay).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
    }

    /** The shop as a person builds a cart: + on the first goods, then the cart button. */
    private static ShoppingCartActivity openCart() {
        final ShopActivty shop = start(ShopActivty.class);
        // The count text is captured before the tap, and the wait lasts until it changes, so the
        // cart is opened only after the add has registered.
        final String count = text(shop, R.id.text_shop_thing_total);
        goodsRow(shop, 0).findViewById(R.id.ll_shop_goods_add).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !text(shop, R.id.text_shop_thing_total).equals(count);
            }
        });
        ShoppingCartActivity cart = openNext(shop, R.id.button_shop_go_shopping_cart, ShoppingCartActivity.class);
        idle(100);
        return cart;
    }

    private static VerifyShopGoodsActivity verify(ShoppingCartActivity cart, String fee) {
        // Callers pass fees of 10 or more. A lower fee is refused with a toast, and no verify
        // screen would follow.
        type(cart, R.id.edit_shopping_cart_service_spend, fee);
        return openNext(cart, R.id.text_shopping_cart_commit, VerifyShopGoodsActivity.class);
    }

    /** Waits for the verify screen's default address to come in. */
    private static void waitForAddress(final VerifyShopGoodsActivity verify) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The address field shows the 请选择收货地址 prompt until a default address arrives, so
                // any other text means an address has loaded.
                return !text(verify, R.id.text_verify_goods_default_address).equals("请选择收货地址");
            }
        });
    }

    /** Opens the detail of the order the pay screen is for, once it shows its goods. */
    private static OrderDetailActivity openOrder(SosoPayActivity pay) {
        // The SignBean in the pay screen's SIGN extra holds the source order id as a string. It is
        // parsed to the int order_id that the detail screen takes, and a non-numeric id would
        // throw NumberFormatException.
        String id = ((SignBean) pay.getIntent().getSerializableExtra("SIGN")).getSrcOrderId();
        final OrderDetailActivity order = start(OrderDetailActivity.class,
                new Intent().putExtra("order_id", Integer.parseInt(id)));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The goods block becomes visible only once the detail has loaded as an order with
                // goods, which is when the callers' reads become valid.
                return order.findViewById(R.id.rl_goods_details).getVisibility() == View.VISIBLE;
            }
        });
        return order;
    }

    /** The row of the shown category's goods at the index (the list has one header row). */
    private static View goodsRow(final ShopActivty shop, final int index) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) shop.findViewById(R.id.public_line_customlistview);
                // Child 0 is the header, so row index 0 needs at least two children. The wait also
                // covers the list view not having been found yet.
                return list != null && list.getChildCount() > index + 1;
            }
        });
        return ((ListView) shop.findViewById(R.id.public_line_customlistview)).getChildAt(index + 1);
    }

    private static double money(String text) {
        // Drops the first character, the currency sign, and parses the rest; for example "¥12.8"
        // gives 12.8.
        return Double.parseDouble(text.substring(1));
    }
}
