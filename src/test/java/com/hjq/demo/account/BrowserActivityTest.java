/*
 * Robolectric's WebView loads nothing, so the tests play the page's part. They call the
 * WebViewClient and WebChromeClient the activity installed, and read the shadow's counts of loads,
 * reloads and back steps. The activity is started through BrowserActivity.start on the application
 * context, followed by startNext.
 */
package com.hjq.demo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.BrowserActivity;
import com.hjq.demo.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** BrowserActivity: start, page progress and title, refresh, error retry, back through history. */
public class BrowserActivityTest extends AccountTestBase {

    private static final String URL = "https://app.example/h5/xieyi.html";

    @Test
    public void startLoadsUrlWithProgressAndTitleFollowingThePage() {
        // An empty URL starts no activity at all.
        BrowserActivity.start(RuntimeEnvironment.getApplication(), "");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        BrowserActivity browser = start();
        WebView web = browser.findViewById(R.id.wv_browser_view);
        ProgressBar progress = browser.findViewById(R.id.pb_browser_progress);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // The page start, a progress of 40 and a title are fed in by hand; the progress bar and
        // the activity's title must follow them.
        client.onPageStarted(web, URL, null);
        chrome.onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        chrome.onReceivedTitle(web, "用户协议");
        assertEquals("用户协议", browser.getTitle().toString());
        // When the page finishes, the progress bar hides and the status layout stays hidden.
        client.onPageFinished(web, URL);
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(((StatusLayout) browser.findViewById(R.id.hl_browser_hint)).isShow());
    }

    @Test
    public void refreshAndErrorRetryReloadAndBackWalksHistoryFirst() {
        BrowserActivity browser = start();
        WebView web = browser.findViewById(R.id.wv_browser_view);
        ShadowWebView shadowWeb = shadowOf(web);
        StatusLayout status = browser.findViewById(R.id.hl_browser_hint);

        ((SmartRefreshLayout) browser.findViewById(R.id.sl_browser_refresh)).autoRefresh();
        // Two seconds of looper time let the refresh run until it reloads the page.
        pause(2);
        assertEquals(1, shadowWeb.getReloadInvocations());

        // An error followed by the page finishing brings up the status layout; pause(0) runs the
        // tasks that are already due.
        shadowWeb.getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", URL);
        shadowWeb.getWebViewClient().onPageFinished(web, URL);
        pause(0);
        assertTrue(status.isShow());
        // The last child is clicked as the retry view, which reloads the page a second time.
        status.getChildAt(status.getChildCount() - 1).performClick();
        assertEquals(2, shadowWeb.getReloadInvocations());

        // With history, the back key steps back and the activity stays open; without it, the
        // activity finishes and goBack is not called again.
        shadowWeb.setCanGoBack(true);
        pressBack(browser);
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertFalse(browser.isFinishing());
        shadowWeb.setCanGoBack(false);
        pressBack(browser);
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertTrue(browser.isFinishing());
    }

    private static BrowserActivity start() {
        BrowserActivity.start(RuntimeEnvironment.getApplication(), URL);
        return startNext(BrowserActivity.class);
    }

    private static void pressBack(BrowserActivity browser) {
        // Sends a key down and key up pair, as a real back press does.
        browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        browser.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
