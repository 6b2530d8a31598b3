package app.home.fragment;

import app.main.client.common.AppFragment;
import app.main.client.ui.activity.HostActivity;

import com.hjq.demo.R;

/**
 * Shows the copy_fragment layout only. No views are bound and no data is loaded.
 */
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
