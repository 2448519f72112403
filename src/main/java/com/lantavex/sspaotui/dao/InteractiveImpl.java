/*
 * Wraps each call to the app's HTTP API in one blocking method that builds either a GET query
 * string or a URL-encoded POST form, sends it with the Apache HttpClient bundled with Android, and
 * hands back the response body as text for the caller to parse. Endpoint addresses are instance
 * fields composed from URL_BASE when the object is constructed. Authenticated calls carry the user
 * token in an "x-request-auth" header. Each request method creates its own client, so no
 * connection, cookie or header carries over between calls. An I/O failure during the request
 * surfaces as an empty string rather than an exception.
 */
package com.lantavex.sspaotui.dao;

import android.app.Activity;

import com.lantavex.sspaotui.CrashApplication;
import com.lantavex.sspaotui.dao.bean.ModelType;
import com.lantavex.sspaotui.dao.bean.Model_Partime;
import com.lantavex.sspaotui.dao.bean.SosopaotuiOrderFill;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.utils.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Implements Interactive with one method per endpoint, and every request method returns raw body
 * text, never a parsed object. Status codes are never inspected, so a 4xx or 5xx reply's body is
 * returned exactly like a successful one, and success has to be read from the returned text. The
 * only state is the set of endpoint strings fixed at construction, so instances can be created
 * freely and used from any worker thread. The calls block the calling thread until the response
 * arrives or a timeout fires.
 */
public class InteractiveImpl implements Interactive {

	/**
	 * Static and non-final, so a write from anywhere changes the value seen by every instance and
	 * every caller that reads it.
	 */
	public static int VALUE_HTTP_TIMEOUT = 20000;
	/**
	 * 10 * 1000 = 10000 milliseconds. Every request below uses it twice: as the connection timeout
	 * (time allowed to open the socket) and as the socket timeout (longest silence allowed between
	 * incoming data packets). A slow but steady response is therefore not cut off at 10 s, while a
	 * server that stops sending is.
	 */
	private final int timeLength = 10 * 1000;
	
    /**
     * Read once per instance from CrashApplication during construction. The endpoint fields below
     * are initialized after it in declaration order, so each one captures the base as it stood at
     * that moment, and a later assignment to this public field does not move them. Moving this
     * declaration below them would not compile, because a field initializer cannot read a later
     * field by its simple name.
     */
    public String URL_BASE = CrashApplication.URL_BASE;

	// 登入
	private String LOGINING = URL_BASE + "/api/v1/user/auth";
	
	// 验证码
	private String VALIDECODE = URL_BASE + "/api/v1/user/validecode";
	 
	// 注册
	private String REGITUSER = URL_BASE + "/api/v1/user/register";

	// 重置密码
	private String RESETPASSWORD = URL_BASE + "/api/v1/user/reset-password";
	
	// 获取上传图片的公开Token
	private String UPTOKENPUBLIC = URL_BASE + "/api/v1/cdn/pub-upload-token";
	
	// 获取下载图片的公开Token
	private String DOWNLOADTOKENPUBLIC = URL_BASE
			+ "/api/v1/cdn/pub-download-token";
	
	// 获取上传图片的私有Token
	private String UPTOKEN = URL_BASE + "/api/v1/cdn/upload-token";
	
	// 获取下载图片的私有Token
	private String DOWNLOADTOKEN = URL_BASE + "/api/v1/cdn/download-token";
	
	// 附近的订单
	public String GETORDER = URL_BASE + "/api/v1/poi/nearby";
	
	// 附近周围跑腿人
	private String GETSERVANT = URL_BASE + "/api/v1/poi/nearby-servant";
	
	// 设置地理坐标点
	private String SETLOCATION = URL_BASE + "/api/v1/poi/set-location";

	// 发表订单
	private String PUSHORDER = URL_BASE + "/api/v1/order/pub";

	// 支付订单
	private String PAIDORDER = URL_BASE + "/api/v1/order/paid";
	// 接单
	private String SERVEORDER = URL_BASE + "/api/v1/order/serve";
	
	// 取消订单
	private String CANCELORDER = URL_BASE + "/api/v1/order/cancel";
	
	// 完成订单二维码
	private String COMORDERCODE = URL_BASE + "/api/v1/order/complete-code";
	
	// 完成订单
	private String ORDERFINISH = URL_BASE + "/api/v1/order/finish";
	
	// 修改密码
	private String UPDATEPASSWORD = URL_BASE + "/api/v1/user/update-password";
	
	// 获取服务者信息
	private String SERVERPROFILE = URL_BASE + "/api/v1/user/server-profile";
	
	// 本人信息
	private String PROFILE = URL_BASE + "/api/v1/user/profile-details";
	
	// 评论服务
	private String COMMENTSERVE = URL_BASE + "/api/v1/order/comment-serve";
	
	// 提现
	private String ACCOUNTCASHOUT = URL_BASE + "/api/v1/order/account-cash-out";
	
	// 删除自己提现记录
	private String ACCOUNTCASHDELETE = "http://ready.sample-host.example/api/v1/order/account-cash-delete";

	// 更新私人信息
	private String USERPROFILEUPDATE = URL_BASE + "/api/v1/user/user-profile-update";
	
	// 我的服务
	private String MYSERVES = "http://ready.sample-host.example/api/v1/user/myserves";
	
	// 我发出的订单
	private String PUBORDERS = URL_BASE + "/api/v1/user/pub-orders";
	
	// 更多验证码
	private String VALIDECODEMORE = URL_BASE + "/api/v1/user/validecodemore";
	
	// 更换手机号
	private String CHANGECELLPHONE = URL_BASE + "/api/v1/user/change-cellphone";
	
	// 我接收或发出的订单
	private String MYORDERS = URL_BASE + "/api/v1/user/myorders";
	
	// 附近各订单数量
	private String NEARBYTYPECOUNT = URL_BASE + "/api/v1/poi/nearby-typecount";
	
	// 反馈意见
	private String RELEASEFEEDBACK = URL_BASE + "/api/v1/feedback/release-feedback";
	
	// 充值
	private String RECHARGEDO = URL_BASE + "/api/v2/payment/charge-sign";
	
	// 取消交易
	private String RECHARGECANCEL = URL_BASE + "/api/v1/recharge/cancel";
	
	// 更新用户名头像
	private String UPDATAUNAMEANDHEAD = URL_BASE + "/api/v1/user/profile";
	
	// 动态
	private String DYNAMIC = URL_BASE + "/api/v1/index/index-dynamic";
	
	// 支付签名
	private String PAYSIGN = URL_BASE + "/api/v2/payment/pay-sign";
	
	// 二次支付
	private String PAYSURPLUS = URL_BASE + "/api/v1/order/pay-surplus";
	
	// 我的订单 --- 已成交、已取消、退单 订单删除
	private String DELETEORDER = URL_BASE + "/api/v1/order/delete-order";
	
	// 更新推送clientid
	private String UPDATECLIENTID = URL_BASE + "/api/v1/user/update-clientid";
	
	// 登出
	private String LOGOUT = URL_BASE + "/api/v1/user/logout";
	
	// 单个订单详情
	private String SINGLEORDERDETAILS = URL_BASE + "/api/v1/order/show";
	
	// 完成订单列表（猜你喜欢）
	private String GUESSLIKEORDERLIST = URL_BASE + "/api/v1/poi/city-nearby-latest";
	
	// 首页订单支付
	private String PAYBYORDER = URL_BASE + "/api/v2/payment/pay-sign";
	
	// 删除单个消息
	private String DELETESINGLENEW = URL_BASE + "/api/v1/message/del-message";
	
	// 上传驾役照【驾驶证】
	private String UPLOADDRIVELICENSE = URL_BASE + "/api/v1/user/user-drive-photo";
	
	// 我的跑腿服务列表
	private String MYSERVERORDER = URL_BASE + "/api/v1/user/serves";
	
	// 我发布的订单列表
	private String MYRELEASEORDERS = URL_BASE + "/api/v1/user/pub-orders";
	
	// 获取服务器最新版本升级信息【多渠道】
	private String GETUPDATEINFO = URL_BASE + "/api/v1/user/version-update";
	
	// 我的跑腿服务列表（新）
	private String GETMYSERVERORDER = URL_BASE + "/api/v1/user/serves";
	
	// 我发布的订单列表(新)
	private String GETMYSENDORDER = URL_BASE + "/api/v1/user/pub-orders";
	
	/**
	 * Returns the endpoint string exactly as composed at construction (URL_BASE plus the
	 * city-nearby-latest path), the same value getGuessLikeOrderList queries.
	 */
	public String getGUESSLIKEORDERLIST() {
		return GUESSLIKEORDERLIST;
	}
	
	/**
	 * 登入
	 * 
	 * @param cellphone
	 *            手机号码（必传）
	 * @param password
	 *            用户密码（必传）
	 * @param validCode
	 *            验证码（必传）
	 * @param type
	 *            1-客户端,2-服务端（必传）
	 * @param clientId
	 *            推送客户端ID
	 * @return
	 */
	@Override
	public String login(Activity mActivity, String cellphone, String password, String validCode, String type,
			String clientId) {
		// Holds the result. It stays "" unless the whole body was read, so an empty return always
		// means that encoding, sending or reading threw an IOException.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(LOGINING);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		// Both timeouts use timeLength. The params object belongs to this request only, and
		// request-level params take precedence over the client's own defaults.
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		// setParams replaces whatever params the request had, so it must run before execute for
		// the timeouts to take effect.
		post.setParams(params);
		
		//通过mActivity拿到version字段
		String version = StringUtil.getVersion(mActivity);
		// The version header comes from StringUtil.getVersion on the passed Activity, so login
		// needs an Activity from its caller. x-app-id is the fixed text "2" here, as in getDynamic
		// and getGuessLikeOrderList, whereas getUpdateInfo takes the app id as an argument.
		post.addHeader("x-version-id", version);
		post.addHeader("x-app-id", "2");

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// Each pair becomes one key=value entry of the form body, in insertion order. Values are
		// UTF-8 percent-encoded by the entity, so a password containing "&" travels as %26 and
		// cannot split into a second field.
		formparams.add(new BasicNameValuePair("cellphone", cellphone));
		formparams.add(new BasicNameValuePair("password", password));
		formparams.add(new BasicNameValuePair("validCode", validCode));
		formparams.add(new BasicNameValuePair("type", type));
		formparams.add(new BasicNameValuePair("clientId", clientId));
		// softType is always the constant "pub", whatever the type argument says. It is the only
		// form field in this method not taken from a parameter.
		formparams.add(new BasicNameValuePair("softType", "pub"));

		// UrlEncodedFormEntity's charset constructor declares UnsupportedEncodingException, an
		// IOException, which is one reason building the entity sits inside this try. Encoding,
		// execution and body reading then share a single catch.
		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			// Returns the still-empty string. The finally block below runs before the method
			// actually leaves, so the client is shut down on this path as well.
			return jsonString;
		} finally {
			// Shuts down this call's private connection manager on every exit path, success or
			// failure, releasing its socket. The client is never reused after this point.
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 测试获取验证码的方法
	 * 
	 * @param cellphone
	 *            手机号码（必传）
	 * @param type
	 *            0-注册,1-登录,2-重置密码,3-更换手机号（必传）
	 * @return
	 */
	@Override
	public String testGetCode(String cellphone, int type) {

		String jsonString = "";

		// 0. 拼接地址
		String url = VALIDECODE + "?cellphone=" + cellphone + "&type=" + type;

		// The query is concatenated from raw values without URL encoding. For example, cellphone
		// "123" and type 2 give VALIDECODE?cellphone=123&type=2.
		HttpClient httpclient = new DefaultHttpClient();

		// HttpGet parses the string as a URI, so a cellphone containing a space or other illegal
		// character throws IllegalArgumentException here. That is outside the try and is not an
		// IOException, so it reaches the caller.
		HttpGet get = new HttpGet(url);

		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		// No token or version headers are sent: requesting a code is anonymous and depends only on
		// the cellphone and the type code.
		try {
			HttpResponse response = httpclient.execute(get);
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");

		} catch (IOException e) {
		}

		// On an IOException the empty catch above leaves jsonString at its initial "", which is
		// what the caller receives, with nothing logged.
		return jsonString;

	}
	
	/**
	 * 注册
	 * 
	 * @param cellPhone
	 * @param password
	 * @param validCode
	 * @param name
	 * @param phonetype
	 * @param clientId
	 * @param latitude
	 * @param longitude
	 * @param inviteCode
	 * @return
	 */
	@Override
	public String register(String cellPhone, String password, String validCode,
					String name, String phonetype, String clientId,
					double latitude, double longitude, String inviteCode) {
		// Registration sends no version or app-id headers, unlike login. The device is identified
		// only through the phonetype and clientId form fields.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(REGITUSER);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		formparams.add(new BasicNameValuePair("cellphone", cellPhone));
		formparams.add(new BasicNameValuePair("password", password));
		formparams.add(new BasicNameValuePair("validCode", validCode));
		formparams.add(new BasicNameValuePair("name", name));
		formparams.add(new BasicNameValuePair("phonetype", phonetype));
		formparams.add(new BasicNameValuePair("clientId", clientId));
		// latitude + "" goes through Double.toString. So 30.25 is sent as "30.25", 30 as "30.0",
		// and a tiny value such as 0.0001 as "1.0E-4" in scientific notation, and the server
		// receives exactly that text.
		formparams.add(new BasicNameValuePair("latitude", latitude + ""));
		formparams.add(new BasicNameValuePair("longitude", longitude + ""));
		// inviteCode is added unconditionally, unlike the null-skipped fields of
		// updataUnameAndHead. Whatever the caller passes, including an empty string, becomes a
		// form field.
		formparams.add(new BasicNameValuePair("inviteCode", inviteCode));

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 重置密码
	 * 
	 * @param cellphone
	 * @param password
	 * @param validCode
	 * @return
	 */
	@Override
	public String resetPassword(String cellphone,
								String password, String validCode) {
		// Same POST pipeline as login, without the version headers and without a token. The
		// account is identified by cellphone plus the validCode the user received for it.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(RESETPASSWORD);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// Only these three fields are sent, in this order. Nothing here checks the code or the
		// password length locally; any rejection comes back as body text.
		formparams.add(new BasicNameValuePair("cellphone", cellphone));
		formparams.add(new BasicNameValuePair("password", password));
		formparams.add(new BasicNameValuePair("validCode", validCode));

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 获取上传图片的公开Token
	 * 
	 * @return
	 */
	@Override
	public String upToken() {
		// A plain unauthenticated GET on the public upload-token endpoint with no query and no
		// headers.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 创建HttpGet连接对象
		HttpGet get = new HttpGet(UPTOKENPUBLIC);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		// The caught ParseException is org.apache.http.ParseException, an unchecked exception
		// EntityUtils.toString can throw while parsing the Content-Type header for a charset. It
		// is caught separately, before the IOException branch.
		try {
			// 执行
			HttpResponse response = httpclient.execute(get);
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (ParseException e) {
			// Both failure branches only print the stack trace and then fall through to return the
			// empty string.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return jsonString;
	}

	/**
	 * 获取下载图片的公开Token
	 * 
	 * @param filename
	 *            图片名字
	 * @param type
	 *            1-头像,2-公告logo,3--反馈图片,4-闪电贷图片,5-任务图片
	 *            7-求购图片,8-取货图片,9-问路图片,10-代驾图片
	 *            11-排队图片,12-文件图片,13-供应图片,14-服务图片
	 * @return
	 */
	@Override
	public String downloadToken(String filename, int type) {
		// Builds the query file=<filename>&type=<type> on DOWNLOADTOKENPUBLIC, the public endpoint
		// rather than DOWNLOADTOKEN. For example, "a.jpg" and type 1 produce
		// DOWNLOADTOKENPUBLIC?file=a.jpg&type=1. The filename is inserted unencoded, so it must
		// already be valid in a URI.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httpget对象
		HttpGet get = new HttpGet(DOWNLOADTOKENPUBLIC + "?file=" + filename
				+ "&type=" + type);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		try {
			// 执行
			HttpResponse response = httpclient.execute(get);
			// Reads the whole body into memory as text, using UTF-8 when the response names no
			// charset. Because status is not checked, an error page comes back in place of a
			// token.
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return jsonString;
	}

	/**
	 * 获取上传图片的公开Token
	 * 
	 * @return
	 */
	@Override
	public String upPulicToken() {
		// Sends the identical request to upToken: a GET on UPTOKENPUBLIC with no headers,
		// returning the body, or "" after a failure.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 创建HttpGet连接对象
		HttpGet get = new HttpGet(UPTOKENPUBLIC);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		try {
			// 执行
			HttpResponse response = httpclient.execute(get);
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return jsonString;
	}

	/**
	 * 获取图片的公开Token
	 * 
	 * @param filename
	 *            图片名字
	 * @param type
	 *            1-头像,2-公告logo,3--反馈图片,4-闪电贷图片,5-任务图片
	 *            7-求购图片,8-取货图片,9-问路图片,10-代驾图片
	 *            11-排队图片,12-文件图片,13-供应图片,14-服务图片
	 * @return
	 */
	@Override
	public String downloadPublicToken(String filename, int type) {
		// Sends the same file-and-type query to the same DOWNLOADTOKENPUBLIC field as
		// downloadToken, so the two methods issue identical requests for identical arguments.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httpget对象
		HttpGet get = new HttpGet(DOWNLOADTOKENPUBLIC + "?file=" + filename
				+ "&type=" + type);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		try {
			// 执行
			HttpResponse response = httpclient.execute(get);
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return jsonString;
	}

	/**
	 * 附近的订单
	 * 
	 * @param latitude
	 *            纬度（必传）
	 * @param longitude
	 *            经度（必传）
	 * @param c_latitude
	 *            城市纬度（必传）
	 * @param c_longitude
	 *            城市经度（必传）
	 * @param sort
	 *            distance-距离排序, level-等级排序
	 * @param sortway
	 *            1-高到低,0-低到高
	 * @param order_type
	 *            all-所有订单,1-闪电贷,2-任务单,3-求购,4-取货,5-问路,6-代驾
	 *            7-排队,8-文件,9-供应,10-服务
	 * @param page
	 *            页数
	 * @return
	 */
	@Override
	public String nearbyGetOrder(double latitude, double longitude,
								 double c_latitude, double c_longitude, String sort, int sortway,
								 String order_type, int page) {
		String jsonString = "";

		// The base comes from HttpConstants.GETORDER, not from this class's public GETORDER field,
		// so URL_BASE in this instance does not steer this call. Example: latitude 30.5, longitude
		// 120.1, c_latitude 30.0, c_longitude 120.0, sort "distance", sortway 1, order_type "all",
		// page 2 give
		// ?latitude=30.5&longitude=120.1&c_latitude=30.0&c_longitude=120.0&sort=distance&sortway=1&order_type=all&page=2.
		String url = HttpConstants.GETORDER + "?latitude=" + latitude + "&longitude="
				+ longitude + "&c_latitude=" + c_latitude + "&c_longitude="
				+ c_longitude + "&sort=" + sort + "&sortway=" + sortway
				+ "&order_type=" + order_type + "&page=" + page;

		HttpClient httpclient = new DefaultHttpClient();

		// Like every GET here, the URL is parsed on construction, so a sort or order_type
		// containing a space throws IllegalArgumentException to the caller instead of producing an
		// empty result.
		HttpGet get = new HttpGet(url);

		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		try {
			HttpResponse response = httpclient.execute(get);
			// No fallback charset is passed, unlike most methods. The text is decoded with the
			// charset named in the response's Content-Type, or with the library's default when
			// none is named, so the same bytes can decode differently from the UTF-8 calls.
			jsonString = EntityUtils.toString(response.getEntity());

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return jsonString;
	}

	/**
	 * 附近周围跑腿人
	 * 
	 * @param latitude
	 *            纬度（必传）
	 * @param longitude
	 *            经度（必传）
	 * @return
	 */
	@Override
	public String nearbyGetServant(double latitude, double longitude) {
		String jsonString = "";

		// No token is sent: nearby servants are requested anonymously with only the two
		// coordinates, each printed by Double.toString, e.g. ?latitude=30.5&longitude=120.1.
		String url = GETSERVANT + "?latitude=" + latitude + "&longitude="
				+ longitude;

		HttpClient httpclient = new DefaultHttpClient();

		HttpGet get = new HttpGet(url);

		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		try {
			HttpResponse response = httpclient.execute(get);
			// Decodes without an explicit fallback charset, the same as nearbyGetOrder and unlike
			// the POST methods, which all pass "UTF-8".
			jsonString = EntityUtils.toString(response.getEntity());

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return jsonString;
	}

	/**
	 * 设置地理坐标点
	 * 
	 * @param longitude
	 *            经度（必传）
	 * @param latitude
	 *            纬度（必传）
	 * @return
	 */
	@Override
	public String setLocation(String token, double longitude, double latitude) {

		// Parameter order is longitude then latitude, the reverse of nearbyGetServant and
		// nearByTypeCount. A caller that swaps them sends each coordinate under the other's key,
		// and nothing here can detect it.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(SETLOCATION);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// Form keys follow the parameter order, longitude first. Each double becomes its
		// Double.toString text, e.g. 120.0 as "120.0".
		formparams.add(new BasicNameValuePair("longitude", longitude + ""));
		formparams.add(new BasicNameValuePair("latitude", latitude + ""));

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}
	
	/**
	 * 发表订单 - hw
	 * @param token 用户token
	 * @param fill 表格
	 * @param longitude 当前点的经度
	 * @param latitude 当前点的纬度
	 * @return
	 */
	@Override
	public String pushOrderHw(String token, SosopaotuiOrderFill fill, double longitude, double latitude) {
		// The methods named pushOrder plus a suffix post to the same PUSHORDER endpoint and differ
		// mainly in which SosopaotuiOrderFill fields they map onto which model[...] keys; the kind
		// itself is the type value looked up in ModelType.MODEL. This one maps beginTime,
		// startPlace and the start coordinates onto hw_ keys, pepople and call onto hw_name and
		// hw_cellphone, and always sends model[hw_type] as the text "20".
		String jsonString = "";
		
		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(PUSHORDER);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		// Timeouts are set before the token header and the form, but all that matters is that they
		// are attached before execute.
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);
		
		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		
		// fill.servicePrice is passed directly as the value, so it is a String field. pushOrderBuy
		// appends + "" instead, which would turn a null price into the four letters "null" rather
		// than a null value.
		formparams.add(new BasicNameValuePair("serve_price", fill.servicePrice));
		
		// These two coordinates are the poster's current position from the arguments. The order's
		// own places travel separately under model keys, taken from the fill's start fields.
		formparams.add(new BasicNameValuePair("longitude", longitude + ""));
		formparams.add(new BasicNameValuePair("latitude", latitude + ""));
		// fill.type indexes the ModelType.MODEL array. An index outside its bounds throws
		// ArrayIndexOutOfBoundsException here, before the try, so the caller gets the exception
		// instead of an empty string; a null fill fails the same way earlier.
		formparams.add(new BasicNameValuePair("type", ModelType.MODEL[fill.type]));
		
		//传入型号type=hw,20
		formparams.add(new BasicNameValuePair("model[hw_type]", 20+""));
		
		//主题
		formparams.add(new BasicNameValuePair("model[theme]", fill.theme));
		//照片
		formparams.add(new BasicNameValuePair("model[order_img]", fill.imageJson));
		//开始时间
		formparams.add(new BasicNameValuePair("model[hw_starttime]", fill.beginTime));
		//起点地点
		formparams.add(new BasicNameValuePair("model[hw_place]", fill.startPlace));
		//发货点经度
		formparams.add(new BasicNameValuePair("model[hw_longitude]", fill.startLongitude + ""));
		//发货点纬度
		formparams.add(new BasicNameValuePair("model[hw_latitude]", fill.startLatitude + ""));
		//联系人
		formparams.add(new BasicNameValuePair("model[hw_name]", fill.pepople));
		//电话
		formparams.add(new BasicNameValuePair("model[hw_cellphone]", fill.call));
		//重要说明
		 formparams.add(new BasicNameValuePair("model[hw_description]", fill.importSay));

		 // Keys such as model[hw_place] contain square brackets. The form entity percent-encodes
		 // them, so the body carries model%5Bhw_place%5D=..., and any change to a key name must
		 // keep the bracket form used throughout this request.
		 try {
				// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
				UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
						formparams, "UTF-8");

				// 5. 设置httppost参数
				post.setEntity(uefEntity);

				// ---------------------执行获得结果------------------------------
				// 6. 持有服务器相应结果
				HttpResponse response = httpclient.execute(post);

				// 处理网络返回结果
				jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
			} catch (IOException e) {
				return jsonString;
			} finally {
				httpclient.getConnectionManager().shutdown();
			}

			// Reached only on success. The finally above has already shut the client down by the
			// time the body text is returned.
			return jsonString;

	}

	/**
	 * 发表订单 - 求购
	 * @param token 用户token
	 * @param fill 表格
	 * @param longitude 当前点的经度
	 * @param latitude 当前点的纬度
	 * @return
	 */
	@Override
	public String pushOrderBuy(String token, SosopaotuiOrderFill fill, double longitude, double latitude) {
		// Maps the fill onto purchase keys. beginTime becomes goods_latest_time. startPlace and
		// the start coordinates are sent as the destination fields destplace, dest_longitude and
		// dest_latitude. pepople and call become recipient_name and recipient_phone. No fixed
		// model[..._type] value is sent, unlike the hw, hk, repair and queue kinds.
		String jsonString = "";
		
		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(PUSHORDER);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);
		
		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		
		// servicePrice + "" is used twice, as serve_price and again as model[goods_price], so both
		// fields always carry the same text; a price of "15" yields serve_price=15 and
		// goods_price=15.
		formparams.add(new BasicNameValuePair("serve_price", fill.servicePrice + ""));
		
		formparams.add(new BasicNameValuePair("longitude", longitude + ""));
		formparams.add(new BasicNameValuePair("latitude", latitude + ""));
		// Same ModelType.MODEL lookup and bounds rule as pushOrderHw: a bad fill.type throws
		// before any network work starts.
		formparams.add(new BasicNameValuePair("type", ModelType.MODEL[fill.type]));
			
		//主题
		formparams.add(new BasicNameValuePair("model[theme]", fill.theme));
		//照片
		formparams.add(new BasicNameValuePair("model[order_img]", fill.imageJson));
		//必到时间
		formparams.add(new BasicNameValuePair("model[goods_latest_time]", fill.beginTime));
		//终点地点
		formparams.add(new BasicNameValuePair("model[destplace]", fill.startPlace));
		// 终点经度
		formparams.add(new BasicNameValuePair("model[dest_longitude]", fill.startLongitude + ""));
		// 终点纬度
		formparams.add(new BasicNameValuePair("model[dest_latitude]", fill.startLatitude + ""));
		//收货人
		formparams.add(new BasicNameValuePair("model[recipient_name]", fill.pepople));
		// 收货人电话号码
		formparams.add(new BasicNameValuePair("model[recipient_phone]", fill.call));
		//佣金
		formparams.add(new BasicNameValuePair("model[goods_price]", fill.servicePrice + ""));
		//重要说明
		formparams.add(new BasicNameValuePair("model[goods_description]", fill.importSay));
		// 商品总价格
		formparams.add(new BasicNameValuePair("model[goods_worth]", fill.goods_worth));
		// 商品明细
		formparams.add(new BasicNameValuePair("model[goods_details]", fill.goods_details));
		

		 // goods_worth and goods_details are fill fields sent only by this kind. They are added
		 // after importSay and reach the server as given, including empty strings.
		 try {
				// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
				UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
						formparams, "UTF-8");

				// 5. 设置httppost参数
				post.setEntity(uefEntity);

				// ---------------------执行获得结果------------------------------
				// 6. 持有服务器相应结果
				HttpResponse response = httpclient.execute(post);

				// 处理网络返回结果
				jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
			} catch (IOException e) {
				return jsonString;
			} finally {
				httpclient.getConnectionManager().shutdown();
			}

			return jsonString;

	}
	
	/**
	 * 发表订单 - 代驾
	 * @param token 用户token
	 * @param fill 表格
	 * @param longitude 当前点的经度
	 * @param latitude 当前点的纬度
	 * @return
	 */
	@Override
	public String pushOrderDriving(String token, SosopaotuiOrderFill fill, double longitude, double latitude) {
		// Sends both ends of the trip. Start fields map to startplace, start_latitude and
		// start_longitude, end fields to destplace, dest_latitude and dest_longitude, and
		// beginTime becomes drive_time. Contact data uses the unprefixed keys cellphone,
		// description and contact_name.
		String jsonString = "";
		
		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(PUSHORDER);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);
		
		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		
		// Unlike the hk_, rp_ and queue_ kinds, this kind's model keys carry no prefix, so copying
		// a block of adds between methods means renaming every key.
		formparams.add(new BasicNameValuePair("serve_price", fill.servicePrice));
		
		formparams.add(new BasicNameValuePair("longitude", longitude + ""));
		formparams.add(new BasicNameValuePair("latitude", latitude + ""));
		// The fill's type chooses the kind string. Nothing checks that it matches driving, so a
		// fill of another kind posts driving keys under that other type.
		formparams.add(new BasicNameValuePair("type", ModelType.MODEL[fill.type]));
			
		//主题
		formparams.add(new BasicNameValuePair("model[theme]", fill.theme));
		//照片
		formparams.add(new BasicNameValuePair("model[order_img]", fill.imageJson));
		//代驾时间
		formparams.add(new BasicNameValuePair("model[drive_time]", fill.beginTime));
		//起点地点
		formparams.add(new BasicNameValuePair("model[startplace]", fill.startPlace));
		//起点纬度
		formparams.add(new BasicNameValuePair("model[start_latitude]", fill.startLatitude + ""));
		//起点经度
		formparams.add(new BasicNameValuePair("model[start_longitude]", fill.startLongitude + ""));
		//终点地点
		formparams.add(new BasicNameValuePair("model[destplace]", fill.endPlace));
		//终点纬度
		formparams.add(new BasicNameValuePair("model[dest_latitude]", fill.endLatitude + ""));
		//终点经度
		formparams.add(new BasicNameValuePair("model[dest_longitude]", fill.endLongitude + ""));
		//电话
		formparams.add(new BasicNameValuePair("model[cellphone]", fill.call));
		//重要说明
		 formparams.add(new BasicNameValuePair("model[description]", fill.importSay));
		//联系人
		formparams.add(new BasicNameValuePair("model[contact_name]", fill.pepople));
		
		 // Same encode, execute and read sequence as the other order methods. Any IOException
		 // leaves the result "" and the finally still shuts the client down.
		 try {
				// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
				UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
						formparams, "UTF-8");

				// 5. 设置httppost参数
				post.setEntity(uefEntity);

				// ---------------------执行获得结果------------------------------
				// 6. 持有服务器相应结果
				HttpResponse response = httpclient.execute(post);

				// 处理网络返回结果
				jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
			} catch (IOException e) {
				return jsonString;
			} finally {
				httpclient.getConnectionManager().shutdown();
			}

			return jsonString;

	}

	/**
	 * 发表订单 - hk
	 * @param token 用户token
	 * @param fill 表格
	 * @param longitude 当前点的经度
	 * @param latitude 当前点的纬度
	 * @return
	 */
	@Override
	public String pushOrderHk(String token, SosopaotuiOrderFill fill, double longitude, double latitude) {
		// Maps the fill onto hk_ keys. beginTime becomes hk_time, startPlace and the start
		// coordinates become hk_place, hk_latitude and hk_longitude, and pepople and call become
		// hk_username and hk_phone. model[hk_type] is always the text "16", and the end fields are
		// not sent.
		String jsonString = "";
		
		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(PUSHORDER);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);
		
		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		
		// The price is taken from the fill as a String, the same as in the hw, driving, repair,
		// queue, pickup and supply methods.
		formparams.add(new BasicNameValuePair("serve_price", fill.servicePrice));
		
		formparams.add(new BasicNameValuePair("longitude", longitude + ""));
		formparams.add(new BasicNameValuePair("latitude", latitude + ""));
		formparams.add(new BasicNameValuePair("type", ModelType.MODEL[fill.type]));
		
		//传入型号type=hk,16
		formparams.add(new BasicNameValuePair("model[hk_type]", 16+""));
		
		//主题
		formparams.add(new BasicNameValuePair("model[theme]", fill.theme));
		//照片
		formparams.add(new BasicNameValuePair("model[order_img]", fill.imageJson));
		//时间
		formparams.add(new BasicNameValuePair("model[hk_time]", fill.beginTime));
		//地点
		formparams.add(new BasicNameValuePair("model[hk_place]", fill.startPlace));
		//地址的纬度
		formparams.add(new BasicNameValuePair("model[hk_latitude]", fill.startLatitude + ""));
		//地址的经度
		formparams.add(new BasicNameValuePair("model[hk_longitude]", fill.startLongitude + ""));
		//联系人的姓名
		formparams.add(new BasicNameValuePair("model[hk_username]", fill.pepople));
		//电话
		formparams.add(new BasicNameValuePair("model[hk_phone]", fill.call));
		//说明
		 formparams.add(new BasicNameValuePair("model[hk_description]", fill.importSay));

		 // Body encoding happens inside the try, so an encoding failure also ends as the
		 // empty-string result rather than an exception.
		 try {
				// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
				UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
						formparams, "UTF-8");

				// 5. 设置httppost参数
				post.setEntity(uefEntity);

				// ---------------------执行获得结果------------------------------
				// 6. 持有服务器相应结果
				HttpResponse response = httpclient.execute(post);

				// 处理网络返回结果
				jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
			} catch (IOException e) {
				return jsonString;
			} finally {
				httpclient.getConnectionManager().shutdown();
			}

			return jsonString;

	}
	
	
	/**
	 * 发表订单 - 兼职
	 * 
	 * @param token
	 *            用户token
	 * @param serve_price
	 *            服务费（必传）
	 * @param longitude
	 *            经度（必传）
	 * @param latitude
	 *            纬度（必传）
	 * @param order_type
	 *            订单类型（必传）
	 * @param model
	 *            兼职信息
	 * @return
	 */
	@Override
	public String pushOrder(String token, double serve_price, double longitude,
							double latitude, String order_type, Model_Partime model) {
		// Unlike the fill-based methods, the caller supplies the price and the order type
		// directly, and the part-time details come from a Model_Partime through its getters.
		// ModelType.MODEL is not consulted here, so order_type must already be the kind string the
		// server expects.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(PUSHORDER);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// serve_price is a double printed by Double.toString, so 12.5 is sent as "12.5" and 12 as
		// "12.0".
		formparams.add(new BasicNameValuePair("serve_price", serve_price + ""));
		formparams.add(new BasicNameValuePair("longitude", longitude + ""));
		formparams.add(new BasicNameValuePair("latitude", latitude + ""));
		// order_type is sent verbatim under the key "type". A null model throws
		// NullPointerException at the first getter below, which runs before the try and so reaches
		// the caller. getPtj_type and both coordinates are converted with + "", while the other
		// getters must already return String.
		formparams.add(new BasicNameValuePair("type", order_type));
		//兼职类型
		formparams.add(new BasicNameValuePair("model[ptj_type]", model.getPtj_type()+""));
		//开始时间
		formparams.add(new BasicNameValuePair("model[ptj_starttime]", model.getPtj_starttime()));
		//工作时长
		formparams.add(new BasicNameValuePair("model[ptj_time_length]", model.getPtj_time_length()));
		//地点
		formparams.add(new BasicNameValuePair("model[ptj_place]", model.getPtj_place()));
		//纬度
		formparams.add(new BasicNameValuePair("model[ptj_latitude]", model.getPtj_latitude()+""));
		//经度
		formparams.add(new BasicNameValuePair("model[ptj_longitude]", model.getPtj_longitude()+""));
		//说明
		formparams.add(new BasicNameValuePair("model[ptj_description]", model.getPtj_description()));
		//联系人姓名
		formparams.add(new BasicNameValuePair("model[ptj_name]", model.getPtj_name()));
		//联系人电话
		formparams.add(new BasicNameValuePair("model[ptj_phone]", model.getPtj_phone()));
		

		// Same encode, execute and read sequence as the fill-based orders. On an IOException the
		// caller gets "" and the client is still shut down.
		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}
	
	
	/**
	 * 发表订单 - 维修
	 * @param token 用户token
	 * @param fill 表格
	 * @param longitude 当前点的经度
	 * @param latitude 当前点的纬度
	 * @return
	 */
	@Override
	public String pushOrderMaintain(String token, SosopaotuiOrderFill fill, double longitude, double latitude) {
		// Repair order. beginTime, startPlace and the start coordinates become rp_time, rp_place,
		// rp_latitude and rp_longitude, pepople and call become rp_name and rp_phone, and
		// model[rp_type] is always the text "19". The fill's end fields are not sent.
		String jsonString = "";
		
		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(PUSHORDER);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);
		
		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		
		formparams.add(new BasicNameValuePair("serve_price", fill.servicePrice));
		
		formparams.add(new BasicNameValuePair("longitude", longitude + ""));
		formparams.add(new BasicNameValuePair("latitude", latitude + ""));
		// Same ModelType.MODEL index rule as the other fill-based orders: an out-of-range
		// fill.type throws here, before the request starts.
		formparams.add(new BasicNameValuePair("type", ModelType.MODEL[fill.type]));		
		//传入型号type=rp,19
		formparams.add(new BasicNameValuePair("model[rp_type]", 19+""));					
		//主题
		formparams.add(new BasicNameValuePair("model[theme]", fill.theme));		
		//照片
		formparams.add(new BasicNameValuePair("model[order_img]", fill.imageJson));		
		//访问时间
		formparams.add(new BasicNameValuePair("model[rp_time]", fill.beginTime));		
		//维修地点
		formparams.add(new BasicNameValuePair("model[rp_place]", fill.startPlace));		
		//维修地址的纬度
		formparams.add(new BasicNameValuePair("model[rp_latitude]", fill.startLatitude + ""));		
		//维修地址的经度
		formparams.add(new BasicNameValuePair("model[rp_longitude]", fill.startLongitude + ""));		
		//联系人的姓名
		formparams.add(new BasicNameValuePair("model[rp_name]", fill.pepople));		
		//电话
		formparams.add(new BasicNameValuePair("model[rp_phone]", fill.call));		
		//重要说明
		 formparams.add(new BasicNameValuePair("model[rp_description]", fill.importSay));

		 // On success the body text is returned after the finally has closed the connection
		 // manager; on an IOException, "" is returned instead.
		 try {
				// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
				UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
						formparams, "UTF-8");

				// 5. 设置httppost参数
				post.setEntity(uefEntity);

				// ---------------------执行获得结果------------------------------
				// 6. 持有服务器相应结果
				HttpResponse response = httpclient.execute(post);

				// 处理网络返回结果
				jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
			} catch (IOException e) {
				return jsonString;
			} finally {
				httpclient.getConnectionManager().shutdown();
			}

			return jsonString;

	}

	/**
	 * 发表订单 - 排队
	 * @param token 用户token
	 * @param fill 表格
	 * @param longitude 当前点的经度
	 * @param latitude 当前点的纬度
	 * @return
	 */
	@Override
	public String pushOrderQueue(String token, SosopaotuiOrderFill fill, double longitude, double latitude) {
		// Queue order. The start fields become queue_place, queue_latitude and queue_longitude,
		// beginTime becomes queue_time, and pepople and call become queue_username and
		// queue_phone. model[queue_type] is always the text "11".
		String jsonString = "";
		
		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(PUSHORDER);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);
		
		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		
		// Price, position and type form the same four leading fields as every fill-based order,
		// followed by the kind-specific model keys.
		formparams.add(new BasicNameValuePair("serve_price", fill.servicePrice));
		
		formparams.add(new BasicNameValuePair("longitude", longitude + ""));
		formparams.add(new BasicNameValuePair("latitude", latitude + ""));
		formparams.add(new BasicNameValuePair("type", ModelType.MODEL[fill.type]));
		
		//传入型号type=queue,11
		formparams.add(new BasicNameValuePair("model[queue_type]", 11+""));
		
		//主题
		formparams.add(new BasicNameValuePair("model[theme]", fill.theme));
		//照片
		formparams.add(new BasicNameValuePair("model[order_img]", fill.imageJson));
		//访问时间
		formparams.add(new BasicNameValuePair("model[queue_time]", fill.beginTime));
		//地点
		formparams.add(new BasicNameValuePair("model[queue_place]", fill.startPlace));
		//纬度
		formparams.add(new BasicNameValuePair("model[queue_latitude]", fill.startLatitude + ""));
		//经度
		formparams.add(new BasicNameValuePair("model[queue_longitude]", fill.startLongitude + ""));
		//联系人姓名
		formparams.add(new BasicNameValuePair("model[queue_username]", fill.pepople));
		//联系电话
		formparams.add(new BasicNameValuePair("model[queue_phone]", fill.call));
		//重要说明
		 formparams.add(new BasicNameValuePair("model[queue_description]", fill.importSay));

		 // Runs the shared POST sequence; only the form contents above distinguish this request
		 // from the other order kinds.
		 try {
				// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
				UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
						formparams, "UTF-8");

				// 5. 设置httppost参数
				post.setEntity(uefEntity);

				// ---------------------执行获得结果------------------------------
				// 6. 持有服务器相应结果
				HttpResponse response = httpclient.execute(post);

				// 处理网络返回结果
				jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
			} catch (IOException e) {
				return jsonString;
			} finally {
				httpclient.getConnectionManager().shutdown();
			}

			return jsonString;

	}

	/**
	 * 发表订单 - 取件
	 * @param token 用户token
	 * @param fill 表格
	 * @param longitude 当前点的经度
	 * @param latitude 当前点的纬度
	 * @return
	 */
	@Override
	public String pushOrderShuntake(String token, SosopaotuiOrderFill fill, double longitude, double latitude) {
		// Pickup-and-deliver order. Start fields describe where goods are collected
		// (location_getgoods and its two coordinates), end fields where they are delivered
		// (location_deliver and its two coordinates), and pepople and call name the receiver
		// through goods_to_name and goods_to_phone.
		String jsonString = "";
		
		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(PUSHORDER);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);
		
		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		
		formparams.add(new BasicNameValuePair("serve_price", fill.servicePrice));

		formparams.add(new BasicNameValuePair("longitude", longitude + ""));
		formparams.add(new BasicNameValuePair("latitude", latitude + ""));
		// The kind string again comes from ModelType.MODEL[fill.type]. No fixed model[..._type]
		// value is added for this kind.
		formparams.add(new BasicNameValuePair("type", ModelType.MODEL[fill.type]));
		
		//主题
		formparams.add(new BasicNameValuePair("model[theme]", fill.theme));
		//照片
		formparams.add(new BasicNameValuePair("model[order_img]", fill.imageJson));
		//取件时间
		formparams.add(new BasicNameValuePair("model[get_goods_time]", fill.beginTime));
		//取货点
		formparams.add(new BasicNameValuePair("model[location_getgoods]", fill.startPlace));
		//取货点纬度
		formparams.add(new BasicNameValuePair("model[location_getgoods_latitude]", fill.startLatitude + ""));
		//取货点经度
		formparams.add(new BasicNameValuePair("model[location_getgoods_longitude]", fill.startLongitude + ""));
		//派件点 (一个地址框，还有两个经纬度的)
		formparams.add(new BasicNameValuePair("model[location_deliver]", fill.endPlace));
		//派件地址的纬度
		formparams.add(new BasicNameValuePair("model[location_deliver_latitude]", fill.endLatitude + ""));
		// 派件地址的经度
		formparams.add(new BasicNameValuePair("model[location_deliver_longitude]", fill.endLongitude + ""));
		//收货人的姓名
		formparams.add(new BasicNameValuePair("model[goods_to_name]", fill.pepople));
		//接货电话
		formparams.add(new BasicNameValuePair("model[goods_to_phone]", fill.call));
		//取货说明
		 formparams.add(new BasicNameValuePair("model[goods_description]", fill.importSay));

		 // The importSay text goes out as model[goods_description], the same key pushOrderBuy uses
		 // for its note, so both kinds share that field name.
		 try {
				// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
				UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
						formparams, "UTF-8");

				// 5. 设置httppost参数
				post.setEntity(uefEntity);

				// ---------------------执行获得结果------------------------------
				// 6. 持有服务器相应结果
				HttpResponse response = httpclient.execute(post);

				// 处理网络返回结果
				jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
			} catch (IOException e) {
				return jsonString;
			} finally {
				httpclient.getConnectionManager().shutdown();
			}

			return jsonString;

	}

	/**
	 * 发表订单 - 供应
	 * @param token 用户token
	 * @param fill 表格
	 * @param longitude 当前点的经度
	 * @param latitude 当前点的纬度
	 * @return
	 */
	@Override
	public String pushOrderTransfer(String token, SosopaotuiOrderFill fill, double longitude, double latitude) {
		// Supply order. Start fields go to st_place, st_latitude and st_longitude, end fields to
		// st_destplace, st_destlatitude and st_destlongitude, beginTime becomes st_time, and
		// pepople and call become st_username and st_phone. The end place is added last, after the
		// contact fields.
		String jsonString = "";
		
		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(PUSHORDER);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);
		
		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		
		formparams.add(new BasicNameValuePair("serve_price", fill.servicePrice));
		
		formparams.add(new BasicNameValuePair("longitude", longitude + ""));
		formparams.add(new BasicNameValuePair("latitude", latitude + ""));
		// As in the other fill-based orders, the index lookup runs before the try, so a bad
		// fill.type surfaces as an exception rather than an empty result.
		formparams.add(new BasicNameValuePair("type", ModelType.MODEL[fill.type]));
		//主题
		formparams.add(new BasicNameValuePair("model[theme]", fill.theme));
		//照片
		formparams.add(new BasicNameValuePair("model[order_img]", fill.imageJson));
		//必到时间
		formparams.add(new BasicNameValuePair("model[st_time]", fill.beginTime));
		//收货点
		formparams.add(new BasicNameValuePair("model[st_place]", fill.startPlace));
		//收货点的纬度
		formparams.add(new BasicNameValuePair("model[st_latitude]", fill.startLatitude + ""));
		//收货点的经度
		formparams.add(new BasicNameValuePair("model[st_longitude]", fill.startLongitude + ""));
		//供应说明
		 formparams.add(new BasicNameValuePair("model[st_description]", fill.importSay));
		// 终点纬度
		formparams.add(new BasicNameValuePair("model[st_destlatitude]", fill.endLatitude + ""));
		//终点经度
		formparams.add(new BasicNameValuePair("model[st_destlongitude]", fill.endLongitude + ""));
		//收货人的姓名
		formparams.add(new BasicNameValuePair("model[st_username]", fill.pepople));
		//电话
		formparams.add(new BasicNameValuePair("model[st_phone]", fill.call));
		//终点，接货
		formparams.add(new BasicNameValuePair("model[st_destplace]", fill.endPlace));

		 // Encoding, sending and reading the reply follow the same steps and failure handling as
		 // pushOrderHw.
		 try {
				// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
				UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
						formparams, "UTF-8");

				// 5. 设置httppost参数
				post.setEntity(uefEntity);

				// ---------------------执行获得结果------------------------------
				// 6. 持有服务器相应结果
				HttpResponse response = httpclient.execute(post);

				// 处理网络返回结果
				jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
			} catch (IOException e) {
				return jsonString;
			} finally {
				httpclient.getConnectionManager().shutdown();
			}

			return jsonString;

	}
	
	/**
	 * 支付订单
	 * 
	 * @param payid
	 *            流水号（必传）
	 * @return
	 */
	@Override
	public String paidOrder(String payid) {
		// Reports a payment by its serial number alone. No token or version header is attached, so
		// payid is the only data this request carries.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(PAIDORDER);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// payid is sent exactly as given, under its own name, as the single form field.
		formparams.add(new BasicNameValuePair("payid", payid));

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 接单
	 * 
	 * @param token
	 *            token（必传）
	 * @param order_type
	 *            订单类型 1-闪电贷,2-任务单,3-求购,4-取货,5-问路
	 *            6-代驾,7-排队,8-取件,9-供应,10-服务（必传）
	 * @param order_id
	 *            订单编号（必传）
	 * @return
	 */
	@Override
	public String serveOrder(String token, String order_type, int order_id) {
		// Accepts an order on behalf of the token's user: the order kind and the numeric id are
		// posted, and the reply body tells the caller whether it worked.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(SERVEORDER);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// The order kind goes under the key "type" here, as in cancelOrder and comOrderCode, but
		// under "order_type" in orderFinish. Reusing this form for that call would need the key
		// changed.
		formparams.add(new BasicNameValuePair("type", order_type));
		// order_id is an int printed in decimal, e.g. 1024 as "1024". comOrderCode takes the id as
		// a String instead.
		formparams.add(new BasicNameValuePair("order_id", order_id + ""));

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 取消订单
	 * 
	 * @param token
	 *            token
	 * @param order_type
	 *            订单类型（必传）
	 * @param order_id
	 *            订单编号（必传）
	 * @return
	 */
	@Override
	public String cancelOrder(String token, String order_type, int order_id) {
		// Posts the same two fields as serveOrder (type and order_id) to CANCELORDER with the
		// token header; only the endpoint differs.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(CANCELORDER);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// order_type is passed through unchecked, so any string, including one outside the kinds
		// listed for serveOrder, is posted as is.
		formparams.add(new BasicNameValuePair("type", order_type));
		formparams.add(new BasicNameValuePair("order_id", order_id + ""));

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}
	
	
	/**
	 * 完成订单二维码
	 * 
	 * @param token
	 *            token
	 * @param order_type
	 *            订单类型（必传）
	 * @param order_id
	 *            订单编号（必传）
	 * @return
	 */
	@Override
	public String comOrderCode(String token, String order_type, String order_id) {
		// Posts type and order_id to COMORDERCODE and returns the whole body. No code is extracted
		// here, so the caller parses it out of the returned text.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(COMORDERCODE);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		formparams.add(new BasicNameValuePair("type", order_type));
		// order_id is already a String and is sent unchanged, unlike the int ids of serveOrder,
		// cancelOrder and orderFinish.
		formparams.add(new BasicNameValuePair("order_id", order_id));

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 完成订单
	 * 
	 * @param token
	 *            token
	 * @param order_type
	 *            订单类型（必传）
	 * @param order_id
	 *            订单编号（必传）
	 * @param complete_code
	 *            二维码（必传）
	 * @return
	 */
	@Override
	public String orderFinish(String token, String order_type, int order_id,
							  String complete_code) {
		// Completes an order by posting its kind, its id and a completion code together with the
		// token header.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(ORDERFINISH);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// Uses the key "order_type" rather than "type". Example: order_type "3", order_id 55 and
		// complete_code "abc" give the body order_type=3&order_id=55&complete_code=abc.
		formparams.add(new BasicNameValuePair("order_type", order_type));
		formparams.add(new BasicNameValuePair("order_id", order_id + ""));
		formparams.add(new BasicNameValuePair("complete_code", complete_code));

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 修改密码
	 * 
	 * @param token
	 *            token（必传）
	 * @param oldpass
	 *            原来的密码（必传）
	 * @param newpass
	 *            新的密码（必传）
	 * @return
	 */
	@Override
	public String updatePassword(String token, String oldpass, String newpass) {

		// Changes the password of the token's user. Only the old and new values are posted; there
		// is no confirmation field and no local comparison between the two.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(UPDATEPASSWORD);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// Both passwords travel in the POST body, UTF-8 percent-encoded, never in the URL, so they
		// do not appear in the request line.
		formparams.add(new BasicNameValuePair("oldpass", oldpass));
		formparams.add(new BasicNameValuePair("newpass", newpass));

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 获取服务者信息
	 * 
	 * @param token
	 * @param userid
	 *            个人编号（必传）
	 * @return
	 */
	@Override
	public String getServerProfileById(String token, int userid) {
		// userid is appended as a decimal int, e.g. 42 gives SERVERPROFILE?userid=42, while the
		// token rides in the header rather than the query.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httpget对象
		HttpGet get = new HttpGet(SERVERPROFILE + "?userid=" + userid);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		// 添加tonken
		get.addHeader("x-request-auth", token);

		try {
			HttpResponse response = httpclient.execute(get);
			// Decodes the body as UTF-8 when the response names no charset, then the finally below
			// shuts the client down whether or not this succeeded.
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 本人信息
	 * 
	 * @param token
	 *            token
	 * @return
	 */
	@Override
	public String getMeProfile(String token) {
		// No query parameters are sent, so the token header is the only thing that identifies
		// whose profile is requested.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httpget对象
		HttpGet get = new HttpGet(PROFILE);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		// 添加tonken
		get.addHeader("x-request-auth", token);

		try {
			// Executes the GET; an IOException here or while reading the body returns "" through
			// the catch below.
			HttpResponse response = httpclient.execute(get);

			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 评论服务
	 * 
	 * @param token
	 *            token（必传）
	 * @param order_id
	 *            订单编号
	 * @param speed_stars
	 *            几颗星
	 * @param attitude_stars
	 *            几颗星
	 * @param mix_stars
	 *            几颗星
	 * @param comment
	 *            评论内容
	 * @return
	 */
	@Override
	public String commentServe(String token, int order_id, int speed_stars,
							   int attitude_stars, int mix_stars, String comment) {

		// Posts a rating for an order: three star counts plus a free-text comment, with the token
		// header identifying the reviewer.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(COMMENTSERVE);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		formparams.add(new BasicNameValuePair("order_id", order_id + ""));
		// Each star count is an int sent in decimal. Nothing here clamps the values, so 7 or -1
		// reaches the server unchanged.
		formparams.add(new BasicNameValuePair("speed_stars", speed_stars + ""));
		formparams.add(new BasicNameValuePair("attitude_stars", attitude_stars
				+ ""));
		formparams.add(new BasicNameValuePair("mix_stars", mix_stars + ""));
		// The comment is UTF-8 percent-encoded by the form entity, so Chinese characters and
		// spaces arrive intact.
		formparams.add(new BasicNameValuePair("comment", comment));

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 提现
	 * 
	 * @param token
	 *            token（必传）
	 * @param cash_value
	 *            提现
	 * @param user_name
	 *            姓名
	 * @param bank_number
	 *            银行卡
	 * @param bank_name
	 *            银行
	 * @param alipay_number
	 *            支付宝
	 * @return
	 */
	@Override
	public String accountCashOut(String token, double cash_value,
								 String user_name, String bank_number, String bank_name,
								 String alipay_number, String bank_branch) {

		// Requests a withdrawal for the token's user, posting the amount together with every
		// payout detail field in one form.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(ACCOUNTCASHOUT);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// cash_value is a double printed by Double.toString: 100 becomes "100.0", and a sum such
		// as 0.1 + 0.2 computed in double arithmetic would be sent as "0.30000000000000004". Any
		// rounding therefore has to happen before the call.
		formparams.add(new BasicNameValuePair("cash_value", cash_value + ""));
		formparams.add(new BasicNameValuePair("user_name", user_name));
		formparams.add(new BasicNameValuePair("bank_number", bank_number));
		formparams.add(new BasicNameValuePair("bank_name", bank_name));
		formparams.add(new BasicNameValuePair("alipay_number", alipay_number));
		// All six fields are added on every call, whichever payout details the user filled in, so
		// the server receives empty or absent values as given by the caller.
		formparams.add(new BasicNameValuePair("bank_branch", bank_branch));

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 删除自己提现记录
	 * 
	 * @param token
	 *            token（必传）
	 * @param id
	 *            提现记录编号
	 * @return
	 */
	@Override
	public String accountCashDelete(String token, int id) {

		// ACCOUNTCASHDELETE is not composed from URL_BASE but holds a fixed absolute address, so
		// changing the base address leaves this call pointing where it did.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(ACCOUNTCASHDELETE);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// id is the withdrawal record number, sent as decimal text under the key "id".
		formparams.add(new BasicNameValuePair("id", id + ""));

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 更新私人信息
	 * 
	 * @param token
	 *            token（必传）
	 * @param name
	 *            名字（必传）
	 * @param id_number
	 *            身份证（必传）
	 * @param emergency_name
	 *            紧急联系人（必传）
	 * @param emergency_phone
	 *            联系人电话（必传）
	 * @param cover_photo
	 *            身份证地址（必传）
	 * @param back_photo
	 *            身份证地址（必传）
	 * @return
	 */
	@Override
	public String userProfileUpdate(String token, String name,
									String id_number, String emergency_name, String emergency_phone,
									String cover_photo, String back_photo) {

		// Posts personal details for the token's user. Every field is added unconditionally,
		// unlike updataUnameAndHead, which skips null values.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(USERPROFILEUPDATE);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// Six fields are sent in this order. cover_photo and back_photo are strings, so no file
		// content travels in this request, only whatever reference to the images the caller
		// passes.
		formparams.add(new BasicNameValuePair("name", name));
		formparams.add(new BasicNameValuePair("id_number", id_number));
		formparams.add(new BasicNameValuePair("emergency_name", emergency_name));
		formparams
				.add(new BasicNameValuePair("emergency_phone", emergency_phone));
		formparams.add(new BasicNameValuePair("cover_photo", cover_photo));
		formparams.add(new BasicNameValuePair("back_photo", back_photo));

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 我的服务
	 * 
	 * @param token
	 *            token（必传）
	 * @return
	 */
	@Override
	public String myServes(String token) {
		// Like accountCashDelete, MYSERVES is a fixed absolute address rather than URL_BASE plus a
		// path, so this GET ignores the configured base.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httpget对象
		HttpGet get = new HttpGet(MYSERVES);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		// 添加tonken
		get.addHeader("x-request-auth", token);

		try {
			// A GET with only the token header; the reply, or "" after an IOException, is returned
			// unchanged.
			HttpResponse response = httpclient.execute(get);
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 我发出的订单
	 * 
	 * @param token
	 *            token（必传）
	 * @return
	 */
	@Override
	public String myPubOrders(String token) {
		// PUBORDERS holds the same path as MYRELEASEORDERS and GETMYSENDORDER. This variant sends
		// no query at all, whereas myReleaseOrders adds page and order_status.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httpget对象
		HttpGet get = new HttpGet(PUBORDERS);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		// 添加tonken
		get.addHeader("x-request-auth", token);

		try {
			HttpResponse response = httpclient.execute(get);
			// The body is decoded as UTF-8 unless the response names another charset.
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 更多验证码
	 * 
	 * @param token
	 *            token（必传）
	 * @return
	 */
	@Override
	public String validecodemore(String token) {
		// Requests a code for the logged-in user with only the token header, whereas testGetCode
		// needs a cellphone and a type. changeCellphone takes a parameter of the same name as this
		// method.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httpget对象
		HttpGet get = new HttpGet(VALIDECODEMORE);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		// 添加tonken
		get.addHeader("x-request-auth", token);

		try {
			HttpResponse response = httpclient.execute(get);

			// Reads the reply as text; the returned string is the raw body, so any code has to be
			// parsed from it by the caller.
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 更换手机号
	 * 
	 * @param token
	 * @param newcellphone
	 *            新的手机号（必传）
	 * @param validecodemore
	 *            更多验证码（必传）
	 * @return
	 */
	@Override
	public String changeCellphone(String token, String newcellphone,
								  String validecodemore) {

		// Posts the new number and its code with the token header. The old number is not sent, so
		// the token alone identifies the account being changed.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(CHANGECELLPHONE);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		formparams.add(new BasicNameValuePair("newcellphone", newcellphone));
		// The validecodemore argument is sent under the key "validCode", the same key login and
		// register use, not under its own name.
		formparams.add(new BasicNameValuePair("validCode", validecodemore));

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 我接收或发出的订单
	 * 
	 * @param token
	 *            token（必传）
	 * @param type
	 *            0-接收,1-发出（必传）
	 * @return
	 */
	@Override
	public String getOrders4Me(String token, int type) {
		// type selects the direction through the query. For example, type 1 requests
		// MYORDERS?type=1 with the token header; any other int is passed through unchecked.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httpget对象
		HttpGet get = new HttpGet(MYORDERS + "?type=" + type);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		// 添加tonken
		get.addHeader("x-request-auth", token);

		try {
			HttpResponse response = httpclient.execute(get);
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 附近各订单数量
	 * 
	 * @param latitude
	 *            纬度（必传）
	 * @param longitude
	 *            经度（必传）
	 * @return
	 */
	@Override
	public String nearByTypeCount(double latitude, double longitude) {
		// Anonymous GET with latitude first, then longitude. For example, 30.5 and 120.25 produce
		// NEARBYTYPECOUNT?latitude=30.5&longitude=120.25.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httpget对象
		HttpGet get = new HttpGet(NEARBYTYPECOUNT + "?latitude=" + latitude
				+ "&longitude=" + longitude);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		try {
			HttpResponse response = httpclient.execute(get);

			// Decodes with an explicit UTF-8 fallback, unlike nearbyGetOrder and nearbyGetServant,
			// which pass none.
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 反馈意见
	 * 
	 * @param token
	 *            token（必传）
	 * @param feedback
	 *            反馈内容（必传）
	 * @return
	 */
	@Override
	public String releaseFeedBack(String token, String feedback) {
		// Posts a feedback message for the token's user as the single form field of the request.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(RELEASEFEEDBACK);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// No length or emptiness check happens here, so an empty string is posted as feedback=
		// with no value.
		formparams.add(new BasicNameValuePair("feedback", feedback));

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 充值
	 * 
	 * @param token
	 *            token（必传）
	 * @param money
	 *            钱数（必传）
	 * @param chgway
	 *            1-支付宝,2-微信,3-银联（必传）
	 * @return
	 */
	@Override
	public String rechargeDo(String token, double money, int chgway) {
		// Although it starts a charge, this is a GET: money and chgway travel in the query.
		// Because money is a double, 50 and chgway 1 give RECHARGEDO?money=50.0&chgway=1.
		// RECHARGEDO points at a v2 payment path, not v1.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httpget对象
		HttpGet get = new HttpGet(RECHARGEDO + "?money=" + money + "&chgway="
				+ chgway);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		// 添加tonken
		get.addHeader("x-request-auth", token);

		try {
			HttpResponse response = httpclient.execute(get);

			// The reply body is returned as text; any signed payment data it contains has to be
			// parsed by the caller.
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 取消交易
	 * 
	 * @param token
	 *            token（必传）
	 * @param chgid
	 *            充值订单编号（必传）
	 * @return
	 */
	@Override
	public String rechargeCancel(String token, int chgid) {

		// Cancels a recharge by its numeric id with the token header; RECHARGECANCEL sits under a
		// v1 path while rechargeDo uses v2.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(RECHARGECANCEL);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// chgid identifies the recharge order and is sent as decimal text in the POST body.
		formparams.add(new BasicNameValuePair("chgid", chgid + ""));

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 更新用户名头像
	 * 
	 * @param token
	 *            token（必传）
	 * @param name
	 *            用户名
	 * @param headimgurl
	 *            头像
	 * @return
	 */
	@Override
	public String updataUnameAndHead(String token, String name,
									 String headimgurl) {
		// Updates the display name and avatar of the token's user. Either value may be left out by
		// passing null.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(UPDATAUNAMEANDHEAD);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// Null arguments are left out of the form. Passing only a name gives a body of just
		// name=..., and with both null the POST carries an empty form body.
		if (name != null) {
			formparams.add(new BasicNameValuePair("name", name));
		}
		// headimgurl is a string reference to an image, not the image data itself.
		if (headimgurl != null) {
			formparams.add(new BasicNameValuePair("headimgurl", headimgurl));
		}

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	@Override
	public String getDynamic(String token, Activity mActivity) {
		// Sends the token plus the same version and app-id headers as login. This method catches
		// Exception rather than IOException, so runtime failures inside the try, such as an
		// unchecked ParseException while reading the body, also end as the empty-string result.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httpget对象
		HttpGet get = new HttpGet(DYNAMIC);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		// 添加tonken
		get.addHeader("x-request-auth", token);
		
		//通过Activity拿到version字段
	    String version = StringUtil.getVersion(mActivity);     
		// The version comes from StringUtil.getVersion(mActivity) and is computed before the try,
		// so anything that call throws is not caught by the handler below.
		get.addHeader("x-version-id", version);
		get.addHeader("x-app-id", "2");
		
		try {
			HttpResponse response = httpclient.execute(get);
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonString;
	}
	
	/**
	 * 支付签名
	 * 
	 * @param token
	 *            token（必传）
	 * @param orderId
	 *            订单编号（必传）
	 * @param gift
	 *            红包金额
	 * @param coupons
	 *            红包的编号
	 * @param payway
	 *            alipay-支付宝,
	 *            wx-微信,cmb-招商一网一戴,chinapay-中国银联,alipay-3g ali支付
	 * @return
	 */
	@Override
	public String paySign(String token, int orderId, float gift, int[] coupons,
			String payway) {
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httpget对象
		String url = PAYSIGN + "?orderId=" + orderId + "&gift=" + gift;
		// Appends one coupons[] pair per element in array order. Example: orderId 7, gift 2.5f,
		// coupons {3, 9} and payway "wx" yield
		// PAYSIGN?orderId=7&gift=2.5&coupons[]=3&coupons[]=9&payway=wx. An empty array adds
		// nothing. A null array throws NullPointerException here, outside the try.
		for (int coupon : coupons) {
			url += "&coupons[]=" + coupon;
		}
		// payway is appended last, after all coupon pairs. It is inserted raw, so it must be text
		// that needs no URL encoding.
		HttpGet get = new HttpGet(url + "&payway=" + payway);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		// 添加tonken
		get.addHeader("x-request-auth", token);

		try {
			HttpResponse response = httpclient.execute(get);
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			// The broad Exception catch prints the trace and returns whatever jsonString held,
			// which is "" unless the body had already been read.
			e.printStackTrace();
		}

		return jsonString;
	}

	/**
	 * 二次支付
	 * 
	 * @param token
	 *            token（必传）
	 * @param out_trade_no
	 *            订单编号（必传）
	 * @return
	 */
	@Override
	public String paySurplus(String token, String out_trade_no) {
		// Starts a second payment for an existing trade; only the trade number is posted along
		// with the token header.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(PAYSURPLUS);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// out_trade_no is a String sent under its own key. No amount is included, so the trade
		// number is the only thing identifying what is being paid.
		formparams.add(new BasicNameValuePair("out_trade_no", out_trade_no));

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 我的订单 --- 已成交、已取消、退单 订单删除
	 * 
	 * @param token
	 *            token（必传）
	 * @param order_id
	 *            订单id（必传）
	 * @return
	 */
	@Override
	public String deleteOrder(String token, int order_id) {
		// Deletes one of the token user's orders from their list; only its numeric id is posted.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(DELETEORDER);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// Only order_id is sent, with no order type, unlike serveOrder and cancelOrder, which send
		// both.
		formparams.add(new BasicNameValuePair("order_id", order_id + ""));

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 更新推送clientid
	 * 
	 * @param token
	 *            token（必传）
	 * @param phoneType
	 *            1-Android,2-IOS（必传）
	 * @param clientId
	 *            用户的ID（必传）
	 * @return
	 */
	@Override
	public String updateClientid(String token, String phoneType, String clientId) {
		// Registers the push client id for the token's user together with the phone type.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(UPDATECLIENTID);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// phoneType is a String, so the caller's text, e.g. "1", is sent as given; no int
		// conversion happens here.
		formparams.add(new BasicNameValuePair("phoneType", phoneType));
		formparams.add(new BasicNameValuePair("clientId", clientId));

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 登出
	 * 
	 * @param token
	 *            token（必传）
	 * @return
	 */
	@Override
	public String logOut(String token) {
		// Ends the session on the server by posting to LOGOUT with the token header. Nothing is
		// cleared locally by this method.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(LOGOUT);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);
		
		// No entity is set, so the POST goes out with an empty body and the token header is the
		// only data sent.
		try {
			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 完成订单列表（猜你喜欢）
	 * 
	 * @return
	 */
	@Override
	public String getGuessLikeOrderList(Activity mActivity, double latitude, double longitude, double c_latitude,
			double c_longitude) {
		// An anonymous list query that sends version headers but no token.
		String jsonString = "";
		
		// Example: latitude 30.5, longitude 120.1, c_latitude 30.0 and c_longitude 120.0 give
		// GUESSLIKEORDERLIST?latitude=30.5&longitude=120.1&c_latitude=30.0&c_longitude=120.0.
		String url = GUESSLIKEORDERLIST + "?latitude=" + latitude + "&longitude=" + longitude + "&c_latitude="
				+ c_latitude + "&c_longitude=" + c_longitude;

		// 1. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 2.创建HttpGet对象
		HttpGet get = new HttpGet(url);

		//通过mActivity拿到version字段
		get.addHeader("x-app-id", "2");
        // Headers are added before the timeout params are attached. The order does not matter
        // because headers and params are stored separately on the request.
        get.addHeader("x-version-id", StringUtil.getVersion(mActivity));
		
		// 2.1.设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		try {
			// 3.执行获取网络结果
			HttpResponse response = httpclient.execute(get);

			// 4.处理返回的结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;

	}

	/**
	 * 单个订单详情
	 * 
	 * @param token
	 *            token
	 * @param orderId
	 *            订单编号
	 * @return
	 */
	@Override
	public String getSingleOrderDetails(String token, int orderId) {
		// Fetches one order by its numeric id, sent as order_id in the query, with the token
		// header identifying the viewer.
		String jsonString = "";

		// 拼装url
		String url = SINGLEORDERDETAILS + "?order_id=" + orderId;
		// 1.创建httpClient对象
		HttpClient httpClient = new DefaultHttpClient();

		// 2.创建HttpGet对象
		HttpGet get = new HttpGet(url);

		// 添加tonken
		get.addHeader("x-request-auth", token);

		// 2.1.设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		try {
			HttpResponse response = httpClient.execute(get);
			// 处理返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			// Prints the trace and then returns the empty string. The finally block still shuts
			// the client down after this return is decided.
			e.printStackTrace();
			return jsonString;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 获取服务器最新版本升级信息【多渠道】
	 * 
	 * @param type
	 *            1-安卓用户端,2-安卓跑腿端,3-IOS用户端,4-IOS跑腿端
	 * @param version
	 *            版本号
	 * @param channelName
	 *            app渠道名
	 * @return
	 */
	@Override
	public String getUpdateInfo(int type, int version, String channelName) {
		// No token is sent. The request is identified entirely by the three headers set below.
		String jsonString = "";

		// 1.拼装url
		String url = GETUPDATEINFO;
		// 2.创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 3.创建HttpGet对象
		HttpGet get = new HttpGet(url);

		// 4.1.设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		// The app id and version come from the arguments here, instead of being fixed at "2" and
		// read from an Activity. For example, type 2 and version 15 send x-app-id: 2 and
		// x-version-id: 15, and the channel name goes in x-app-channel.
		get.addHeader("x-app-id", "" + type);
		get.addHeader("x-version-id", "" + version);
		get.addHeader("x-app-channel", channelName);

		try {
			// 5.执行获取网络结果
			HttpResponse response = httpclient.execute(get);

			// 6.返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 我的跑腿服务列表（新）
	 * 
	 * @param token
	 *            token（必传）
	 * @return
	 */
	@Override
	public String getMyServerOrder(String token) {
		// GETMYSERVERORDER has the same path as MYSERVERORDER. This call sends no page parameter,
		// while myServeOrders sends ?page=N.
		String jsonString = "";

		// 1.拼装地址
		String url = GETMYSERVERORDER;

		// 1.创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 2.创建HttpGet
		HttpGet get = new HttpGet(url);

		// 2.1.设置请求超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);
		// The token is the only header; no version or app id accompanies this list request.
		get.addHeader("x-request-auth", token);

		try {
			// 3.执行获取网络结果
			HttpResponse response = httpclient.execute(get);

			// 4.返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 我发布的订单列表(新)
	 * 
	 * @param token
	 *            token
	 * @return
	 */
	@Override
	public String getMySendOrder(String token) {
		// GETMYSENDORDER has the same path as PUBORDERS and MYRELEASEORDERS, and this GET with
		// only the token header is the same request myPubOrders sends.
		String jsonString = "";

		// 1.拼装地址
		String url = GETMYSENDORDER;

		// 1.创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 2.创建HttpGet
		HttpGet get = new HttpGet(url);

		// 2.1.设置请求超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		get.addHeader("x-request-auth", token);

		try {
			// 3.执行获取网络结果
			HttpResponse response = httpclient.execute(get);

			// 4.返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 上传驾役照【驾驶证】
	 * 
	 * @param token
	 *            token（必传）
	 * @param drivePhoto
	 *            驾驶证图片（必传）
	 * @return
	 */
	@Override
	public String uploadDrivelicense(String token, String drivePhoto) {
		// Posts a reference to the driving-licence image for the token's user.
		String jsonString = "";

		// 0. 创建httpclient对象
		HttpClient httpclient = new DefaultHttpClient();

		// 1. 创建httppost对象
		HttpPost post = new HttpPost(UPLOADDRIVELICENSE);

		// 2. 设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		post.setParams(params);

		// 添加tonken
		post.addHeader("x-request-auth", token);

		// 3. 将需要传递的参数集合封装到List<NameValuePair>
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		// drive_photo is a string reference to the image, not file bytes, and it is the only form
		// field.
		formparams.add(new BasicNameValuePair("drive_photo", drivePhoto));

		try {
			// 4. 将参数集合List<NameValuePair>实体化为UrlEncodedFormEntity对象
			UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
					formparams, "UTF-8");

			// 5. 设置httppost参数
			post.setEntity(uefEntity);

			// ---------------------执行获得结果------------------------------
			// 6. 持有服务器相应结果
			HttpResponse response = httpclient.execute(post);

			// 处理网络返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}

		return jsonString;
	}
	
	
	/**
	 * 我的跑腿服务列表
	 * 
	 * @param token
	 *            token（必传）
	 * @param page
	 * @return
	 */
	@Override
	public String myServeOrders(String token, int page) {
		// page is appended as ?page=N, e.g. page 3 gives MYSERVERORDER?page=3. No lower bound is
		// checked, so 0 or a negative page is sent as is.
		String jsonString = "";

		// 1.拼接地址
		String url = MYSERVERORDER + "?page=" + page;

		// 2.创建对象
		HttpClient httpClient = new DefaultHttpClient();

		// 3.创建Hetget对象
		HttpGet get = new HttpGet(url);

		// 4.设置请求超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);
		get.addHeader("x-request-auth", token);

		try {
			// 5.执行获取结果
			HttpResponse response = httpClient.execute(get);

			// 6.返回结果
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 我发布的订单列表
	 * 
	 * @param token
	 *            token（必传）
	 * @param status
	 *            订单状态
	 * @param page
	 * @return
	 */
	@Override
	public String myReleaseOrders(String token, int status, int page) {
		// The query puts page before order_status. For example, status 2 and page 1 give
		// MYRELEASEORDERS?page=1&order_status=2.
		String jsonString = "";

		// 1.拼装url
		String url = MYRELEASEORDERS + "?" + "page=" + page + "&order_status="
				+ status;

		// 2.创建httpclient对象
		HttpClient httpClient = new DefaultHttpClient();

		// 3.创建httpget对象
		HttpGet get = new HttpGet(url);

		// 4.设置请求超时
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);
		get.addHeader("x-request-auth", token);

		try {
			HttpResponse response = httpClient.execute(get);
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

	/**
	 * 首页支付订单
	 * 
	 * @param token
	 *            token（必传）
	 * @param orderId
	 *            订单编号
	 * @param giftMoney
	 *            红包金额
	 * @param giftId
	 *            红包编号，0表示不使用
	 * @param payway
	 *            支付方式
	 * @return
	 */
	@Override
	public String payOrderByOrderNumber(String token, String orderId,
			float giftMoney, int giftId, String payway) {
		// PAYBYORDER holds the same path as PAYSIGN, so this sends the same kind of request as
		// paySign. It differs in taking the order id as a String and allowing at most one coupon.
		String jsonString = "";

		// 拼装url
		String url;
		// giftId 0 means no coupon and omits the coupons[] pair. Example: orderId "88", giftMoney
		// 0.0f, giftId 0 and payway "wx" give ?orderId=88&gift=0.0&payway=wx. With giftId 5, the
		// URL gains &coupons[]=5 just before payway.
		if (giftId == 0) {
			url = PAYBYORDER + "?orderId=" + orderId + "&gift=" + giftMoney
					+ "&payway=" + payway;
		} else {
			url = PAYBYORDER + "?orderId=" + orderId + "&gift=" + giftMoney
					+ "&coupons[]=" + giftId + "&payway=" + payway;
		}

		// 1.创建httpClient对象
		HttpClient httpClient = new DefaultHttpClient();

		// 2.创建HttpGet对象
		HttpGet get = new HttpGet(url);

		// 2.1.设置链接超时时间
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeLength);
		HttpConnectionParams.setSoTimeout(params, timeLength);
		get.setParams(params);

		// 添加tonken
		get.addHeader("x-request-auth", token);

		try {
			HttpResponse response = httpClient.execute(get);
			jsonString = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return jsonString;
		} finally {
			// Shuts this call's connection manager down whether the body was read or an
			// IOException ended the request.
			httpClient.getConnectionManager().shutdown();
		}

		return jsonString;
	}

}
