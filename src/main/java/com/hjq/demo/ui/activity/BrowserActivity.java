/*
 * Shows one web page given by URL, with a progress bar, pull-to-refresh and an error view with
 * retry. start checks the URL and passes it as an intent extra; initData installs two inner
 * clients on the BrowserView and loads the page. WebViewClient shows and hides the progress bar,
 * ends the refresh when a load finishes, and swaps in a retry view on error. ChromeClient feeds
 * load progress, page title and favicon into the progress bar and title bar. Pull-to-refresh and
 * the retry view both go through reload, which drops a repeat request inside the throttle
 * interval.
 */
package com.hjq.demo.ui.activity;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.hjq.demo.R;
import com.hjq.demo.action.StatusAware;
import com.hjq.demo.annotation.ActivityStart;
import com.hjq.demo.annotation.ClickGuard;
import com.hjq.demo.annotation.Throttle;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.widget.BrowserView;
import com.hjq.demo.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 *    desc   : 浏览器类
 */
public final class BrowserActivity extends BaseActivity
        implements StatusAware, OnRefreshListener {

    /**
     * Intent extra key for the page address, written by start and read in initData.
     */
    private static final String URL_KEY = "url";

    private StatusLayout hintLayout;

    private ProgressBar progressBar;

    private SmartRefreshLayout refreshLayout;

    private BrowserView webView;

    @Throttle
    @ActivityStart
    public static void start(Context context, String url) {

        // A null or empty URL opens nothing, so the page never starts without an address.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // @Throttle: a repeat start within its interval of the last one is dropped.
        if (ClickGuard.isRepeat(BrowserActivity.class, "start")) {
            return;
        }

        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(URL_KEY, url);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 刷新页面
     */
    @Throttle
    private void reload() {
        // Shared by pull-to-refresh and the retry view, so both fall under the same throttle.
        if (ClickGuard.isRepeat(BrowserActivity.class, "reload")) {
            // @Throttle: reloaded just now; only end a pull-to-refresh that asked again.
            refreshLayout.finishRefresh();
            return;
        }
        webView.reload();
    }

    @Override
    public int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    public void initView() {
        hintLayout = findViewById(R.id.hl_browser_hint);
        progressBar = findViewById(R.id.pb_browser_progress);
        refreshLayout = findViewById(R.id.sl_browser_refresh);
        webView = findViewById(R.id.wv_browser_view);
        webView.setLifecycleOwner(this);
        // Registers this page with the refresh layout through setOnRefreshListener. onRefresh,
        // from OnRefreshListener, then reloads the page.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // 显示当前的状态布局
        showContent();
        // 设置 WebView 客户端
        webView.setBrowserViewClient(new WebViewClient());
        // 设置 WebChrome 客户端
        webView.setBrowserChromeClient(new ChromeClient(webView));
        // 加载网页
        webView.loadUrl(getString(URL_KEY));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 如果当前处理返回状态，就执行 WebView 的后退操作
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    /**
     * Supplies hintLayout as the status layout for the StatusAware calls made in this class.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return hintLayout;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload();
    }

    public class WebViewClient extends BrowserView.BrowserViewClient {

        /**
         * Private, so only this activity creates its client.
         */
        private WebViewClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            // Ends any pull-to-refresh that started this load.
            refreshLayout.finishRefresh();
            showComplete();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            post(this::showRetry);
        }

        private void showRetry() {
            showErrorRetry(this::retry);
        }

        /**
         * The retry view's action goes through reload, so a retry is held to the same throttle as
         * pull-to-refresh.
         */
        private void retry(StatusLayout layout) {
            reload();
        }
    }

    public class ChromeClient extends BrowserView.BrowserChromeClient {

        private ChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100, which matches the default ProgressBar maximum.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            // A page without a favicon keeps the current title icon.
            if (icon == null) {
                return;
            }

            setTitleIcon(new BitmapDrawable(getResources(), icon));
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A null title leaves the previous title in place.
            if (title == null) {
                return;
            }

            setTitle(title);
        }
    }
}
