/*
 * Displays the QR code layout under the shared title bar, hiding the bar's extra button and
 * setting its title; the return button finishes the activity.
 */
package com.lantavex.sspaotui.activity;

import android.view.View;
import android.widget.TextView;

import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;

/**
 * 官方微信: shows the WeChat QR code to scan.
 */
public class QRCodeActivity extends BaseActivity {

    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initUtils() {
        findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.abc_other_title_name)).setText("官方微信");
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        // Return is the only action on this screen.
        findViewById(R.id.abc_other_title_ibtn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
