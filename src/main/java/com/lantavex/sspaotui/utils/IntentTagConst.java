/*
 * Defines string keys grouped by feature: order details and lists, web pages, shop cart,
 * addresses, identity, points, chat and payment. The code that stores a value and the code that
 * reads it must use the same constant, and every key text here is distinct. As static final
 * literals, the keys are inlined into the classes that use them at compile time, so editing a
 * value needs those classes rebuilt.
 */
package com.lantavex.sspaotui.utils;

public class IntentTagConst {

    public static final String TAG_ENTER_MY_ORDER = "enter_my_order";//订单详情界面

    public static final String TAG_ORDER_IMAGE_LOOK = "order_image_look";//订单详情大图

    public static final String TAG_ORDER_IMAGE_LOOK_POSITION = "order_image_look_position";//订单详情大图位置

    public static final String TAG_ORDER_UPDATE_DATA = "order_update_data";

    public static final String TAG_ORDER_UPDATE_DATA_FLAG = "order_update_data_flag";

    /**
     * Several constant names differ from their text: MY_ORDER_ENTER_COMMENT_ID is the key
     * my_order_id, and TAG_USER_PAY_DATA_SPEND is recharge_withdraw_pay_data. Only the text
     * matters when a value is stored and read back, so search by constant, not by string.
     */
    public static final String MY_ORDER_ENTER_COMMENT_ID="my_order_id";

    public static final String MY_ORDER_ENTER_CANCEL_ORDER="my_cancel_order_id";

    public static final String MY_ORDER_ENTER_CANCEL_ORDER_FLAG="my_cancel_order_flag";

    public static final String MY_ORDER_TYPE="all_or_unfinished_order";

    public static final String MY_ORDER_COMMENT_SUCCESS_FLAG="my_order_comment_success";

    public static final String TAG_MSG_ENTER_MY_ORDER = "msg_enter_my_order";//订单单条数据点击 进入订单详情

    public static final String TAG_ORDER_WEB_DATA = "order_web_data";//订单web数据和标题

    public static final String TAG_ORDER_TYPE_INTRODUCE = "order_type_introduction";//订单简介

    public static final String TAG_BUNDLE_DATA = "order_web_bundle";//订单标题

    public static final String TAG_ORDER_ENTER_DETAIL_FLAG = "order_enter_details";

    public static final String TAG_BANNER_ENTER_URL = "banner_enter_url";//首页banner

    //商超
    public static final String TAG_SHOP_GOODS_DATA = "shop_goods_data";//商铺加载数据

    public static final String TAG_SHOP_GOODS_CART_NUM = "shop_goods_cart_num";//购物车数量

    public static final String TAG_SHOP_GOODS_CART_SERVICE_SPEND = "shop_goods_cart_service_spend";//送货服务费

    public static final String TAG_SHOP_GOODS_ID = "shop_goods_id";

    public static final String TAG_SHOP_GOODS_NUM_STATE = "shop_goods_num_state";

    public static final String TAG_SHOP_GOODS_VERIFITY_ADDRESS_FLAG = "shop_goods_verifity_address_flag";

    public static final String TAG_ADDESS_MANGER_ITEAM_DATA="address_manger_iteam_data";//  地址数据
    /**
     * Differs from the key above only by its _return suffix, so a value stored under one cannot be
     * read with the other.
     */
    public static final String TAG_ADDESS_MANGER_ITEAM_DATA_RETURN="address_manger_iteam_data_return";//地址管理返回

    public static final String TAG_IDENTITY_STATE = "identity_state";

    public static final String TAG_POINT_PRIZE_EXCHAGE = "point_prize_exchage";

    //环信
    public static final String TAG_HX_ORDER_ID = "em_apns_ext";

    public static final String TAG_SERVER_ORDER_HEAD_URL = "server_or_pubuser_head_url";

    public static final String TAG_SERVER_ORDER_NAME = "server_or_pubuser_name";

    public static final String TAG_ID_OR_DRIVER="id_or_driver";

    public static final String TAG_ENTER_PAY_RESULT="enter_pay_result";

    public static final String TAG_USER_RECHARGE_WITHDRAW_PAY = "recharge_withdraw_pay";

    public static final String TAG_USER_PAY_DATA_SPEND = "recharge_withdraw_pay_data";

    public static final String TAG_CLOSE_MAP_ACTIVITY="close_map_activity";

}
