/*
 * A page with one text view. showMessage writes a message into that view, and onStateDone closes
 * the dialog it is given. The view is looked up in initView, and initData has nothing to fill.
 */
package app.home.fragment;

import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.app.AppFragment;
import com.hjq.demo.app.BaseActivity;

/**
 * Wallet page that the error and state dialogs report to (ForwardingErrorListener,
 * ForwardingStateListener): it shows the reported message and closes a finished dialog.
 */
public final class WalletFragment extends AppFragment<BaseActivity> {

    private TextView messageView;

    @Override
    public int getLayoutId() {
        return R.layout.wallet_fragment;
    }

    @Override
    public void initView() {
        messageView = findViewById(R.id.tv_wallet_message);
    }

    @Override
    public void initData() {}

    public void showMessage(BaseDialog dialog, String message) {
        // messageView is only set in initView, so this must not be called before the page's views
        // are set up.
        messageView.setText(message);
    }

    public void onStateDone(BaseDialog dialog) {
        dialog.dismiss();
    }
}
