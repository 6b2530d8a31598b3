/*
 * Shows the item chosen in a selection dialog. Each call to the single callback replaces the text
 * shown before.
 */
package com.hjq.demo.ui.activity;

import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.app.BaseActivity;

/**
 *    desc   : 状态：显示选择对话框选中的内容（app.handler.StatusUpdateHandler）
 */
public final class StatusActivity extends BaseActivity {

    private TextView resultView;

    @Override
    public int getLayoutId() {
        return R.layout.status_activity;
    }

    @Override
    public void initView() {
        resultView = findViewById(R.id.tv_status_result);
    }

    @Override
    public void initData() {}

    public void onStatusSelected(BaseDialog dialog, int position, Object value) {
        // String.valueOf turns any item into text, and a null item into "null".
        resultView.setText(String.valueOf(value));
    }
}
