/*
 * Shows a static page from centre_activity, with nothing to set up in either initView or initData.
 */
package com.hjq.demo.ui.activity;

import com.hjq.demo.R;
import com.hjq.demo.app.BaseActivity;

public final class CentreActivity extends BaseActivity {




    @Override
    public int getLayoutId() {
        return R.layout.centre_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
