/*
 * Holds app-wide shared values as public statics: int codes grouped by screen area, two image file
 * names, storage directory paths built from the external storage root, and broadcast action
 * strings. The int and literal String finals are compile-time constants, so Java copies their
 * values into each class that uses them, and changing one means recompiling those classes. The
 * directory paths are instead computed once when the class is first loaded, each built from the
 * field before it, starting at SDPATH.
 */
package com.lantavex.sspaotui.utils;

import android.os.Environment;

public class Const {

    public static final int MAIN_MAP_TO_LOGIN_REQUEST = 60001;

    //我的订单
    public static final int MY_ORDEDR_MESSAGE = 1001;//订单消息返回结果
    public static final int ORDER_MSG_ENTER_MY_ORDER = 1002;
    public static final int ORDER_LIST_ENTER_RESULT = 1003;//预约订单返回结果


    //发单
    public static final int HOME_SEND_ORDER_LOGIN_REQUEST = 1008;
    /**
     * Numbers in this group restart at 1002 and overlap the order group above, where 1002 and 1003
     * already appear, so these constants can only be told apart by the screen that handles them,
     * not by value.
     */
    public static final int MAP_ADDRESS_RESULT = 1002;//地址返回
    public static final int LOGIN_ENTER_SHOP_REQUEST = 1003;
    public static final int GRAB_ORDER_CLOSE_MAP_ACTIVITY = 1004;
    public static final int ORDER_ENTER_WEB_FLAG = 1005;//代取超市
    public static final int ORDER_TYPE_LOGIN_REQUEST = 1006;//发单登入返回结果
    public static final int ORDER_ENTER_DETAILS = 1007;//订单详情返回结果
    public static final int ORDER_WEB_DATA_FLAG = 0;
    //发单——订餐
    public static final int SHOP_GOODS_ADAPTER_TYPE = 1004;//购物车加减
    public static final int SHOP_GOODS_CART_ADAPTER_TYPE = 1005;//购物车去选择地址标记
    public static final int TAG_SHOP_GOODS_REDUCE_STATE = 1001;//订单详情购物车减
    public static final int TAG_SHOP_GOODS_ADD_STATE = 1002;//订单详情购物车加
    public static final int SHOP_GOODS_CART_VERIFY_GET_ADDRESS = 1006;//购物车修改或新增地址
    public static final int SHOP_GOODS_VERIFY_ADDRESS_FLAG = 1007;//购物车修改或新增地址


    //发单地址
    public static final int LOOK_FOR_ORDER_TO_COMMENT_REQUEST = 61001;//我的订单去评论
    public static final int LOGIN_USER_ADDRESS_REQUEST = 3001;//发单地址
    public static final int USER_ADD_ADDRESS_LOCATION_REQUEST = 3002;
    public static final int USER_ADD_ADDRESS_ENTER_REQUEST = 3003;
    public static final int USER_ADD_ADDRESS_SUCCESS_RESULT = 3004;
    public static final int USER_DELETE_ADDRESS_SUCCESS_RESULT = 3005;
    public static final int USER_UPDATE_ADDRESS_ENTER_REQUEST = 3006;
    public static final int USER_UPDATE_ADDRESS_RETURN_RESULT = 3007;
    public static final int USER_ADVICE_LOGIN_REQUEST = 3008;
    public static final int USER_REQUEST_CODE_ASK_CALL_PHONE = 3009;



    //我的
    public static final int USERINFORMATIONPHOTO = 31001;//相册
    public static final int USERINFORMATIONCAMERA = 32001;//相机
    public static final int USER_ACCOUNT_REQUEST = 4006;//余额明细
    public static final int USER_IDENTITY_REQUEST = 4005;//我的应证状态
    public static final int USER_LOGIN_REQUEST = 4003;//登入
    public static final int USER_LOGIN_RESULT = 4004;
    public static final int USER_RED_PACKET_REQUEST = 4007;//红包
    public static final int USER_PAY_SPEND_BAO_SUCCESS = 4011;
    public static final int USER_INVITE_FRIEND_REQUEST = 4008;//邀请好友
    public static final int USER_MY_MESSAGE_REQUEST = 4009;//消息中心
    public static final int USER_REGIST_RESULT = 4010;
    public static final int ENTER_IDENTITY_ID = 4001;
    public static final int ENTER_IDENTITY_DRIVER = 4002;
    public static final int USERINFORMATIONUSERNAMEREQUEST = 32011;
    public static final int USERINFORMATIONUSERNAMERESULT = 32012;

    public static final int SENDPHOTOREQUESTCODE = 22011;//发单相册取得图片
    public static final int SENDIMAGEREQUESTCODE = 21011;//发单图片


    //订单详情界面
    public static final int MY_ORDER_REQUEST_LOGIN = 30001;
    public static final int ORDER_DETAILS_BAR_STATE = 2003;//标题栏和状态
    public static final int ORDER_DETAILS_BAR_CONTENT = 2004;//标题栏和文本内容
    public static final int ORDER_DETAILS_CANCEL_ORDER_FLAG = 2005;
    public static final int MY_ORDER_COMMENT_SUCCESS_FLAG = 2002;
    public static final int MY_ORDER_COMMENT_REQUEST = 2001;


    //标签
    public static final int MY_ORDER_TYPE_ALL = 0;
    public static final int MY_ORDER_TYPE_WAIT = 3;
    public static final int MY_ORDER_TYPE_ADVICE = 4;

    //订单详情返回结果
    public static final int LOOK_FOR_ORDER_TO_COMMENT_RESULT = 61002;//订单评论返回
    public static final int MY_ORDER_ENTER_DETAILS_FLAG = 61003;

    public static final int BONUS_CHOOSERE_QUESTCODE = 5001;
    public static final int BONUS_CHOOSERE_RESULT = 5002;

    public static final int REQUEST_POINTEXCHANGE_TO_MAP = 30000;

    public static final int PAY_RESULT_SUCCESS = 22006;
    public static final int PAY_RESULT_ERROR = 22007;
    public static final int PUB_ORDER_REQUEST_LOGIN = 22008;

    /**
     * Evaluated once at class load. It is not final, but assigning it later does not move FILEDIR
     * or the paths below, which were already built from the first value.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    // 本地保存图片的文件名称
    public static final String IMAGE_FILE_NAME = "touxiangImage.jpg";
    // 本地保存图片的文件名称
    public static final String IMAGE_CAIJIAN_FILE_NAME = "tempImage.jpg";
    public static final String URL_NMAE_ADDRESS = "INTERFACE_URL";
    public static final String USER_NAME_HIDE="zywj";
    /**
     * Starts as null and stays so until other code stores the located city, so readers must allow
     * for null.
     */
    public static  String myCity = null;  //缓存自定位的城市

    /**
     * Ends with a slash so sub-folders join by plain concatenation. Every path below also ends
     * with one except TempFilePathWithoutSlash, which is FILEDIR + temp where TempFilePath is
     * FILEDIR + temp/.
     */
    public static String FILEDIR = SDPATH + "/sosopao/";
    public static String SystemPath = FILEDIR + "system/";
    public static String PhotoPath = FILEDIR + "photo/";
    public static String CrashPath = FILEDIR + "crash/";
    public static String AudioPath = FILEDIR + "audio/";
    public static String TempFilePath = FILEDIR + "temp/";
    public static String TempFilePathWithoutSlash = FILEDIR + "temp";

    public static final String CHANNEL_ID = "TD_CHANNEL_ID";

    /**
     * A sender and each receiver must use the identical action string. This one and
     * BROADCAST_MY_ORDER_UPDATE_DATA are not final, so users read the field's current value at run
     * time, while the two final ones are inlined at compile time.
     */
    public static String BROADCAST_MY_ORDER_STATUS_UPDATE = "com.lantavex.sspaotui.broadcast_order_status_update";
    public static final String BROADCAST_MY_GOODS_TOTAL_MONEY_UPDATE = "com.lantavex.sspaotui.broadcast_my_goods_total_money";

    public static final String BROADCAST_MY_GOODS_NUM = "com.lantavex.sspaotui.broadcast_my_goods_num";
    public static String BROADCAST_MY_ORDER_UPDATE_DATA = "com.lantavex.sspaotui.broadcast_order_update_data";
}
