package com.hjq.demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import com.hjq.demo.annotation.ClickGuard;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs the backend replacement on 127.0.0.1 for a test class and points the app's host setting at
 * it before Robolectric creates the application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new BackendServer();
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
        Field lastCalls = ClickGuard.class.getDeclaredField("LAST_CALLS");
        lastCalls.setAccessible(true);
        ((Map<?, ?>) lastCalls.get(null)).clear();
        Field eventBus = EventBus.class.getDeclaredField("defaultInstance");
        eventBus.setAccessible(true);
        eventBus.set(null, null);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, as answers arrive from the server. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }
}
