/*
 * Feeds a ViewPager from two parallel lists: page i shows the fragment at index i under the title
 * at index i. Both lists are kept by reference, not copied.
 */
package com.hjq.demo.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager adapter over fragments with one tab title each (titles and fragments paired by index).
 */
public final class HomePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final List<String> titles;

    public HomePagerAdapter(FragmentManager manager, List<Fragment> fragments, List<String> titles) {
        // With this behaviour, only the current page's fragment reaches RESUMED; the others stop
        // at STARTED.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone, so the titles list must be at least as
        // long or getPageTitle throws.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
