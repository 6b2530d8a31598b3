/*
 * Checks GoodsDetailsActivity against the test backend: a known item, an unknown item and the home
 * button. Each test logs the demo user in, starts the page through GoodsDetailsActivity.start and
 * waits for the asynchronous load, watching the name text or a toast. Commission shares are read
 * from the buy and shared-buy labels, and both labels open the same goods link in a browser. The
 * home button is checked against search pages that were opened earlier.
 */
package com.hjq.demo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.GoodsDetailsActivity;
import com.hjq.demo.ui.activity.SearchActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** GoodsDetailsActivity: the item's details, its commission shares, the buy links and the home button. */
public class GoodsDetailsActivityTest extends HomeTestBase {

    @Test
    public void detailsShowPricesImagesAndCommissionSharesAndBuyOpensTheLink() throws Exception {
        login(DEMO_TEL);
        // The source "pdd" together with id 1001 is the item the backend serves; start goes
        // through the application context and startNext picks up the started intent.
        GoodsDetailsActivity details = open("pdd", "1001");
        TextView name = details.findViewById(R.id.tv_name);
        // Details arrive asynchronously, so the checks wait for the name to be filled in first.
        waitUntil(() -> name.getText().length() > 0);

        assertEquals("精选新疆若羌灰枣 500g", name.getText().toString());
        // The banner's real count excludes any loop copies that the Banner widget adds, so it
        // equals the item's 3 images.
        assertEquals(3, ((Banner<?, ?>) details.findViewById(R.id.banner)).getRealCount());
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.rv_goods)).getAdapter().getItemCount());
        assertEquals("¥ 5.75", text(details, R.id.tv_price));
        TextView marketPrice = details.findViewById(R.id.tv_money);
        assertEquals("¥ 12.9", marketPrice.getText().toString());
        // The market price is struck through by its paint flag, not by the text itself.
        assertTrue((marketPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Commission 1.15: 40 % is 0.46, 30 % is 0.345, which rounds half up to 0.35.
        assertEquals("自购返¥ 0.46", text(details, R.id.tv_return));
        assertEquals("自购返¥ 0.46", text(details, R.id.tv_buy));
        assertEquals("共富返¥ 0.35", text(details, R.id.tv_gongfu));

        // Both the self-buy and the shared-buy buttons start the same VIEW intent for the item's
        // goods page.
        for (int id : new int[] {R.id.tv_buy, R.id.tv_gongfu}) {
            details.findViewById(id).performClick();
            Intent opened = shadowOf(details).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://mobile.yangkeduo.com/goods.html?goods_id=1001", opened.getDataString());
        }
    }

    @Test
    public void unknownGoodsLeavesThePageAsLaidOutAndBuyOpensNothing() throws Exception {
        login(DEMO_TEL);
        // Id 999999 is not in the catalogue, so the backend answers with a failure that is shown
        // as a toast.
        GoodsDetailsActivity details = open("pdd", "999999");

        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(details, R.id.tv_name));
        assertEquals("", text(details, R.id.tv_price));
        // The buy labels keep only their layout prefix, because no commission was filled in.
        assertEquals("自购返", text(details, R.id.tv_buy));
        assertEquals("共富返", text(details, R.id.tv_gongfu));
        details.findViewById(R.id.tv_buy).performClick();
        details.findViewById(R.id.tv_gongfu).performClick();
        // With no item loaded there is no link, so neither tap starts an activity.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void homeButtonFinishesOpenSearchPagesAndItself() throws Exception {
        login(DEMO_TEL);
        // Two search pages are opened first, so the home button has more than itself to finish.
        SearchActivity first = openSearch("精选");
        SearchActivity second = openSearch("枸杞");
        GoodsDetailsActivity details = open("pdd", "1001");

        details.findViewById(R.id.tv_home).performClick();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        // A single tap finishes every open search page as well as the details page.
        assertTrue(details.isFinishing());
    }

    /** GoodsDetailsActivity as its start method opens it. */
    private static GoodsDetailsActivity open(String source, String goodsId) {
        // Starting through the application context mirrors how other screens open the page.
        GoodsDetailsActivity.start(RuntimeEnvironment.getApplication(), source, goodsId);
        return startNext(GoodsDetailsActivity.class);
    }
}
