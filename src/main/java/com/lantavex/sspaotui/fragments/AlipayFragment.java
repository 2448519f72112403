/*
 * Withdrawal screen that sends an Alipay cash-out request. Once BaseFragment inflates the layout,
 * initView binds the fields and shows the remaining balance of StatusManager's user, and
 * initListener wires up the submit button. A tap checks the amount, then the account, then the
 * name. Only when all three pass does it call InteractiveManager.accountCashOut with the stored
 * token. On success it refreshes the stored user and closes the activity; otherwise it toasts the
 * server's message.
 */
package com.lantavex.sspaotui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.service.InteractiveManager;
import com.lantavex.sspaotui.service.StatusManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayFragment extends BaseFragment implements View.OnClickListener {
	private EditText alipayId;
	private EditText balanceName;
	private EditText moneyEditText;
	private Button commit;
	private TextView withdrawMoneyTextView;
	
	public AlipayFragment() {
		
	}
	
	@Override
	protected int getContentViewResourceId() {
		return R.layout.alipay_fragment;
	}

	@Override
	protected void initUtils() {

	}

	@Override
	protected void initView(View rootView) {
		alipayId = (EditText) rootView.findViewById(R.id.balances_alipay_id);
		balanceName = (EditText) rootView.findViewById(R.id.balances_alipay_name);
		moneyEditText = (EditText) rootView.findViewById(R.id.balances_alipay_money);
		commit = (Button) rootView.findViewById(R.id.button_alipay_commit);
		withdrawMoneyTextView = (TextView) rootView.findViewById(R.id.text_balances_alipay_withdraw_money);
		// initData must run after withdrawMoneyTextView is bound. It reads the user only once, so
		// the balance shown does not change while the screen stays open.
		initData();
	}

	private void initData() {
		StatusManager statusManager = StatusManager.getInstance();
		// The balance is joined straight to the 元 suffix with no formatting, so the text follows
		// the value's own string form.
		withdrawMoneyTextView.setText((statusManager.getUser().getRemain_money()) + "元");
	}
	
	@Override
	protected void initListener() {
		commit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		// Only the commit button is handled; any other view id falls through to default and does
		// nothing.
		switch (view.getId()) {
		case R.id.button_alipay_commit:
			// 检验提款金额/账号/账户名 的合理性
			if (checkAlipayData()) {
				requestCashOut();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 网络访问获取
	 */
	private void requestCashOut() {
		StatusManager statusManager = StatusManager.getInstance();
		String token = statusManager.getToken();

		InteractiveManager interactiveManager = InteractiveManager.defaultManager();


		String money = moneyEditText.getText().toString().trim();// 提款金额
		String name = balanceName.getText().toString().trim();// 账户名
		String aliPayId = alipayId.getText().toString().trim();// 支付宝账号
		// parseDouble cannot fail here, because cheackMoney already parsed the same trimmed text
		// before requestCashOut was reached.
		interactiveManager.accountCashOut(getActivity(), token, Double.parseDouble(money), name, null, null,
				aliPayId, null, new InteractiveManager.SimpleListener() {
					@Override
					public void onFinsh(JSONObject object) throws JSONException {
						// getString and getBoolean throw JSONException when a key is missing, and
						// onFinsh passes that exception up to InteractiveManager instead of
						// showing a toast.
						String msg = object.getString("msg");
						boolean status = object.getBoolean("status");
						if(status) {
							alertToast(msg);
							// getActivity() is non-null only while the fragment is attached, and
							// both this call and finish() depend on that.
							StatusManager.getInstance().upDataUser(getActivity());
							getActivity().finish();
						}else {
							alertToast(msg);
						}
					}
					
					@Override
					public void onError(String msg) {
						alertToast(msg);
					}
				});
	}

	/**
	 * 验证提现金额不可为空且是数字
	 *
	 * @return
	 */
	private boolean cheackMoney() {
		String money = moneyEditText.getText().toString().trim();
		if (money.equals("")) {
			alertToast("请输入提现金额");
			return false;
		}
		try {
			// The number is parsed only to check it. "12a" fails and shows the same prompt as
			// empty input, while "0" or "-5" pass this check.
			Double.parseDouble(money);
		} catch (NumberFormatException e) {
			alertToast("请输入提现金额");
			return false;
		}
		return true;
	}

	/**
	 *  验证支付宝账号不可为空
	 * 
	 * @return
	 */
	private boolean checkAlipayNum() {
		if (alipayId.getText().toString().trim().equals("")) {
			alertToast("请输入支付宝账号");
			return false;
		}
		return true;
	}

	/**
	 *  验证真实姓名不可为空
	 * 
	 * @return
	 */
	private boolean checkAlipayName() {
		if (balanceName.getText().toString().trim().equals("")) {
			alertToast("请输入真实姓名");
			return false;
		}
		return true;
	}

	/**
	 * 验证提现金额不可为空/支付宝账号不可为空/真实姓名不可为空
	 * 
	 * @return
	 */
	private boolean checkAlipayData() {
		// Checks run in order and stop at the first empty field (or bad amount), so only one toast
		// appears per tap.
		return cheackMoney() && checkAlipayNum() && checkAlipayName();
	}
	
}
