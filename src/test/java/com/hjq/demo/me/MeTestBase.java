package com.hjq.demo.me;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.account.AccountTestBase;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.activity.LoginActivity;
import com.hjq.demo.widget.StatusLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.home.fragment.MeFragment;

/**
 * Logs in on the login screen and opens the Me page. Seed: the demo user 13800138000 (no agent, has
 * orders of every status, invited 13800138001-3); 13800138001 is an agent without orders or invitees.
 */
public abstract class MeTestBase extends AccountTestBase {

    protected static final String DEMO = "13800138000";
    protected static final String AGENT = "13800138001";

    /** Logs in as this user (password 123456) and forgets the screens the login started. */
    protected static void login(String tel) throws InterruptedException {
        LoginActivity login = submitLogin(tel, "123456");
        waitUntil(login::isFinishing);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** HomeActivity opened on the Me page, as HomeActivity.startFragment does, once the user info shows. */
    protected static HomeActivity openMe() throws InterruptedException {
        HomeActivity.startFragment(RuntimeEnvironment.getApplication(), MeFragment.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitUntil(() -> text(me(home), R.id.tv_code).startsWith("专属邀请码"));
        return home;
    }

    protected static View me(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MeFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no MeFragment");
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the view with this id in the list's rows, in order. */
    protected static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            texts.add(text(list.findViewHolderForAdapterPosition(i).itemView, id));
        }
        return texts;
    }

    /** The message the status layout shows, or null while it shows none. */
    protected static String status(StatusLayout layout) {
        return layout.isShow() ? text(layout, R.id.tv_status_layout_message) : null;
    }
}
