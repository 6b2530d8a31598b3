package com.hjq.demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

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
