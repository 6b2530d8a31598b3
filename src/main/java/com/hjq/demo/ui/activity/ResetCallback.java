/*
 * Handles a successful password-reset reply by showing a timed success dialog, then finishing the
 * owning PasswordResetActivity once that dialog is dismissed. The lifecycle given to the base
 * callback is passed separately from the activity reference.
 */
package com.hjq.demo.ui.activity;

import com.hjq.base.BaseDialog;
import http.listener.HttpCallback;
import http.listener.HttpLifecycle;

import app.ui.paypassword.PayPasswordDialog;

import com.hjq.demo.R;
import com.hjq.demo.http.model.HttpData;

public class ResetCallback extends HttpCallback<HttpData<Void>> {
  public final PasswordResetActivity activity;

  public ResetCallback(PasswordResetActivity activity , HttpLifecycle lifecycle) {
    super(lifecycle);
    this.activity = activity;
  }

    /**
     * The dialog argument is unused; the parameter matches the dismiss listener's shape.
     */
    private void finishActivity(BaseDialog dialog){
      activity.finish();
    }

  @Override
  public void onSucceed(HttpData<Void> result) {
    new PayPasswordDialog.Builder(activity.getActivity())
      // 设置提示的图标
      .setIcon(R.drawable.tips_finish_ic)
      // 设置提示的文本
      .setMessage(R.string.password_reset_success)
      // 设置提示时间数值
      .setDuration(2000)
      .addOnDismissListener(dialog -> finishActivity(dialog))
      .show();
  }
}
