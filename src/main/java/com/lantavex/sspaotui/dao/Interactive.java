/*
 * Declares operations for sign-in and registration, nearby order and servant queries, publishing
 * each order type, and accepting, paying, cancelling, finishing and commenting on orders. It also
 * covers balance top-up and cash-out, profile, phone and password changes, and upload or download
 * token requests. Every method returns a String, and most take a String token as their first
 * argument; those without one include login, register, resetPassword, the nearby queries and the
 * token requests. Order details travel as a SosopaotuiOrderFill in the pushOrder variants, or as a
 * Model_Partime in pushOrder.
 */
package com.lantavex.sspaotui.dao;

import android.app.Activity;

import com.lantavex.sspaotui.dao.bean.Model_Partime;
import com.lantavex.sspaotui.dao.bean.SosopaotuiOrderFill;

public interface Interactive {

    // ---------------------------新版api---------------------------
    public String login(Activity activity, String cellphone, String password, String validCode, String type, String clientId);

    /**
     * nearByTypeCount and nearbyGetServant take the latitude first and no token.
     */
    public String nearByTypeCount(double latitude, double longitude);

    /**
     * latitude/longitude and c_latitude/c_longitude are four adjacent doubles; swapping any pair still compiles.
     */
    public String nearbyGetOrder(double latitude, double longitude, double c_latitude, double c_longitude, String sort, int sortway, String order_type, int page);

    public String nearbyGetServant(double lat, double lng);

    public String getGuessLikeOrderList(Activity activity, double latitude, double longitude, double c_latitude, double c_longitude);

    /**
     * Takes longitude before latitude, the reverse of nearbyGetOrder and register; both are
     * doubles, so a swapped call still compiles.
     */
    public String setLocation(String token, double longitude, double latitude);

    public String serveOrder(String token, String order_type, int order_id);

    public String myServeOrders(String token, int page);

    /**
     * status comes before page and both are ints, so the compiler cannot catch a swap.
     */
    public String myReleaseOrders(String token, int status, int page);

    /**
     * Six String parameters follow the token, and any permutation of them compiles, so the
     * argument order must be checked by hand.
     */
    public String userProfileUpdate(String token, String name, String id_number, String emergency_name, String emergency_phone, String cover_photo, String back_photo);

    public String getMeProfile(String token);

    public String rechargeDo(String token, double money, int chgway);

    public String rechargeCancel(String token, int id);

    /**
     * cash_value is a double followed by six Strings of payee and bank details, so swapped Strings
     * compile unnoticed.
     */
    public String accountCashOut(String token, double cash_value, String user_name, String bank_number, String bank_name, String alipay_number, String bank_branch);

    public String accountCashDelete(String token, int id);

    public String updataUnameAndHead(String token, String name, String headimgurl);

    public String uploadDrivelicense(String token, String drivePhoto);

    public String releaseFeedBack(String token, String feedback);

    public String getServerProfileById(String token, int id);

    public String getOrders4Me(String token, int type);

    /**
     * gift is a float here, as giftMoney is in payOrderByOrderNumber, but rechargeDo and accountCashOut
     * use double; a float holds only about seven significant digits.
     */
    public String paySign(String token, int orderId, float gift, int[] coupons, String payway);

    /**
     * order_type and order_id are both Strings, so reversing them is not caught at compile
     * time.
     */
    public String comOrderCode(String token, String order_type, String order_id);

    public String validecodemore(String token);

    public String testGetCode(String cellphone, int type);

    /**
     * The three star ratings are adjacent ints, so the compiler does not check their order.
     */
    public String commentServe(String token, int order_id, int speed_stars, int attitude_stars, int mix_stars, String comment);

    /**
     * orderId is an int here but a String in comOrderCode and payOrderByOrderNumber.
     */
    public String getSingleOrderDetails(String token, int orderId);

    public String cancelOrder(String token, String order_type, int order_id);

    /**
     * orderId is a String here and giftId a single int, whereas paySign takes an int id and an
     * int[] of coupons.
     */
    public String payOrderByOrderNumber(String token, String orderId, float giftMoney, int giftId, String payway);

    public String myServes(String token);

    public String myPubOrders(String token);

    //======================单组件===================

    public String getMySendOrder(String token);

    /**
     * order_type and complete_code are Strings placed on either side of order_id; keep this order.
     */
    public String orderFinish(String token, String order_type, int order_id, String complete_code);

    /**
     * The token comes before the Activity, the opposite of login and getGuessLikeOrderList, which
     * take the Activity first.
     */
    public String getDynamic(String token, Activity activity);


    /**
     * order_type is a String while serve_price and the two coordinates are doubles.
     */
    public String pushOrder(String token, double serve_price, double longitude, double latitude, String order_type, Model_Partime model);
    ///==============================新版订单提交======================

    public String pushOrderBuy(String token, SosopaotuiOrderFill fill, double longitude, double latitude);

    /**
     * Same shape as pushOrderBuy and the other variants below: token, fill object, then longitude
     * before latitude.
     */
    public String pushOrderDriving(String token, SosopaotuiOrderFill fill, double longitude, double latitude);

    public String pushOrderQueue(String token, SosopaotuiOrderFill fill, double longitude, double latitude);

    public String pushOrderMaintain(String token, SosopaotuiOrderFill fill, double longitude, double latitude);

    public String pushOrderTransfer(String token, SosopaotuiOrderFill fill, double longitude, double latitude);

    public String pushOrderHk(String token, SosopaotuiOrderFill fill, double longitude, double latitude);

    public String pushOrderHw(String token, SosopaotuiOrderFill fill, double longitude, double latitude);

    ///==============================上门换水桶订单===================//
    public String pushOrderShuntake(String token, SosopaotuiOrderFill fill, double longitude, double latitude);

    public String getMyServerOrder(String token);

    //------一些引导页等附加功能的Api------
    public String downloadToken(String filename, int type);

    public String downloadPublicToken(String filename, int type);
    /**
     * upToken and upPulicToken take no arguments, unlike downloadToken and downloadPublicToken,
     * which take a filename and an int type.
     */
    public String upToken();

    public String upPulicToken();

    //个人资料页面修改密码
    public String updatePassword(String token, String oldPassword, String newPassword);

    //在忘记密码页面修改密码
    public String resetPassword(String cellphone, String password, String validCode);

    //更改手机
    public String changeCellphone(String token, String newcellphone, String validecodemore);

    //注册
    public String register(String cellPhone, String password, String validCode, String name, String phonetype, String clientId, double latitude, double longitude, String inviteCode);

    //退出
    public String logOut(String token);

    //自动更新
    public String getUpdateInfo(int type, int version, String channelName);

    //一键完成
    public String paidOrder(String payid);

    //红包查询
    public String paySurplus(String token, String orderNo);

    //  更新个推
    public String updateClientid(String token, String phoneType, String clientId);

    public String deleteOrder(String token, int id);
}
