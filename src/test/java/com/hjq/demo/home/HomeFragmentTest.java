/*
 * Checks the home page fragment against the test backend after a real login: the banner, the
 * service columns, the category rows and the paged goods list. It also checks that taps on goods,
 * categories, columns, shortcuts, the search box and category words start the right screens. Most
 * tests start from openHome, which waits for the first six goods. A failed token path checks the
 * status layout and its retry. Paging and failure checks are shared with other screens through
 * HomeTestBase helpers, which read the fragment's page counter through a supplier.
 */
package com.hjq.demo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.BrowserActivity;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.activity.SearchActivity;
import com.hjq.demo.util.SpHelper;
import com.hjq.demo.util.SpKeys;
import com.hjq.demo.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.home.fragment.HomeFragment;
import http.HttpCache;

/** The home page: its parts, the paged goods list, the categories and the ways into search. */
public class HomeFragmentTest extends HomeTestBase {

    @Test
    public void homePageShowsHomeDataAndGoodsTapOpensDetails() throws Exception {
        HomeActivity home = openHome();
        View page = homeView(home);
        RecyclerView goods = page.findViewById(R.id.rv_goods);

        // Three banner images, five service columns and five categories come from the home data,
        // and the first goods page from the 精选 category.
        assertEquals(3, ((Banner<?, ?>) page.findViewById(R.id.banner)).getRealCount());
        GridView columns = page.findViewById(R.id.gv_Shop);
        assertEquals("话费充值", ((TextView) columns.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(5, columns.getAdapter().getCount());
        assertEquals(Arrays.asList("精选", "农特", "百货", "服装", "数码"),
                texts(page.findViewById(R.id.rv_shop), R.id.tv_shop_name));
        assertEquals(JINGXUAN_PAGE_1, texts(goods, R.id.tv_name));
        assertEquals("5.75", texts(goods, R.id.tv_price).get(0));
        // On the list, prices are shown with two decimals and the market price carries its own
        // label, unlike the details page.
        assertEquals("原价:12.90", texts(goods, R.id.tv_money).get(0));

        // Tapping the second row opens the details for that row's item.
        item(goods, 1).performClick();
        assertEquals("精选赣南脐橙 5斤装", detailsName());
    }

    @Test
    public void loadMoreAppendsUntilAnEmptyPageAndRefreshGoesBackToPageOne() throws Exception {
        HomeActivity home = openHome();
        HomeFragment fragment = fragment(home, HomeFragment.class);
        View page = homeView(home);
        // The supplier reads the fragment's page field each time it is called, so the waits see it
        // change as loads finish.
        assertPagingAndRefresh(page.findViewById(R.id.rl_status_refresh), page.findViewById(R.id.rv_goods),
                () -> fragment.page);
        assertFailedLoadsKeepThePageAndClearTheRows(page.findViewById(R.id.rl_status_refresh), page.findViewById(R.id.rv_goods),
                () -> fragment.page);
    }

    @Test
    public void categoryTapSelectsItInBothRowsAndReloadsPageOne() throws Exception {
        HomeActivity home = openHome();
        View page = homeView(home);
        RecyclerView row = page.findViewById(R.id.rv_shop);
        RecyclerView goods = page.findViewById(R.id.rv_goods);
        SmartRefreshLayout refresh = page.findViewById(R.id.rl_status_refresh);
        // The two category rows share one adapter, so selecting a category in one also marks it in
        // the other.
        assertSame(row.getAdapter(), ((RecyclerView) page.findViewById(R.id.rv_shop1)).getAdapter());
        refresh.autoLoadMore();
        // Loading page 2 first, to 8 rows, proves that the category tap replaces the list rather
        // than appending to it.
        waitUntil(() -> goods.getAdapter().getItemCount() == 8);

        item(row, 3).performClick();

        // The clothing category has three goods, so the list drops from 8 rows to 3.
        waitUntil(() -> goods.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("服装内衣 纯棉男士内裤 4条装", "服装鞋包 轻便帆布双肩包", "女士服装 春季宽松针织开衫"),
                texts(goods, R.id.tv_name));
        for (int i = 0; i < row.getAdapter().getItemCount(); i++) {
            int color = ((TextView) item(row, i).findViewById(R.id.tv_shop_name)).getCurrentTextColor();
            // Only the tapped category's name turns black; every other name has a different
            // colour.
            assertEquals("category " + i, i == 3, color == Color.BLACK);
        }

        item(goods, 0).performClick();
        assertEquals("服装内衣 纯棉男士内裤 4条装", detailsName());
    }

    @Test
    public void columnsShortcutsSearchBoxAndCategoryWordsOpenTheirPages() throws Exception {
        HomeActivity home = openHome();
        View page = homeView(home);
        String token = (String) SpHelper.get(home, SpKeys.TOKEN, "");
        String host = System.getProperty("app.host");
        // The token saved at login is appended to every web page link, so it must not be empty.
        assertFalse(token.isEmpty());

        GridView columns = page.findViewById(R.id.gv_Shop);
        // performItemClick goes through the GridView's item listener, just as a tap on the first
        // column would.
        columns.performItemClick(columns.getChildAt(0), 0, 0);
        assertBrowser(home, host + "h5/phone_bill?token=" + token);
        pause(2);
        page.findViewById(R.id.iv_elm).performClick();
        assertBrowser(home, host + "h5/eleme?token=" + token);
        pause(2);
        page.findViewById(R.id.iv_mt).performClick();
        assertBrowser(home, host + "h5/meituan?token=" + token);

        EditText box = page.findViewById(R.id.ed_search);
        box.setText("枸杞");
        // The search action from the keyboard opens a search with the box's text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertSearch(home, "枸杞");
        box.setText("");
        page.findViewById(R.id.tv_search).performClick();
        // With the box empty, the search button falls back to the 精选 keyword.
        assertSearch(home, "精选");
        for (int id : new int[] {R.id.tv_jingxuan, R.id.tv_nongte, R.id.tv_baihuo, R.id.tv_fuzhuang,
                R.id.tv_neiku, R.id.tv_jujia, R.id.tv_muying, R.id.tv_xiebao, R.id.tv_shuma}) {
            TextView word = page.findViewById(id);
            word.performClick();
            // Each category word opens a search for its own visible text, together with the home
            // pub id.
            assertSearch(home, word.getText().toString());
        }
    }

    @Test
    public void failedHomeRequestShowsStatusAndRetryLoadsThePage() throws Exception {
        Intent intent = loginOnScreen();
        String token = HttpCache.getInstance().get("token");
        // Swapping in an expired token before the page loads makes the home request fail, which
        // shows "请先登录" and the status layout.
        HttpCache.getInstance().put("token", "expired");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        View page = homeView(home);
        StatusLayout status = page.findViewById(R.id.hl_status_hint);
        RecyclerView goods = page.findViewById(R.id.rv_goods);

        waitUntil(status::isShow);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Without the home data, a refresh, a load-more and a search word do nothing.
        SmartRefreshLayout refresh = page.findViewById(R.id.rl_status_refresh);
        assertTrue(refresh.autoRefresh());
        pause(2);
        assertTrue(refresh.autoLoadMore());
        pause(2);
        // Without home data, neither refresh nor load-more moves the page counter off 1.
        assertEquals(1, fragment(home, HomeFragment.class).page);
        page.findViewById(R.id.tv_jingxuan).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        HttpCache.getInstance().put("token", token);
        // The status layout's last child is taken as its retry control; with the real token
        // restored, the retry loads the home page.
        status.getChildAt(status.getChildCount() - 1).performClick();

        // Six rows mean the first goods page arrived after the retry.
        waitUntil(() -> goods.getAdapter().getItemCount() == 6);
        assertFalse(status.isShow());
        assertEquals(JINGXUAN_PAGE_1, texts(goods, R.id.tv_name));
    }

    private static void assertBrowser(HomeActivity home, String url) {
        // Browser pages receive their address in the "url" extra.
        assertEquals(url, assertStarted(home, BrowserActivity.class).getStringExtra("url"));
    }

    private static void assertSearch(HomeActivity home, String keyword) {
        Intent intent = assertStarted(home, SearchActivity.class);
        // The keyword extra's key is spelled "scarch"; it must match exactly what SearchActivity
        // reads.
        assertEquals(keyword, intent.getStringExtra("scarch"));
        assertEquals(PUB_ID, intent.getStringExtra("pdd_id"));
    }
}
