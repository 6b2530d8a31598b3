/*
 * A WebView that enables JavaScript and DOM storage and registers as a lifecycle observer on its
 * owner. On destroy it unregisters, stops loading, leaves its parent and destroys itself. Its
 * nested client uses the view's status aware to show an error whose retry reloads the page.
 */
package com.hjq.demo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.demo.action.StatusAware;

/**
 * A web view that follows its page's lifecycle (resumed, paused, destroyed with it) and reports a
 * failed load to the page's status layout.
 */
public final class BrowserView extends WebView implements LifecycleEventObserver {

    /**
     * Set through setStatusAware; BrowserViewClient reads it when a load fails, so it must be set
     * before loading.
     */
    @Nullable
    private StatusAware statusAware;

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /**
     * Resumes, pauses and destroys this view together with the owner.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Call once per owner; the observer is removed again only on ON_DESTROY.
        owner.getLifecycle().addObserver(this);
    }

    public void setStatusAware(StatusAware statusAware) {
        this.statusAware = statusAware;
    }

    public void setBrowserViewClient(BrowserViewClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(BrowserChromeClient client) {
        setWebChromeClient(client);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                onResume();
                // resumeTimers and pauseTimers act on the JavaScript timers of every WebView in
                // the process, not only this one.
                resumeTimers();
                break;
            case ON_PAUSE:
                onPause();
                pauseTimers();
                break;
            case ON_DESTROY:
                // Order matters: the view leaves its parent before destroy, which WebView expects
                // to be called only after the view is out of the hierarchy.
                source.getLifecycle().removeObserver(this);
                stopLoading();
                ((ViewGroup) getParent()).removeView(this);
                destroy();
                break;
            default:
                break;
        }
    }

    /**
     * Page events of a {@link BrowserView}. A failed load shows the error of the view's status
     * layout, whose retry reloads the page.
     */
    public static class BrowserViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Because of this cast, the client works only when it is attached to a BrowserView.
            BrowserView browserView = (BrowserView) view;
            browserView.statusAware.showError(layout -> browserView.reload());
        }
    }

    /**
     * Browser events of a {@link BrowserView}; pages override the ones they follow.
     */
    public static class BrowserChromeClient extends WebChromeClient {

        public BrowserChromeClient(BrowserView view) {
        }
    }
}
