/*
 * Tests ContributionActivity, the seat page it opens and ContributionRecordActivity for the
 * logged-in user. startContribution and startRecords build the activities directly. The records
 * tests then drive the SmartRefreshLayout with autoLoadMore and autoRefresh, and wait on
 * pageIndex, the InfoListAdapter's count and the StatusLayout before each assertion. The error
 * case stores an expired token in HttpCache; logging in again before tapping retry lets the reload
 * succeed.
 */
package com.hjq.demo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.CoRichActivity;
import com.hjq.demo.ui.activity.ContributionActivity;
import com.hjq.demo.ui.activity.ContributionRecordActivity;
import com.hjq.demo.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import app.adapter.InfoListAdapter;
import http.HttpCache;

/**
 * The contribution page (opened from Me's unlock label), its seat page and its records. The demo
 * user has 56 contribution, the 8th most of twelve users: rows of five put it in row 2, place 3.
 */
public class ContributionTest extends NewsTestBase {

    @Test
    public void contributionPageShowsFiguresCountsAnAdAndLinksAndBuyPostsEventAndFinishes() throws Exception {
        ContributionActivity activity = startContribution();
        View page = activity.getWindow().getDecorView();
        // Four labels are joined with spaces so that a single assertion shows all of them on
        // failure.
        assertEquals("56 解锁本月共富提现权4/9 每日观看广告3/12 2排 3名", text(page, R.id.tv_num) + " "
                + text(page, R.id.tv_jiesuo) + " " + text(page, R.id.tv_see_num) + " " + text(page, R.id.tv_paiming));
        // Watching an ad raises the daily count from 3 to 4 of 12.
        page.findViewById(R.id.tv_see).performClick();
        waitUntil(() -> text(page, R.id.tv_see_num).equals("每日观看广告4/12"));

        page.findViewById(R.id.tv_jilu).performClick();
        assertStarted(activity, ContributionRecordActivity.class);

        Received received = new Received();
        // received is registered only around the buy click, so received.events counts posts from
        // that click alone and must be exactly 1 before the activity finishes.
        EventBus.getDefault().register(received);
        page.findViewById(R.id.tv_buy).performClick();
        EventBus.getDefault().unregister(received);
        assertEquals(1, received.events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void seatPageFromContributionIconShowsSeatNowAndNextMonth() throws Exception {
        ContributionActivity contribution = startContribution();
        contribution.findViewById(R.id.iv_icon).performClick();
        View page = startNext(CoRichActivity.class).getWindow().getDecorView();
        // The next-month seat label fills in last, so its text is the wait condition.
        waitUntil(() -> text(page, R.id.tv_sost).length() > 0);

        assertEquals("当前位置：第2排第3位", text(page, R.id.tv_dangqian));
        assertEquals("56", text(page, R.id.tv_gongxianzhi));
        // The month is computed from the date the test runs, one month ahead, so the expected text
        // follows the calendar.
        assertEquals("预计" + LocalDate.now().plusMonths(1).getMonthValue() + "月排位", text(page, R.id.tv_time));
        // the front row is served each month, so the seat moves up one row
        assertEquals("第1排第3位", text(page, R.id.tv_sost));
    }

    @Test
    public void recordsLoadFirstPageThenMoreUntilNoMoreDataAndRefreshBackToPageOne() throws Exception {
        ContributionRecordActivity activity = startRecords();
        InfoListAdapter adapter = records(activity);
        SmartRefreshLayout refresh = activity.findViewById(R.id.rl_status_refresh);
        StatusLayout status = activity.findViewById(R.id.hl_status_hint);
        // fifteen records, newest first, ten a page
        waitUntil(() -> adapter.getItemCount() == 10 && !status.isShow());
        // Row 0 is the newest record.
        assertEquals("2024-04-29 14:00", adapter.infoList.get(0).getAddT());

        // true means the layout accepted the request and began loading page 2.
        assertTrue(refresh.autoLoadMore());
        pause(1);
        waitUntil(() -> adapter.getItemCount() == 15 && !status.isShow());
        // Rows 10 to 14 are the older five records, and the last of them is the oldest.
        assertEquals("2024-04-01 10:00", adapter.infoList.get(14).getAddT());

        pause(1);
        // A third request brings pageIndex to 3 but adds no rows, after which the layout refuses
        // load-more.
        assertTrue(refresh.autoLoadMore());
        pause(1);
        waitUntil(() -> activity.pageIndex == 3 && !status.isShow());
        pause(1);
        assertEquals(15, adapter.getItemCount());
        assertFalse("no more data stops load-more", refresh.autoLoadMore());

        // Refreshing goes back to page 1 with ten rows and allows load-more again, so the next
        // load-more brings the count back to 15.
        assertTrue(refresh.autoRefresh());
        pause(1);
        waitUntil(() -> activity.pageIndex == 1 && adapter.getItemCount() == 10 && !status.isShow());
        pause(1);
        assertTrue(refresh.autoLoadMore());
        pause(1);
        waitUntil(() -> adapter.getItemCount() == 15);
    }

    @Test
    public void recordsShowEmptyStateWithoutRecordsAndErrorStateWhoseRetryReloads() throws Exception {
        // This user has no records; the wait excludes isLoading because the layout also shows
        // during the load, before the empty message appears.
        login("13800138001");
        StatusLayout empty = startRecords().findViewById(R.id.hl_status_hint);
        waitUntil(() -> empty.isShow() && !empty.isLoading());
        assertEquals(string(R.string.status_layout_empty), text(empty, R.id.tv_status_layout_message));

        // An expired token makes the load fail with the error text and a login toast.
        HttpCache.getInstance().put("token", "expired");
        ContributionRecordActivity failed = startRecords();
        StatusLayout status = failed.findViewById(R.id.hl_status_hint);
        waitUntil(() -> status.isShow() && !status.isLoading());
        assertEquals(string(R.string.status_layout_error), text(status, R.id.tv_status_layout_message));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        login(DEMO_TEL);
        // The retry view is the layout's last child; after a fresh login it reloads the first ten
        // records.
        status.getChildAt(status.getChildCount() - 1).performClick();
        waitUntil(() -> records(failed).getItemCount() == 10 && !status.isShow());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static ContributionActivity startContribution() throws InterruptedException {
        ContributionActivity activity = Robolectric.buildActivity(ContributionActivity.class).setup().get();
        // Returns once the unlock label has text, meaning the figures have loaded.
        waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.tv_jiesuo).length() > 0);
        return activity;
    }

    private static ContributionRecordActivity startRecords() {
        return Robolectric.buildActivity(ContributionRecordActivity.class).setup().get();
    }

    private static InfoListAdapter records(ContributionRecordActivity activity) {
        return (InfoListAdapter) ((RecyclerView) activity.findViewById(R.id.rv_info)).getAdapter();
    }
}
