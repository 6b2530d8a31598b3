/*
 * Shared helpers for the Me tests. openMe opens HomeActivity on MeFragment and returns only once
 * the user info has arrived. me gives that fragment's view. status reads a StatusLayout's message.
 */
package com.hjq.demo.me;


import android.view.View;

import com.hjq.demo.R;
import com.hjq.demo.account.AccountTestBase;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.widget.StatusLayout;


import app.home.fragment.MeFragment;

/**
 * Opens the Me page for a logged-in user. Seed: the demo user 13800138000 (no agent, has orders of
 * every status, invited 13800138001-3); 13800138001 is an agent without orders or invitees.
 */
public abstract class MeTestBase extends AccountTestBase {

    /**
     * The agent seed user; DEMO_TEL, the other seed user, comes from the base class.
     */
    protected static final String AGENT_TEL = "13800138001";

    /** HomeActivity opened on the Me page, as HomeActivity.startFragment does, once the user info shows. */
    protected static HomeActivity openMe() throws InterruptedException {
        HomeActivity home = openHomePage(MeFragment.class);
        // The code label gains its fixed prefix only after the user info has loaded, so callers
        // can read the page's texts as soon as openMe returns.
        waitUntil(() -> text(me(home), R.id.tv_code).startsWith("专属邀请码"));
        return home;
    }

    protected static View me(HomeActivity home) {
        return fragment(home, MeFragment.class).getView();
    }

    /** The message the status layout shows, or null while it shows none. */
    protected static String status(StatusLayout layout) {
        // Reads the message only while the layout is shown.
        return layout.isShow() ? text(layout, R.id.tv_status_layout_message) : null;
    }
}
