/*
 * Covers the cards screen and its two tab fragments, Alipay and bank card, for a user with no
 * accounts. Each page first shows its unbound message. Its bind link opens the add screen, which
 * is then built directly. After a successful add the page reloads and shows the account, and its
 * row opens the modify screen. The second test starts with an expired token so both loads fail. It
 * then logs in another unbound user and taps each page's retry control. The status helper reads
 * the overlay message, which lets a test wait for a page's state.
 */
package com.hjq.demo.wallet;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.hjq.demo.R;
import com.hjq.demo.ui.activity.AndAliBeankActivity;
import com.hjq.demo.ui.activity.AndAliPayActivity;
import com.hjq.demo.ui.activity.CardsActivity;
import com.hjq.demo.ui.activity.ModifyAliBeankActivity;
import com.hjq.demo.ui.activity.ModifyAliPayActivity;
import com.hjq.demo.widget.StatusLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.home.fragment.AliPayFragment;
import app.home.fragment.BankCardFragment;
import http.HttpCache;

/** Cards of a user with no accounts yet: unbound pages, then the accounts added from them. */
public class CardsActivityTest extends WalletTestBase {

    /** The status message over the page, or "" when none shows. */
    private static String status(View page) {
        StatusLayout layout = page.findViewById(R.id.hl_status_hint);
        // An empty string means the overlay is hidden, which the tests treat as the account being
        // shown.
        return layout.isShow() ? text(layout, R.id.tv_status_layout_message) : "";
    }

    @Test
    public void pagesShowUnboundThenTheAccountsAddedFromTheirBindTexts() throws Exception {
        ActivityController<CardsActivity> controller = Robolectric.buildActivity(CardsActivity.class).setup();
        CardsActivity cards = controller.get();
        TabLayout tabs = cards.findViewById(R.id.tabLayout);
        assertEquals("支付宝", tabs.getTabAt(0).getText().toString());
        assertEquals("银行卡", tabs.getTabAt(1).getText().toString());

        View alipayPage = fragment(cards, AliPayFragment.class).getView();
        waitUntil(() -> status(alipayPage).equals("暂未绑定支付宝"));
        alipayPage.findViewById(R.id.tv_bangding).performClick();
        assertStarted(cards, AndAliPayActivity.class);
        // Robolectric only records started activities, so the add screen is built by hand to fill
        // it in.
        AndAliPayActivity addAlipay = Robolectric.buildActivity(AndAliPayActivity.class).setup().get();
        enter(addAlipay.findViewById(R.id.sb_name), "李四");
        enter(addAlipay.findViewById(R.id.sb_num), "lisi@example.com");
        addAlipay.findViewById(R.id.tv_tijiao).performClick();
        // The add screen finishes only after a successful save.
        waitUntil(addAlipay::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The page reloads without being reopened and hides its status once the account arrives.
        waitUntil(() -> text(alipayPage, R.id.tv_name).equals("李四") && status(alipayPage).isEmpty());
        assertEquals("lisi@example.com", text(alipayPage, R.id.tv_num));
        alipayPage.findViewById(R.id.rl_all).performClick();
        assertStarted(cards, ModifyAliPayActivity.class);

        // The bank page's view is looked up only after its tab is selected.
        tabs.getTabAt(1).select();
        View bankPage = fragment(cards, BankCardFragment.class).getView();
        waitUntil(() -> status(bankPage).equals("暂未绑定银行卡"));
        assertEquals(View.VISIBLE, bankPage.findViewById(R.id.tv_bangding).getVisibility());
        bankPage.findViewById(R.id.tv_bangding).performClick();
        assertStarted(cards, AndAliBeankActivity.class);
        AndAliBeankActivity addBank = Robolectric.buildActivity(AndAliBeankActivity.class).setup().get();
        enter(addBank.findViewById(R.id.sb_name), "李四");
        enter(addBank.findViewById(R.id.sb_address), "上海市浦东新区");
        enter(addBank.findViewById(R.id.sb_num), "6222020200112233445");
        // Position 2 in the bank list is the bank whose name is checked below.
        pick(addBank.findViewById(R.id.sb_bank_name), 2);
        addBank.findViewById(R.id.tv_tijiao).performClick();
        waitUntil(addBank::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> text(bankPage, R.id.tv_bank_name).equals("中国工商银行") && status(bankPage).isEmpty());
        assertEquals("李四 6222020200112233445", text(bankPage, R.id.tv_name) + " " + text(bankPage, R.id.tv_num));
        // The bind link hides once a card is bound.
        assertEquals(View.GONE, bankPage.findViewById(R.id.tv_bangding).getVisibility());
        bankPage.findViewById(R.id.rl_all).performClick();
        assertStarted(cards, ModifyAliBeankActivity.class);
        controller.destroy();
    }

    @Test
    public void failedPagesLoadTheirAccountsOnRetry() throws Exception {
        // Because the token is replaced before the screen opens, both page loads fail and show the
        // error message.
        HttpCache.getInstance().put("token", "expired");
        ActivityController<CardsActivity> controller = Robolectric.buildActivity(CardsActivity.class).setup();
        CardsActivity cards = controller.get();
        String error = cards.getString(R.string.status_layout_error);
        View alipayPage = fragment(cards, AliPayFragment.class).getView();
        ((TabLayout) cards.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View bankPage = fragment(cards, BankCardFragment.class).getView();
        waitUntil(() -> status(alipayPage).equals(error) && status(bankPage).equals(error));

        // A user of no accounts, whom the other test does not bind.
        login("13800138003");
        for (View page : new View[] {alipayPage, bankPage}) {
            StatusLayout layout = page.findViewById(R.id.hl_status_hint);
            // The last child of each status layout is taken as its retry control.
            layout.getChildAt(layout.getChildCount() - 1).performClick();
        }
        // The retries reload with the new login, so each page moves from the error message to its
        // unbound message.
        waitUntil(() -> status(alipayPage).equals("暂未绑定支付宝") && status(bankPage).equals("暂未绑定银行卡"));
        controller.destroy();
    }
}
