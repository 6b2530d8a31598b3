/*
 * Checks SplashActivity's agreement dialog on first launch. Declining finishes without starting
 * anything. Each of the two links opens BrowserActivity with its page address. Agreeing stores
 * SpKeys.AGREED, dismisses the dialog, opens LoginActivity and finishes. Later launches skip the
 * dialog. The second test switches the application's debuggable flag to show that the debug label
 * appears only in debug builds, where it shows the channel property in upper case.
 */
package com.hjq.demo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.BrowserActivity;
import com.hjq.demo.ui.activity.LoginActivity;
import com.hjq.demo.ui.activity.SplashActivity;
import com.hjq.demo.util.SpHelper;
import com.hjq.demo.util.SpKeys;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** SplashActivity: the agreement dialog until the user agrees, its links, the debug label. */
public class SplashActivityTest extends AccountTestBase {

    @Test
    public void dialogShowsUntilAgreedThenLaunchGoesStraightToLogin() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Declining finishes the splash without starting anything and stores no agreement, so the
        // next launch shows the dialog again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreement_negative).performClick();
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_agreement_link).performClick();
        assertStarted(second, BrowserActivity.class, "https://app.example/h5/xieyi.html");
        pause(1);
        dialog.findViewById(R.id.tv_agreement_privacy).performClick();
        assertStarted(second, BrowserActivity.class, "https://app.example/h5/yinsi.html");
        dialog.findViewById(R.id.tv_agreement_positive).performClick();
        assertFalse(dialog.isShowing());
        // LoginActivity is started with no url extra.
        assertStarted(second, LoginActivity.class, null);
        assertTrue(second.isFinishing());
        // Agreeing stores true under SpKeys.AGREED.
        assertEquals(true, SpHelper.get(second, SpKeys.AGREED, false));

        // The stored agreement sends this launch straight to login; the latest dialog is still the
        // previous launch's, so no new dialog was created.
        SplashActivity third = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertStarted(third, LoginActivity.class, null);
        assertTrue(third.isFinishing());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void debugLabelShowsChannelInDebugBuildsOnly() {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getApplicationInfo();
        // The channel property is cleared in the finally block so other tests never see it.
        System.setProperty("app.channel", "huawei");
        try {
            // Without the debuggable flag the label is INVISIBLE, which still takes space, rather
            // than GONE.
            info.flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
            SplashActivity release = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(View.INVISIBLE, release.findViewById(R.id.iv_splash_debug).getVisibility());

            info.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
            SplashActivity debug = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(View.VISIBLE, debug.findViewById(R.id.iv_splash_debug).getVisibility());
            // The label shows the channel property converted to upper case.
            assertEquals("HUAWEI", text(debug, R.id.iv_splash_debug));
        } finally {
            System.clearProperty("app.channel");
        }
    }

    private static void assertStarted(Activity activity, Class<? extends Activity> started, String url) {
        // Checks the url extra of the started intent; null means the intent carries no url.
        assertEquals(url, assertStarted(activity, started).getStringExtra("url"));
    }
}
