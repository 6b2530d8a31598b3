/*
 * Shows the user's payout accounts in two tabs, Alipay and bank card, each a fragment in a
 * ViewPager. initData fills titles and fragments in the same order, hands both to HomePagerAdapter
 * and links the tab bar to the pager. initView must have found both views first.
 */
package com.hjq.demo.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hjq.demo.R;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.ui.adapter.HomePagerAdapter;
import app.home.fragment.AliPayFragment;
import app.home.fragment.BankCardFragment;

import java.util.ArrayList;

/**
 *    desc   : 支付宝与银行卡账户
 */
public final class CardsActivity extends BaseActivity {


    private TabLayout tabLayout;
    private ViewPager viewPager;

    public ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private HomePagerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.cards_activity;
    }

    @Override
    public void initView() {
        tabLayout =  findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.view_pager);

    }

    @Override
    public void initData() {
        titles.add("支付宝");
        titles.add("银行卡");
        // Fragment order must match titles: index 0 is Alipay and 1 is bank card.
        fragments.add(AliPayFragment.newInstance("1"));
        fragments.add(BankCardFragment.newInstance());

        for (int i=0;i<titles.size();i++){
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
        }

        adapter =new  HomePagerAdapter(getSupportFragmentManager(),fragments,titles);
        // With two pages and a limit of 1, the other tab is always kept alive, so both stay
        // loaded.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
    }

}
