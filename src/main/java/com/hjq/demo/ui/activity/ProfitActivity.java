/*
 * An earnings menu with three entries, each of which starts another activity. It loads no data.
 */
package com.hjq.demo.ui.activity;

import android.view.View;

import com.hjq.demo.R;
import com.hjq.demo.annotation.ClickFilter;
import com.hjq.demo.app.BaseActivity;

/**
 *    desc   : 我的收益：提现、预估收益和卡包的入口
 */
public final class ProfitActivity extends BaseActivity {

    private View withdrawView;
    private View forecastView;
    private View cardsView;

    @Override
    public int getLayoutId() {
        return R.layout.profit_activity;
    }

    @Override
    public void initView() {
        withdrawView = findViewById(R.id.tv_profit_withdraw);
        forecastView = findViewById(R.id.tv_profit_forecast);
        cardsView = findViewById(R.id.tv_profit_cards);
        // One listener serves all three entries.
        setOnClickListener(withdrawView, forecastView, cardsView);
    }

    @Override
    public void initData() {}

    @ClickFilter
    @Override
    public void onClick(View view) {
        // Matched by identity, so a view that is none of the three starts nothing.
        if (view == withdrawView) {
            startActivity(WithdrawActivity.class);
        } else if (view == forecastView) {
            startActivity(YuGuActivity.class);
        } else if (view == cardsView) {
            startActivity(CardsActivity.class);
        }
    }
}
