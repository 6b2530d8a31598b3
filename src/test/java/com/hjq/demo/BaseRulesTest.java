/*
 * Each test builds its own screen or view. The first two tests drive LoginActivity and count or
 * read its toasts; the last builds a StatusLayout directly on the application context.
 */
package com.hjq.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.hjq.demo.ui.activity.LoginActivity;
import com.hjq.demo.widget.StatusLayout;
import com.hjq.widget.view.SubmitButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Rules the screens rest on: the click filter, server failures, the status layout's retry. */
public class BaseRulesTest extends BackendTestBase {

    @Test
    public void repeatClickWithinFilterIntervalIsDropped() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SubmitButton commit = activity.findViewById(R.id.btn_login_commit);

        // Both clicks fall inside the filter, so only the first one shows a toast.
        commit.performClick();
        commit.performClick();
        assertEquals(1, ShadowToast.shownToastCount());

        // Four seconds of looper time get past the filter, so the third click shows its toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        commit.performClick();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void answerWithCodeNotOneReachesOnFailWithServerMessage() throws Exception {
        // The agreement box is ticked and the phone is the seeded one, so only the password is
        // wrong and the request reaches the backend.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.ck_xieyi)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_login_phone)).setText(DEMO_TEL);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText("wrong-password");

        activity.findViewById(R.id.btn_login_commit).performClick();

        // The toast appears once the answer arrives, and the activity stays open after the
        // failure.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void statusLayoutRetryCallsItsListener() {
        StatusLayout layout = new StatusLayout(RuntimeEnvironment.getApplication(), null);
        AtomicInteger retries = new AtomicInteger();
        layout.showStatus(null, "加载失败", statusLayout -> retries.incrementAndGet());

        // The last child added is taken as the retry view; its click must reach the listener
        // exactly once.
        layout.getChildAt(layout.getChildCount() - 1).performClick();

        assertEquals(1, retries.get());
    }
}
