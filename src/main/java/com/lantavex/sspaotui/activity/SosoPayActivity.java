/*
 * Shows an order's total, takes off a chosen red packet and the user's balance, and pays what is
 * left through Alipay or WeChat, or by balance alone when nothing is left. initView reads the
 * SignBean from the intent, computes remainCount and wires the controls. showDialog picks a pay
 * way and payOrder asks the server through InteractiveManager. An Alipay sign string goes to
 * PayTask on a worker thread, and its result comes back through mHandler; WeChat sign fields
 * become a PayReq. Choosing a red packet reruns initView with the new bonusMoney.
 */
package com.lantavex.sspaotui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.CrashApplication;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.dao.RedPackageBean;
import com.lantavex.sspaotui.dao.RedPackageListBean;
import com.lantavex.sspaotui.pay.Result;
import com.lantavex.sspaotui.pay.bean.SignBean;
import com.lantavex.sspaotui.pay.bean.WxSignBean;
import com.lantavex.sspaotui.service.InteractiveManager;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.utils.LUtils;
import com.lantavex.sspaotui.utils.StringUtil;
import com.lantavex.sspaotui.view.DialogUI;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SosoPayActivity extends BaseActivity implements android.view.View.OnClickListener {

	/**
	 * Pay-type codes used by selectWhatToPay and getPayType; getPayType only ever yields ALI_PAY,
	 * CHAT_PAY or -1.
	 */
	public static final int ALI_PAY = 1;
	public static final int CHAT_PAY = 2;
	public static final int BANK_PAY = 3;
	public static final int BLANCE_PAY = 4;//余额支付
	/**
	 * Set to the running instance in initUtils so other code can reach this screen.
	 */
	public static SosoPayActivity sosoPayActivity;
	/**
	 * Message code that payAL uses to post the Alipay result string to mHandler; it shares the
	 * value 1 with ALI_PAY, but the two are never compared.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Result code returned to the caller when the activity was opened with isReturn and ONFINSH
	 * fires.
	 */
	public static final int RESULT_CODE_PAY = 2001;
	/**
	 * Posted 2000 ms after a successful payYe call, and removed in onDestroy.
	 */
	private static final int ONFINSH = 1111;
	private CheckBox alipay, weichat;
	private Button payButton;
	private TextView payMoney, balance, remainPay, bonus;
	private LinearLayout payWays, tip, bonusView;
	private SignBean mSignBean;
	/**
	 * Order total minus bonusMoney minus balance; zero or below means the balance covers the whole
	 * order.
	 */
	private double remainCount = 0;
	private boolean isReturn = false;
	private LinearLayout apliayLinearLayout, weichatLinearLayout;
	/**
	 * Amount of the chosen red packet, 0 until one is picked in PayOrderBonusChooseActivity.
	 */
	private float bonusMoney = 0;
	/**
	 * Its id is sent with the pay request; with none chosen, payOrder sends 0.
	 */
	private RedPackageBean redPackageBean;

	/**
	 * Created with no looper argument, so it runs on the thread that builds the activity; this
	 * lets the Alipay worker thread hand its result back for UI work.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

	@Override
	public void handleMessage(Message msg) {

		final Intent intent = new Intent(SosoPayActivity.this, PayResultBackActivity.class);
		// Built before the switch so every branch shares it; getSrcOrderId must hold an int string
		// or parseInt throws.
		intent.putExtra("order_id", Integer.parseInt(mSignBean.getSrcOrderId()));

		switch (msg.what) {
			case SDK_PAY_FLAG: {
				Result resultObj = new Result((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */

				String resultStatus = resultObj.resultStatus;

				// 9000 refreshes the user, opens the result screen with 22006 and closes this one.
				// 8000 only shows a toast. Any other status opens the result screen with 22007 but
				// keeps this activity open, so the user can try again.
				if (TextUtils.equals(resultStatus, "9000")) {
					StatusManager.getInstance().upDataUser(SosoPayActivity.this);
					intent.putExtra("enter_pay_result", 22006);
					SosoPayActivity.this.startActivity(intent);
					SosoPayActivity.this.finish();

				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(SosoPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						intent.putExtra("enter_pay_result", 22007);
						SosoPayActivity.this.startActivity(intent);
					}
					}
					break;
				}
				case SDK_CHECK_FLAG: {
				Toast.makeText(SosoPayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();

					break;
				}
				case ONFINSH: {

					// With isReturn the caller gets RESULT_CODE_PAY. Otherwise the top mask
					// activity is closed, this one finishes, and 200 ms later the result screen
					// opens with 22006. onDestroy removes only ONFINSH messages, so this posted
					// runnable still runs after finish.
					if (isReturn) {
						setResult(RESULT_CODE_PAY);
						finish();
					} else {
				if (StatusManager.getInstance().hasTopActivity()) {
					StatusManager.getInstance().getMaskActivityTop().finish();
					}
					finish();
					postDelayed(new Runnable() {

						@Override
						public void run() {
							intent.putExtra("enter_pay_result", 22006);
							SosoPayActivity.this.startActivity(intent);
						}
					}, 200);
					}
					break;
				}
				default:
					break;
				}
			}
		};

	@Override
	protected int getContentViewResourceId() {
		return R.layout.activity_layout_pay_order;
	}

	@Override
	protected void initUtils() {
		sosoPayActivity = SosoPayActivity.this;
		bonus = (TextView) findViewById(R.id.pay_bonus_text);//支付界面红包显示
		// Starts at a count of 0 with the digit at index 4 in red; the coupon request sent next
		// replaces this label in onHttpSuccess.
		String bonusText = String.format("可用红包0个");
		SpannableStringBuilder style = new SpannableStringBuilder(bonusText);
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		bonus.setText(style);
		// 请求可用红包列表
		getRequest(HttpConstants.TAG_MY_COUPON_LIST, HttpConstants.URL_MY_COUPON_VALID_LIST,
				StatusManager.getInstance().getToken());

	}

	@Override
	public void initView() {//支付宝和微信支付按钮之类的布局初始化--->含初始化信息参数
		initTitle();
		bonusView = (LinearLayout) findViewById(R.id.pay_bonus_view);

		Intent mIntent = getIntent();
		isReturn = mIntent.getBooleanExtra("isReturn", false);
		Bundle bundle = mIntent.getExtras();

		// A missing bundle or a missing SIGN extra finishes the activity, and the return keeps the
		// null mSignBean from being used below.
		if (bundle != null) {
			mSignBean = (SignBean) bundle.getSerializable("SIGN");
			if (mSignBean == null) {
				DialogUI.showToast(getApplicationContext(), "订单数据异常,请重新创建订单!");

				finish();//----摧毁对应的activity
				return;
			}
		} else {
			Toast.makeText(getApplicationContext(), "订单数据丢失,请重新操作!", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		payWays = (LinearLayout) findViewById(R.id.pay_extra_way);
		tip = (LinearLayout) findViewById(R.id.pay_tip);

		StatusManager mStatusManager = StatusManager.getInstance();
		float money = (float) mStatusManager.getUser().getRemain_money();

		weichat = (CheckBox) findViewById(R.id.soso_pay_weichat);
		payMoney = (TextView) findViewById(R.id.soso_pay_money);
		DecimalFormat df = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
		// Always two decimals, e.g. 12.5 shows as 12.50.
		payMoney.setText(String.valueOf(df.format(mSignBean.getTotal())));

		alipay = (CheckBox) findViewById(R.id.soso_pay_alipay);
		// For bonusMoney 5.0 the text is 你已经使用了5.0元的红包 and the red span covers indexes 6 to 9, the
		// characters 5.0.
		if (bonusMoney != 0) {
			String amount = String.valueOf(bonusMoney);
			String res = String.format("你已经使用了%s元的红包", amount);
			SpannableStringBuilder style = new SpannableStringBuilder(res);
			style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 6, 6 + amount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			bonus.setText(style);
		}
		//--------------------余额显示
		balance = (TextView) findViewById(R.id.soso_pay_balance);
		// A zero balance leaves the layout's own text in place.
		if (money != 0) {
			balance.setText("" + money);
		}
		// Only unchecks WeChat; whether Alipay starts checked depends on the layout.
		selectWhatToPay(ALI_PAY);

		// Example: total 30, bonus 5, balance 10 gives 15 to pay; total 12 with the same bonus and
		// balance gives -3, which is shown as 0.
		remainCount = mSignBean.getTotal() - bonusMoney - money;
		remainPay = (TextView) findViewById(R.id.pay_bonus_money);

		//----------------------------------------设置还需支付的金额
		double shownRemain = remainCount;
		// When nothing is left to pay, the gateway choices are hidden and their row listeners are
		// never set, and showDialog takes the balance-only path.
		if (remainCount <= 0) {
			shownRemain = 0;
			payWays.setVisibility(View.GONE);
		} else {
			shownRemain = remainCount;
			payWays.setVisibility(View.VISIBLE);
			apliayLinearLayout = (LinearLayout) findViewById(R.id.ll_pay_order_alipay);
			weichatLinearLayout = (LinearLayout) findViewById(R.id.ll_pay_order_weichat);
			apliayLinearLayout.setOnClickListener(this);
			weichatLinearLayout.setOnClickListener(this);
			tip.setVisibility(View.GONE);
		}
		String remainText = String.format(this.getResources().getString(R.string.pay_info), shownRemain);
		SpannableString spanStr = LUtils.getDifferentFont(this, remainText, 6, remainText.length() - 1);
		remainPay.setText(spanStr);

		payButton = (Button) findViewById(R.id.soso_pay);

		//-------------------------设置点击事件----------------
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TCAgent.onEvent(SosoPayActivity.this, "发单", "支付click");//--统计事件

				if (getPayType() == CHAT_PAY) {//--微信支付需先检查是否安装微信
					if (!StringUtil.isPacageExit(getApplicationContext(), "com.tencent.mm")) {
						DialogUI.showToast(getApplicationContext(),
								"您未安装微信，请选择其他支付方式"
						);
					} else {
						showDialog();// 向后台请求生成订单
					}
					return;
				} else {
					showDialog();

				}
			}
		});

		// Checking a box unchecks the other one; unchecking does nothing, so both boxes can end up
		// unchecked.
		alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					TCAgent.onEvent(SosoPayActivity.this, "发单", "支付宝click");
					selectWhatToPay(ALI_PAY);
				}
			}
		});
		weichat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					TCAgent.onEvent(SosoPayActivity.this, "发单", "微信支付click");
					selectWhatToPay(CHAT_PAY);
				}
			}
		});
	}

	/**
	 * Hides the extra title button and sets the screen title.
	 */
	private void initTitle() {

		View extraView = findViewById(R.id.abc_other_title_ibtn_extra);
		extraView.setVisibility(View.GONE);

		TextView title = (TextView) findViewById(R.id.abc_other_title_name);
		title.setText("支付订单");

	}

	/**
	 * Needs initView to have assigned bonusView first, or this call throws.
	 */
	protected void initListener() {
		findViewById(R.id.abc_other_title_ibtn_return).setOnClickListener(this);//返回退出这个activity
		//------------------------------------发单支付界面的点击事件
		bonusView.setOnClickListener(this);//点击选择红包
	}

	/**
	 * Shared handler for the return button, the red packet row and the two gateway rows.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pay_bonus_view:
				Intent intent = new Intent(this, PayOrderBonusChooseActivity.class);
				// The chosen packet comes back in onActivityResult.
				startActivityForResult(intent, Const.BONUS_CHOOSERE_QUESTCODE);
				break;
			case R.id.ll_pay_order_alipay://选择支付宝方式支付
				if (!alipay.isChecked()) {
					TCAgent.onEvent(this, "发单", "支付宝click");
					// setChecked(true) also fires the checkbox listener, which logs the event and
					// calls selectWhatToPay again.
					alipay.setChecked(true);
					selectWhatToPay(ALI_PAY);
				}
				break;
			case R.id.ll_pay_order_weichat://微信支付
				if (!weichat.isChecked()) {
					TCAgent.onEvent(this, "发单", "微信支付click");
					weichat.setChecked(true);
					selectWhatToPay(CHAT_PAY);
				}
				break;
			case R.id.abc_other_title_ibtn_return://返回
				this.finish();
				break;
			default:
				break;
		}
	}

	// 取消另一种支付方式的勾选
	public void selectWhatToPay(int payType) {
		// Only clears the other box; it never checks the chosen one.
		switch (payType) {
			case ALI_PAY:
				weichat.setChecked(false);
				break;
			case CHAT_PAY:
				alipay.setChecked(false);
				break;

			default:
				break;
		}

	}

	public int getPayType() {

		int payType = -1;

		// Alipay wins if both boxes are checked; neither checked gives -1 and a toast.
		if (alipay.isChecked()) {
			payType = ALI_PAY;

		} else if (weichat.isChecked()) {

			payType = CHAT_PAY;

		} else {
			Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
		}

		return payType;
	}
	
	/**
	 * 按所选方式发起支付
	 */
	public void showDialog() {
		String pay_way = "";
		// For WeChat the order id is stored in CrashApplication before the request. The
		// balance-only call still sends alipay as the way, but isPayBalance routes the reply to
		// the balance branch.
		if (remainCount > 0) {
			switch (getPayType()) {
				case ALI_PAY:
					pay_way = "alipay";
					payOrder(pay_way, false);
					break;
				case CHAT_PAY:
					CrashApplication.getCrashApplication().setOrderId(
							Integer.parseInt(mSignBean.getSrcOrderId()));
					pay_way = "wechatpay";
					payOrder(pay_way, false);
					break;
				default:
					break;
			}

		} else {//完全余额支付
			payOrder("alipay", true);
		}
	}
	
	public void payOrder(final String extra, final boolean isPayBalance) {
		InteractiveManager mInteractiveManager = InteractiveManager
				.defaultManager();
		String token = StatusManager.getInstance().getToken();

		// 0 stands for no red packet; otherwise the chosen packet's id goes to the server.
		int id = 0;
		if (null != redPackageBean) id = redPackageBean.id;

		mInteractiveManager.payOrderByOrderNumber(SosoPayActivity.this, token,//发送请求
				mSignBean.getSrcOrderId(), 0, id,
				extra, new InteractiveManager.SimpleListener() {

					@Override
					public void onFinsh(JSONObject jsonObject)
							throws JSONException {
						if (!isPayBalance) {
							// On success the data.sign object fills a WxSignBean: package is
							// copied by hand and inSetter fills the other fields. On failure the
							// server msg is shown as a toast and the activity finishes.
							if (extra.equals("wechatpay")) {
								if (jsonObject.getBoolean("status")) {
									jsonObject = jsonObject.getJSONObject("data");
									WxSignBean wx_request = new WxSignBean();
									wx_request.setPackageValue(jsonObject.getJSONObject("sign").getString("package"));
									StringUtil.inSetter(wx_request, jsonObject.getJSONObject("sign"));
									sendPayReq(wx_request);
								} else {
									DialogUI.showToast(getApplicationContext(), jsonObject.getString("msg"));
									finish();
								}
							} else if (extra.equals("alipay")) {
								// The data object is mapped into a local SignBean that hides the
								// field, so the order's mSignBean is left as it was, and its sign
								// string is handed to payAL. On failure only a toast is shown.
								if (jsonObject.getBoolean("status")) {

									jsonObject = jsonObject.getJSONObject("data");
									SignBean mSignBean = new SignBean();
									StringUtil.inSetter(mSignBean, jsonObject);

									payAL(mSignBean.getSign());
								} else {
									DialogUI.showToast(getApplicationContext(), jsonObject.getString("msg"));

								}
							}
						} else {
							// Balance payment success refreshes the user, opens the result screen
							// with 22006 and finishes; otherwise the server msg is shown as a
							// toast.
							if (jsonObject.getBoolean("status")) {

								final Intent intent = new Intent(SosoPayActivity.this, PayResultBackActivity.class);
								intent.putExtra("order_id", Integer.parseInt(mSignBean.getSrcOrderId()));
								if (jsonObject.getBoolean("status")) {
									StatusManager.getInstance().upDataUser(SosoPayActivity.this);
									intent.putExtra("enter_pay_result", 22006);
									SosoPayActivity.this.startActivity(intent);
									SosoPayActivity.this.finish();
								} else {
									intent.putExtra("enter_pay_result", 22007);
									SosoPayActivity.this.startActivity(intent);
								}
							} else {
								DialogUI.showToast(getApplicationContext(), jsonObject.getString("msg"));
							}
						}

					}

					@Override
					public void onError(String error) {
						// Network or server errors are shown as a toast, and the activity stays
						// open.
						alertToast(error);

					}
				});

	}

	private void sendPayReq(WxSignBean wxSignBean) {

		// Registers the app id and sends the request built by getPayReq; the payment result is not
		// handled in this activity.
		IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);                       //发送给微信支付指令
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		msgApi.sendReq(getPayReq(wxSignBean));

	}

	// 构造微信支付请求
	public PayReq getPayReq(WxSignBean wxSignBean) {
		// Copies the seven signed fields from the server reply into the WeChat request.
		PayReq request = new PayReq();
		request.appId = wxSignBean.getAppid();
		request.partnerId = wxSignBean.getPartnerid();
		request.prepayId = wxSignBean.getPrepayid();
		request.packageValue = wxSignBean.getPackageValue();
		request.nonceStr = wxSignBean.getNoncestr();
		request.timeStamp = wxSignBean.getTimestamp();
		request.sign = wxSignBean.getSign();

		return request;
	}

	// 余额支付
	public void payYe(String out_trade_no) {
		String token = StatusManager.getInstance().getToken();
		InteractiveManager mInteractiveManager = InteractiveManager.defaultManager();

		mInteractiveManager.paySurplus(SosoPayActivity.this, token, out_trade_no, new InteractiveManager.SimpleListener() {

			@Override
			public void onFinsh(JSONObject jsonObject) throws JSONException {
				// On success the user is refreshed and ONFINSH is queued 2000 ms later for
				// mHandler to finish the flow.
				if (jsonObject.getBoolean("status")) {
					StatusManager.getInstance().upDataUser(SosoPayActivity.this);
					mHandler.sendEmptyMessageDelayed(ONFINSH, 2000);
				} else {
					Toast.makeText(SosoPayActivity.this, "余额支付失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(String error) {
				Toast.makeText(SosoPayActivity.this, "网络连接超时!", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void payAL(final String payInfo) {
		// PayTask.pay blocks until Alipay returns, so it runs on a new thread, and the result
		// string is posted to mHandler with SDK_PAY_FLAG.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(SosoPayActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	protected void onDestroy() {
		// Drops a pending ONFINSH so it cannot act on a destroyed activity.
		mHandler.removeMessages(ONFINSH);
		super.onDestroy();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Needs data to carry a REDPACKAGE extra; the amount is stored and initView reruns to
		// recompute remainCount and the labels.
		if (requestCode == Const.BONUS_CHOOSERE_QUESTCODE && resultCode == Const.BONUS_CHOOSERE_RESULT) {//选择红包返回
			redPackageBean = (RedPackageBean) data
					.getSerializableExtra("REDPACKAGE");
			bonusMoney = redPackageBean.amount;
			initView();
		}
	}

	@Override
	protected void onHttpStart(int requestCode) {
		super.onHttpStart(requestCode);
		// Opens a progress dialog for each request; onHttpSuccess and onHttpFailure close it.
		DialogUI.showToastDialog(this, "");
	}

	@Override
	protected void onHttpSuccess(int requestCode, String resultJson) {
		super.onHttpSuccess(requestCode, resultJson);
		DialogUI.closeToastDialog();
		switch (requestCode) {
			case HttpConstants.TAG_MY_COUPON_LIST:
				RedPackageListBean mRedPackageListBean = com.alibaba.fastjson.JSONObject.parseObject(resultJson,
						RedPackageListBean.class);
				// Removes every packet whose status is not 1 before counting. Example: 3 returned
				// with one usable gives 可用红包1个 and a red span over index 4; a count of 12 spans
				// indexes 4 to 6.
				if (mRedPackageListBean.status) {
					List<RedPackageBean> itemList = mRedPackageListBean.data;
					Iterator<RedPackageBean> iterator = itemList.iterator();
					while (iterator.hasNext()) {
						// 删除不能用的
						if (iterator.next().status != 1)
							iterator.remove();
					}
					String bonusText = String.format("可用红包%d个", itemList.size());
					SpannableStringBuilder style = new SpannableStringBuilder(bonusText);
					String count = String.valueOf(itemList.size());
					style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 4, 4 + count.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					bonus.setText(style);
				}
				break;
			default:
				break;
		}

	}

	@Override
	protected void onHttpFailure(int requestCode) {
		super.onHttpFailure(requestCode);
		DialogUI.closeToastDialog();
		switch (requestCode) {
			case HttpConstants.TAG_MY_COUPON_LIST:
			// Only the coupon list request shows the no-network message.
			alertToast(R.string.error_nonet);
		}

	}
}
