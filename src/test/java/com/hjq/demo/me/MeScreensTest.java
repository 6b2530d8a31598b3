/*
 * Covers the screens that the Me rows lead to. Team, invitation and feedback are built directly
 * with Robolectric, while orders are started through AllOrderActivity.start and picked up by
 * startNext. The demo user's seed data fills the team list and every order tab; the agent user has
 * neither, which the empty-state test depends on. A failed load is forced by storing an empty
 * token in HttpCache. Logging in again before tapping each StatusLayout's retry view lets the
 * reload succeed.
 */
package com.hjq.demo.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hjq.demo.R;
import com.hjq.demo.ui.activity.AllOrderActivity;
import com.hjq.demo.ui.activity.InvitationActivity;
import com.hjq.demo.ui.activity.LiuYanActivity;
import com.hjq.demo.ui.activity.TeamActivity;
import com.hjq.demo.widget.StatusLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import http.HttpCache;

/** The screens Me's rows open: team, orders, invitation and feedback. */
public class MeScreensTest extends MeTestBase {

    @Test
    public void teamShowsUserAndInvitedUsers() throws Exception {
        login(DEMO_TEL);
        TeamActivity team = Robolectric.buildActivity(TeamActivity.class).setup().get();
        RecyclerView list = team.findViewById(R.id.rv_sort);
        // The rows come from a request, so the test waits for the list's adapter to be set before
        // reading anything.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("演示用户", text(team, R.id.tv_name));
        assertEquals(DEMO_TEL, text(team, R.id.tv_phone));
        waitUntil(() -> ((ImageView) team.findViewById(R.id.iv_head)).getDrawable() != null);
        assertEquals(Arrays.asList("张伟", "李娜", "王芳"), texts(list, R.id.tv_name));
        assertEquals(Arrays.asList("已完成8/10", "已完成4/10", "已完成0/10"), texts(list, R.id.tv_state));
        assertEquals("手机号:13800138001", texts(list, R.id.tv_phone).get(0));
        assertEquals("本月购物3单", texts(list, R.id.tv_num).get(0));
        // status gives null while the hint layout is hidden, so a filled team list must not show a
        // hint.
        assertNull(status(team.findViewById(R.id.hl_status_hint)));
    }

    @Test
    public void ordersOpenOnGivenTabAndEachTabListsItsOrders() throws Exception {
        login(DEMO_TEL);
        AllOrderActivity orders = openOrders(3);
        // Type 3 must select both the fourth tab and the fourth pager page, keeping the two in
        // step.
        assertEquals(3, ((TabLayout) orders.findViewById(R.id.tabLayout)).getSelectedTabPosition());
        assertEquals(3, ((ViewPager) orders.findViewById(R.id.view_pager)).getCurrentItem());
        // orders waits for an exact count per tab, so the numbers passed are the seed's order
        // counts: 7 for all, then 1, 2, 3 and 1.
        assertEquals(Collections.nCopies(3, "已返佣"), texts(orders(orders, 3, 3), R.id.tv_state));
        // Newest first.
        assertEquals("精选新疆若羌灰枣 500g", texts(orders(orders, 0, 7), R.id.tv_name).get(0));
        assertEquals(Arrays.asList("¥29.90"), texts(orders(orders, 1, 1), R.id.tv_price));
        assertEquals(Arrays.asList("已支付", "已支付"), texts(orders(orders, 2, 2), R.id.tv_state));
        assertEquals(Arrays.asList("失效订单"), texts(orders(orders, 4, 1), R.id.tv_state));
    }

    @Test
    public void emptyTeamAndOrdersKeepTheirHintsAndFailedOnesLoadOnRetry() throws Exception {
        login(AGENT_TEL);
        StatusLayout team = Robolectric.buildActivity(TeamActivity.class).setup().get().findViewById(R.id.hl_status_hint);
        waitUntil(() -> "暂时没有数据".equals(status(team)));
        StatusLayout orders = page(openOrders(0), 0).findViewById(R.id.hl_status_hint);
        waitUntil(() -> "暂时没有订单".equals(status(orders)));
        // Once both empty hints have shown, settle lets pending work finish, and the hints must
        // still be the empty ones afterwards.
        settle();
        assertEquals("暂时没有数据", status(team));
        assertEquals("暂时没有订单", status(orders));

        // With an empty token the following requests fail, so both screens end in the error text
        // instead of the empty one.
        HttpCache.getInstance().put("token", "");
        TeamActivity failed = Robolectric.buildActivity(TeamActivity.class).setup().get();
        StatusLayout failedTeam = failed.findViewById(R.id.hl_status_hint);
        String error = failed.getString(R.string.status_layout_error);
        waitUntil(() -> error.equals(status(failedTeam)));
        settle();
        assertEquals(error, status(failedTeam));
        StatusLayout failedOrders = page(openOrders(0), 0).findViewById(R.id.hl_status_hint);
        waitUntil(() -> error.equals(status(failedOrders)));

        login(AGENT_TEL);
        // The retry view is taken as each layout's last child; tapping it reloads with the token
        // restored by login.
        failedTeam.getChildAt(failedTeam.getChildCount() - 1).performClick();
        failedOrders.getChildAt(failedOrders.getChildCount() - 1).performClick();
        waitUntil(() -> "暂时没有数据".equals(status(failedTeam)) && "暂时没有订单".equals(status(failedOrders)));
    }

    @Test
    public void invitationShowsCodeQrImageAndLink() throws Exception {
        login(DEMO_TEL);
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        waitUntil(() -> !text(invitation, R.id.tv_invitation_link).isEmpty());
        assertEquals("邀请码：100001", text(invitation, R.id.tv_invitation_code));
        // The link is the app.host system property followed by reg?yqm= and the invitation code.
        assertEquals(System.getProperty("app.host") + "reg?yqm=100001", text(invitation, R.id.tv_invitation_link));
        waitUntil(() -> ((ImageView) invitation.findViewById(R.id.iv_invitation_qr)).getDrawable() != null);
    }

    @Test
    public void feedbackRefusesEmptyTextThenSendsAndCloses() throws Exception {
        login(DEMO_TEL);
        LiuYanActivity feedback = Robolectric.buildActivity(LiuYanActivity.class).setup().get();
        ShadowToast.reset();
        // Whitespace-only text counts as empty.
        type(feedback, R.id.et_liu_yan_content, "   ");
        feedback.findViewById(R.id.btn_liu_yan_submit).performClick();
        settle();
        // Only the screen's own toast: a request would have brought the server's refusal too.
        assertEquals(1, ShadowToast.shownToastCount());
        assertToast(feedback, R.string.liu_yan_empty);
        assertFalse(feedback.isFinishing());

        pause(2);
        type(feedback, R.id.et_liu_yan_content, "希望增加更多商品");
        feedback.findViewById(R.id.btn_liu_yan_submit).performClick();
        waitUntil(feedback::isFinishing);
        assertToast(feedback, R.string.liu_yan_success);
    }

    /** AllOrderActivity as Me's rows start it. */
    private static AllOrderActivity openOrders(int type) {
        // Starts the screen the way Me's rows do, then builds it from the intent that start
        // queued.
        AllOrderActivity.start(RuntimeEnvironment.getApplication(), type);
        return startNext(AllOrderActivity.class);
    }

    private static View page(AllOrderActivity orders, int tab) {
        // getItem returns the tab's fragment, whose view stays null until the pager has created
        // that page; orders waits for that.
        return ((FragmentPagerAdapter) ((ViewPager) orders.findViewById(R.id.view_pager)).getAdapter()).getItem(tab).getView();
    }

    /** Selects the tab and returns its list once it holds that many orders. */
    private static RecyclerView orders(AllOrderActivity orders, int tab, int count) throws InterruptedException {
        ((TabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        waitUntil(() -> page(orders, tab) != null);
        RecyclerView list = page(orders, tab).findViewById(R.id.rv_order);
        // Waits for exactly count rows, so a list that is still loading or holds more rows keeps
        // the wait going.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }
}
