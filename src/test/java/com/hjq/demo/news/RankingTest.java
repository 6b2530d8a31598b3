/*
 * Checks the ranking page of the home screen. Profit is loaded first, and each tab switch
 * recolours both tabs and reloads the data. The top three users go into six fixed text views, and
 * the rest go into a RecyclerView. Two helpers compare the page against expected backend data: one
 * joins the top three into a single string, and the other checks the size and the ends of the
 * list.
 */
package com.hjq.demo.news;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.HomeActivity;

import org.junit.Test;

import app.adapter.RankingAdapter;
import app.home.fragment.RankingFragment;

/** Home page 1: the profit and contribution rankings. */
public class RankingTest extends NewsTestBase {

    @Test
    public void profitLoadsFirstAndEachTabHighlightsItselfAndLoadsItsList() throws Exception {
        HomeActivity activity = openHomePage(RankingFragment.class);
        View page = fragment(activity, RankingFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rv_ranking);
        TextView profit = page.findViewById(R.id.tv_shouyi);
        TextView contribution = page.findViewById(R.id.tv_gongxian);

        // The adapter is attached only once the first load returns, so nothing may be asserted
        // before it exists.
        waitUntil(() -> list.getAdapter() != null);
        assertTop(page, "张伟 860.00 李娜 645.20 王芳 512.80");
        assertList(list, "刘洋", "孙浩");
        ImageView avatar = page.findViewById(R.id.image_n1);
        // The first avatar counts as loaded once its drawable turns into a bitmap.
        waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable);

        // The selected tab turns gold and the other tab turns white, in both directions.
        contribution.performClick();
        assertEquals(Color.parseColor("#FFFFD700"), contribution.getCurrentTextColor());
        assertEquals(Color.WHITE, profit.getCurrentTextColor());
        // The click starts a fresh load, so the test waits for the first name to change before
        // reading the top three.
        waitUntil(() -> text(page, R.id.tv_name1).equals("陈静"));
        assertTop(page, "陈静 150 王芳 120 吴琳 110");
        assertList(list, "李娜", "孙浩");

        profit.performClick();
        assertEquals(Color.parseColor("#FFFFD700"), profit.getCurrentTextColor());
        assertEquals(Color.WHITE, contribution.getCurrentTextColor());
        waitUntil(() -> text(page, R.id.tv_name1).equals("张伟"));
        assertList(list, "刘洋", "孙浩");
    }

    /** Names and figures of the top three, in rank order. */
    private static void assertTop(View page, String expected) {
        StringBuilder top = new StringBuilder();
        // Each pair is a name view and its figure view, in rank order; the names and figures are
        // interleaved into one space-separated string.
        for (int[] ids : new int[][] {{R.id.tv_name1, R.id.tv_sort1}, {R.id.tv_name2, R.id.tv_sort2}, {R.id.tv_name3, R.id.tv_sort3}}) {
            top.append(' ').append(text(page, ids[0])).append(' ').append(text(page, ids[1]));
        }
        // The trim drops the space in front of the first name.
        assertEquals(expected, top.toString().trim());
    }

    /** The list holds the other nine of the twelve users, from the 4th to the last. */
    private static void assertList(RecyclerView list, String first, String last) {
        RankingAdapter adapter = (RankingAdapter) list.getAdapter();
        // Nine is twelve users minus the top three shown above the list.
        assertEquals(9, adapter.getItemCount());
        // Index 0 is the fourth-ranked user and index 8 is the last, so only the two ends of the
        // list are compared.
        assertEquals(first + " " + last, adapter.rankings.get(0).getNikename() + " " + adapter.rankings.get(8).getNikename());
    }
}
