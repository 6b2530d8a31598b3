/*
 * Runs setup in a fixed order during onCreate and replaces numeric request codes with callbacks.
 * startActivityForResult and runWithPermissions draw codes from one counter, park the callback or
 * action in a SparseArray under that code, and remove it when the matching result arrives, so each
 * fires at most once. A main-thread Handler backs post and postDelayed and is emptied in
 * onDestroy. The extras getters read from the intent that started the activity.
 */
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hjq.demo.annotation.ClickGuard;
import com.hjq.demo.annotation.Permissions;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Base activity: sets the layout from {@link #getLayoutId()}, then runs {@link #initView()} and
 * {@link #initData()}; offers click wiring, result callbacks, permission requests, intent extras,
 * posting to the main thread and keyboard hiding.
 */
public abstract class HostActivity extends AppCompatActivity implements View.OnClickListener {

    /** Callbacks of {@link #startActivityForResult(Intent, OnActivityCallback)}, by request code. */
    private final SparseArray<OnActivityCallback> activityCallbacks = new SparseArray<>();
    /** Actions waiting for the permissions of {@link #runWithPermissions}, by request code. */
    private final SparseArray<Runnable> permissionActions = new SparseArray<>();
    /** Next request code; kept below 0x10000 as FragmentActivity requires. */
    private int nextRequestCode = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private ClickGuard clickGuard;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWindow runs before the layout is set so window changes are already in place.
        // initView follows so the views exist when it looks them up.
        initWindow();
        initLayout();
        initView();
        initData();
    }

    /**
     * Called before the layout is set; subclasses adjust the window here.
     */
    protected void initWindow() {}

    /**
     * Sets the content view from {@link #getLayoutId()} unless it is 0.
     */
    protected void initLayout() {
        // With a layout of 0 no content view is set, and initView must not expect one.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    /** The layout of this screen, or 0 for none. */
    @LayoutRes
    protected abstract int getLayoutId();

    /** Looks up and wires the views; runs before {@link #initData()}. */
    protected abstract void initView();

    /** Fills the views; runs after {@link #initView()}. */
    protected abstract void initData();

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
            clickGuard = new ClickGuard(this);
        }
        for (View view : views) {
            view.setOnClickListener(clickGuard);
        }
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public void startActivity(Class<? extends Activity> clazz) {
        // Uses an explicit intent with no extras or flags.
        startActivity(new Intent(this, clazz));
    }

    /**
     * Starts the activity and hands its result code and data to the callback.
     */
    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        // Permission requests draw from the same counter, so within one cycle a result code and a
        // permission code are never the same.
        int requestCode = nextRequestCode();
        activityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback = activityCallbacks.get(requestCode);
        // Codes not issued here, such as those of fragments or of the int overload, go to the
        // default handling.
        if (callback == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Removed before the call, so the callback runs once and any new request it starts gets a
        // fresh code.
        activityCallbacks.remove(requestCode);
        callback.onActivityResult(resultCode, data);
    }

    /**
     * Runs the action once every permission that {@link Permissions} names on the method
     * {@code methodName} of {@code owner} is granted, asking the user for the missing ones first.
     * If any is refused, the action does not run.
     */
    public void runWithPermissions(Class<?> owner, String methodName, Runnable action) {
        List<String> missing = new ArrayList<>();
        // getDeclaredMethods covers only methods declared on owner itself, not inherited ones.
        // Every overload named methodName that carries Permissions adds its list, and
        // getAnnotation sees the annotation only if it is retained at runtime.
        for (Method method : owner.getDeclaredMethods()) {
            Permissions permissions = method.getAnnotation(Permissions.class);
            if (permissions == null || !method.getName().equals(methodName)) {
                continue;
            }
            for (String permission : permissions.value()) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        // This is also the path when no method of that name carries Permissions: the action then
        // runs at once.
        if (missing.isEmpty()) {
            action.run();
            return;
        }
        int requestCode = nextRequestCode();
        permissionActions.put(requestCode, action);
        // Only the missing permissions are requested, and the answer comes back to
        // onRequestPermissionsResult with this code.
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Runnable action = permissionActions.get(requestCode);
        // Codes not issued by runWithPermissions are left to the default handling already done
        // above.
        if (action == null) {
            return;
        }
        // Removed first, so after a refusal the action is gone and a later call must request
        // again.
        permissionActions.remove(requestCode);
        for (int result : grantResults) {
            // A single refusal is enough to skip the action.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // An empty result means the request was interrupted: nothing was granted.
        if (grantResults.length > 0) {
            action.run();
        }
    }

    private int nextRequestCode() {
        int requestCode = nextRequestCode;
        // Cycles through 1 to 0xFFFF. From 7 the next code is 7 % 65535 + 1 = 8, and from 65535 it
        // is 0 + 1 = 1, so 0 is never issued.
        nextRequestCode = nextRequestCode % 0xFFFF + 1;
        return requestCode;
    }

    public boolean getBoolean(String key) {
        // Returns false when the extra is missing.
        return getIntent().getBooleanExtra(key, false);
    }

    public String getString(String key) {
        // Returns null when the extra is missing.
        return getIntent().getStringExtra(key);
    }

    /** Alias of {@link #getString(String)}. */
    public String getExtra(String key) {
        return getString(key);
    }

    public Serializable getSerializable(String key) {
        return getIntent().getSerializableExtra(key);
    }

    public <P extends Parcelable> P getParam(String key) {
        // P is inferred at the call site without a check, so a type mismatch fails with
        // ClassCastException where the result is assigned.
        return getIntent().getParcelableExtra(key);
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Hides the soft keyboard shown for the view; does nothing for null.
     */
    public void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = ContextCompat.getSystemService(this, InputMethodManager.class);
        // The view's window token tells the input method which window's keyboard to hide.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every action still pending from post and postDelayed, including those posted
        // through BaseFragment.post, so none runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Receives the result of {@link #startActivityForResult(Intent, OnActivityCallback)}.
     */
    public interface OnActivityCallback {

        /**
         * @param resultCode the code the started activity set
         * @param data       its result data, may be null
         */
        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
