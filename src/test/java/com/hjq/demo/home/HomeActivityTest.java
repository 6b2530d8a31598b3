/*
 * Opens HomeActivity with the intent that a real login produces, then checks its four pager pages
 * and the bottom navigation. It checks each page's fragment class, each item's title and icon, and
 * that navigation taps, a new startFragment intent and the home page's news icon all move the
 * pager. After every move, assertShown checks that the pager and the navigation's selected state
 * agree.
 */
package com.hjq.demo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.home.fragment.HomeFragment;
import app.home.fragment.MeFragment;
import app.home.fragment.NewsFragment;
import app.home.fragment.RankingFragment;

/** HomeActivity: its pages and the bottom navigation over them. */
public class HomeActivityTest extends HomeTestBase {

    @Test
    public void loginOpensHomeAndNavigationSwitchesPages() throws Exception {
        // Using the intent that the login screen started makes the activity open exactly as it
        // would after a real login.
        Intent intent = loginOnScreen();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = controller.get();
        ViewPager pager = home.findViewById(R.id.vp_home_pager);
        RecyclerView navigation = home.findViewById(R.id.rv_home_navigation);

        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        List<Class<?>> pageClasses = new ArrayList<>();
        for (int i = 0; i < pages.getCount(); i++) {
            // Only the class of each page is compared, so the check covers page order and type,
            // not page state.
            pageClasses.add(pages.getItem(i).getClass());
        }
        assertEquals(Arrays.asList(HomeFragment.class, RankingFragment.class, NewsFragment.class, MeFragment.class),
                pageClasses);
        assertEquals(Arrays.asList("首页", "排行", "资讯", "我的"), texts(navigation, R.id.tv_home_navigation_title));
        for (int i = 0; i < navigation.getAdapter().getItemCount(); i++) {
            assertNotNull(((ImageView) item(navigation, i).findViewById(R.id.iv_home_navigation_icon)).getDrawable());
        }
        // The first page is shown at launch, with only its navigation item selected.
        assertShown(pager, navigation, 0);

        item(navigation, 3).performClick();
        assertShown(pager, navigation, 3);

        // The login's startFragment(context, HomeFragment.class) reaching the open screen.
        HomeActivity.startFragment(home, HomeFragment.class);
        // Passing the started intent to newIntent delivers it to the activity that is already open
        // rather than building a new one, which switches back to page 0.
        controller.newIntent(shadowOf(home).getNextStartedActivity());
        assertShown(pager, navigation, 0);

        // The news icon on the home page moves the pager to page 2 and updates the navigation to
        // match.
        homeView(home).findViewById(R.id.iv_news).performClick();
        assertShown(pager, navigation, 2);
    }

    /** The pager shows the page and only its navigation item is marked selected. */
    private static void assertShown(ViewPager pager, RecyclerView navigation, int page) {
        assertEquals(page, pager.getCurrentItem());
        for (int i = 0; i < navigation.getAdapter().getItemCount(); i++) {
            View item = item(navigation, i);
            // Title and icon are both checked, because each carries its own selected state;
            // exactly one item may be selected.
            assertEquals("item " + i, i == page, item.findViewById(R.id.tv_home_navigation_title).isSelected());
            assertEquals("item " + i, i == page, item.findViewById(R.id.iv_home_navigation_icon).isSelected());
        }
    }
}
