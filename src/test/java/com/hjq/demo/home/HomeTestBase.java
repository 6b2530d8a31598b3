/*
 * Shared setup and checks for the home screens. It logs the demo user in through the real login
 * screen and opens HomeActivity from the intent that login starts. It opens SearchActivity and
 * GoodsDetailsActivity the way the app does and finds views on the home page. It also checks
 * paging, refresh and failed loads on any SmartRefreshLayout and goods list, reading the page
 * counter through a supplier. Failures are produced by pointing the goods host system property at
 * a missing path for the length of one action.
 */
package com.hjq.demo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.account.AccountTestBase;
import com.hjq.demo.ui.activity.GoodsDetailsActivity;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.activity.LoginActivity;
import com.hjq.demo.ui.activity.SearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.function.IntSupplier;

import app.home.fragment.HomeFragment;
import http.HttpCache;

/** Logs the demo user in on the login screen and opens the screens it leads to. */
public abstract class HomeTestBase extends AccountTestBase {

    /** The pub id the backend's home data names. */
    protected static final String PUB_ID = "36512";
    /** The first page of goods under 精选, in catalogue order. */
    protected static final List<String> JINGXUAN_PAGE_1 = Arrays.asList("精选新疆若羌灰枣 500g", "精选赣南脐橙 5斤装",
            "精选东北五常大米 10斤", "精选每日坚果礼盒 1.2kg", "精选云南小粒咖啡豆 454g", "精选长白山黑木耳 250g");

    /** Logs the demo user in on the login screen and returns the intent the login screen starts. */
    protected static Intent loginOnScreen() throws InterruptedException {
        // Clearing the cached token first means the token present afterwards comes from this
        // login.
        HttpCache.getInstance().put("token", "");
        LoginActivity login = submitLogin(DEMO_TEL, "123456");
        // The login screen finishes only after login succeeds, so waiting for that also waits for
        // the request.
        waitUntil(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    /** HomeActivity opened by the login, once the first page of the home goods shows. */
    protected static HomeActivity openHome() throws InterruptedException {
        // The home screen counts as open only after its first six goods have loaded.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, loginOnScreen()).setup().get();
        RecyclerView goods = homeView(home).findViewById(R.id.rv_goods);
        waitUntil(() -> goods.getAdapter().getItemCount() == 6);
        return home;
    }

    /** SearchActivity as HomeFragment starts it, with this keyword and the home pub id. */
    protected static SearchActivity openSearch(String keyword) {
        SearchActivity.start(RuntimeEnvironment.getApplication(), keyword, PUB_ID);
        // startNext turns the intent that start sent into a running activity of the expected
        // class.
        return startNext(SearchActivity.class);
    }

    /** The view of the home page (other pages use some of the same ids). */
    protected static View homeView(HomeActivity home) {
        // Searching inside the fragment's view avoids matching the same ids on other pages.
        return fragment(home, HomeFragment.class).getView();
    }

    /** Load-more appends page 2 of 精选, the empty page 3 stops loading more, refresh shows page 1 again. */
    protected static void assertPagingAndRefresh(SmartRefreshLayout refresh, RecyclerView goods, IntSupplier page)
            throws InterruptedException {
        assertTrue(refresh.autoLoadMore());
        // The state is waited on as well as the count, because the footer must settle before the
        // next load-more is accepted; 6 rows plus the 2 on page 2 make 8.
        waitUntil(() -> goods.getAdapter().getItemCount() == 8 && refresh.getState() == RefreshState.None);
        List<String> names = texts(goods, R.id.tv_name);
        assertEquals(JINGXUAN_PAGE_1, names.subList(0, 6));
        assertEquals(Arrays.asList("精选宁夏中宁枸杞 500g", "精选低脂牛肉干 200g"), names.subList(6, 8));

        assertTrue(refresh.autoLoadMore());
        // Page 3 is empty: the counter still reaches 3 but no rows are added.
        waitUntil(() -> page.getAsInt() == 3 && refresh.getState() == RefreshState.None);
        assertEquals(8, goods.getAdapter().getItemCount());
        // After an empty page, load-more is refused and autoLoadMore returns false.
        assertFalse(refresh.autoLoadMore());

        assertTrue(refresh.autoRefresh());
        // Refresh resets the counter to 1 and replaces the 8 rows with the first six.
        waitUntil(() -> page.getAsInt() == 1 && goods.getAdapter().getItemCount() == 6
                && refresh.getState() == RefreshState.None);
        assertEquals(JINGXUAN_PAGE_1, texts(goods, R.id.tv_name));
    }

    /**
     * A load-more that the goods host fails ends the footer and keeps page 1, so the next
     * load-more appends page 2; a refresh that it fails takes the old rows off the list.
     */
    protected static void assertFailedLoadsKeepThePageAndClearTheRows(SmartRefreshLayout refresh, RecyclerView goods,
            IntSupplier page) throws InterruptedException {
        failGoodsRequest(refresh::autoLoadMore);
        // A failed load-more ends the footer but leaves the page counter at 1.
        waitUntil(() -> refresh.getState() == RefreshState.None);
        assertEquals(1, page.getAsInt());
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> goods.getAdapter().getItemCount() == 8 && refresh.getState() == RefreshState.None);
        // The next load-more after the failure fetches page 2, not page 3.
        assertEquals(2, page.getAsInt());

        failGoodsRequest(refresh::autoRefresh);
        pause(1);
        // After a failed refresh the list shows no rows.
        assertEquals(0, goods.getChildCount());
    }

    /** Runs the action while the goods host answers 404, until the failure's toast shows. */
    protected static void failGoodsRequest(Runnable action) throws InterruptedException {
        String host = System.getProperty("app.goods.host");
        System.setProperty("app.goods.host", host + "missing/");
        // Resetting toasts stops an older toast from ending the wait early.
        ShadowToast.reset();
        try {
            action.run();
            // String.valueOf turns a missing toast text into "null", so the wait can keep polling
            // instead of failing on null.
            waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("HTTP 404"));
        } finally {
            // The host is restored even if the wait fails, so later requests reach the real goods
            // host again.
            System.setProperty("app.goods.host", host);
        }
    }

    /** The name GoodsDetailsActivity shows once the item the last tap asked for loads. */
    protected static String detailsName() throws InterruptedException {
        // The details page fills its name asynchronously, so the wait must end before the name is
        // read.
        TextView name = startNext(GoodsDetailsActivity.class).findViewById(R.id.tv_name);
        waitUntil(() -> name.getText().length() > 0);
        return name.getText().toString();
    }
}
