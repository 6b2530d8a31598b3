/*
 * Runs the registration screen: it collects a phone number, SMS code, password, optional
 * invitation code and a region, and posts them to the register API. Phone and password can be
 * prefilled from the launching intent. Tapping the countdown view requests an SMS code for the
 * typed number. The commit button runs its checks in a fixed order and stops at the first failure,
 * then sends the map built by createRequestParams. On success the screen returns phone and
 * password as result extras, and the static start method hands them to a ResultCallback.
 */
package com.hjq.demo.ui.activity;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.base.HostActivity;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.annotation.ActivityStart;
import com.hjq.demo.annotation.ClickFilter;
import com.hjq.demo.util.FormValidator;
import com.hjq.demo.ui.dialog.RegionDialog;

import com.gyf.immersionbar.ImmersionBar;
import http.body.JsonBody;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.http.api.GetCodeApi;
import com.hjq.demo.http.api.RegisterApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.SubmitButton;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 *    desc   : 注册界面
 */
public final class RegisterActivity extends BaseActivity {

    /** 手机号码 */
    private static final String PHONE_KEY = "phone";
    /** 登录密码 */
    private static final String PASSWORD_KEY = "password";


    /**
     * start() is called after every code request, whether it succeeds or fails.
     */
    private CountdownView cvCountdown;
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private EditText etInvitationCode;
    private TextView tvUser;
    private TextView tvPrivacy;
    private CheckBox cbAgreement;
    /**
     * Zero means no region has been picked yet, and commit refuses until RegionDialog's onSelected
     * stores another id here.
     */
    private int areaId = 0;
    private TextView tvAddress;
    private Button btnBack;
    private SubmitButton btnCommit;

    private String phone;
    private String password;

    @Override
    public int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    public void initView() {
        etPhone = findViewById(R.id.et_register_phone);
        cvCountdown = findViewById(R.id.cv_register_countdown);
        etCode = findViewById(R.id.et_register_code);
        etPassword = findViewById(R.id.et_register_password1);
        etInvitationCode = findViewById(R.id.et_invitation_code);
        btnCommit = findViewById(R.id.btn_register_commit);
        tvUser = findViewById(R.id.tv_user);
        tvPrivacy = findViewById(R.id.tv_yinsi);
        cbAgreement = findViewById(R.id.ck_xieyi);
        btnBack = findViewById(R.id.btn_register_back);
        tvAddress = findViewById(R.id.btn_choose_addrs);
        // Only these six views are routed to onClick; the text fields and the agreement checkbox
        // are read there but never clicked through it.
        setOnClickListener(cvCountdown, btnCommit, btnBack, tvAddress, tvUser, tvPrivacy);
        ImmersionBar.setTitleBar(this, findViewById(R.id.tv_register_title));
        // Registers the phone, code and password fields and the back button with FormValidator,
        // with the commit button as the main view.
        FormValidator.with(this)
                .addView(etPhone)
                .addView(etCode)
                .addView(etPassword)
                .addView(btnBack)
                .setMainView(btnCommit)
                .build();
    }

    @Override
    public void initData() {
        // The extra keys are the same constants that start writes, so a caller's phone and
        // password land in these fields.
        etPhone.setText(getExtra(PHONE_KEY));
        etPassword.setText(getExtra(PASSWORD_KEY));
    }

    @Override
    @NonNull
    public ImmersionBar getStatusBarConfig() {
        return super.getStatusBarConfig().statusBarColor(R.color.white).statusBarDarkFont(true);
    }

    @ClickFilter
    @Override
    public void onClick(View v) {
        if (v == cvCountdown) {
            // Only the length is checked, not the characters. A 10-character entry is rejected
            // here, while any 11 characters pass.
            if (etPhone.getText().toString().length() != 11) {
                etPhone.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }
            // The JSON body is {"tel": typed number, "event": "register"}.
            Map<String, Object> map = new HashMap<>();
            map.put("tel", etPhone.getText().toString());
            map.put("event", "register");
            http.EasyHttp.post(this)
                    .api(new GetCodeApi())
                    .body(new JsonBody(map))
                    .request(new HttpCallback<HttpData<Void>>(this) {

                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            toast(R.string.common_code_send_hint);
                            cvCountdown.start();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                            // The countdown also starts on failure, after the base callback has
                            // handled the exception.
                            cvCountdown.start();
                        }
                    });
        } else if (v == btnCommit) {
            // Checks run in this order: agreement, phone length, code length, region. Each failure
            // returns before any request is made.
            if (!cbAgreement.isChecked()) {
                toast("请阅读并同意协议");
                etPhone.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                btnCommit.showError(2000);
                return;
            }
            if (etPhone.getText().toString().length() != 11) {
                etPhone.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                btnCommit.showError(3000);
                toast(R.string.common_phone_input_error);
                return;
            }
            // The code must be exactly as long as the integer resource sms_code_length.
            if (etCode.getText().toString().length() != getResources().getInteger(R.integer.sms_code_length)) {
                etCode.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                btnCommit.showError(3000);
                toast(R.string.common_code_error_hint);
                return;
            }
            // This branch only shows a toast, with no shake and no showError on the button.
            if (areaId == 0) {
                toast(R.string.common_addres_error_hint);
                return;
            } else {
                hideKeyboard(getCurrentFocus());
                http.EasyHttp.post(this)
                        .api(new RegisterApi())
                        .body(new JsonBody(createRequestParams()))
                        .request(new HttpCallback<HttpData<RegisterApi.Bean>>(this) {
                            // The body is empty, so this callback does nothing when the request
                            // starts.
                            @Override
                            public void onStart(Call call) {

                            }

                            @Override
                            public void onSucceed(HttpData<RegisterApi.Bean> data) {
                                Log.e("sss", data.getMessage());
                                // The result carries the live text of the two fields, not the
                                // phone and password fields of this class.
                                setResult(Activity.RESULT_OK, new Intent()
                                        .putExtra(PHONE_KEY, etPhone.getText().toString())
                                        .putExtra(PASSWORD_KEY, etPassword.getText().toString()));

                                finish();
                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                btnCommit.showError(3000);
                            }

                            @Override
                            public void onEnd(Call call) {
                                // Puts the commit button back into its normal state once the
                                // request ends.
                                btnCommit.reset();
                            }
                        });
            }
        } else if (v == btnBack) {
            finish();
        } else if (v == tvAddress) {
            // When a region is picked, its names are shown joined by two spaces and its id becomes
            // areaId.
            new RegionDialog.RegionDialogBuilder(this)
                    .setTitle(getString(R.string.address_title))
                    .setListener(new RegionDialog.RegionDialogListener() {

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            toast("取消了");
                        }

                        @Override
                        public void onSelected(BaseDialog dialog, String province, String city, String area, int areaId) {
                            toast(province + city + area);
                            tvAddress.setText(province + "  " + city + "  " + area);
                            // Qualified with the class name because the callback parameter of the
                            // same name shadows the field.
                            RegisterActivity.this.areaId = areaId;
                        }
                    })
                    .show();
        } else if (v == tvUser) {
            // Both links open in BrowserActivity, the user agreement here and the privacy page
            // below.
            BrowserActivity.start(this, "https://app.coupon.example/h5/xieyi.html");
        } else if (v == tvPrivacy) {
            BrowserActivity.start(this, "https://app.coupon.example/h5/yinsi.html");
        }
    }

    /**
     * 请求参数
     */
    private Map<String, Object> createRequestParams() {
        // Keys are tel, pwd, code, yqm and area_id. An empty invitation field is still sent, as an
        // empty string.
        Map<String, Object> map = new HashMap<>();
        map.put("tel", etPhone.getText().toString());
        map.put("pwd", etPassword.getText().toString());
        map.put("code", etCode.getText().toString());
        map.put("yqm", etInvitationCode.getText().toString());
        map.put("area_id", areaId);
        return map;
    }

    @ActivityStart
    public static void start(HostActivity activity, String phone, String password,
                             ResultCallback callback) {

        // The extras use the keys that initData reads back into the form.
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(PHONE_KEY, phone);
        intent.putExtra(PASSWORD_KEY, password);

        activity.startActivityForResult(intent, (resultCode, data) -> {
            // Finishing without setResult, as the back button does, delivers null data, so neither
            // callback method runs in that case.
            if (callback == null || data == null) {
                return;
            }
            // Any result with data whose code is not RESULT_OK goes to onCancel.
            if (resultCode == Activity.RESULT_OK) {
                callback.onRegistered(data.getStringExtra(PHONE_KEY), data.getStringExtra(PASSWORD_KEY));
            } else {
                callback.onCancel();
            }
        });
    }

    /**
     * Only onRegistered must be implemented; the default onCancel passes this callback to
     * RegisterResultHandler.onRegisterResult.
     */
    public interface ResultCallback {

        /**
         * 注册成功
         */
        void onRegistered(String phone, String password);

        /**
         * 取消注册
         */
        default void onCancel() { app.handler.RegisterResultHandler.onRegisterResult(this); }
    }

}
