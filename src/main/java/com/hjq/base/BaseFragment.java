/*
 * Ties setup to the fragment's view lifecycle. The layout is inflated in onCreateView, then
 * initView and initData run once per created view: right after onViewCreated for eager pages, or
 * on the next onResume for lazy ones. The loaded flag links these steps and is reset whenever a
 * view is created or destroyed, so a page rebuilt from the back stack is set up again. Posting,
 * keyboard hiding and finishing go through the HostActivity.
 */
package com.hjq.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.demo.annotation.ClickGuard;

/**
 * Base fragment: inflates {@link #getLayoutId()} and runs {@link #initView()} then
 * {@link #initData()}, either as soon as the view exists or, for a lazy-loading page, when it is
 * first resumed. {@code A} names the page it belongs to; the host is reached as a
 * {@link HostActivity}.
 */
public abstract class BaseFragment<A> extends Fragment implements View.OnClickListener {

    private View rootView;
    /** Whether initView/initData ran for the current view. */
    private boolean loaded;

    private ClickGuard clickGuard;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reset here as well as in onDestroyView, so every new view gets its own initView and
        // initData.
        loaded = false;
        // With a layout of 0 nothing is inflated and rootView stays null, so the fragment has no
        // view.
        if (getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Eager pages are set up here. loaded then becomes true, so the check in onResume skips
        // them.
        if (!isLazyLoad()) {
            initFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // For lazy pages this is the first resume after the view was created. Later resumes find
        // loaded true and do nothing.
        if (!loaded) {
            initFragment();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping rootView releases the old view hierarchy. findViewById must not be used until a
        // new view is created.
        rootView = null;
        loaded = false;
    }

    private void initFragment() {
        // Set before the calls, so each view runs the pair at most once.
        loaded = true;
        initView();
        initData();
    }

    /**
     * True (the default) to set the page up on its first resume instead of as soon as its view
     * exists.
     */
    public boolean isLazyLoad() {
        return true;
    }

    /** The layout of this page, or 0 for none. */
    @LayoutRes
    protected abstract int getLayoutId();

    /** Looks up and wires the views; runs before {@link #initData()}. */
    protected abstract void initView();

    /** Fills the views; runs after {@link #initView()}. */
    protected abstract void initData();

    public <V extends View> V findViewById(@IdRes int id) {
        // Valid only between onCreateView and onDestroyView, while rootView is set.
        return rootView.findViewById(id);
    }

    /** The host activity. */
    public HostActivity getAttachActivity() {
        // The host must be a HostActivity or the cast fails. Before attach or after detach,
        // getActivity returns null.
        return (HostActivity) getActivity();
    }

    /** The host activity as a Context. */
    public Context getAttachContext() {
        return getAttachActivity();
    }

    /** Alias of {@link #getAttachActivity()}. */
    public HostActivity getHostActivity() {
        return getAttachActivity();
    }

    /** The string argument stored under the key, or null. */
    public String getArgument(String key) {
        Bundle arguments = getArguments();
        // Returns null both when the fragment has no arguments and when the key is absent.
        return arguments == null ? null : arguments.getString(key);
    }

    /**
     * Click handler of the views given to {@link #setOnClickListener(View...)}.
     */
    @Override
    public void onClick(View view) {}

    /**
     * Sends clicks of the views to {@link #onClick(View)}, dropping repeats when it is annotated
     * with {@code @ClickFilter}, {@code @SingleClick} or {@code @Throttle}.
     */
    public void setOnClickListener(View... views) {
        if (clickGuard == null) {
            // One guard per fragment, made on first use and shared by every view passed in.
            clickGuard = new ClickGuard(this);
        }
        for (View view : views) {
            view.setOnClickListener(clickGuard);
        }
    }

    public boolean post(Runnable runnable) {
        // Uses the activity's main-thread handler, so a pending action is dropped when the
        // activity is destroyed.
        return getAttachActivity().post(runnable);
    }

    /** Hides the soft keyboard shown for the view; does nothing for null. */
    public void hideKeyboard(View view) {
        getAttachActivity().hideKeyboard(view);
    }

    /** Closes the host activity. */
    public void finish() {
        getAttachActivity().finish();
    }
}
