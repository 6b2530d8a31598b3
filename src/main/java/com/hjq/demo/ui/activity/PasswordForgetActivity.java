/*
 * Resets a forgotten password in two server steps. The countdown view requests an SMS code for the
 * entered phone, and the commit button sends the phone, code, new password and device details to
 * PasswordApi. Both paths first require the phone field to be exactly 11 characters, and the
 * commit path also checks the code length against the sms_code_length resource. FormValidator ties
 * the three inputs to the commit button, and the Done key on the code field goes through the same
 * click handler. A successful reset shows a timed dialog whose dismissal finishes the activity.
 */
package com.hjq.demo.ui.activity;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.demo.annotation.ClickFilter;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.util.FormValidator;
import com.hjq.demo.util.AppUtils;
import http.EasyHttp;
import http.listener.HttpCallback;

import app.ui.paypassword.PayPasswordDialog;

import com.hjq.demo.R;
import com.hjq.demo.http.api.GetCodeApi;
import com.hjq.demo.http.api.PasswordApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.widget.view.CountdownView;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码
 */
public final class PasswordForgetActivity  extends BaseActivity implements TextView.OnEditorActionListener {

  private EditText phoneInput;
  private EditText codeInput;
  private EditText passwordInput;

  private CountdownView countdownView;
  private Button commitButton;

  private String value = "";

  @Override
  public int getLayoutId() {
    return R.layout.password_forget_activity;
  }

  @Override
  public void initView() {
    phoneInput = findViewById(R.id.et_password_forget_phone);
    codeInput = findViewById(R.id.et_password_forget_code);
    countdownView = findViewById(R.id.cv_password_forget_countdown);
    commitButton =  findViewById(R.id.btn_password_forget_commit);
    passwordInput = findViewById(R.id.et_password_reset_password2); //新密码

    // Both views share onClick, which tells them apart by reference.
    setOnClickListener(countdownView, commitButton);

    // Only the code field handles the Done action; the new-password field has no editor listener
    // here.
    codeInput.setOnEditorActionListener(this);

    FormValidator.with(this)
      .addView(phoneInput)
      .addView(codeInput)
      .addView(passwordInput)
      .setMainView(commitButton)
      .build();
  }

  @Override
  public void initData() {

  }

  /**
   * Routes clicks by identity against the two registered views; any other view does nothing.
   */
  @ClickFilter
  @Override
  public void onClick(View view) {
    if (view == countdownView) {
      // 检测输入的内容是否规范
      if (phoneInput.getText().toString().length() != 11) {
        // Only the length is checked, so any 11 characters pass; 10 or 12 characters shake the
        // field, show an error and stop the flow.
        phoneInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
        toast(R.string.common_phone_input_error);
        return;
      }

      // 隐藏软键盘
      hideKeyboard(getCurrentFocus());

      // The code request sends the phone under "tel" with a fixed event value; the reply carries
      // no data, and only success is acted on.
      Map<String, Object> params = new HashMap<>();
      params.put("tel",phoneInput.getText().toString());
      params.put("event", "mobilelogin");

      EasyHttp.post(this)
        .api(new GetCodeApi())
        .body(new http.body.JsonBody(params))
        .request(new HttpCallback<HttpData<Void>>(this) {

          @Override
          public void onSucceed(HttpData<Void> data) {
            // The countdown starts only after the server confirms, so a failed request does not
            // start it.
            toast(R.string.common_code_send_hint);
            // 开始倒计时
            countdownView.start();
          }
        });

    } else if (view == commitButton) {

      // 检测输入的内容是否规范
      if (phoneInput.getText().toString().length() != 11) {
        phoneInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
        toast(R.string.common_phone_input_error);
        return;
      }
      // The expected length comes from an integer resource; for example, a value of 6 rejects a
      // 4-character code before any request.
      if (codeInput.getText().toString().length() != getResources().getInteger(R.integer.sms_code_length)) {
        codeInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
        toast(R.string.common_code_error_hint);
        return;
      }

      // The body is the map from buildParams, which reads the inputs at the moment of the click.
      EasyHttp.post(this)
        .api(new PasswordApi())
        .body(new http.body.JsonBody(buildParams()))
        .request(new HttpCallback<HttpData<Void>>(this) {

          @Override
          public void onSucceed(HttpData<Void> data) {
            // finish is not called here but is tied to the dialog's dismissal, so the activity
            // stays open until the dialog goes away.
            new PayPasswordDialog.Builder(getActivity())
              // 设置提示的图标
              .setIcon(R.drawable.tips_finish_ic)
              // 设置提示的文本
              .setMessage(R.string.password_reset_success)
              // 设置提示时间数值
              .setDuration(2000)
              .addOnDismissListener((BaseDialog dialog) -> finish())
              .show();
          }
        });
    }
  }

  /**
   * Puts device facts and the form values into one map for PasswordApi. Screen size is in pixels
   * from the current display metrics, so a 1080 by 2340 display gives screenWidth 1080 and
   * screenHeight 2340.
   */
  private Map<String,Object> buildParams(){
    DisplayMetrics dm = getResources().getDisplayMetrics();
    int screenWidth = dm.widthPixels;
    int screenHeight = dm.heightPixels;

    Map<String, Object> params = new HashMap<>(); //参数
    params.put("appType", 1);
    String version = AppUtils.getVersionName();
    params.put("appVersion", version);
    params.put("tel", phoneInput.getText().toString());
    params.put("deviceId", "1111");
    String deviceModel = Build.BRAND;
    params.put("deviceModel", deviceModel);
    String osName = "android";
    params.put("osName", osName);
    params.put("screenHeight", screenHeight);
    params.put("screenWidth", screenWidth);
    String osVersion = Build.VERSION.RELEASE;
    params.put("osVersion", osVersion);

    // The password and code are sent as typed; this screen has no confirmation field, so no second
    // entry is compared.
    params.put("pwd", passwordInput.getText().toString()); //新密码
    params.put("code", codeInput.getText().toString());    //验证码
    return params;
  }

  /**
   * {@link TextView.OnEditorActionListener}
   */

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // The Done action submits and is consumed, but only while the commit button is enabled.
    // Otherwise the default IME handling runs.
    if (actionId == EditorInfo.IME_ACTION_DONE && commitButton.isEnabled()) {
      onClick(commitButton);
      return true;
    }
    return false;
  }
}
