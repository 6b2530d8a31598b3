/*
 * Binds an Alipay account and a bank account on the backend before each test. It then checks that
 * the modify screens load the saved values into their setting bars and that an edit is saved. The
 * Alipay test keeps the cards screen and the withdraw screen open. Both must show the new name
 * after the edit without being reopened. The bank test reads the saved record back from the
 * backend to confirm the edit.
 */
package com.hjq.demo.wallet;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.gson.JsonObject;
import com.hjq.demo.R;
import com.hjq.demo.ui.activity.CardsActivity;
import com.hjq.demo.ui.activity.ModifyAliBeankActivity;
import com.hjq.demo.ui.activity.ModifyAliPayActivity;
import com.hjq.demo.ui.activity.WithdrawActivity;
import com.hjq.widget.layout.SettingBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import app.home.fragment.AliPayFragment;

/** The modify screens load the saved account into their bars and save the edits. */
public class ModifyAccountTest extends WalletTestBase {

    @Before
    public void bindAccounts() throws IOException {
        // Both accounts are saved before every test, so each test starts from these values
        // whatever the other test changed.
        call("kabao/save_alipay", "{\"name\":\"王五\",\"alipay\":\"wangwu@example.com\"}");
        call("kabao/save_bank", "{\"name\":\"王五\",\"card\":\"6217000010002000300\",\"bank\":4,\"addr\":\"广州市天河区\"}");
    }

    private static String bar(android.app.Activity activity, int id) {
        // Returns the bar's right-hand text, which is where the loaded or entered value appears.
        return ((SettingBar) activity.findViewById(id)).getRightText().toString();
    }

    @Test
    public void modifiedAlipayIsSavedAndCardsAndWithdrawReload() throws Exception {
        ActivityController<CardsActivity> cards = Robolectric.buildActivity(CardsActivity.class).setup();
        View alipayPage = fragment(cards.get(), AliPayFragment.class).getView();
        // The withdraw screen stays open beside the cards screen to show that both update after
        // the edit.
        ActivityController<WithdrawActivity> withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup();
        waitUntil(() -> text(alipayPage, R.id.tv_name).equals("王五")
                && text(withdraw.get(), R.id.tv_show).equals("王五  wangwu@example.com"));

        ModifyAliPayActivity modify = Robolectric.buildActivity(ModifyAliPayActivity.class).setup().get();
        // The bars are filled by an async load, so the test waits for the first one.
        waitUntil(() -> bar(modify, R.id.sb_name).equals("王五"));
        assertEquals("wangwu@example.com", bar(modify, R.id.sb_num));
        // Only the name is changed; the Alipay number must come through unchanged.
        enter(modify.findViewById(R.id.sb_name), "王小五");
        modify.findViewById(R.id.tv_tijiao).performClick();
        waitUntil(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Both open screens reload on their own after the save.
        waitUntil(() -> text(alipayPage, R.id.tv_name).equals("王小五")
                && text(withdraw.get(), R.id.tv_show).equals("王小五  wangwu@example.com"));
        cards.destroy();
        withdraw.destroy();
    }

    @Test
    public void modifyBankLoadsNameCardAndAddressAndSavesEdits() throws Exception {
        ModifyAliBeankActivity modify = Robolectric.buildActivity(ModifyAliBeankActivity.class).setup().get();
        waitUntil(() -> bar(modify, R.id.sb_num).equals("6217000010002000300"));
        assertEquals("王五", bar(modify, R.id.sb_name));
        assertEquals("广州市天河区", bar(modify, R.id.sb_address));
        // The saved bank code 4 appears as this bank name.
        assertEquals("中国银行", bar(modify, R.id.sb_bank_name));

        enter(modify.findViewById(R.id.sb_num), "6217000010002000999");
        pick(modify.findViewById(R.id.sb_bank_name), 5);
        // Picking list position 5 shows this bank, and the backend later reports bank 5, so the
        // position becomes the saved code.
        assertEquals("招商银行", bar(modify, R.id.sb_bank_name));
        modify.findViewById(R.id.tv_tijiao).performClick();
        waitUntil(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        JsonObject bank = call("kabao/get_kabao", null).getAsJsonObject("data").getAsJsonObject("bank");
        // The name is unchanged, the card is the edited one, and the bank is printed as a raw JSON
        // number.
        assertEquals("王五 6217000010002000999 5",
                bank.get("name").getAsString() + " " + bank.get("card").getAsString() + " " + bank.get("bank"));
    }
}
