/*
 * An activity that shows nothing and closes itself: initView does nothing, and initData calls
 * finish at once.
 */
package com.hjq.demo.wxapi;

import com.hjq.demo.app.BaseActivity;

/**
 *    desc   : 微信回调入口（微信按包名和类名找到它，目前没有要处理的回调）
 */
public final class WXEntryActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        // No layout: the page has nothing to show.
        return 0;
    }

    @Override
    public void initView() {}

    @Override
    public void initData() {
        finish();
    }
}
