/*
 * Opens the profit screen and taps its three entries in turn. Each tap must start the withdraw,
 * forecast or cards screen. Robolectric only records the start, so all three taps land on the same
 * activity.
 */
package com.hjq.demo.wallet;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.CardsActivity;
import com.hjq.demo.ui.activity.ProfitActivity;
import com.hjq.demo.ui.activity.WithdrawActivity;
import com.hjq.demo.ui.activity.YuGuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The profit screen's entries to withdraw, forecast and cards. */
public class ProfitActivityTest extends WalletTestBase {

    @Test
    public void entriesOpenWithdrawForecastAndCards() {
        ProfitActivity activity = Robolectric.buildActivity(ProfitActivity.class).setup().get();

        activity.findViewById(R.id.tv_profit_withdraw).performClick();
        assertStarted(activity, WithdrawActivity.class);
        activity.findViewById(R.id.tv_profit_forecast).performClick();
        assertStarted(activity, YuGuActivity.class);
        activity.findViewById(R.id.tv_profit_cards).performClick();
        assertStarted(activity, CardsActivity.class);
    }
}
