/*
 * Drives SearchActivity under Robolectric from the outside. Each test opens the screen, either
 * through the home shortcut or through openSearch with a keyword, and waits for the goods list to
 * reach an expected row count. It then checks row texts, tab colours and underline visibility. The
 * tests observe the screen only through the adapter's item count, the refresh layout's state and
 * the activity's page field. For that reason every click or edit is followed by a waitUntil on one
 * of them before any assert; asserting straight after a click would still see the previous list.
 */
package com.hjq.demo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.activity.SearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import java.util.Arrays;

/** SearchActivity: the keyword it starts with, platform and sort tabs, paging, and the way to details. */
public class SearchActivityTest extends HomeTestBase {

    /**
     * Colour of a selected platform or sort tab; unselected tabs are expected to be Color.BLACK,
     * so each tab check compares against one of the two.
     */
    private static final int ACCENT = Color.parseColor("#ec8823");

    @Test
    public void searchFromHomeListsMatchesAndTapOpensDetailsOnTheChosenPlatform() throws Exception {
        HomeActivity home = openHome();
        homeView(home).findViewById(R.id.tv_jingxuan).performClick();
        // The shortcut tap must have started SearchActivity; startNext builds it from that started
        // intent, which is how the edit box receives the shortcut's keyword.
        SearchActivity search = startNext(SearchActivity.class);
        RecyclerView goods = search.findViewById(R.id.rv_goods);
        assertEquals("精选", ((EditText) search.findViewById(R.id.ed_search)).getText().toString());
        // The first page of this keyword holds six rows, and it arrives only after the request
        // completes, hence the wait.
        waitUntil(() -> goods.getAdapter().getItemCount() == 6);
        assertEquals(JINGXUAN_PAGE_1, texts(goods, R.id.tv_name));

        // Picking the jingdong platform narrows the list to its two matches and moves both the
        // highlight colour and the underline from the all tab to this one.
        search.findViewById(R.id.rl_jingdong).performClick();
        waitUntil(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("精选东北五常大米 10斤", "精选宁夏中宁枸杞 500g"), texts(goods, R.id.tv_name));
        assertEquals(ACCENT, ((TextView) search.findViewById(R.id.tv_jingdong)).getCurrentTextColor());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_jingdong_h).getVisibility());
        assertEquals(Color.BLACK, ((TextView) search.findViewById(R.id.tv_all)).getCurrentTextColor());
        assertEquals(View.GONE, search.findViewById(R.id.tv_all_h).getVisibility());

        item(goods, 1).performClick();
        // The tap on the second row must pass the platform code under the extra key spelled
        // scouer; peek, rather than get, leaves the intent in the queue.
        assertEquals("jd", shadowOf(search).peekNextStartedActivity().getStringExtra("scouer"));
        assertEquals("精选宁夏中宁枸杞 500g", detailsName());
    }

    @Test
    public void sortTabsHighlightAndReloadPageOneInTheirOrder() throws Exception {
        SearchActivity search = openSearch("精选");
        RecyclerView goods = search.findViewById(R.id.rv_goods);
        SmartRefreshLayout refresh = search.findViewById(R.id.rl_status_refresh);
        waitUntil(() -> goods.getAdapter().getItemCount() == 6);
        // A second page is loaded first, bringing eight rows, so the drop back to six after the
        // sort tap shows that sorting reloads page one instead of appending.
        refresh.autoLoadMore();
        waitUntil(() -> goods.getAdapter().getItemCount() == 8);

        search.findViewById(R.id.tv_price_up).performClick();
        waitUntil(() -> goods.getAdapter().getItemCount() == 6);
        // Prices must rise row by row under the price_up tab, and the default tab loses its
        // highlight.
        assertEquals(Arrays.asList("5.75", "15.8", "19.9", "25.9", "29.9", "39.0"), texts(goods, R.id.tv_price));
        assertEquals(ACCENT, ((TextView) search.findViewById(R.id.tv_price_up)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) search.findViewById(R.id.tv_zonghe)).getCurrentTextColor());
    }

    @Test
    public void blankInputSearchesJingxuanAndTheListPagesAsOnHome() throws Exception {
        // Two spaces count as blank input; the rows equal the keyword test's first page, so blank
        // input searches the same keyword.
        SearchActivity search = openSearch("  ");
        RecyclerView goods = search.findViewById(R.id.rv_goods);
        SmartRefreshLayout refresh = search.findViewById(R.id.rl_status_refresh);
        waitUntil(() -> goods.getAdapter().getItemCount() == 6);
        assertEquals(JINGXUAN_PAGE_1, texts(goods, R.id.tv_name));

        // Both helpers get search.page as a supplier so each check reads its current value rather
        // than the value at call time.
        assertPagingAndRefresh(refresh, goods, () -> search.page);
        assertFailedLoadsKeepThePageAndClearTheRows(refresh, goods, () -> search.page);
    }

    @Test
    public void keyboardSearchAfterOneListEndedShowsTheNewFirstPageThatLoadsMoreAgain() throws Exception {
        SearchActivity search = openSearch("百货");
        RecyclerView goods = search.findViewById(R.id.rv_goods);
        SmartRefreshLayout refresh = search.findViewById(R.id.rl_status_refresh);
        waitUntil(() -> goods.getAdapter().getItemCount() == 3);
        // This keyword has three matches: the first load-more is accepted, and once page 2 has
        // settled back to state None the layout refuses another, since the list has ended.
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> search.page == 2 && refresh.getState() == RefreshState.None);
        assertFalse(refresh.autoLoadMore());

        EditText input = search.findViewById(R.id.ed_search);
        input.setText("精选");
        // The new keyword is submitted through the keyboard's search action; the wait needs page
        // back at 1, and the final load-more must be accepted again, so the ended state of the old
        // list has to be cleared.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> search.page == 1 && goods.getAdapter().getItemCount() == 6);
        assertEquals(JINGXUAN_PAGE_1, texts(goods, R.id.tv_name));
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> goods.getAdapter().getItemCount() == 8);
    }
}
