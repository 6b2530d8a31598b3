/*
 * Gives the news tests a shared setup: a JUnit before-hook that logs the demo account in ahead of
 * every test, and a small EventBus subscriber that a test registers around one action to count the
 * MessageEvents it posts.
 */
package com.hjq.demo.news;

import com.hjq.demo.BackendTestBase;
import com.hjq.demo.event.model.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;

import java.io.IOException;

/** Logs the demo user in before each test and holds the token as LoginActivity does. */
public abstract class NewsTestBase extends BackendTestBase {

    @Before
    public void loginDemoUser() throws IOException {
        login(DEMO_TEL);
    }

    /** Counts the MessageEvents posted on the EventBus while registered. */
    public static final class Received {

        /**
         * Not synchronized, so read it only after unregistering, once the posting action has
         * returned.
         */
        int events;

        @Subscribe
        public void onEvent(MessageEvent event) {
            events++;
        }
    }
}
