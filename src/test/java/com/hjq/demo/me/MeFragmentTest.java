/*
 * Checks the Me page inside HomeActivity for a logged-in seed user. It covers the texts filled
 * from the user info, the screen each clickable row starts, and the agent application that runs
 * through a region dialog and then a contact dialog. Every test logs in before openMe, because
 * openMe returns only once the invitation code text has appeared. The application test reads
 * printed, resetting it between attempts, to find the request body that the accepted application
 * sent.
 */
package com.hjq.demo.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.AllOrderActivity;
import com.hjq.demo.ui.activity.CentreActivity;
import com.hjq.demo.ui.activity.ContributionActivity;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.activity.InvitationActivity;
import com.hjq.demo.ui.activity.LiuYanActivity;
import com.hjq.demo.ui.activity.NewsActivity;
import com.hjq.demo.ui.activity.NewsTwoActivity;
import com.hjq.demo.ui.activity.PersonalDataActivity;
import com.hjq.demo.ui.activity.ProfitActivity;
import com.hjq.demo.ui.activity.TeamActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** The Me page of HomeActivity: its user info, its rows and the agent application. */
public class MeFragmentTest extends MeTestBase {

    @Test
    public void showsUserInfoAndEachRowOpensItsScreen() throws Exception {
        login(DEMO_TEL);
        HomeActivity home = openMe();
        View me = me(home);
        assertEquals("演示用户", text(me, R.id.tv_name));
        assertEquals("专属邀请码:100001", text(me, R.id.tv_code));
        assertEquals("本月共富提现权已解锁", text(me, R.id.tv_tixian));
        assertEquals("88.50", text(me, R.id.tv_yue));
        assertEquals("12.30", text(me, R.id.tv_yugu));
        assertEquals("56", text(me, R.id.tv_gongxian));
        assertEquals("申请代理", text(me, R.id.tv_daili));
        // The avatar image arrives after the texts, so it gets its own wait before any row is
        // tapped.
        waitUntil(() -> ((ImageView) me.findViewById(R.id.iv_head)).getDrawable() != null);

        // Each entry is a view id, the activity class it must start and, for order rows only, the
        // expected order_type extra; tabs 0 to 4 go to the all, pay, send, server and wait rows in
        // that order.
        Object[][] rows = {
                {R.id.iv_head, PersonalDataActivity.class}, {R.id.iv_set, PersonalDataActivity.class},
                {R.id.rl_setting, PersonalDataActivity.class}, {R.id.tv_code, PersonalDataActivity.class},
                {R.id.tv_name, PersonalDataActivity.class}, {R.id.rl_fuwu, TeamActivity.class},
                {R.id.rl_liuyan, LiuYanActivity.class}, {R.id.tv_all, AllOrderActivity.class, 0},
                {R.id.rl_order_pay, AllOrderActivity.class, 1}, {R.id.rl_order_send, AllOrderActivity.class, 2},
                {R.id.rl_order_server, AllOrderActivity.class, 3}, {R.id.rl_order_wait, AllOrderActivity.class, 4},
                {R.id.rl_tongzhi, NewsTwoActivity.class}, {R.id.rl_wenti, NewsActivity.class},
                {R.id.rl_yaoqing, InvitationActivity.class}, {R.id.rl_yue, ProfitActivity.class},
                {R.id.rl_yugu, ProfitActivity.class}, {R.id.tv_jiesuo, ContributionActivity.class}};
        for (Object[] row : rows) {
            me.findViewById((Integer) row[0]).performClick();
            // getNextStartedActivity removes the intent from the queue, so each click is checked
            // against its own intent, not one left over from an earlier row.
            Intent next = shadowOf(home).getNextStartedActivity();
            // The id's resource entry name is the assertion message, so a failure names the row
            // that started the wrong screen.
            String name = home.getResources().getResourceEntryName((Integer) row[0]);
            assertEquals(name, ((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            if (row.length > 2) {
                // The default of -1 makes a missing extra fail instead of passing as tab 0.
                assertEquals(name, row[2], next.getIntExtra("order_type", -1));
            }
        }
    }

    @Test
    public void agentRowAsksRegionThenContactAndSendsTheApplication() throws Exception {
        login(DEMO_TEL);
        View me = me(openMe());

        View agentRow = me.findViewById(R.id.rl_daili);
        agentRow.performClick();
        // The first tap on the row opens the region picker; cancelling it must end with the cancel
        // toast.
        Dialog region = ShadowDialog.getLatestDialog();
        assertEquals("选择代理地区", ((TextView) region.findViewById(R.id.tv_region_title)).getText().toString());
        region.findViewById(R.id.tv_region_cancel).performClick();
        assertEquals("取消了", ShadowToast.getTextOfLatestToast());

        // The second field is the phone: left empty, the server refuses the missing dl_tel.
        apply(agentRow, "张三", "");
        waitUntil(() -> "缺少参数: dl_tel".equals(ShadowToast.getTextOfLatestToast()));

        // Cleared so the later contains check sees only output from the accepted application, not
        // from the refused one.
        printed.reset();
        apply(agentRow, "张三", "13912345678");
        waitUntil(() -> "申请成功,请等待客服联系".equals(ShadowToast.getTextOfLatestToast()));
        // 北京市 / 北京市 / 东城区 is area 110101.
        assertTrue(printed.toString(StandardCharsets.UTF_8)
                .contains("\"dl_area_id\":110101,\"dl_name\":\"张三\",\"dl_tel\":\"13912345678\""));
    }

    @Test
    public void agentSeesCentreLabelAndRowOpensCentre() throws Exception {
        // The agent seed user: the row shows the centre label, and the same row that opens the
        // region dialog for others starts CentreActivity.
        login(AGENT_TEL);
        HomeActivity home = openMe();
        View me = me(home);
        assertEquals("代理中心", text(me, R.id.tv_daili));
        assertEquals("本月共富提现权未解锁", text(me, R.id.tv_tixian));

        me.findViewById(R.id.rl_daili).performClick();
        assertStarted(home, CentreActivity.class);
    }

    /** Picks the first province, city and area after a tap on the row, then fills the contact dialog. */
    private static void apply(View agentRow, String name, String phone) {
        pause(2);
        agentRow.performClick();
        Dialog region = ShadowDialog.getLatestDialog();
        // Position 0 is clicked in the province, city and area lists in that order; after the area
        // pick the latest dialog must be the contact dialog, as the title check below requires.
        for (int listId : new int[]{R.id.lv_region_province, R.id.lv_region_city, R.id.lv_region_area}) {
            ((ListView) region.findViewById(listId)).performItemClick(null, 0, 0);
        }
        Dialog contact = ShadowDialog.getLatestDialog();
        assertEquals("请输入您的联系方式", ((TextView) contact.findViewById(R.id.tv_input_title)).getText().toString());
        ((TextView) contact.findViewById(R.id.et_input_message)).setText(name);
        ((TextView) contact.findViewById(R.id.et_input_second)).setText(phone);
        // Confirming sends the first field as dl_name and the second as dl_tel, which is what the
        // request text and the server's refusal in the test check.
        contact.findViewById(R.id.tv_input_confirm).performClick();
    }
}
