/*
 * Shows the static copy_fragment layout; it has no views to look up and no data to load, so
 * initView and initData are empty.
 */
package app.home.fragment;

import com.hjq.demo.app.AppFragment;
import com.hjq.base.HostActivity;

import com.hjq.demo.R;

public final class CopyFragment extends AppFragment<HostActivity> {

    public static CopyFragment newInstance() {
        return new CopyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.copy_fragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
