/*
 * Shows a full-screen launch screen that either forwards straight to the login screen or asks for
 * consent first. initView reads a stored agreement flag. If the flag is set, it opens
 * LoginActivity and closes; otherwise it shows the agreement dialog. The dialog's agree button
 * stores the flag, so later launches skip the dialog. initData labels a corner view with the
 * upper-cased channel name and shows it only in debug builds. Back and home key presses are
 * consumed, so the user leaves this screen through the dialog's buttons.
 */
package com.hjq.demo.ui.activity;

import androidx.annotation.NonNull;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.hjq.base.BaseDialog;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.util.AppUtils;
import com.hjq.demo.ui.dialog.AgreementDialog;
import com.hjq.demo.util.SpHelper;
import com.hjq.demo.util.SpKeys;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.demo.R;
import com.hjq.widget.view.SlantedTextView;

public final class SplashActivity extends BaseActivity {

    public FrameLayout container;
    private static final String TAG = "SplashActivity";
    /**
     * debug 版本标记
     */
    private SlantedTextView debugView;

    @Override
    public int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    public void initWindow() {
        super.initWindow();
    }

    @Override
    public void initData() {
        // Relies on initView having already assigned debugView.
        debugView.setText(AppUtils.getChannel().toUpperCase());
        debugView.setVisibility(AppUtils.isDebug() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void initView() {
        debugView = findViewById(R.id.iv_splash_debug);
        container = findViewById(R.id.container);

        // The default false means a first launch with nothing stored takes the dialog path.
        Boolean agreed = (Boolean) SpHelper.get(SplashActivity.this, SpKeys.AGREED, false);
        if (agreed) {
            startActivity(LoginActivity.class);
            // The return stops the dialog from opening on top of a screen that is already
            // finishing.
            finish();
            return;
        }
        showAgreementDialog();
    }

    @NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                // 隐藏状态栏和导航栏
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    /**
     * Not calling super means the back button never closes this screen.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Deprecated
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //处理返回及HOME键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true marks the event as handled, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 用户隐私同意弹框
     */
    private void showAgreementDialog() {
        AgreementDialog.Builder builder = new AgreementDialog.Builder(getContext());
        builder.setTitle("用户协议与隐私保护")
                .setPositiveText("同意并继续")
                .setNegativeText("不同意")
                .setListener(new AgreementDialog.Listener() {
                    @Override
                    public void onDisagree(BaseDialog dialog) {
                        // Declining stores nothing, so the dialog appears again on the next
                        // launch.
                        finish();

                    }

                    @Override
                    public void onAgree(BaseDialog dialog) {
                        startActivity(LoginActivity.class);
                        finish();
                        // Once true is stored, initView skips the dialog on every later launch.
                        SpHelper.put(SplashActivity.this, SpKeys.AGREED, true);
                    }

                    @Override
                    public void onPrivacyClick(BaseDialog dialog) {
                        // 隐私保护
                        BrowserActivity.start(SplashActivity.this, "https://app.example/h5/yinsi.html");
                    }

                    @Override
                    public void onAgreementClick(BaseDialog dialog) {
                        // 用户协议
                        BrowserActivity.start(SplashActivity.this, "https://app.example/h5/xieyi.html");
                    }
                })
                .show();
    }

}
