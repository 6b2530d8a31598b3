/*
 * Drives LoginActivity under Robolectric with the helpers of AccountTestBase. A successful login
 * must store a token that later requests use and open HomeActivity on HomeFragment. The agreement
 * and phone checks must reject a submit before any login starts, and a wrong password must leave
 * the button in its timed error state. The keyboard hooks must move the form up and scale the
 * logo, then undo both. Within the first test the stored token carries over to a second
 * LoginActivity, so its second half depends on the first half having logged in.
 */
package com.hjq.demo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.hjq.demo.R;
import com.hjq.demo.http.api.MeInfoApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.activity.LoginActivity;
import com.hjq.demo.util.SpHelper;
import com.hjq.demo.util.SpKeys;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.home.fragment.HomeFragment;
import http.EasyHttp;
import http.HttpCache;
import http.listener.HttpCallback;

/** LoginActivity: the checks before a request, a login, the stored token, the keyboard hooks. */
public class LoginActivityTest extends AccountTestBase {

    @Test
    public void loginKeepsTokenForLaterRequestsOpensHomeAndNextStartSkipsLogin() throws Exception {
        LoginActivity login = submitLogin(DEMO_TEL, "123456");

        // Login completes asynchronously, and finishing is the sign that the response arrived and
        // the home page was started, so every check on stored state waits for it.
        waitUntil(login::isFinishing);
        assertHomePage(login);
        // buildRequestParams is private, so reflection reaches it; the map it returns must carry
        // appVersion 1.0.
        Method buildRequestParams = LoginActivity.class.getDeclaredMethod("buildRequestParams");
        buildRequestParams.setAccessible(true);
        assertEquals("1.0", ((Map<?, ?>) buildRequestParams.invoke(login)).get("appVersion"));
        // The token must be non-empty in SpHelper storage and identical to the copy in HttpCache.
        String token = (String) SpHelper.get(login, SpKeys.TOKEN_KEY, "");
        assertFalse(token.isEmpty());
        assertEquals(token, HttpCache.getInstance().get("token"));
        // The demo account is expected to be stored under USER_KEY as user id 1.
        assertEquals(1, SpHelper.get(login, SpKeys.USER_KEY, 0));

        // The AtomicReference lets the HTTP callback hand the phone number to the polling lambda.
        AtomicReference<String> tel = new AtomicReference<>();
        EasyHttp.get(login).api(new MeInfoApi()).request(new HttpCallback<HttpData<MeInfoApi.Bean>>(login) {
            @Override
            public void onSucceed(HttpData<MeInfoApi.Bean> data) {
                tel.set(data.getData().getTel());
            }
        });
        waitUntil(() -> tel.get() != null);
        assertEquals(DEMO_TEL, tel.get());

        // With the cached token cleared, a fresh LoginActivity must finish during setup, open the
        // home page and put the stored token back into HttpCache.
        HttpCache.getInstance().put("token", "");
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(next.isFinishing());
        assertHomePage(next);
        assertEquals(token, HttpCache.getInstance().get("token"));
    }

    @Test
    public void uncheckedAgreementOrShortPhoneSendsNoRequest() throws Exception {
        // The phone and password are valid but the agreement is unchecked, so the agreement toast
        // proves that check runs first.
        LoginActivity login = typeLogin(false, DEMO_TEL, "123456");

        login.findViewById(R.id.btn_login_commit).performClick();
        assertEquals("请阅读并同意协议", ShadowToast.getTextOfLatestToast());
        assertErrorState(login);

        // The pause waits out the button's error state so the next click is handled.
        pause(3);
        check(login, true);
        // Ten digits, one short of a valid number, so the phone check rejects it.
        type(login, R.id.et_login_phone, "1380013800");
        login.findViewById(R.id.btn_login_commit).performClick();
        assertToast(login, R.string.common_phone_input_error);
        assertErrorState(login);

        // Exactly two toasts, one per rejected click, and no started activity show that neither
        // click got past the checks.
        settle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordLeavesButtonInErrorState() throws Exception {
        LoginActivity login = submitLogin(DEMO_TEL, "654321");

        // The rejection text here comes from the server response rather than a local check.
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertErrorState(login);
        // After the pause the error state has expired: the button shows the login text again and
        // is enabled.
        pause(3);
        assertEquals(login.getString(R.string.login_text), text(login, R.id.btn_login_commit));
        assertTrue(login.findViewById(R.id.btn_login_commit).isEnabled());
    }

    @Test
    public void keyboardHooksMoveBodyAndLogoUpAndBack() {
        // The fields stay empty because only the layout matters here.
        LoginActivity login = typeLogin(true, "", "");
        View body = login.findViewById(R.id.ll_login_body);
        View logo = login.findViewById(R.id.iv_login_logo);
        // The expected lift equals the submit button's height, so the button must already be laid
        // out with a nonzero height.
        int rise = login.findViewById(R.id.btn_login_commit).getHeight();
        assertTrue(rise > 0);

        // The pause lets the animation run to its end values: body raised by the button height and
        // logo scaled to 0.8.
        login.onKeyboardOpened(600);
        pause(1);
        assertEquals(-rise, body.getTranslationY(), 0.5f);
        assertEquals(0.8f, logo.getScaleX(), 0.01f);

        login.onKeyboardClosed();
        pause(1);
        assertEquals(0f, body.getTranslationY(), 0.5f);
        assertEquals(1f, logo.getScaleX(), 0.01f);
    }

    /**
     * In the error state the button shows submit_error and is disabled.
     */
    private static void assertErrorState(LoginActivity login) {
        assertEquals(login.getString(R.string.submit_error), text(login, R.id.btn_login_commit));
        assertFalse(login.findViewById(R.id.btn_login_commit).isEnabled());
    }

    private static void assertHomePage(LoginActivity login) {
        // The home page counts as opened when HomeActivity was started with a fragment extra
        // naming HomeFragment.
        assertEquals(HomeFragment.class.getName(), assertStarted(login, HomeActivity.class).getStringExtra("fragment"));
    }
}
