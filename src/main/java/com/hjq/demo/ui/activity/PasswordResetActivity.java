/*
 * Sets a new password for a phone and code supplied by the caller. start() passes both as Intent
 * extras, initData reads them back, and the commit button sends them with the typed password to
 * PasswordApi. The two password fields must match exactly before anything is sent. ResetCallback
 * shows the success dialog and finishes this activity.
 */
package com.hjq.demo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.demo.annotation.ActivityStart;
import com.hjq.demo.annotation.ClickFilter;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.util.FormValidator;
import http.EasyHttp;

import com.hjq.demo.R;
import com.hjq.demo.http.api.PasswordApi;

/**
 * 重置密码
 */
public final class PasswordResetActivity
  extends BaseActivity
  implements TextView.OnEditorActionListener {

  /**
   * Extra keys written by start() and read in initData; both sides must use the same strings.
   */
  private static final String PHONE_KEY = "phone";
  private static final String CODE_KEY = "code";

  private EditText passwordInput;
  private EditText confirmInput;
  private Button commitButton;

  private String phone;
  private String code;

  
  @ActivityStart
  public static void start(Context context, String phone, String code) {
    Intent intent = new Intent(context, PasswordResetActivity.class);
    intent.putExtra(PHONE_KEY, phone);
    intent.putExtra(CODE_KEY, code);
    // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.password_reset_activity;
  }

  @Override
  public void initView() {
    passwordInput = findViewById(R.id.et_password_reset_password1);
    confirmInput = findViewById(R.id.et_password_reset_password2);
    commitButton = findViewById(R.id.btn_password_reset_commit);

    setOnClickListener(commitButton);

    // Done on the confirm field goes to onEditorAction, which submits only while the commit button
    // is enabled.
    confirmInput.setOnEditorActionListener(this);

    FormValidator.with(this)
      .addView(this.passwordInput)
      .addView(this.confirmInput)
      .setMainView(commitButton)
      .build();
  }

  @Override
  public void initData() {
    // Kept in fields because the request is built later, when commit is pressed.
    phone = getString(PHONE_KEY);
    code = getString(CODE_KEY);
  }

  @ClickFilter
  @Override
  public void onClick(View view) {
    if (view == commitButton) {
      // 检测两次输入的密码是否一致
      if (!passwordInput.getText().toString().equals(confirmInput.getText().toString())) {
        // The comparison is exact and case-sensitive, so "abc" and "abc " differ; on a mismatch
        // both fields shake and nothing is sent.
        passwordInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
        confirmInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
        toast(R.string.common_password_input_unlike);
        return;
      }

      // 隐藏软键盘
      hideKeyboard(getCurrentFocus());

      // The activity finishes only after the server accepts and ResetCallback's dialog is dismissed.
      EasyHttp.post(this)
        .api(new PasswordApi().setPhone(phone).setCode(code).setPassword(passwordInput.getText().toString()))
        .request(new ResetCallback(this, this));
    }
  }

  /**
   * {@link TextView.OnEditorActionListener}
   */

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Returning true consumes the Done action; false leaves it to the default IME handling.
    if (actionId == EditorInfo.IME_ACTION_DONE && commitButton.isEnabled()) {
      onClick(commitButton);
      return true;
    }
    return false;
  }
}
