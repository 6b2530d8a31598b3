/*
 * Base of the app's screens on top of HostActivity. initLayout sets up the up button and, unless a
 * screen opts out, the status bar configuration, which is built once and cached. The up button's
 * menu item is sent to onLeftClick, which closes the screen. The loading dialog used by HTTP calls
 * (and by fragments through AppFragment) is made on first show, never shown twice at once, and
 * dismissed in onDestroy.
 */
package com.hjq.demo.app;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.HostActivity;
import com.hjq.demo.R;

import http.listener.HttpLifecycle;

/**
 * App-level base activity: toasts, the loading dialog the requests show, the status bar
 * (ImmersionBar) and the screen title in the action bar, whose up button calls
 * {@link #onLeftClick(View)}.
 */
public abstract class BaseActivity extends HostActivity implements HttpLifecycle {

    /** Status bar configuration, made once by {@link #createStatusBarConfig()}. */
    private ImmersionBar statusBarConfig;

    /** The loading dialog, made on first use. */
    private Dialog loadingDialog;

    @Override
    protected void initLayout() {
        // Runs the base layout first, so the action bar exists before it is configured below.
        super.initLayout();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Turns on the up arrow; its taps arrive in onOptionsItemSelected as
            // android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (isStatusBarEnabled()) {
            // init applies the configuration to the window; screens that return false from
            // isStatusBarEnabled keep the system default.
            getStatusBarConfig().init();
        }
    }

    /** Whether this screen applies {@link #getStatusBarConfig()}; true by default. */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /** The status bar configuration of this screen. */
    @NonNull
    public ImmersionBar getStatusBarConfig() {
        // Created on first call and reused, so subclass changes made to the returned object apply
        // to the one init uses.
        if (statusBarConfig == null) {
            statusBarConfig = createStatusBarConfig();
        }
        return statusBarConfig;
    }

    /**
     * Creates the status bar configuration: content below the status bar (and below the action
     * bar, where the screen has one); the status bar takes the theme's dark primary colour.
     * Subclasses add to it.
     */
    @NonNull
    public ImmersionBar createStatusBarConfig() {
        TypedValue primaryDark = new TypedValue();
        // With resolveRefs true, data holds the colour value itself rather than a reference to it.
        getTheme().resolveAttribute(R.attr.colorPrimaryDark, primaryDark, true);
        return ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .supportActionBar(getSupportActionBar() != null)
                .statusBarColorInt(primaryDark.data);
    }

    /**
     * Shows the icon beside the title in the action bar.
     */
    public void setTitleIcon(Drawable drawable) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            // Without an action bar there is nowhere to show the icon, so the call does nothing.
            return;
        }
        // The home icon is hidden unless this flag is on, so setIcon alone would show nothing.
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(drawable);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The action bar's up button has no view of its own to pass.
            onLeftClick(null);
            // Returning true marks the up press as handled, so the base class does not act on it
            // too.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The title's back action: closes the screen.
     */
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * The title's right-hand action; the action bar offers none, subclasses that add one handle
     * it here.
     */
    public void onRightClick(View view) {}

    @Override
    public void toast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void toast(@StringRes int id) {
        toast(getString(id));
    }

    /**
     * Shows the loading dialog (a spinner that cannot be cancelled) unless it is already showing.
     */
    @Override
    public void showDialog() {
        // A dialog cannot be shown for an activity that is finishing or destroyed, so the request
        // is dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog holds only a spinner, with no title and a transparent background, and
            // cannot be cancelled by the user, so only hideDialog removes it.
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setCancelable(false);
        }
        // Repeated calls while it is up leave one dialog showing; they are not counted, so one
        // hideDialog closes it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /** Hides the loading dialog if it is showing. */
    @Override
    public void hideDialog() {
        // Safe to call before any showDialog, when the dialog is still null.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Alias of {@link #showDialog()}. */
    public void showLockPage() {
        showDialog();
    }

    /** Alias of {@link #hideDialog()}. */
    public void closeLockPage() {
        hideDialog();
    }

    /** Alias of {@link #showDialog()}. */
    public void showLoading() {
        showDialog();
    }

    /** Alias of {@link #hideDialog()}. */
    public void hideLoading() {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is torn down so its window is not leaked.
        hideDialog();
        super.onDestroy();
    }
}
