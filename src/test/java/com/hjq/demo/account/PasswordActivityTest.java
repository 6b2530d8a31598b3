/*
 * Covers password recovery from both entry points. PasswordForgetActivity is reached from the
 * login link; there an SMS code and a new password are entered. PasswordResetActivity is started
 * directly with a phone number and a code. After either reset, logging in with the old password
 * fails with the server's message and the new one succeeds. A mismatched pair is rejected locally
 * with a shake and a toast, and a code that was never sent gets the server's error with no success
 * dialog. assertTipsThenFinish checks the common ending: the success tips dialog, then the screen
 * finishing once it closes.
 */
package com.hjq.demo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.LoginActivity;
import com.hjq.demo.ui.activity.PasswordForgetActivity;
import com.hjq.demo.ui.activity.PasswordResetActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** PasswordForgetActivity and PasswordResetActivity: a new password, the tips dialog, the checks. */
public class PasswordActivityTest extends AccountTestBase {

    @Test
    public void forgottenPasswordIsReplacedSoOnlyTheNewOneLogsIn() throws Exception {
        LoginActivity login = typeLogin(true, "", "");
        login.findViewById(R.id.tv_login_forget).performClick();
        PasswordForgetActivity forget = startNext(PasswordForgetActivity.class);

        type(forget, R.id.et_password_forget_phone, DEMO_TEL);
        // The countdown click asks for a code for the typed phone before the code field is filled.
        forget.findViewById(R.id.cv_password_forget_countdown).performClick();
        type(forget, R.id.et_password_forget_code, smsCode(DEMO_TEL));
        // Waiting for the countdown to become disabled makes sure the send has gone through before
        // submitting.
        waitUntil(() -> !forget.findViewById(R.id.cv_password_forget_countdown).isEnabled());
        // On the forget screen the new-password field carries the id et_password_reset_password2.
        type(forget, R.id.et_password_reset_password2, "654321");
        forget.findViewById(R.id.btn_password_forget_commit).performClick();
        // The tips message view appears only in the success dialog, so its presence marks the
        // reset response.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_message) != null);
        assertTipsThenFinish(forget);

        // The old password must now fail: the screen stays open with the server's rejection toast.
        LoginActivity oldPassword = submitLogin(DEMO_TEL, "123456");
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(oldPassword.isFinishing());
        waitUntil(submitLogin(DEMO_TEL, "654321")::isFinishing);
    }

    @Test
    public void resetShakesBothFieldsOnDifferentPasswordsAndStaysOnAWrongCode() throws Exception {
        // The code 1234 was never sent, so the server will reject it once the passwords match; the
        // two passwords differ only in their last character.
        PasswordResetActivity.start(RuntimeEnvironment.getApplication(), "13800138001", "1234");
        PasswordResetActivity reset = startNext(PasswordResetActivity.class);
        type(reset, R.id.et_password_reset_password1, "abc123");
        type(reset, R.id.et_password_reset_password2, "abc124");

        // The mismatch is caught before any request: both fields get an animation, the toast
        // shows, and no dialog exists yet.
        reset.findViewById(R.id.btn_password_reset_commit).performClick();
        assertNotNull(reset.findViewById(R.id.et_password_reset_password1).getAnimation());
        assertNotNull(reset.findViewById(R.id.et_password_reset_password2).getAnimation());
        assertToast(reset, R.string.common_password_input_unlike);
        assertNull(ShadowDialog.getLatestDialog());

        pause(1);
        // With matching passwords the request reaches the server, which rejects the code.
        type(reset, R.id.et_password_reset_password2, "abc123");
        reset.findViewById(R.id.btn_password_reset_commit).performClick();
        waitUntil(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is not the tips dialog, because it has no tips message view.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_message));
        // Three seconds on, the screen is still open, so a rejected code never finishes it.
        pause(3);
        assertFalse(reset.isFinishing());
    }

    @Test
    public void resetWithTheSentCodeMakesOnlyTheNewPasswordLogIn() throws Exception {
        // A code is requested from the backend directly, so a valid code exists before the reset
        // screen opens.
        call("sms/send", "{\"tel\":\"13800138001\",\"event\":\"mobilelogin\"}");
        PasswordResetActivity.start(RuntimeEnvironment.getApplication(), "13800138001", smsCode("13800138001"));
        PasswordResetActivity reset = startNext(PasswordResetActivity.class);
        type(reset, R.id.et_password_reset_password1, "abc123");
        type(reset, R.id.et_password_reset_password2, "abc123");
        reset.findViewById(R.id.btn_password_reset_commit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_message) != null);
        assertTipsThenFinish(reset);

        LoginActivity oldPassword = submitLogin("13800138001", "123456");
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(oldPassword.isFinishing());
        waitUntil(submitLogin("13800138001", "abc123")::isFinishing);
    }

    /** The tips dialog shows its icon and message for 2 s; its dismissal finishes the screen. */
    private static void assertTipsThenFinish(Activity activity) {
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertEquals(activity.getString(R.string.password_reset_success),
                ((TextView) tips.findViewById(R.id.tv_tips_message)).getText().toString());
        assertNotNull(((ImageView) tips.findViewById(R.id.iv_tips_icon)).getDrawable());
        // Checking at one second that the screen is still open shows it waits for the dialog
        // rather than finishing at once.
        pause(1);
        assertFalse(activity.isFinishing());
        pause(1);
        assertFalse(tips.isShowing());
        assertTrue(activity.isFinishing());
    }
}
