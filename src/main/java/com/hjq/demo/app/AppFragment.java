/*
 * Gives fragments toasts and lets the HTTP layer show and hide a loading dialog, which is the host
 * activity's own. The dialog calls cast the attached activity to BaseActivity, so the fragment
 * must sit in a BaseActivity or they throw ClassCastException.
 */
package com.hjq.demo.app;

import android.widget.Toast;

import androidx.annotation.StringRes;

import com.hjq.base.BaseFragment;

import http.listener.HttpLifecycle;

/**
 * App-level base fragment: toasts, and the host {@link BaseActivity}'s loading dialog for its
 * requests.
 */
public abstract class AppFragment<A> extends BaseFragment<A> implements HttpLifecycle {

    @Override
    public void toast(CharSequence text) {
        // Needs the fragment to be attached, since the toast is made with getContext.
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void toast(@StringRes int id) {
        toast(getString(id));
    }

    /** Shows the value as text, e.g. {@code true}. */
    public void toast(Object value) {
        // String.valueOf turns null into the text "null" instead of failing.
        toast(String.valueOf(value));
    }

    /** Shows the host's loading dialog. */
    @Override
    public void showDialog() {
        ((BaseActivity) getAttachActivity()).showDialog();
    }

    /** Hides the host's loading dialog. */
    @Override
    public void hideDialog() {
        ((BaseActivity) getAttachActivity()).hideDialog();
    }

    /** Alias of {@link #showDialog()}. */
    public void showLoading() {
        // Goes through the host, so a fragment and its activity share one dialog.
        showDialog();
    }

    /** Alias of {@link #hideDialog()}. */
    public void hideLoading() {
        hideDialog();
    }
}
