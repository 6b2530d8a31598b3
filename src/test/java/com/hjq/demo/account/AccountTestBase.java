/*
 * Each test's System.out is tapped before the test runs and restored after it. This lets smsCode
 * wait for the code line the backend prints for a phone and read its digits. The static helpers
 * fill LoginActivity's fields, tick or untick the agreement box, submit the form, and compare the
 * latest toast with a string resource.
 */
package com.hjq.demo.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hjq.demo.BackendTestBase;
import com.hjq.demo.R;
import com.hjq.demo.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Account screens: reads the SMS codes the backend prints, as the phone would receive them. */
public abstract class AccountTestBase extends BackendTestBase {

    /**
     * Holds every byte printed during the test, until smsCode empties it.
     */
    protected final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream console;

    /** Copies what the backend prints, to read the codes it sends. */
    @Before
    public void captureConsole() {
        console = System.out;
        // Each byte goes on to the real console and into printed; autoflush set to true flushes on
        // each println.
        System.setOut(new PrintStream(new FilterOutputStream(console) {
            @Override
            public void write(int b) throws IOException {
                super.write(b);
                printed.write(b);
            }
        }, true));
    }

    @After
    public void restoreConsole() {
        System.setOut(console);
    }

    /** The code the backend prints next for the phone. */
    protected String smsCode(String tel) throws InterruptedException {
        // Matches lines like "SMS code for 13800138000 (login): 4821" and captures the digits; \w+
        // allows any one-word label in the brackets.
        Pattern pattern = Pattern.compile("SMS code for " + tel + " \\(\\w+\\): (\\d+)");
        // Waits while running the looper, because the code is printed while the app's request is
        // being served.
        waitUntil(() -> pattern.matcher(printed.toString(StandardCharsets.UTF_8)).find());
        Matcher matcher = pattern.matcher(printed.toString(StandardCharsets.UTF_8));
        // Matches again on a fresh string because the lambda's matcher is not kept; find must
        // succeed, since waitUntil has already passed.
        matcher.find();
        // Emptied so the next call waits for a newly printed code rather than finding this one.
        printed.reset();
        return matcher.group(1);
    }

    protected static LoginActivity typeLogin(boolean agreed, String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        check(login, agreed);
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, password);
        return login;
    }

    /** Logs in through a new LoginActivity with the agreement checked. */
    protected static LoginActivity submitLogin(String phone, String password) {
        LoginActivity login = typeLogin(true, phone, password);
        login.findViewById(R.id.btn_login_commit).performClick();
        return login;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void check(Activity activity, boolean agreed) {
        ((CheckBox) activity.findViewById(R.id.ck_xieyi)).setChecked(agreed);
    }

    protected static void assertToast(Activity activity, int id) {
        assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main looper for half a second of real time, long enough for a request to answer. */
    protected static void settle() throws InterruptedException {
        // idle runs only tasks that are already due and never moves the clock; the fifty 10ms
        // sleeps give about half a second of real time.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
