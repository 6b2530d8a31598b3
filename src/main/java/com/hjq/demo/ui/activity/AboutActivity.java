/*
 * Shows a static about page: it supplies its layout and leaves both setup hooks from BaseActivity
 * empty.
 */
package com.hjq.demo.ui.activity;

import com.hjq.demo.R;
import com.hjq.demo.app.BaseActivity;

/**
 *    desc   : 关于界面
 */
public final class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
