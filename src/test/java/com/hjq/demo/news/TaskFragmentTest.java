/*
 * Hosts TaskFragment in a bare CopyActivity and checks its figures against the backend. It then
 * bumps the ad count on the backend and pauses and resumes the host, which shows that the fragment
 * reloads on resume. Finally it taps the link, icon and buy controls. The buy tap is wrapped in a
 * registered Received counter, so exactly one MessageEvent must be posted, and the host must
 * finish.
 */
package com.hjq.demo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.CoRichActivity;
import com.hjq.demo.ui.activity.ContributionRecordActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.handler.CopyActivity;
import app.home.fragment.TaskFragment;

/** The contribution page as a fragment: the same figures and links, reloaded on every resume. */
public class TaskFragmentTest extends NewsTestBase {

    @Test
    public void taskPageShowsFiguresReloadsOnResumeCountsAnAdAndLinks() throws Exception {
        ActivityController<CopyActivity> controller = Robolectric.buildActivity(CopyActivity.class).setup();
        CopyActivity host = controller.get();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, TaskFragment.newInstance()).commitNow();
        View page = fragment(host, TaskFragment.class).getView();
        // The ad-count view stays empty until the first load fills all four fields together.
        waitUntil(() -> text(page, R.id.tv_see_num).length() > 0);
        assertEquals("56 解锁本月共富提现权4/9 每日观看广告3/12 2排 3名", text(page, R.id.tv_num) + " "
                + text(page, R.id.tv_jiesuo) + " " + text(page, R.id.tv_see_num) + " " + text(page, R.id.tv_paiming));

        // an ad watched elsewhere shows once the page is back
        assertTrue(call("user/gengxin", "{}").toString().contains("\"code\":1"));
        // The ad count rose on the backend while the host was paused, so only a reload on resume
        // can show 4/12 here.
        controller.pause().resume();
        waitUntil(() -> text(page, R.id.tv_see_num).equals("每日观看广告4/12"));
        // A tap on the watch control adds one more view, taking the count from 4 to 5.
        page.findViewById(R.id.tv_see).performClick();
        waitUntil(() -> text(page, R.id.tv_see_num).equals("每日观看广告5/12"));

        page.findViewById(R.id.tv_jilu).performClick();
        assertStarted(host, ContributionRecordActivity.class);
        page.findViewById(R.id.iv_icon).performClick();
        assertStarted(host, CoRichActivity.class);
        // The subscriber is registered only around the buy tap, so the count of 1 comes from that
        // tap alone.
        Received received = new Received();
        EventBus.getDefault().register(received);
        page.findViewById(R.id.tv_buy).performClick();
        EventBus.getDefault().unregister(received);
        assertEquals(1, received.events);
        assertTrue(host.isFinishing());
    }
}
