package com.lantavex.sspaotui.dao;

import android.app.Activity;

import com.lantavex.sspaotui.dao.bean.Model_Partime;
import com.lantavex.sspaotui.dao.bean.SosopaotuiOrderFill;

/**
 * Every call takes positional plain values and returns a String, so argument order is the only
 * guard between parameters of the same type.
 */
public interface Interactive {

    // ---------------------------新版api---------------------------
    public String login(Activity activity, String cellphone, String password, String areacode, String clientid, String tag);

    public String nearByTypeCount(double latitude, double longitude);

    /**
     * mapX/mapY and lat/lng are four adjacent doubles; swapping any pair still compiles.
     */
    public String nearbyGetOrder(double mapX, double mapY, double lat, double lng, String token, int start_row, String osStr, int distence);

    public String nearbyGetServant(double lat, double lng);

    public String getGuessLikeOrderList(Activity activity, double mapX, double mapY, double lat, double lng);

    public String setLocation(String token, double latitude, double longitude);

    public String serveOrder(String token, String model, int id);

    public String myServeOrders(String token, int type);

    public String myReleaseOrders(String token, int type, int start_row);

    /**
     * Seven consecutive String parameters: a misordered call compiles and sends the wrong fields.
     */
    public String userProfileUpdate(String token, String username, String cellphone, String password, String email, String headimgurl, String guardian);

    public String getMeProfile(String token);

    public String rechargeDo(String token, double recharge_money, int type);

    public String rechargeCancel(String token, int id);

    public String accountCashOut(String token, double amount, String deposit_bank, String username, String deposit_card, String code, String cellphone);

    public String accountCashDelete(String token, int id);

    public String updataUnameAndHead(String userName, String token, String headPic);

    public String uploadDrivelicense(String token, String imgData);

    public String releaseFeedBack(String comment, String assess);

    public String getServerProfileById(String token, int id);

    public String getOrders4Me(String token, int id);

    /**
     * chargeMoney is a float here and in payOrderByOrderNumber, but rechargeDo and accountCashOut
     * use double; a float holds only about seven significant digits.
     */
    public String paySign(String token, int pay_num, float chargeMoney, int[] id, String paypwd);

    /**
     * order_token and servant_token are both Strings, so reversing them is not caught at compile
     * time.
     */
    public String comOrderCode(String order_token, String servant_token, String complete_code);

    public String validecodemore(String phone);

    public String testGetCode(String cellphone, int type);

    public String commentServe(String token, int order_id, int to_user, int stars, int star_items, String comment);

    /**
     * order_id is a String here but an int in cancelOrder and deleteOrder.
     */
    public String getSingleOrderDetails(String order_id, int deviceType);

    public String cancelOrder(String token, String reason, int oid);

    public String payOrderByOrderNumber(String token, String complete_code, float chargeMoney, int id, String paypwd);

    public String myServes(String token);

    public String myPubOrders(String token);

    //======================单组件===================

    public String getMySendOrder(String token);

    /**
     * lat and lng are Strings placed on either side of order_id; keep this order.
     */
    public String orderFinish(String token, String lat, int order_id, String lng);

    public String getDynamic(String token, Activity activity);


    /**
     * end_longitude is a String while the other three coordinates are doubles.
     */
    public String pushOrder(String token, double start_latitude, double start_longitude, double end_latitude, String end_longitude, Model_Partime partime);
    ///==============================新版订单提交======================

    public String pushOrderBuy(String token, SosopaotuiOrderFill sosopaotuiOrderFill, double goods_price, double dest_latitude);

    /**
     * The pushOrder* methods share one parameter list and differ only by name, so the name alone
     * picks the order kind.
     */
    public String pushOrderDriving(String token, SosopaotuiOrderFill sosopaotuiOrderFill, double goods_price, double dest_latitude);

    public String pushOrderQueue(String token, SosopaotuiOrderFill sosopaotuiOrderFill, double goods_price, double dest_latitude);

    public String pushOrderMaintain(String token, SosopaotuiOrderFill sosopaotuiOrderFill, double goods_price, double dest_latitude);

    public String pushOrderTransfer(String token, SosopaotuiOrderFill sosopaotuiOrderFill, double goods_price, double dest_latitude);

    public String pushOrderHk(String token, SosopaotuiOrderFill sosopaotuiOrderFill, double goods_price, double dest_latitude);

    public String pushOrderHw(String token, SosopaotuiOrderFill sosopaotuiOrderFill, double goods_price, double dest_latitude);

    ///==============================上门换水桶订单===================//
    public String pushOrderShuntake(String token, SosopaotuiOrderFill partime, double lat, double lng);

    public String getMyServerOrder(String token);

    //------一些引导页等附加功能的Api------
    public String downloadToken(String imgName, int id);

    public String downloadPublicToken(String token, int width);
    public String upToken();

    public String upPulicToken();

    //个人资料页面修改密码
    public String updatePassword(String token, String oldPassword, String newPassword);

    //在忘记密码页面修改密码
    public String resetPassword(String token, String cellphone, String password);

    //更改手机
    public String changeCellphone(String token, String code, String cellphone);

    //注册
    public String register(String key, String cellphone, String password, String code, String areacode, String clientId, double longitude, double latitude, String way);

    //退出
    public String logOut(String token);

    //自动更新
    public String getUpdateInfo(int model, int user_type, String appVersion);

    //一键完成
    public String paidOrder(String token);

    //红包查询
    public String paySurplus(String token, String orderNo);

    //  更新个推
    public String updateClientid(String token, String clientId, String type);

    public String deleteOrder(String token, int id);
}
