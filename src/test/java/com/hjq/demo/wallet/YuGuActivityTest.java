/*
 * Checks the paging of the forecast list, which is driven by a SmartRefreshLayout. The first page
 * holds 10 rows and load-more adds 3 more. A third request leaves 13 rows and turns load-more off.
 * A refresh goes back to 10 rows and turns load-more on again. The second test uses an expired
 * token: the failed load-more must keep page at 1, and the failed refresh must empty the rows.
 * With the token restored, paging works again.
 */
package com.hjq.demo.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.YuGuActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import http.HttpCache;

/** The forecast list: first page, load-more until no more data, refresh back to page 1. */
public class YuGuActivityTest extends WalletTestBase {

    @Test
    public void loadsPagesUntilNoMoreDataAndRefreshStartsOver() throws Exception {
        YuGuActivity activity = Robolectric.buildActivity(YuGuActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_info);
        SmartRefreshLayout refresh = activity.findViewById(R.id.rl_status_refresh);
        // The wait needs both the 10 rows in the adapter and laid-out children, so row 0 can be
        // read.
        waitUntil(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        assertEquals("淘宝订单返利", text(list.getChildAt(0), R.id.tv_yu_gu_item_title));
        assertEquals("2024-06-28 09:00", text(list.getChildAt(0), R.id.tv_yu_gu_item_time));

        assertTrue(refresh.autoLoadMore());
        // Waiting for the None state makes sure the load has finished before the next one starts.
        waitUntil(() -> list.getAdapter().getItemCount() == 13 && refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        // Page 3 is requested but adds no rows, so the total stays at 13.
        waitUntil(() -> activity.page == 3 && refresh.getState() == RefreshState.None);
        assertEquals(13, list.getAdapter().getItemCount());
        // autoLoadMore returns false once no more data is flagged.
        assertFalse("no more data: load-more is off", refresh.autoLoadMore());

        assertTrue(refresh.autoRefresh());
        // A refresh replaces the rows with page 1, so the count goes back to 10.
        waitUntil(() -> list.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);
        assertTrue("load-more is on again after a refresh", refresh.autoLoadMore());
        waitUntil(() -> list.getAdapter().getItemCount() == 13 && refresh.getState() == RefreshState.None);
    }

    @Test
    public void failedLoadMoreKeepsThePageAndFailedRefreshEmptiesTheRows() throws Exception {
        YuGuActivity activity = Robolectric.buildActivity(YuGuActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_info);
        SmartRefreshLayout refresh = activity.findViewById(R.id.rl_status_refresh);
        waitUntil(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        // The working token is kept so it can be put back later.
        String token = HttpCache.getInstance().get("token");
        HttpCache.getInstance().put("token", "expired");

        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()) && refresh.getState() == RefreshState.None);
        // A failed load-more leaves page at 1.
        assertEquals(1, activity.page);
        assertTrue(refresh.autoRefresh());
        pause(2);
        // A failed refresh leaves no rows on screen.
        assertEquals(0, list.getChildCount());

        HttpCache.getInstance().put("token", token);
        assertTrue(refresh.autoRefresh());
        waitUntil(() -> list.getAdapter().getItemCount() == 10 && refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        // With the token back, paging resumes from page 1, and a load-more reaches page 2 with 13
        // rows.
        waitUntil(() -> list.getAdapter().getItemCount() == 13 && activity.page == 2);
    }
}
