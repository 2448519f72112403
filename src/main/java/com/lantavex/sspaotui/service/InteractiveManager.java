/*
 * Wraps each server call of the app's network layer (InteractiveImpl) so that it runs on a
 * background thread and its raw JSON reply comes back on the UI thread. Most public methods take
 * the same path: they may show a toast dialog, then start a new Thread that makes the blocking
 * InteractiveImpl call, then pass the reply string to doCallBack. doCallBack closes the dialog,
 * turns an empty reply into onError, catches an expired login, and otherwise parses the reply for
 * the listener. One shared instance from defaultManager owns the InteractiveImpl and a
 * per-endpoint lock map. The two upload methods chain a token request with a file upload, and a
 * few fire-and-forget methods send a request and drop the reply.
 */
package com.lantavex.sspaotui.service;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.lantavex.sspaotui.dao.InteractiveImpl;
import com.lantavex.sspaotui.dao.bean.Model_Aid;
import com.lantavex.sspaotui.dao.bean.Model_Buy;
import com.lantavex.sspaotui.dao.bean.Model_Driving;
import com.lantavex.sspaotui.dao.bean.Model_Hmaking;
import com.lantavex.sspaotui.dao.bean.Model_Maintain;
import com.lantavex.sspaotui.dao.bean.Model_Partime;
import com.lantavex.sspaotui.dao.bean.Model_Queue;
import com.lantavex.sspaotui.dao.bean.Model_Shuntake;
import com.lantavex.sspaotui.dao.bean.Model_Transfer;
import com.lantavex.sspaotui.dao.bean.SosopaotuiOrderFill;
import com.lantavex.sspaotui.view.DialogUI;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the lock map used by getGuessLikeOrderList, it keeps no per-request state. Each
 * request gets its own thread and its own anonymous callback, so several requests can be in flight
 * at once. Their replies reach listeners in the order they complete, not the order they were made.
 */
public class InteractiveManager {

	/**
	 * The single instance, created lazily by defaultManager; it stays null until the first call.
	 */
	private static InteractiveManager mInteractiveManager = null;
    /**
     * The blocking network client. Request calls such as login or pushOrder are made on a worker
     * thread, so this class never blocks the calling thread on the network.
     */
    private InteractiveImpl interactiveImpl = null;
    /**
     * The network-timeout message given to onError whenever a reply string is empty or a file
     * upload fails. An empty reply is also what listeners see when no request was sent at all, as
     * with an unmatched order type in pushOrder or getOrder.
     */
    private String TAGMSG="网络连接超时,请检查当前网络!";
    /**
     * Maps an endpoint key taken from interactiveImpl to the lock that marks a request to that
     * endpoint as running. Entries are created on first use and never removed, so each key has at
     * most one lock for the life of the instance.
     */
    private Map<String,ReentrantLock> uriLock;
    /**
     * Callback for replies that are JSON objects; doCallBack calls both methods on the UI thread.
     * onFinsh may throw JSONException while reading fields, and doCallBack catches that and only
     * prints it. The listener then gets no further call for that request.
     */
    public interface SimpleListener {
		void onFinsh(JSONObject object) throws JSONException;
        void onError(String msg);
	}
    /**
     * Same contract as SimpleListener, for endpoints whose reply is a top-level JSON array. Only
     * doCallBackJsonArray uses it, and that path does no login-expiry check.
     */
    public interface SimpleJsonArrayListener{
        void onFinsh(JSONArray object)throws JSONException;
        void onError(String msg);
    }
    /**
     * Private, so instances come only from defaultManager, which keeps the network client and lock
     * map shared.
     */
    private InteractiveManager() {
        interactiveImpl = new InteractiveImpl();
        uriLock=new HashMap<String,ReentrantLock>();
    }

    /**
     * Returns the shared instance, creating it on the first call. All later callers get the same
     * object, and with it the same InteractiveImpl and lock map.
     */
    public static InteractiveManager defaultManager() {

        if (mInteractiveManager == null) {
            mInteractiveManager = new InteractiveManager();

        }
        return mInteractiveManager;
    }

    /**
     * Decides whether a reply means the login token has expired. It parses the reply and reads the
     * boolean "status"; only when status is false does it search the raw text for
     * "x-request-auth". For example, {"status":false,"msg":"x-request-auth"} gives true, while
     * {"status":true} or a failure reply without that marker gives false. A reply that is not a
     * JSON object, or lacks a boolean "status", throws JSONException inside and ends as false, so
     * doCallBack then treats it as a normal reply.
     */
    private boolean isBeOverdue(String responseInfo) {
        try {

            JSONObject result = new JSONObject(responseInfo);
            boolean  status =result.getBoolean("status");
            if (!status) {
                // 后台表示过期
                if (responseInfo.indexOf("x-request-auth") != -1 ) {
                    return true;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Moves a reply onto the UI thread and routes it three ways. Empty or null text goes to
     * onError with TAGMSG. An expired login only sets StatusManager's flag. Anything else is
     * parsed into a JSONObject for onFinsh. In the expired case the listener gets neither
     * callback, so a screen waiting on it has to watch that flag instead. Text that is not a JSON
     * object throws while parsing and is only printed. synchronized covers posting the Runnable,
     * not running it.
     */
    public synchronized void doCallBack(final Activity mActivity, final String json, final SimpleListener listener) {

        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Runs before the listener, so the progress dialog is closed even when the reply
                // is empty, unparsable or an expired login.
                DialogUI.closeToastDialog();
                if (TextUtils.isEmpty(json)) {
                    if (null != listener) {
                        listener.onError(TAGMSG);
                    }
                } else {
                    try {
                        // With a null listener the reply is neither checked for expiry nor parsed;
                        // the dialog is still closed.
                        if (null != listener) {
                            //判断当前的token是否过期
                            if (isBeOverdue(json)) {
                                //标记登录已过期
                                StatusManager.getInstance().isBeOverdue = true;
                            } else {
                                //如果不是过期
                                listener.onFinsh(new JSONObject(json));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Array counterpart of doCallBack, with the same dialog closing and empty-reply handling. The
     * text is parsed as a JSONArray with no login-expiry check, so an object reply such as
     * {"status":false} fails to parse and is only printed, with no listener call.
     */
    public synchronized void doCallBackJsonArray(final Activity mActivity, final String json, final SimpleJsonArrayListener listener) {

        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                DialogUI.closeToastDialog();
                if (TextUtils.isEmpty(json)) {
                    if (null != listener) {
                        listener.onError(TAGMSG);
                    }
                } else {
                    try {
                        if (null != listener) {

                            listener.onFinsh(new JSONArray(json));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**登陆的请求
     * 
     * @param mActivity
     * @param cellphone 电话号码
     * @param password  密码
     * @param validCode	验证码
     * @param type		登陆的类型
     * @param clientId	 唯一标识码
     * @param listener
     */
    public void login(final Activity mActivity, final String cellphone, final String password,
                      final String validCode, final String type, final String clientId, final SimpleListener listener) {
        // The dialog stays open until doCallBack closes it on the UI thread after the reply
        // arrives.
        DialogUI.showToastDialog(mActivity, "logining please wait...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unlike most requests, login also passes the activity into interactiveImpl along
                // with the credentials, login type and clientId.
                String json = interactiveImpl.login(mActivity, cellphone, password,
                        validCode, type, clientId);
                doCallBack(mActivity, json, listener);
            }
        }).start();

    }
    /**获取验证码的请求
     * 
     * @param mActivity
     * @param cellphone 电话号码
     * @param type		类型
     * @param listener
     */
    public void testGetCode(final Activity mActivity, final String cellphone, final int type, final SimpleListener listener) {
        // No dialog is opened here, so the screen stays usable while the code is requested.
        // doCallBack still calls closeToastDialog when the reply returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = interactiveImpl.testGetCode(cellphone, type);
                doCallBack(mActivity, json, listener);
            }
        }).start();


    }

    /**注册账号的请求
     * 
     * @param mActivity
     * @param cellPhone 电话号码
     * @param password 密码
     * @param validCode 验证码
     * @param name 用户名称
     * @param phonetype 手机类型
     * @param clientId 推送绑定
     * @param latitude 经纬度
     * @param longitude
     * @param inviteCode 邀请码
     * @param listener
     */
    public void register(final Activity mActivity, final String cellPhone, final String password,
                         final String validCode,
                         final String name, final String phonetype, final String clientId, final double latitude, final double longitude, final String inviteCode, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在注册,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every registration field, including the two coordinates and the invite code,
                // goes out in one request. Nothing is checked or trimmed here, so empty strings
                // are sent as they are.
                String json = interactiveImpl.register(cellPhone, password, validCode, name, phonetype, clientId, latitude, longitude, inviteCode);
                doCallBack(mActivity, json, listener);

            }
        }).start();

    }

    /**重置密码的请求
     * 
     * @param mActivity
     * @param cellphone 电话号码
     * @param password 密码
     * @param validCode 验证码
     * @param listener
     */
    public void resetPassword(final Activity mActivity, final String cellphone, final String password,
                              final String validCode,
                              final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在提交数据,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // All three values are passed unchanged. A wrong verification code shows up only
                // as a server reply to onFinsh, not as onError, because onError is reserved for an
                // empty reply.
                String json = interactiveImpl.resetPassword(cellphone, password, validCode);
                doCallBack(mActivity, json, listener);
            }
        }).start();

    }

    /**获取上传的token
     * 
     * @param mActivity
     * @param listener
     */
    public void getUpToken(final Activity mActivity, final SimpleListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The reply must hold data.upToken, because uploadFileToQiNiu reads exactly that
                // field from it.
                String json = interactiveImpl.upToken();
                doCallBack(mActivity, json, listener);

            }
        }).start();

    }
    /**下载图像的token
     * 
     * @param mActivity
     * @param uuid
     * @param type
     * @param listener
     */
    public void getDownloadToken(final Activity mActivity,final String uuid,final int type, final SimpleListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs without a dialog; uuid and type go through unchanged, and the token reply
                // reaches the listener through doCallBack like any other.
                String json = interactiveImpl.downloadToken(uuid,type);
                doCallBack(mActivity, json, listener);

            }
        }).start();

    }
    public void getUpPublicToken(final Activity mActivity, final SimpleListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The source of the token used by uploadPublicFileToQiNiu, which reads
                // data.upToken from this reply.
                String json = interactiveImpl.upPulicToken();
                doCallBack(mActivity, json, listener);

            }
        }).start();

    }
    /**下载图像的token
     *
     * @param mActivity
     * @param uuid
     * @param type
     * @param listener
     */
    public void getDownloadPublicToken(final Activity mActivity,final String uuid,final int type, final SimpleListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The public counterpart of getDownloadToken; it takes the same arguments and
                // follows the same reply path.
                String json = interactiveImpl.downloadPublicToken(uuid,type);
                doCallBack(mActivity, json, listener);

            }
        }).start();

    }
    /**附近订单的请求(可排序)
     */
    public void nearbyGetOrder(final Activity mActivity, final double latitude, final double longitude, final double c_latitude, final double c_longitude, final String sort, final int sortway, final String order_type, final int page, final SimpleListener listener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both coordinate pairs go through in the order they arrive, latitude/longitude
                // first and then c_latitude/c_longitude. sort, sortway, order_type and page are
                // forwarded untouched, so paging starts from whatever value interactiveImpl
                // expects.
                String json = interactiveImpl.nearbyGetOrder(latitude, longitude, c_latitude, c_longitude, sort, sortway, order_type, page);
                doCallBack(mActivity, json, listener);

            }
        }).start();


    }


    /**附近的服务者的位置
     * 
     * @param mActivity
     * @param longitude 经纬度
     * @param latitude
     * @param listener
     */
    public void nearbyGetServant(final Activity mActivity, final double longitude, final double latitude, final SimpleListener listener) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Parameters arrive as longitude, latitude, but interactiveImpl receives latitude
                // first. Callers must follow this method's own order, not the order of the
                // underlying call.
                String json = interactiveImpl.nearbyGetServant(latitude, longitude);
                doCallBack(mActivity, json, listener);
            }
        }).start();


    }

    /**设置位置
     * 
     * @param token
     * @param longitude 经纬度
     * @param latitude
     */
    public void setLocation(final String token, final double longitude, final double latitude) {
        // Fire-and-forget: there is no listener and no dialog, and the reply is discarded, so a
        // failed location update goes unnoticed by the caller. Longitude is passed before
        // latitude.
        new Thread(new Runnable() {
            @Override
            public void run() {
                interactiveImpl.setLocation(token, longitude, latitude);
            }
        }).start();

    }

    /**助理的请求
     * 
     * @param mActivity
     * @param token
     * @param serve_price 赏金
     * @param longitude 经纬度
     * @param latitude
     * @param order_type 类型
     * @param model 对应的实体类
     * @param listener
     */
    public void pushOrder(final Activity mActivity, final String token, final double serve_price, final double longitude, final double latitude, final String order_type, final Model_Aid model, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在发布嗖嗖助理的订单,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    /**嗖嗖代驾的请求
     * 
     * @param mActivity
     * @param token
     * @param serve_price 赏金
     * @param longitude 经纬度
     * @param latitude
     * @param order_type 类型
     * @param model 对应的实体类
     * @param listener
     */
    public void pushOrder(final Activity mActivity, final String token, final double serve_price, final double longitude, final double latitude, final String order_type, final Model_Driving model, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在创建嗖嗖代驾的订单,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    /**嗖嗖家政
     * 
     * @param mActivity
     * @param token
     * @param serve_price 赏金
     * @param longitude 经纬度
     * @param latitude
     * @param order_type 类型
     * @param model 对应的实体类
     * @param listener
     */
    public void pushOrder(final Activity mActivity, final String token, final double serve_price, final double longitude, final double latitude, final String order_type, final Model_Hmaking model, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在创建嗖嗖家政的订单,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    /**嗖嗖维修
     * 
     * @param mActivity
     * @param token
     * @param serve_price 赏金
     * @param longitude 经纬度
     * @param latitude
     * @param order_type 类型
     * @param model 对应的实体类
     * @param listener
     */
    public void pushOrder(final Activity mActivity, final String token, final double serve_price, final double longitude, final double latitude, final String order_type, final Model_Maintain model, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在创建嗖嗖维修的订单,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    /**兼职的请求
     * 
     * @param mActivity
     * @param token
     * @param serve_price 赏金
     * @param longitude 经纬度
     * @param latitude
     * @param order_type 类型
     * @param model 对应的实体类
     * @param listener
     */
    public void pushOrder(final Activity mActivity, final String token, final double serve_price, final double longitude, final double latitude, final String order_type, final Model_Partime model, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在创建嗖嗖兼职的订单,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends the model with price, position and order type in one call, and hands the
                // reply to doCallBack for parsing and the expiry check.
                String json = interactiveImpl.pushOrder(token, serve_price, longitude, latitude, order_type, model);
                doCallBack(mActivity, json, listener);
            }
        }).start();
    }

    /**嗖嗖顺捎的请求
     * 
     * @param mActivity
     * @param token
     * @param serve_price 赏金
     * @param longitude 经纬度
     * @param latitude
     * @param order_type 类型
     * @param model 对应的实体类
     * @param listener
     */
    public void pushOrder(final Activity mActivity, final String token, final double serve_price, final double longitude, final double latitude, final String order_type, final Model_Shuntake model, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在创建嗖嗖顺捎订单,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    /**嗖嗖排队
     * 
     * @param mActivity
     * @param token
     * @param serve_price 赏金
     * @param longitude 经纬度
     * @param latitude
     * @param order_type 类型
     * @param model 对应的实体类
     * @param listener
     */
    public void pushOrder(final Activity mActivity, final String token, final double serve_price, final double longitude, final double latitude, final String order_type, final Model_Queue model, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在创建嗖嗖排队的订单,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    /**嗖嗖接送
     * 
     * @param mActivity
     * @param token
     * @param serve_price 赏金
     * @param longitude 经纬度
     * @param latitude
     * @param order_type 类型
     * @param model 对应的实体类
     * @param listener
     */
    public void pushOrder(final Activity mActivity, final String token, final double serve_price, final double longitude, final double latitude, final String order_type, final Model_Transfer model, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在创建嗖嗖接送的订单,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    /**嗖嗖代购
     * 
     * @param mActivity
     * @param token
     * @param serve_price 赏金
     * @param longitude 经纬度
     * @param latitude
     * @param order_type 类型
     * @param model 对应的实体类
     * @param listener
     */
    public void pushOrder(final Activity mActivity, final String token, final double serve_price, final double longitude, final double latitude, final String order_type, final Model_Buy model, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在创建嗖嗖代购的订单,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    /**通用下单
     * 
     * @param mActivity
     * @param token
     * @param fill
     * @param listener
     */
    public void pushOrder(final Activity mActivity, final String token, final SosopaotuiOrderFill fill, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在创建嗖嗖订单,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = "";
                // The position is read when the worker thread runs, not when pushOrder is called.
                // A location update in between therefore changes the order's coordinates.
                LatLng latLng = StatusManager.getInstance().getLatLng();
                // fill.type picks the endpoint: 0 shuntake, 1 buy, 2 driving, 3 queue, 5 maintain,
                // 6 transfer, 7 pushOrderHk, 8 pushOrderHw. Any other value, such as 4, sends
                // nothing and leaves json empty. doCallBack then reports onError with TAGMSG, as
                // if the network had failed.
                switch (fill.type) {
                    case 0:
                        //顺捎
                        json = interactiveImpl.pushOrderShuntake(token, fill, latLng.longitude, latLng.latitude);
                        break;
                    case 1:
                        //代购
                        json = interactiveImpl.pushOrderBuy(token, fill, latLng.longitude, latLng.latitude);
                        break;
                    case 2:
                        //代驾
                        json = interactiveImpl.pushOrderDriving(token, fill, latLng.longitude, latLng.latitude);
                        break;
                    case 3:
                        //排队
                        json = interactiveImpl.pushOrderQueue(token, fill, latLng.longitude, latLng.latitude);
                        break;
                    case 5:
                        //维修
                        json = interactiveImpl.pushOrderMaintain(token, fill, latLng.longitude, latLng.latitude);
                        break;
                    case 6:
                        //接送
                        json = interactiveImpl.pushOrderTransfer(token, fill, latLng.longitude, latLng.latitude);
                        break;
                    case 7:
                        //家政
                        json = interactiveImpl.pushOrderHk(token, fill, latLng.longitude, latLng.latitude);
                        break;
                    case 8:
                        json = interactiveImpl.pushOrderHw(token, fill, latLng.longitude, latLng.latitude);
                        break;
                    default:
                        break;
                }
                // Reached for every type, so the dialog opened above is always closed even when no
                // request was made.
                doCallBack(mActivity, json, listener);

            }
        }).start();
    }

    /**支付发送订单
     * 
     * @param payid 支付标志
     * @param listener
     */
    public void paidOrder(final Activity mActivity, final String payid, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "完成订单支付,正在结算...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends only payid, with no token, and passes the settlement reply through
                // doCallBack.
                String json = interactiveImpl.paidOrder(payid);
                doCallBack(mActivity, json, listener);
            }
        }).start();
    }

    /**获取订单
     * 
     * @param mActivity
     * @param token
     * @param order_type 订单的类型
     * @param order_id 订单的id
     * @param listener
     */
    public void serveOrder(final Activity mActivity, final String token, final String order_type, final int order_id, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在获取支付订单,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The order id travels as an int here, together with the order type string.
                String json = interactiveImpl.serveOrder(token, order_type, order_id);
                doCallBack(mActivity, json, listener);
            }
        }).start();
    }

    /**取消订单
     * 
     * @param mActivity
     * @param token
     * @param order_type 订单的类型
     * @param order_id 订单的id
     * @param listener
     */
    public void cancelOrder(final Activity mActivity, final String token, final String order_type, final int order_id, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在取消订单,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same arguments as serveOrder. Whether cancellation succeeded is only in the
                // reply body, since onError fires only on an empty reply.
                String json = interactiveImpl.cancelOrder(token, order_type, order_id);
                doCallBack(mActivity, json, listener);
            }
        }).start();
    }

    /**获取订单的完成码
     * 
     * @param mActivity
     * @param token
     * @param order_type 订单的类型
     * @param order_id 订单的id
     * @param listener
     */
    public void comOrderCode(final Activity mActivity, final String token, final String order_type, final String order_id, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在获取订单完成码,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This method takes the order id as a String, while serveOrder, cancelOrder and
                // orderFinish take an int, so a caller holding an int must convert it first.
                String json = interactiveImpl.comOrderCode(token, order_type, order_id);
                doCallBack(mActivity, json, listener);
            }
        }).start();
    }

    /**订单完成的请求
     * 
     * @param mActivity
     * @param token
     * @param order_type 订单的类型
     * @param order_id 订单的id
     * @param complete_code 完成码
     * @param listener
     */
    public void orderFinish(final Activity mActivity, final String token, final String order_type, final int order_id, final String complete_code, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在发送订单完成码,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends the completion code unchanged with the order type and int id; no format
                // check is done locally.
                String json = interactiveImpl.orderFinish(token, order_type, order_id, complete_code);
                doCallBack(mActivity, json, listener);
            }
        }).start();
    }
    /** 更新密码
     * 
     * @param token
     * @param oldpass
     * @param newpass
     * @param listener
     */
    public void updatePassword(final Activity mActivity, final String token, final String oldpass, final String newpass, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在修改密码,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both passwords are sent as given, with no local comparison between old and new.
                String json = interactiveImpl.updatePassword(token, oldpass, newpass);
                doCallBack(mActivity, json, listener);
            }
        }).start();
    }

    /**根据用户id查询资料
     * 
     * @param mActivity
     * @param token
     * @param userid 用户的id
     * @param listener
     */
    public void getServerProfileById(final Activity mActivity, final String token, final int userid, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在查询信息,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // userid is forwarded as an int along with the caller's token.
                String json = interactiveImpl.getServerProfileById(token, userid);
                doCallBack(mActivity, json, listener);
            }
        }).start();

    }

    /**我的接口的请求
     * 
     * @param mActivity
     * @param token
     * @param listener
     */
    public void getMeProfile(final Activity mActivity, final String token, final SimpleListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // No dialog is shown for this request, but doCallBack still closes any open dialog
                // when the reply arrives.
                String json = interactiveImpl.getMeProfile(token);
                doCallBack(mActivity, json, listener);
            }
        }).start();

    }

    /**评论的接口请求
     * 
     * @param mActivity
     * @param token
     * @param order_id 订单的id
     * @param speed_stars 速度
     * @param attitude_stars 态度
     * @param mix_stars 综合
     * @param comment 评论的信息
     * @param listener
     */
    public void commentServe(final Activity mActivity, final String token, final int order_id, final int speed_stars, final int attitude_stars, final int mix_stars, final String comment, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在提交数据,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The three star values are passed as separate ints and no range check is made
                // here, so a screen that limits them must do so before calling.
                String json = interactiveImpl.commentServe(token, order_id, speed_stars, attitude_stars, mix_stars, comment);
                doCallBack(mActivity, json, listener);
            }
        }).start();

    }

    /** 提现的请求
     * 
     * @param mActivity
     * @param token
     * @param cash_value 现金
     * @param user_name 用户名称
     * @param bank_number 银行卡号
     * @param bank_name 银行的名称
     * @param alipay_number 支付宝的账号
     * @param bank_branch 银行的分支
     * @param listener
     */
    public void accountCashOut(final Activity mActivity, final String token, final double cash_value, final String user_name, final String bank_number, final String bank_name, final String alipay_number, final String bank_branch, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在申请提现,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Bank and alipay fields are sent together in one request. None of them is checked
                // here, so fields for an unused payout method go out as passed, including empty
                // strings.
                String json = interactiveImpl.accountCashOut(token, cash_value, user_name, bank_number, bank_name, alipay_number, bank_branch);
                doCallBack(mActivity, json, listener);
            }
        }).start();

    }

    /**取消提现申请
     * 
     * @param mActivity
     * @param token
     * @param id 现金对应的唯一标志
     * @param listener
     */
    public void accountCashDelete(final Activity mActivity, final String token, final int id, final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "正在取消提现申请,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // id selects the cash-out request to cancel; the result comes back only in the
                // reply body.
                String json = interactiveImpl.accountCashDelete(token, id);
                doCallBack(mActivity, json, listener);
            }
        }).start();

    }

    /**升级账号的请求
     * 
     * @param mActivity
     * @param token
     * @param name 用户名称
     * @param id_number 身份证号
     * @param emergency_name 紧急联系人
     * @param emergency_phone 紧急联系人电话
     * @param cover_photo 正面的相片token key
     * @param back_photo 反面的相片token key
     * @param listener
     */
    public void userProfileUpdate(final Activity mActivity, final String token, final String name, final String id_number, final String emergency_name, final String emergency_phone, final String cover_photo, final String back_photo, final SimpleListener listener) {
            DialogUI.showToastDialog(mActivity, "账号升级中,请稍等...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Both photo arguments are strings, not files, so any image upload must
                    // already be finished before this call.
                    String json = interactiveImpl.userProfileUpdate(token, name, id_number, emergency_name, emergency_phone, cover_photo, back_photo);
                    doCallBack(mActivity, json, listener);
                }
            }).start();

    }

    /**我的服务项目的请求
     * 
     * @param mActivity
     * @param token
     * @param listener
     */
    public void myServes(final Activity mActivity, final String token , final SimpleListener listener) {
        DialogUI.showToastDialog(mActivity, "查询我的服务订单,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = interactiveImpl.myServes(token);
                doCallBack(mActivity, json, listener);
            }
        }).start();

    }

    /**获取中间验证码的请求
     * 
     * @param mActivity
     * @param token
     * @param listener
     */
    public void validecodemore(final Activity mActivity, final String token , final SimpleListener listener){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs without a dialog. Its reply supplies the code that changeCellphone expects
                // as its validecodemore argument, so this request has to come first.
                String json = interactiveImpl.validecodemore(token);
                doCallBack(mActivity, json, listener);
            }
        }).start();

    }
    /**修改手机号的请求
     * 
     * @param mActivity
     * @param token
     * @param newcellphone 手机号
     * @param validecodemore  中间验证码
     * @param listener
     */
    public void changeCellphone(final Activity mActivity,final String token,final String newcellphone,final String validecodemore,final SimpleListener listener){
        DialogUI.showToastDialog(mActivity, "修改手机验证,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The new number and the intermediate code from validecodemore go out together
                // with the token.
                String json = interactiveImpl.changeCellphone(token, newcellphone, validecodemore);
                doCallBack(mActivity, json, listener);

            }
        }).start();

    }
    /**获取订单的请求
     * 
     * @param mActivity
     * @param token
     * @param type
     * @param listener
     */
    public void getOrders4Me(final Activity mActivity,final String token,final int type,final SimpleListener listener){
        DialogUI.showToastDialog(mActivity, "正在加载订单,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // type is forwarded as an int to select which of the user's orders come back.
                String json = interactiveImpl.getOrders4Me(token, type);
                doCallBack(mActivity, json, listener);
            }
        }).start();
    }
    /** 附近每种类型的统计数
     * 
     * @param mActivity
     * @param latitude
     * @param longitude
     * @param listener
     */
    public void nearByTypeCount(final Activity mActivity, final double latitude,final double longitude , final SimpleListener listener){
        DialogUI.showToastDialog(mActivity, "查询中,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unlike nearbyGetServant, the argument order here matches the underlying call:
                // latitude, then longitude.
                String json = interactiveImpl.nearByTypeCount(latitude, longitude);
                doCallBack(mActivity, json, listener);
            }
        }).start();
    }
    /**反馈的请求
     * 
     * @param mActivity
     * @param token
     * @param feedback 反馈的内容
     * @param listener
     */
    public void releaseFeedBack(final Activity mActivity,final String token ,final String feedback,final SimpleListener listener){
        DialogUI.showToastDialog(mActivity, "提交反馈信息,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The feedback text is sent unchanged; an empty string is not caught here.
                String json = interactiveImpl.releaseFeedBack(token, feedback);
                doCallBack(mActivity, json, listener);
            }
        }).start();
    }

    /**充值的请求
     * 
     * @param mActivity
     * @param token
     * @param money 钱
     * @param chgway 充值的方式
     * @param listener
     */
    public void rechargeDo(final Activity mActivity,final String token,final double money,final int chgway,final SimpleListener listener){
        DialogUI.showToastDialog(mActivity, "正在充值,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // money is a double and chgway selects the payment method. No lower bound is
                // checked here, so zero or negative amounts reach the server as given.
                String json = interactiveImpl.rechargeDo(token, money, chgway);
                doCallBack(mActivity, json, listener);
            }
        }).start();
    }

    /**充值取消的请求
     * 
     * @param mActivity
     * @param token
     * @param chgid 充值的id
     * @param listener
     */
    public void rechargeCancel(final Activity mActivity,final String token,final int chgid,final SimpleListener listener){
        DialogUI.showToastDialog(mActivity, "提交反馈信息,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // chgid identifies the recharge to cancel; the dialog text matches the one used by
                // releaseFeedBack.
                String json = interactiveImpl.rechargeCancel(token, chgid);
                doCallBack(mActivity, json, listener);
            }
        }).start();
    }

    /**更新用户名和头像
     *
     * @param mActivity
     * @param token
     * @param name 名字
     * @param headimgurl 头像图片的file name
     * @param listener
     */
    public void updataUnameAndHead(final Activity mActivity, final String token, final String name, final String headimgurl, final SimpleListener listener){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Name and head image file name go out in one call without a dialog. The file name
                // is expected to point at an already uploaded image.
                String json = interactiveImpl.updataUnameAndHead(token,name,headimgurl);
                doCallBack(mActivity, json, listener);
            }
        }).start();
    }
    /**最新的动态的请求
     * @param mActivity
     * @param token
     * @param listener
     */
    public void getDynamic(final Activity mActivity,final String token,final SimpleListener listener){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Like login, this also hands the activity to interactiveImpl together with the
                // token.
                String json = interactiveImpl.getDynamic(token, mActivity);
                doCallBack(mActivity, json, listener);
            }
        }).start();
    }

    /**支付的请求
     * 
     * @param mActivity
     * @param token
     * @param orderId 订单的id
     * @param gift 礼金
     * @param coupons 抵用券
     * @param payway 支付的方式
     * @param listener
     */
    public void paySign(final Activity mActivity,final String token,final int orderId,final float gift,final int [] coupons,final String payway,final SimpleListener listener)
    {
        DialogUI.showToastDialog(mActivity, "获取订单的支付连接中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // gift is a float and coupons an int array, both passed through as they are. An
                // empty or null array is left for interactiveImpl to handle.
                String json = interactiveImpl.paySign(token, orderId,gift,coupons,payway);
                doCallBack(mActivity, json, listener);
            }
        }).start();
    }

    /**采用拆单方式支付
     *
     * @param mActivity
     * @param token
     * @param out_trade_no 订单号
     * @param listener
     */
    public void paySurplus(final Activity mActivity,final String token,final String out_trade_no,final SimpleListener listener){
        DialogUI.showToastDialog(mActivity, "获取订单的支付连接中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Pays the remainder of a split payment, identified by out_trade_no instead of an
                // int order id.
                String json = interactiveImpl.paySurplus(token,out_trade_no);
                doCallBack(mActivity, json, listener);
            }
        }).start();
    }


    /**删除订单
     * 
     * @param mActivity
     * @param token
     * @param order_id 订单的id
     * @param listener
     */
    public void deleteOrder(final Activity mActivity,final String token,final int order_id,final SimpleListener listener){
        // The dialog text embeds the id in brackets; for example, order 42 shows [42].
        DialogUI.showToastDialog(mActivity, "正在删除订单["+order_id+"]中,请稍等...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = interactiveImpl.deleteOrder(token, order_id);
                doCallBack(mActivity, json, listener);
            }
        }).start();
    }


    /**更新推送的id
     * @param token
     * @param phoneType
     * @param clientId
     */
    public void updateClientid(final String token,final String phoneType,final String clientId){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Fire-and-forget like setLocation: there is no listener and the reply is dropped.
                interactiveImpl.updateClientid(token, phoneType, clientId);
            }
        }).start();
    }
    /**
     * Works in two steps. First it fetches an upload token, then it uploads the file with the
     * Qiniu UploadManager under a fresh random UUID as key. The listener receives a new object
     * {"uuid": <that uuid>}, not a server reply, so the caller must keep the uuid to refer to the
     * file later. A failed token request reaches listener.onError through doCallBack, a failed
     * upload reaches it with TAGMSG.
     */
    public void uploadFileToQiNiu(final Activity mActivity,final String filePath,final SimpleListener listener){
        // Opened before the token request. doCallBack closes it when the token reply arrives, and
        // onFinsh opens it again so the dialog stays up across both steps.
        DialogUI.showToastDialog(mActivity, "");
        getUpToken(mActivity, new SimpleListener() {
            @Override
            public void onFinsh(JSONObject object) throws JSONException {
                // Runs on the UI thread via doCallBack. A reply without data.upToken throws here,
                // and doCallBack catches and prints the exception. The listener then gets no
                // callback, no upload starts, and the dialog stays closed.
                String upToken = object.getJSONObject("data").getString("upToken");
                // A fresh random key on each call, so uploading the same file twice stores it
                // under two different keys.
                final String uuid = UUID.randomUUID().toString();
                // A new UploadManager is created for each upload; none is kept on this manager.
                UploadManager uploadManager = new UploadManager();
                DialogUI.showToastDialog(mActivity, "");
                // 以uuid作为上传的key
                uploadManager.put(filePath, uuid, upToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject json) {
                                DialogUI.closeToastDialog();
                                // On failure the detail in ResponseInfo is dropped and only TAGMSG
                                // reaches the listener.
                                if (!info.isOK()) {
                                    listener.onError(TAGMSG);
                                    return;
                                }
                                // The success payload is built from the locally generated uuid,
                                // not from the key or json the completion handler receives, so the
                                // listener sees only {"uuid": "..."}.
                                Map<String, String> copyFrom = new HashMap<String, String>();
                                copyFrom.put("uuid", uuid);
                                JSONObject object = new JSONObject(copyFrom);

                                try {
                                    listener.onFinsh(object);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, null
                );
            }

            @Override
            public void onError(String msg) {
                // Token-request failures pass through with doCallBack's message. An expired login
                // reaches neither callback, because doCallBack stops after setting the flag.
                listener.onError(msg);
            }
        });
    }

    /**
     * Same flow as uploadFileToQiNiu. Only the token source differs: it comes from
     * getUpPublicToken. The listener again gets just {"uuid": <key>}, or onError on failure.
     */
    public void uploadPublicFileToQiNiu(final Activity mActivity,final String filePath,final SimpleListener listener){
        // Opened before the public token request and reopened in onFinsh, exactly as in the
        // private upload.
        DialogUI.showToastDialog(mActivity, "");
        getUpPublicToken(mActivity, new SimpleListener() {
            @Override
            public void onFinsh(JSONObject object) throws JSONException {
                // Reads the same data.upToken field as the private upload, but from the
                // getUpPublicToken reply; a missing field ends the same way, printed and without a
                // callback.
                String upToken = object.getJSONObject("data").getString("upToken");
                // Each call gets its own random key, which is also the only value the listener
                // receives.
                final String uuid = UUID.randomUUID().toString();
                UploadManager uploadManager = new UploadManager();
                DialogUI.showToastDialog(mActivity, "");
                // 以uuid作为上传的key
                uploadManager.put(filePath, uuid, upToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject json) {
                                DialogUI.closeToastDialog();
                                // A failed public upload also reports only TAGMSG; no server
                                // detail is passed on.
                                if (!info.isOK()) {
                                    listener.onError(TAGMSG);
                                    return;
                                }
                                Map<String, String> copyFrom = new HashMap<String, String>();
                                copyFrom.put("uuid", uuid);
                                // Built from the local uuid, so the payload shape matches
                                // uploadFileToQiNiu and callers can treat both uploads alike.
                                JSONObject object = new JSONObject(copyFrom);

                                try {
                                    listener.onFinsh(object);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, null
                );
            }

            @Override
            public void onError(String msg) {
                // Passes the token-request error straight through to the caller's listener.
                listener.onError(msg);
            }
        });
    }

    /**退出登录
     * 
     * @param mActivity
     * @param token
     */
    public void logOut(final Activity mActivity,final String token){
        new Thread(new Runnable() {
            @Override
            public void run() {
                 // The reply is ignored and there is no listener, so the caller cannot tell
                 // whether the server-side logout succeeded.
                 interactiveImpl.logOut(token);

            }
        }).start();
    }
    /**
     * Fetches the guess-like order list, skipping the call while a request to the same endpoint
     * holds its lock. A skipped call returns without any listener callback or dialog. The reply
     * goes through doCallBackJsonArray, so it must be a JSON array.
     */
    public void getGuessLikeOrderList(final Activity mActivity, final String versionCode,final double latitude, final double longitude, final double c_latitude, final double c_longitude, final  SimpleJsonArrayListener simpleListener){
        // The key is the endpoint string from interactiveImpl, so all callers share one lock for
        // this list whatever coordinates they pass.
        ReentrantLock lock= uriLock.get(interactiveImpl.getGUESSLIKEORDERLIST());
        if(lock==null){
            lock=new ReentrantLock();
            uriLock.put(interactiveImpl.getGUESSLIKEORDERLIST(),lock);
        }
        // 同一接口的请求未结束时不再重复发起
        if(!lock.isLocked()){
            // A request counts as running from the moment its worker thread takes this lock until
            // its reply has been posted to the UI thread.
            final ReentrantLock lock1=lock;
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    lock1.lock();
                    String json = interactiveImpl.getGuessLikeOrderList(mActivity, latitude, longitude, c_latitude, c_longitude);
                    doCallBackJsonArray(mActivity, json, simpleListener);

                    // Released right after the reply is posted, so the listener may still be
                    // running on the UI thread when the next request is let through.
                    lock1.unlock();
                }
            }.start();
        }
    }
    public void getSingleOrderDetails(final Activity mActivity, final String token, final int orderId, final  SimpleListener simpleListener){
        new Thread(){
            @Override
            public void run() {
                super.run();
                // Runs without a dialog; the order id is an int and the reply is a single JSON
                // object.
                String json = interactiveImpl.getSingleOrderDetails(token, orderId);
                doCallBack(mActivity, json, simpleListener);

            }
        }.start();
    }

    public void payOrderByOrderNumber(final Activity mActivity, final String token, final String orderId, final float giftMoney, final int giftId, final String payway, final  SimpleListener simpleListener){
        DialogUI.showToastDialog(mActivity,"");
        new Thread(){
            @Override
            public void run() {
                super.run();
                // Here the order id is a String order number, not paySign's int id, and a single
                // giftId replaces paySign's coupon array.
                String json = interactiveImpl.payOrderByOrderNumber(token, orderId, giftMoney, giftId, payway);
                doCallBack(mActivity, json, simpleListener);
            }
        }.start();
    }

    public void getNewestVersionInfo(final Activity mActivity,final int type,final int version,final String chnnelName,final  SimpleListener simpleListener){
        DialogUI.showToastDialog(mActivity,"");
        new Thread(){
            @Override
            public void run() {
                super.run();
                // Calls getUpdateInfo with type, version and chnnelName unchanged; the reply is
                // handled like any other JSON object.
                String json = interactiveImpl.getUpdateInfo(type, version, chnnelName);
                doCallBack(mActivity, json, simpleListener);
            }
        }.start();
    }

    /**我为他人服务的订单
     * 
     * @param mActivity
     * @param token
     * @param simpleListener
     */
    public void getMyserverOrder(final Activity mActivity,final String token,final  SimpleListener simpleListener){
        DialogUI.showToastDialog(mActivity,"");
        new Thread(){
            @Override
            public void run() {
                super.run();
                // Lists orders the user serves for others, with no paging argument, unlike
                // getMyServeOrderList.
                String json = interactiveImpl.getMyServerOrder(token);
                doCallBack(mActivity, json, simpleListener);

            }
        }.start();
    }
    /**我的发送订单
     * 
     * @param mActivity
     * @param token
     * @param simpleListener
     */
    public void getMySendOrder(final Activity mActivity,final String token,final  SimpleListener simpleListener){
        DialogUI.showToastDialog(mActivity,"");
        new Thread(){
            @Override
            public void run() {
                super.run();
                // The same request that getOrder sends for type 1.
                String json = interactiveImpl.getMySendOrder(token);
                doCallBack(mActivity, json, simpleListener);
            }
        }.start();
    }
    /**我的订单列表
     * 
     * @param mActivity
     * @param token
     * @param type
     * @param simpleListener
     */
    public void getOrder(final Activity mActivity,final String token,int type,final  SimpleListener simpleListener){
        DialogUI.showToastDialog(mActivity,"");
        new Thread(){
            @Override
            public void run() {
                super.run();
                String json="";
                // Only type 1 sends a request, the same one as getMySendOrder. Any other type
                // sends nothing and leaves json empty, so the listener gets onError with TAGMSG.
                switch (type){
                    case 1:
                        json = interactiveImpl.getMySendOrder(token);
                        break;
                    default:
                        break;
                }
                doCallBack(mActivity, json, simpleListener);
            }
        }.start();
    }

    public void uploadDriveLicense(final Activity mActivity,final  String token,final  String drivePhoto,final  SimpleListener simpleListener){
        DialogUI.showToastDialog(mActivity,"");
        new Thread(){
            @Override
            public void run() {
                super.run();
                // drivePhoto is a string key, not a file, so the licence image must already be
                // uploaded.
                String json = interactiveImpl.uploadDrivelicense(token, drivePhoto);
                doCallBack(mActivity, json, simpleListener);
            }
        }.start();
    }

    /**我的服务订单列表
     * 
     * @param mActivity
     * @param token
     * @param page
     * @param simpleListener
     */
    public void getMyServeOrderList(final Activity mActivity, final String token, final int page, final SimpleListener simpleListener){
        new Thread(){
            @Override
            public void run() {
                super.run();
                // page is forwarded as given, so the numbering of the first page follows
                // interactiveImpl.
                String json = interactiveImpl.myServeOrders(token,page);
                doCallBack(mActivity,json,simpleListener);
            }
        }.start();
    }
    /**我的发布订单列表
     * 
     * @param mActivity
     * @param token
     * @param status
     * @param page
     * @param simpleListener
     */
    public void getPubOrderList(final Activity mActivity,final String token,final int status ,final int page,final SimpleListener simpleListener){
        new Thread(){
            @Override
            public void run() {
                super.run();
                // status filters the released orders and page selects the page; both are passed
                // unchanged.
                String json = interactiveImpl.myReleaseOrders(token, status, page);
                doCallBack(mActivity,json,simpleListener);
            }
        }.start();
    }
}
