/*
 * Shared base of the Robolectric tests. One BackendServer runs per test class: it starts before
 * and stops after all the class's tests, and its address goes into the app.host and app.goods.host
 * system properties. Before each test, static state that would leak between tests is wiped. The
 * helpers run the main looper while answers arrive from the server thread, call the backend
 * directly with the token the app holds, and log in as a seeded user. They also take the activity
 * a startActivity call asked for, and read texts from views and list rows.
 */
package com.hjq.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.demo.annotation.ClickGuard;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.util.SpHelper;
import com.hjq.demo.util.SpKeys;

import org.greenrobot.eventbus.EventBus;

import http.HttpCache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs the backend replacement on 127.0.0.1 for a test class and points the app's host setting at
 * it before Robolectric creates the application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    /** The seeded demo user; its password, as every seeded user's, is 123456. */
    protected static final String DEMO_TEL = "13800138000";

    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new BackendServer();
        // Both hosts point at the same server, so every request the app makes reaches it.
        String host = server.start();
        System.setProperty("app.host", host);
        System.setProperty("app.goods.host", host);
    }

    /**
     * Click filters and EventBus subscribers outlive a test (whose activities are never destroyed)
     * while the clock and the application start anew each test: clear them.
     */
    @Before
    public void clearProcessState() throws ReflectiveOperationException {
        // The map is a private static field, so it is read with get(null) after setAccessible,
        // then emptied so earlier clicks cannot filter out this test's first one.
        Field lastCalls = ClickGuard.class.getDeclaredField("LAST_CALLS");
        lastCalls.setAccessible(true);
        ((Map<?, ?>) lastCalls.get(null)).clear();
        Field eventBus = EventBus.class.getDeclaredField("defaultInstance");
        eventBus.setAccessible(true);
        // With defaultInstance null, EventBus.getDefault builds a new bus on its next call, free
        // of old subscribers.
        eventBus.set(null, null);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Runs the main looper, its clock moving on so animations play, until the condition holds, as
     * answers arrive from the server.
     */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The ten-second limit is measured in real time, not looper time. Each round moves the
        // looper clock on by 50ms and sleeps 10ms so the server and HTTP threads can answer.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Runs whatever the last round posted, then checks once more so that a timeout fails with
        // the message.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Lets the clock run this long, e.g. past the click filter. */
    protected static void pause(int seconds) {
        // Only the looper's clock moves; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The body the backend answers to a POST of the JSON (a GET when null), with the held token. */
    protected static byte[] fetch(String path, String json) throws IOException {
        Request.Builder builder = new Request.Builder().url(System.getProperty("app.host") + path);
        // The token is sent only when the app holds one, e.g. after login.
        String token = HttpCache.getInstance().get("token");
        if (token != null) {
            builder.header("token", token);
        }
        // The OkHttp builder stays a GET unless a body is posted.
        if (json != null) {
            builder.post(RequestBody.create(MediaType.get("application/json"), json));
        }
        // try-with-resources closes the response after the body is read.
        try (Response response = new OkHttpClient().newCall(builder.build()).execute()) {
            return response.body().bytes();
        }
    }

    /** The backend's JSON answer to a POST of the JSON (a GET when null), with the held token. */
    protected static JsonObject call(String path, String json) throws IOException {
        return JsonParser.parseString(new String(fetch(path, json), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Logs the seeded user with this phone in over HTTP and holds the token as LoginActivity does. */
    protected static void login(String tel) throws IOException {
        // The token sits at data.login.token in the answer. Storing it in both places makes later
        // app requests and fetch send it.
        String token = call("login/pwd_login", "{\"tel\":\"" + tel + "\",\"pwd\":\"123456\"}")
                .getAsJsonObject("data").getAsJsonObject("login").get("token").getAsString();
        SpHelper.put(RuntimeEnvironment.getApplication(), SpKeys.TOKEN_KEY, token);
        HttpCache.getInstance().put("token", token);
    }

    /** The intent of the activity the last startActivity call asked for, which must be of this class. */
    protected static Intent assertStarted(Activity from, Class<? extends Activity> type) {
        // getNextStartedActivity takes the intent off the queue, so each call sees the next start;
        // when none is left it returns null and the lookup throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Sets up, as Android would, the activity the last startActivity call asked for, which must be of this class. */
    protected static <T extends Activity> T startNext(Class<T> type) {
        // Reads the application's shadow, which sees starts made with the application context,
        // such as those of openHomePage.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup takes the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** HomeActivity opened on the page of this class, as HomeActivity.startFragment opens it. */
    protected static HomeActivity openHomePage(Class<? extends Fragment> page) {
        HomeActivity.startFragment(RuntimeEnvironment.getApplication(), page);
        return startNext(HomeActivity.class);
    }

    /** The activity's fragment of this class. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // The first fragment of the class in the manager's list is returned; if none matches, an
        // AssertionError is thrown.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        // Searches the whole window through its decor view.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The texts of the view with this id in the list's rows, in order. */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Goes through item, so rows off screen are scrolled into view and read as well.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(item(list, i), id));
        }
        return texts;
    }

    /**
     * The row at this position, scrolled into view. A layout pass that lands between the scroll and
     * the look-up can put the list back at its top, so the scroll is made again until the row shows.
     */
    protected static View item(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = null;
        // At most five tries, each letting 20ms of looper time run.
        for (int tries = 0; row == null && tries < 5; tries++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            row = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("row " + position + " not laid out", row);
        return row.itemView;
    }
}
