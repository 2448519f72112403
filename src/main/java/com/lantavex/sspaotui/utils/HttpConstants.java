/*
 * Collects server endpoint URLs, each formed by appending a path to URL_BASE, together with int
 * identifiers placed beside the requests they go with. URL_BASE is copied from the application
 * class's base address when this class is first loaded, and every URL is concatenated from it at
 * that moment, in declaration order. Because the URLs are built at run time rather than being
 * literals, they are not inlined into callers.
 */
package com.lantavex.sspaotui.utils;

import com.lantavex.sspaotui.CrashApplication;

public class HttpConstants {



    /**
     * CrashApplication.URL_BASE must hold its final value before anything touches this class. It
     * is copied once here, and a later change does not rebuild the URLs. A null base would make
     * each URL begin with the text null.
     */
    public static String URL_BASE = CrashApplication.URL_BASE;
    //获取上个页面数据
    public static final String URL_WEB_ORDER_INTROCTUTION = URL_BASE + "/mobile/explain?";
    public static final String URL_WEB_ORDER_PRICE_INTROCTUTION = URL_BASE + "/mobile/priceintro?";

    public static final String URL_WEB_HELP=URL_BASE+"/mobile/about/help?";
    public static final String URL_WEB_USER_RULES=URL_BASE+"/mobile/about/userprotocol";
    public static final String URL_WEB_SS_INTROCTUTION=URL_BASE+"/mobile/about/intro";

    //获取订单
    public static final String GETORDER = URL_BASE+"/api/v1/poi/city-nearby";   //得到附近订单

    /**
     * The int identifiers in this class are all distinct from one another. Several repeat numbers
     * from Const, though: 4001 and 4002 are also ENTER_IDENTITY_ID and ENTER_IDENTITY_DRIVER
     * there, so the two sets cannot share one switch.
     */
    public static final int TAG_MY_IDENTITY_CARD = 4001;   //得到身份证权限

    public static final String URL_MY_IDENTITY_CARD = URL_BASE+"/api/v1/user/user-id-number-photo";

    public static final int TAG_MY_IDENTITY_DRIVER= 4002;   //得到驾驶证权限

    public static final String URL_MY_IDENTITY_DRIVER = URL_BASE+"/api/v1/user/user-drive-photo";

    public static final int TAG_MY_COUPON_LIST= 4003;   //得到用户有效红包

    public static final String URL_MY_COUPON_LIST = URL_BASE+"/api/v1/user/coupon-list";

    public static final String URL_MY_COUPON_VALID_LIST= URL_BASE+"/api/v1/user/coupon-valid-list";

    public static final int TAG_USER_MONEY_DETAILS = 4004;

    public static final String URL_USER_MONEY_DETAILS = URL_BASE+"/api/v1/order/cash-trade-details";

    public static final String SINGLEORDERDETAILE = URL_BASE+"/api/v1/order/show";  //请求某一个订单的详情

    public static final int TAG_CANCEL_ORDER = 2001;

    public static final String URL_CANCEL_ORDER = URL_BASE+"/api/v1/order/cancel";

    public static final int TAG_GET_ORDER_DETAILE = 5001;   //点击请求某一个订单得到的详细信息

    public static final int TAG_USER_MY_MESSAGE = 4005;   //消息中心

    public static final String URL_USER_MY_MESSAGE =URL_BASE+"/api/v1/message/messages" ;  //消息中心

    public static final int TAG_USER_MY_MESSAGE_ALL_DELETE = 4006;   //全部消息删除

    public static final String URL_USER_MY_MESSAGE_ALL_DELETE =URL_BASE+"/api/v1/message/del-all-messages" ;  //全部消息删除

    public static final int TAG_USER_MY_MESSAGE_ONE_DELETE = 4007;   //删除单条消息

    public static final String URL_USER_MY_MESSAGE_ONE_DELETE =URL_BASE+"/api/v1/message/del-message" ;  //删除单条消息

    public static final int HOME_BANNER = 1000;

    public static final String URL_HOME_BANNER =URL_BASE+"/api/v1/index/index-dynamic" ;  //banner

    public static final int TAG_SHOP_GOODS = 1002;

    public static final String URL_SHOP_GOODS =URL_BASE+"/api/v1/goods/goods-categories" ;  //购物

    public static final int TAG_SHOP_GOODS_DETAILS = 1003;

    public static final String URL_SHOP_GOODS_DETAILS =URL_BASE+"/api/v1/goods/goods-detail" ;  //购物详情

    public static final int TAG_ADDRESS_MANGER_DATA=3001;  //地址管理

    public static final String URL_ADDRESS_MANGER_DATA=URL_BASE+"/api/v1/address/addresses";

    public static final int TAG_ADDRESS_MANGER_DEFAULT=3002;

    public static final String URL_ADDRESS_MANGER_DEFAULT_ADDRESS=URL_BASE+"/api/v1/address/set-default" ;

    public static final int TAG_ADDRESS_MANGER_ADD=3003;

    public static final String URL_ADDRESS_MANGER_ADD_ADDRESS=URL_BASE+"/api/v1/address/create-address" ;

    public static final int TAG_ADDRESS_DETAILS_DELETE=3004;

    public static final String URL_ADDRESS_DETAILS_DELETE=URL_BASE+"/api/v1/address/delete-address" ;

    public static final int TAG_ADDRESS_DETAILS_UPDATE=3005;

    public static final String URL_ADDRESS_DETAILS_UPDATE = URL_BASE+"/api/v1/address/update-address" ;

    public static final int TAG_DEFAULT_ADDRESS=3006;

    public static final String URL_DEFAULT_ADDRESS = URL_BASE+"/api/v1/address/default-address" ;

    public static final int MODIFY_PASSWORD=3007;

    public static final String URL_MODIFY_PASSWORD = URL_BASE+"/api/v1/user/update-password";

    public static final int USER_MODIFY_PHONE=3008;

    public static final String URL_USER_MODIFY_PHONE = URL_BASE+"/api/v1/user/change-cellphone";

    public static final int GET_VERCODE = 3009;

    public static final String URL_GET_VERCODE = URL_BASE+"/api/v1/user/validecode";


    /**
     * From here the identifiers move to five-digit values, 30010 to 30012. The exception is
     * EXCHANGE_POINT_PRIZE, which continues the 400x series at 4008.
     */
    public static final int DOWNLOAD_HEADIMAGE = 30010;

    public static final String URL_DOWNLOAD_HEADIMAGE = URL_BASE+"/api/v1/cdn/pub-download-token";


    public static final int POINT_PRIZE = 30011;

    public static final String URL_POINT_PRIZE = URL_BASE+"/api/v1/integrate/goods-list";

    /**
     * Unlike the other API URLs, this one already carries its query string softType=pub, so any
     * further parameters must be joined with & rather than ?.
     */
    public static final String URL_POINT_RULES = URL_BASE+"/api/v1/integrate/rules?softType=pub";

    public static final int EXCHANGE_POINT_PRIZE = 4008;

    public static final String URL_EXCHANGE_PRIZE = URL_BASE+"/api/v1/integrate/create";

    public static final int EXCHANGE_POINT_PRIZE_RECORD = 30012;

    public static final String URL_EXCHANGE_PRIZE_RECORD = URL_BASE+"/api/v1/integrate/exchanges";

}
