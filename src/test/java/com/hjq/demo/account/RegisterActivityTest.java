/*
 * Exercises RegisterActivity. The countdown requests an SMS code, and the region dialog fills the
 * address button. The submit checks run in a fixed order: agreement, phone, code length, region. A
 * wrong code shows the server's text. A successful registration returns RESULT_OK with an intent
 * that LoginActivity uses to fill its phone and password and log in by itself. The helpers send a
 * code and wait for the countdown, fill the remaining fields, pick the first region, and pause
 * before each submit so repeated clicks are not dropped.
 */
package com.hjq.demo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.activity.LoginActivity;
import com.hjq.demo.ui.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** RegisterActivity: code, region, the submit checks, a registration handed back to login. */
public class RegisterActivityTest extends AccountTestBase {

    @Test
    public void registerFromLoginHandsAccountBackAndLogsIn() throws Exception {
        LoginActivity login = typeLogin(true, "", "");
        login.findViewById(R.id.tv_login_register).performClick();
        // Login opens registration for a result, so the register screen is built from that same
        // intent.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();

        String code = sendCode(register, "13900139000");
        assertToast(register, R.string.common_code_send_hint);
        pickFirstArea(register);
        // Picking the first entry of each list gives province, city and area joined by two spaces.
        assertEquals("北京市  北京市  东城区", text(register, R.id.btn_choose_addrs));
        fill(register, code);
        register.findViewById(R.id.btn_register_commit).performClick();

        waitUntil(register::isFinishing);
        // Robolectric does not pass results between separately built activities, so the register
        // result is handed to login by hand; login then fills its fields and logs in.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals("13900139000", text(login, R.id.et_login_phone));
        assertEquals("abc123", text(login, R.id.et_login_password));
        waitUntil(login::isFinishing);
        assertStarted(login, HomeActivity.class);
    }

    @Test
    public void codeAndSubmitChecksRunInOrderBeforeAnyRequest() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Ten digits fail the phone check, so no code is sent and the countdown stays enabled.
        type(register, R.id.et_register_phone, "1390013900");
        register.findViewById(R.id.cv_register_countdown).performClick();
        assertToast(register, R.string.common_phone_input_error);
        assertTrue(register.findViewById(R.id.cv_register_countdown).isEnabled());

        // Each submit fixes one more field, so every earlier check has passed before the next
        // toast appears.
        submit(register);
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());
        check(register, true);
        submit(register);
        assertToast(register, R.string.common_phone_input_error);
        type(register, R.id.et_register_phone, "13900139000");
        // A three-digit code is refused, while four digits pass on to the region check.
        type(register, R.id.et_register_code, "123");
        submit(register);
        assertToast(register, R.string.common_code_error_hint);
        type(register, R.id.et_register_code, "1234");
        submit(register);
        assertToast(register, R.string.common_addres_error_hint);

        settle();
        // Five toasts: one from the countdown click and one for each of the four rejected submits.
        assertEquals(5, ShadowToast.shownToastCount());
        assertFalse(register.isFinishing());
    }

    @Test
    public void wrongCodeShowsServerMessage() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String code = sendCode(register, "13700137000");
        pickFirstArea(register);
        // The wrong code is any four-digit value other than the one sent: 0000, or 1111 if 0000
        // happened to be sent.
        fill(register, code.equals("0000") ? "1111" : "0000");
        // Clearing the toasts removes the send hint, so a count of one means only the submit's
        // reply.
        ShadowToast.reset();

        submit(register);
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
    }

    /**
     * Types the phone and clicks the countdown to send a code. It returns that code only after the
     * countdown has disabled, so the send has completed.
     */
    private String sendCode(RegisterActivity register, String phone) throws InterruptedException {
        type(register, R.id.et_register_phone, phone);
        register.findViewById(R.id.cv_register_countdown).performClick();
        String code = smsCode(phone);
        waitUntil(() -> !register.findViewById(R.id.cv_register_countdown).isEnabled());
        return code;
    }

    /**
     * Uses the password abc123, which the login test later expects, and checks the agreement; only
     * the first password field is filled.
     */
    private static void fill(RegisterActivity register, String code) {
        type(register, R.id.et_register_code, code);
        type(register, R.id.et_register_password1, "abc123");
        check(register, true);
    }

    /** Clicks submit once the click filter and the button's error state have passed. */
    private static void submit(RegisterActivity register) {
        pause(4);
        register.findViewById(R.id.btn_register_commit).performClick();
    }

    /** Opens the region dialog and picks the first province, city and area. */
    private static void pickFirstArea(RegisterActivity register) {
        register.findViewById(R.id.btn_choose_addrs).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each click fills the next list from the choice above it, and the area click closes the
        // dialog.
        for (int id : new int[] {R.id.lv_region_province, R.id.lv_region_city, R.id.lv_region_area}) {
            ListView list = dialog.findViewById(id);
            // getView creates the row at position 0 so that performItemClick has a view to pass to
            // the listener.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        }
        assertFalse(dialog.isShowing());
    }
}
