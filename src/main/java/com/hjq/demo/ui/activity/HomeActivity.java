/*
 * Hosts four pages in a ViewPager with a RecyclerView of navigation items below and keeps the
 * pager and the navigation selection in step both ways. initView builds the four navigation items
 * and initData builds the four fragments in the same order, so an index names the same page in
 * both. Taps reach canSelect, swipes reach onPageSelected, and HomeFragment and incoming intents
 * go through switchPage. The page to open travels in the intent as a fragment class name, read on
 * first start and again in onNewIntent.
 */
package com.hjq.demo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.NavigationAdapter;
import app.home.fragment.HomeFragment;
import app.home.fragment.MeFragment;
import app.home.fragment.NewsFragment;
import app.home.fragment.RankingFragment;

import com.hjq.demo.R;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.ui.adapter.HomePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 首页：四个页面（首页、排行、资讯、我的）和底部导航
 */
public final class HomeActivity extends BaseActivity
        implements NavigationAdapter.NavigationSelectListener, ViewPager.OnPageChangeListener {

    /** Extra holding the class name of the page to show. */
    private static final String FRAGMENT_KEY = "fragment";

    private ViewPager viewPager;
    private RecyclerView navigationView;
    private NavigationAdapter navigationAdapter;
    /**
     * Filled once in initData; its order is the page index.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    /**
     * Opens the home screen on the page of the given fragment class. A home screen already in the
     * task is brought back and switched through onNewIntent.
     */
    public static void startFragment(Context context, Class<? extends Fragment> fragmentClass) {
        Intent intent = new Intent(context, HomeActivity.class);
        // The class name, not an index, is sent, so a caller need not know the page order.
        intent.putExtra(FRAGMENT_KEY, fragmentClass.getName());
        // With an existing HomeActivity in the task, the activities above it are finished and it
        // receives the intent in onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context, such as the application, needs a
            // new task flag or the platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_home_pager);
        navigationView = findViewById(R.id.rv_home_navigation);

        // Items are added in page order; HomeFragment, RankingFragment, NewsFragment and
        // MeFragment follow the same order in initData.
        navigationAdapter = new NavigationAdapter(this);
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_index),
                ContextCompat.getDrawable(this, R.drawable.home_home_selector)));
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_ranking),
                ContextCompat.getDrawable(this, R.drawable.home_ranking_selector)));
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_news),
                ContextCompat.getDrawable(this, R.drawable.home_news_selector)));
        navigationAdapter.addItem(new NavigationAdapter.NavigationItem(getString(R.string.home_nav_me),
                ContextCompat.getDrawable(this, R.drawable.home_me_selector)));
        navigationAdapter.setOnSelectListener(this);
        navigationView.setAdapter(navigationAdapter);
    }

    @Override
    public void initData() {
        // The order here is the page index: HomeFragment's news icon asks for page 2.
        HomeFragment homeFragment = HomeFragment.newInstance();
        // Lets HomeFragment move the pager and the navigation bar together without holding this
        // activity.
        homeFragment.setPageSwitchListener(this::switchPage);
        fragments.add(homeFragment);
        fragments.add(RankingFragment.newInstance());
        fragments.add(NewsFragment.newInstance());
        fragments.add(MeFragment.newInstance());

        List<String> titles = new ArrayList<>();
        // Titles come from the navigation items so tabs and navigation agree; this uses
        // navigationAdapter, so initView must have run first.
        for (int i = 0; i < navigationAdapter.getItemCount(); i++) {
            titles.add(navigationAdapter.getItem(i).getTitle());
        }
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), fragments, titles));
        viewPager.addOnPageChangeListener(this);
        // On first start the launch intent picks the page; without the extra the pager stays on
        // page 0.
        switchFragment(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaced so later getIntent calls see the newest intent rather than the launch one.
        setIntent(intent);
        switchFragment(intent);
    }

    /**
     * Shows the page whose fragment class the intent names; an intent without one leaves the
     * current page.
     */
    private void switchFragment(Intent intent) {
        // A missing extra gives null, which never equals a class name, so the page stays; e.g.
        // startFragment with NewsFragment.class matches index 2 and calls switchPage(2).
        String fragmentName = intent.getStringExtra(FRAGMENT_KEY);
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i).getClass().getName().equals(fragmentName)) {
                switchPage(i);
                return;
            }
        }
    }

    /**
     * Shows the page at the given index and selects its navigation item.
     */
    private void switchPage(int position) {
        // Both the pager and the selection are set here because the call may come from
        // HomeFragment or an intent rather than the navigation bar.
        viewPager.setCurrentItem(position);
        navigationAdapter.setSelectedPosition(position);
    }

    @Override
    public boolean canSelect(int position) {
        // A tapped navigation item moves the pager; returning true always allows the selection.
        viewPager.setCurrentItem(position);
        return true;
    }

    @Override
    public void onPageSelected(int position) {
        // A swipe moves the navigation selection along with the page.
        if (navigationAdapter.getSelectedPosition() != position) {
            navigationAdapter.setSelectedPosition(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}
}
