/*
 * Shows, in one text view, the result of the query, transfer or status dialogs. Each of the three
 * public callbacks overwrites whatever the view showed before.
 */
package com.hjq.demo.ui.activity;

import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.app.BaseActivity;

/**
 *    desc   : 设置：显示订单对话框和选择对话框确认的内容（app.handler.Setting*Handler）
 */
public final class SettingActivity extends BaseActivity {

    private TextView resultView;

    @Override
    public int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    public void initView() {
        resultView = findViewById(R.id.tv_setting_result);
    }

    @Override
    public void initData() {}

    public void onQueryConfirm(BaseDialog dialog, String first, String second) {
        // Joins the two values with a single space; for example, "a" and "b" give "a b".
        resultView.setText(first + " " + second);
    }

    public void onTransferConfirm(BaseDialog dialog, String first, String second) {
        resultView.setText(first + " " + second);
    }

    public void onStatusSelected(BaseDialog dialog, int position, String value) {
        // The position is ignored, and only the chosen value is shown.
        resultView.setText(value);
    }
}
