/*
 * Collects a withdrawal of the user's balance to a bank card: it shows the remaining balance,
 * checks four inputs when the commit button is tapped, and sends the cash-out request with the
 * session token. The amount field is checked as a number before requestCashOut parses it, and the
 * request runs only when every check passes. On a reply with a true status the cached user is
 * refreshed and the hosting activity is closed; on a false status or an error only a toast is
 * shown.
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

public class UnionPayFragment extends BaseFragment implements View.OnClickListener {
    private EditText moneyEditText;
    private EditText unionId;
    private EditText unionName;
    private EditText userName;
    private Button commit;
    private TextView withdrawMoneyTextView;

    @Override
    protected int getContentViewResourceId() {
        return R.layout.unionpay_fragment;
    }

    @Override
    protected void initUtils() {

    }

    @Override
    protected void initView(View view) {
        moneyEditText = (EditText) view.findViewById(R.id.balances_union_money);
        unionId = (EditText) view.findViewById(R.id.balances_union_id);
        unionName = (EditText) view.findViewById(R.id.balances_union_from);
        userName = (EditText) view.findViewById(R.id.balances_union_name);
        commit = (Button) view.findViewById(R.id.button_union_commit);
        withdrawMoneyTextView = (TextView) view.findViewById(R.id.text_balances_union_withdraw_money);
        initData();
    }

    private void initData() {
        StatusManager manager = StatusManager.getInstance();
        // The balance comes from the user cached in StatusManager and is shown with the yuan
        // suffix appended.
        withdrawMoneyTextView.setText(manager.getUser().getRemain_money() + "元");
    }

    @Override
    protected void initListener() {
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the commit button registers this listener, so it is the single case handled.
        switch (v.getId()) {
            case R.id.button_union_commit:
                // Validation must pass first, since requestCashOut parses the amount without
                // catching a NumberFormatException.
                if (checkUnionData()) {
                    requestCashOut();
                }
                break;
        }
    }

    private void requestCashOut() {
        StatusManager statusManager = StatusManager.getInstance();
        String token = statusManager.getToken();
        InteractiveManager manager = InteractiveManager.defaultManager();
        String money = moneyEditText.getText().toString().trim();
        String userNameString = userName.getText().toString().trim();
        String unionIdString = unionId.getText().toString().trim();
        String unionNameString = unionName.getText().toString().trim();
        // The amount goes as a double, so input such as 12.50 is sent as 12.5; the bank name
        // string is passed in two argument slots, with a null in the slot between them.
        manager.accountCashOut(getActivity(), token, Double.parseDouble(money), userNameString, unionIdString, unionNameString, null, unionNameString, new InteractiveManager.SimpleListener() {
            @Override
            public void onFinsh(JSONObject response) throws JSONException {
                String msg = response.getString("msg");
                boolean state = response.getBoolean("status");
                // Both outcomes toast the server's msg; only a true status also refreshes the
                // cached user and then closes the activity.
                if (state) {
                    alertToast(msg);
                    StatusManager.getInstance().upDataUser(getActivity());
                    getActivity().finish();
                } else {
                    alertToast(msg);
                }
            }

            @Override
            public void onError(String message) {
                // Errors show the listener's message and leave the form open, so the user can tap
                // commit again.
                alertToast(message);
            }
        });
    }

    /**
     * Rejects input that is empty after trimming or is not a number.
     */
    private boolean cheackMoney() {
        // Trimming first means input made only of spaces counts as empty.
        String money = moneyEditText.getText().toString().trim();
        if (money.equals("")) {
            alertToast("请输入提现金额");
            return false;
        }
        try {
            // The parsed value is discarded; the call only proves the text is a number Double
            // accepts, so "abc" fails here while "0" or "1e2" passes.
            Double.parseDouble(money);
        } catch (NumberFormatException e) {
            alertToast("请输入提现金额");
            return false;
        }
        return true;
    }

    /**
     * Like the holder name and bank name checks, it rejects only text that is empty after trimming
     * and shows its own prompt.
     */
    private boolean checkUnionNum() {
        String number = unionId.getText().toString().trim();
        if (number.equals("")) {
            alertToast("请输入银行卡账号");
            return false;
        }
        return true;
    }

    private boolean checkUnionUserName() {
        String unionUserName = userName.getText().toString().trim();
        if (unionUserName.equals("")) {
            alertToast("请输入真实姓名");
            return false;
        }
        return true;
    }

    private boolean checkUnionName() {
        String unionNameString = unionName.getText().toString().trim();
        if (unionNameString.equals("")) {
            alertToast("请输入开户行名称");
            return false;
        }
        return true;
    }

    private boolean checkUnionData() {
        // Checks run in order (amount, card number, holder name, bank name) and stop at the first
        // empty field (or an amount that is no number), so each tap shows at most one prompt.
        if (cheackMoney() && checkUnionNum() && checkUnionUserName() && checkUnionName()){
            return true;
        }
        return false;
    }
}
