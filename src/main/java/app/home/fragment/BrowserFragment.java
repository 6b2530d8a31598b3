/*
 * Hosts a BrowserView inside a pull-to-refresh layout and a status layout, and loads the URL
 * passed to newInstance. initView makes this fragment the view's StatusAware and the refresh
 * listener. initData installs WebClientImpl and the chrome client before calling loadUrl. A
 * finished page ends the refresh animation and clears the status, and a load error shows a retry
 * view; both pull-to-refresh and retry go through reload. Clicked links never navigate inside this
 * view, and http or https links open in a new BrowserActivity.
 */
package app.home.fragment;

import androidx.annotation.NonNull;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.hjq.demo.action.StatusAware;
import com.hjq.demo.annotation.ActivityStart;
import com.hjq.demo.annotation.ReloadAction;
import com.hjq.demo.app.AppFragment;
import com.hjq.demo.app.BaseActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.BrowserActivity;
import com.hjq.demo.widget.BrowserView;
import com.hjq.demo.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class BrowserFragment extends AppFragment<BaseActivity>
        implements StatusAware, OnRefreshListener {

    @ActivityStart
    public static BrowserFragment newInstance(String url) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle bundle = new Bundle();
        // Stored in the arguments and read back with getArgument in initData.
        bundle.putString(URL_KEY, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final String URL_KEY = "url";

    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private BrowserView browserView;

    @Override
    public int getLayoutId() {
        return R.layout.browser_fragment;
    }

    @Override
    public void initView() {
        statusLayout = findViewById(R.id.hl_browser_hint);
        refreshLayout = findViewById(R.id.sl_browser_refresh);
        browserView = findViewById(R.id.wv_browser_view);
        // Lets the browser view drive this fragment's status layout.
        browserView.setStatusAware(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // Clients are set before loadUrl so the first page's callbacks already reach
        // WebClientImpl.
        browserView.setWebViewClient(new WebClientImpl());
        browserView.setWebChromeClient(new BrowserView.BrowserChromeClient(browserView));
        browserView.loadUrl(getArgument(URL_KEY));
        // Content is shown at once; the complete and retry states come later from the client
        // callbacks.
        showContent();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    // 下拉刷新时重新加载网页
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload();
    }

    @ReloadAction
    private void reload() {
        browserView.reload();
    }

    private class WebClientImpl extends BrowserView.BrowserViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {}

        @Override
        public void onPageFinished(WebView view, String url) {
            // Ends the pull-to-refresh animation whether the load came from the first loadUrl or
            // from a pull.
            refreshLayout.finishRefresh();
            showComplete();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The retry view is posted to run later rather than shown inside the WebView callback
            // itself.
            post( () -> showRetry());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String scheme = Uri.parse(url).getScheme();
            // A URL with no scheme is swallowed: returning true stops the WebView from loading it.
            if (scheme == null) {
                return true;
            }
            // Lowercased so that HTTPS or Http match the cases below; any other scheme, for
            // example tel or mailto, is ignored.
            switch (scheme.toLowerCase()) {

                case "http":
                case "https":
                    BrowserActivity.start(getAttachActivity(), url);
                    break;

                default:
                    break;
            }
            // Always true, so the WebView itself never follows a clicked link.
            return true;
        }

        private void showRetry() {
            showErrorRetry( layout -> retry(layout));
        }

        private void retry(StatusLayout layout) {
            // Retry and pull-to-refresh share the same reload path.
            reload();
        }
    }
}
