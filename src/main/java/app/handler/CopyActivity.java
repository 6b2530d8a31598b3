/*
 * Shows the copy_activity layout in a BaseActivity subclass with no data loading and no view
 * setup.
 */
package app.handler;

import com.hjq.demo.app.BaseActivity;

import com.hjq.demo.R;

public final class CopyActivity
extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.copy_activity;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }
}
