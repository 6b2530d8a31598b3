/*
 * Shows the order list split into five tabs, each backed by an OrderListFragment for one status
 * code. start puts the chosen tab index into the intent. initView must run before initData, which
 * fills titles and fragments in matching order and wires them into the pager through
 * HomePagerAdapter. It then links the tab bar to the pager and selects the requested tab.
 */
package com.hjq.demo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hjq.demo.R;
import com.hjq.demo.annotation.ActivityStart;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.ui.adapter.HomePagerAdapter;
import app.home.fragment.OrderListFragment;

import java.util.ArrayList;

/**
 *    desc   : 全部订单
 */
public final class AllOrderActivity extends BaseActivity {


    private TabLayout tabLayout;
    private ViewPager viewPager;

    private static final String ORDER_TYPE_KEY = "order_type";
    public ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private HomePagerAdapter adapter;



    @ActivityStart
    public static void start(
            Context context,
            int type) {

        Intent intent = new Intent(context, AllOrderActivity.class);
        intent.putExtra(ORDER_TYPE_KEY,type);

        // A context that is not an Activity has no task to join, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.all_order_activity;
    }

    @Override
    public void initView() {
        tabLayout =  findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.view_pager);

    }

    @Override
    public void initData() {
        titles.add("全部");
        titles.add("待支付");
        titles.add("已支付");
        titles.add("已返佣");
        titles.add("失效订单");
        // Status codes line up with titles by index: "-1" for 全部, then "1" to "4" for the other
        // tabs. Both lists must keep the same order, because the adapter pairs them by position.
        OrderListFragment fragment0 =OrderListFragment.newInstance("-1");
        OrderListFragment fragment1 =OrderListFragment.newInstance("1");
        OrderListFragment fragment2 =OrderListFragment.newInstance("2");
        OrderListFragment fragment3 =OrderListFragment.newInstance("3");
        OrderListFragment fragment4 =OrderListFragment.newInstance("4");
        fragments.add(fragment0);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);

        for (int i=0;i<titles.size();i++){
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }

        adapter =new  HomePagerAdapter(getSupportFragmentManager(),fragments,titles);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);

        // The extra is read as a tab index and defaults to 0 (全部); for example, start(context, 2)
        // opens 已支付. Valid types therefore run from 0 to 4.
        tabLayout.selectTab(tabLayout.getTabAt(getIntent().getIntExtra(ORDER_TYPE_KEY,0)));

    }

}
