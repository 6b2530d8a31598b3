package com.hjq.demo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.BackendTestBase;
import com.hjq.demo.R;
import com.hjq.demo.ui.activity.GoodsDetailsActivity;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.activity.LoginActivity;
import com.hjq.demo.ui.activity.SearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import app.home.fragment.HomeFragment;
import http.HttpCache;

/** Logs the demo user in on the login screen and opens the screens it leads to. */
public abstract class HomeTestBase extends BackendTestBase {

    /** The pub id the backend's home data names. */
    protected static final String PUB_ID = "36512";
    /** The first page of goods under 精选, in catalogue order. */
    protected static final List<String> JINGXUAN_PAGE_1 = Arrays.asList("精选新疆若羌灰枣 500g", "精选赣南脐橙 5斤装",
            "精选东北五常大米 10斤", "精选每日坚果礼盒 1.2kg", "精选云南小粒咖啡豆 454g", "精选长白山黑木耳 250g");

    /** Logs in as 13800138000 / 123456 and returns the intent the login screen starts. */
    protected static Intent login() throws InterruptedException {
        HttpCache.getInstance().put("token", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.ck_xieyi)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.btn_login_commit).performClick();
        waitUntil(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    /** HomeActivity opened by the login, once the first page of the home goods shows. */
    protected static HomeActivity openHome() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, login()).setup().get();
        RecyclerView goods = homeView(home).findViewById(R.id.rv_goods);
        waitUntil(() -> goods.getAdapter().getItemCount() == 6);
        return home;
    }

    /** SearchActivity as HomeFragment starts it, with this keyword and the home pub id. */
    protected static SearchActivity openSearch(String keyword) {
        SearchActivity.start(RuntimeEnvironment.getApplication(), keyword, PUB_ID);
        return Robolectric.buildActivity(SearchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    /** The home page of the home screen. */
    protected static HomeFragment homeFragment(HomeActivity home) {
        for (androidx.fragment.app.Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no HomeFragment");
    }

    /** The view of the home page (other pages use some of the same ids). */
    protected static View homeView(HomeActivity home) {
        return homeFragment(home).getView();
    }

    /** Starts the activity the last startActivity call asked for, as Android would. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The texts of the view with this id in the list's rows, in order. */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) item(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The row at this position, scrolled into view. */
    protected static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper, its clock moving on, until the condition holds (answers and animations). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Load-more appends page 2 of 精选, the empty page 3 stops loading more, refresh shows page 1 again. */
    protected static void assertPagingAndRefresh(SmartRefreshLayout refresh, RecyclerView goods, IntSupplier page)
            throws InterruptedException {
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> goods.getAdapter().getItemCount() == 8 && refresh.getState() == RefreshState.None);
        List<String> names = texts(goods, R.id.tv_name);
        assertEquals(JINGXUAN_PAGE_1, names.subList(0, 6));
        assertEquals(Arrays.asList("精选宁夏中宁枸杞 500g", "精选低脂牛肉干 200g"), names.subList(6, 8));

        assertTrue(refresh.autoLoadMore());
        waitFor(() -> page.getAsInt() == 3 && refresh.getState() == RefreshState.None);
        assertEquals(8, goods.getAdapter().getItemCount());
        assertFalse(refresh.autoLoadMore());

        assertTrue(refresh.autoRefresh());
        waitFor(() -> page.getAsInt() == 1 && goods.getAdapter().getItemCount() == 6
                && refresh.getState() == RefreshState.None);
        assertEquals(JINGXUAN_PAGE_1, texts(goods, R.id.tv_name));
    }

    /** The name GoodsDetailsActivity shows once the item the last tap on this screen asked for loads. */
    protected static String detailsName(Activity from) throws InterruptedException {
        TextView name = startNext(from, GoodsDetailsActivity.class).findViewById(R.id.tv_name);
        waitUntil(() -> name.getText().length() > 0);
        return name.getText().toString();
    }

    /** Lets the clock run past the click filter. */
    protected static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
