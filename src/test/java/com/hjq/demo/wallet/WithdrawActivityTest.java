/*
 * Checks the withdraw screen against the backend balance and the bound accounts. Each test binds
 * an Alipay account first and opens the screen through open(). open() keeps the controller in a
 * field so the test can destroy the activity. It also waits for the fee text and all six amount
 * cells. The tests cover a withdrawal that lowers the balance, a refused custom amount and a
 * refused large amount, and the tab prompts before and after a bank is bound. The last test covers
 * the prompts after a load that fails.
 */
package com.hjq.demo.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.AndAliBeankActivity;
import com.hjq.demo.ui.activity.ModifyAliBeankActivity;
import com.hjq.demo.ui.activity.ModifyAliPayActivity;
import com.hjq.demo.ui.activity.WithdrawActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import http.HttpCache;
import java.math.BigDecimal;

/**
 * Withdrawing to the bound Alipay account; only the tab test binds a bank card, after its check.
 * A tall screen, so the whole amount grid is laid out below the account rows.
 */
@Config(qualifiers = "h1000dp")
public class WithdrawActivityTest extends WalletTestBase {

    /**
     * Each call to open() replaces this controller, so a test must destroy one screen before it
     * opens the next.
     */
    private ActivityController<WithdrawActivity> controller;

    @Before
    public void bindAlipay() throws IOException {
        // The Alipay account is bound before every test, so the Alipay tab always has an account.
        call("kabao/save_alipay", "{\"name\":\"张三\",\"alipay\":\"zhangsan@example.com\"}");
    }

    private WithdrawActivity open() throws InterruptedException {
        controller = Robolectric.buildActivity(WithdrawActivity.class).setup();
        WithdrawActivity activity = controller.get();
        // Six children appear only when the whole grid is laid out, which the tall screen allows.
        waitUntil(() -> text(activity, R.id.tv_shouxufei).length() > 0
                && ((RecyclerView) activity.findViewById(R.id.rv_money)).getChildCount() == 6);
        return activity;
    }

    private static String balance() throws IOException {
        // The balance is read as a string so it can be compared exactly with the screen and used
        // in BigDecimal arithmetic.
        return call("tixian/get_user_info", null).getAsJsonObject("data").get("user_yue").getAsString();
    }

    private static void chooseAmount(WithdrawActivity activity, int position) {
        ((RecyclerView) activity.findViewById(R.id.rv_money)).getChildAt(position).performClick();
    }

    @Test
    public void submitWithdrawsChosenAmountToAlipayAndFinishes() throws Exception {
        String balance = balance();
        WithdrawActivity activity = open();
        assertEquals(balance, text(activity, R.id.tv_ketixian));
        assertEquals("4.每一笔提现，将收取5%的手续费。", text(activity, R.id.tv_shouxufei));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_show).getVisibility());
        assertEquals("张三  zhangsan@example.com", text(activity, R.id.tv_show));

        // Cell 1 holds the amount that is subtracted below.
        chooseAmount(activity, 1);
        activity.findViewById(R.id.tv_shenqing).performClick();

        waitUntil(activity::isFinishing);
        // The backend balance must drop by exactly 30, so a balance of 100.00 must come back as
        // 70.00.
        assertEquals(new BigDecimal(balance).subtract(new BigDecimal("30")).toPlainString(), balance());
        controller.destroy();
    }

    @Test
    public void customAmountAndRefusedAmountsShowMessagesAndStay() throws Exception {
        WithdrawActivity activity = open();
        View submit = activity.findViewById(R.id.tv_shenqing);

        // Cell 5 opens the custom amount row, and submitting it empty is refused.
        chooseAmount(activity, 5);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_tixian).getVisibility());
        submit.performClick();
        assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast());

        // The pause spaces the next tap from the previous one.
        pause(2);
        // Cell 4 hides the custom row again; its fixed amount is refused for lack of balance, and
        // the screen stays open.
        chooseAmount(activity, 4);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_tixian).getVisibility());
        submit.performClick();
        waitUntil(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void tabsShowBindPromptOrBoundAccountWhoseRowOpensModify() throws Exception {
        WithdrawActivity activity = open();
        activity.findViewById(R.id.rl_show).performClick();
        assertStarted(activity, ModifyAliPayActivity.class);

        // With no bank card yet, the bank tab shows the bind prompt, and submitting asks for a
        // card first.
        activity.findViewById(R.id.ll_bank).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bangding).getVisibility());
        assertEquals("绑定银行卡", text(activity, R.id.tv_bangding));
        activity.findViewById(R.id.rl_bangding).performClick();
        assertStarted(activity, AndAliBeankActivity.class);
        activity.findViewById(R.id.tv_shenqing).performClick();
        waitUntil(() -> "请先绑定银行卡".equals(ShadowToast.getTextOfLatestToast()));
        // The first screen is destroyed before the bank is bound and a fresh screen is opened, so
        // the account is loaded anew.
        controller.destroy();

        call("kabao/save_bank", "{\"name\":\"张三\",\"card\":\"6222020200112233445\",\"bank\":1,\"addr\":\"北京\"}");
        activity = open();
        activity.findViewById(R.id.ll_bank).performClick();
        // Bank code 1 appears as this bank name, followed by two spaces and the card number.
        assertEquals("中国建设银行  6222020200112233445", text(activity, R.id.tv_show));
        activity.findViewById(R.id.rl_show).performClick();
        assertStarted(activity, ModifyAliBeankActivity.class);

        // With a card bound, the submit goes through and the screen finishes.
        activity.findViewById(R.id.tv_shenqing).performClick();
        waitUntil(activity::isFinishing);
        controller.destroy();
    }

    @Test
    public void tabsAfterAFailedLoadShowTheBindPrompt() throws Exception {
        // The expired token makes the load fail with the login toast.
        HttpCache.getInstance().put("token", "expired");
        controller = Robolectric.buildActivity(WithdrawActivity.class).setup();
        WithdrawActivity activity = controller.get();
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

        // Even with no data loaded, both tabs fall back to their bind prompts.
        activity.findViewById(R.id.ll_bank).performClick();
        assertEquals("绑定银行卡", text(activity, R.id.tv_bangding));
        activity.findViewById(R.id.ll_zhifubao).performClick();
        assertEquals("绑定支付宝", text(activity, R.id.tv_bangding));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_bangding).getVisibility());
        controller.destroy();
    }
}
