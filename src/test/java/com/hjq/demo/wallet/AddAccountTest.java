/*
 * Checks the form validation of the two add-account screens. An empty form is submitted, one field
 * is filled, and the form is submitted again. Each submit must stop at the first empty field and
 * show that field's toast. The order is name, then Alipay number on the Alipay screen. On the bank
 * screen it is name, address, card number, then bank.
 */
package com.hjq.demo.wallet;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.AndAliBeankActivity;
import com.hjq.demo.ui.activity.AndAliPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The add screens check their fields in order, each missing one stopping the submit with its toast. */
public class AddAccountTest extends WalletTestBase {

    private static void submitShows(View submit, String toast) {
        // The pause keeps each tap apart in time from the one before it.
        pause(2);
        submit.performClick();
        // Only the latest toast is read, so every submit must raise a new one.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addScreensCheckTheirFieldsInOrder() {
        AndAliPayActivity alipay = Robolectric.buildActivity(AndAliPayActivity.class).setup().get();
        View submit = alipay.findViewById(R.id.tv_tijiao);

        submitShows(submit, "请输入姓名");
        enter(alipay.findViewById(R.id.sb_name), "李四");
        // With a name given, the Alipay check moves on to the account number.
        submitShows(submit, "请输入支付宝号");

        AndAliBeankActivity bank = Robolectric.buildActivity(AndAliBeankActivity.class).setup().get();
        submit = bank.findViewById(R.id.tv_tijiao);
        submitShows(submit, "请输入姓名");
        enter(bank.findViewById(R.id.sb_name), "李四");
        submitShows(submit, "请输入开户地址");
        enter(bank.findViewById(R.id.sb_address), "上海市浦东新区");
        submitShows(submit, "请输入银行卡号");
        enter(bank.findViewById(R.id.sb_num), "6222020200112233445");
        // The bank choice is the last check, so the form never passes validation in this test.
        submitShows(submit, "请选择银行");
    }
}
