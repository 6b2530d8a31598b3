/*
 * Checks the three article lists and the article page against seeded categories. The home pager's
 * news page, NewsActivity and NewsTwoActivity each list their own titles and start
 * NewsInfoActivity with the tapped article's id under newsid. The home test leaves the news page
 * and comes back, using finishPageScroll to let the pager settle, and then expects each title only
 * once. openArticle starts the article page through NewsInfoActivity.start, so every call builds a
 * new page and counts another read.
 */
package com.hjq.demo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.activity.NewsActivity;
import com.hjq.demo.ui.activity.NewsInfoActivity;
import com.hjq.demo.ui.activity.NewsTwoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.adapter.NewsAdapter;
import app.home.fragment.NewsFragment;

/** Article lists (home page 2, Me's 问题 and 通知) and the article page. */
public class NewsTest extends NewsTestBase {

    @Test
    public void homeNewsPageListsCategory14NewestFirstAndOpensTappedArticle() throws Exception {
        HomeActivity activity = openHomePage(NewsFragment.class);
        RecyclerView list = fragment(activity, NewsFragment.class).getView().findViewById(R.id.rv_news);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertTitles(list, "五一活动预告", "共富排位规则升级", "三月收益结算说明", "共富平台上线公告");

        // away to the first page and back: the page is made again and shows each article once
        RecyclerView navigation = activity.findViewById(R.id.rv_home_navigation);
        // Navigation positions 0 and then 2: away to the first page and back to the news page.
        for (int page : new int[] {0, 2}) {
            navigation.getChildAt(page).performClick();
            finishPageScroll(activity);
            // The latest dialog must be closed before the next switch, so each switch finishes
            // before the loop goes on.
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        // The list is looked up again because the page was made anew.
        RecyclerView again = fragment(activity, NewsFragment.class).getView().findViewById(R.id.rv_news);
        assertTitles(again, "五一活动预告", "共富排位规则升级", "三月收益结算说明", "共富平台上线公告");
        // Row 1 holds the second title, whose article id is 3.
        assertTapOpens(activity, again, 1, "3");
    }

    @Test
    public void meQuestionsAndNoticesListTheirOwnCategoriesAndOpenTappedArticle() throws Exception {
        Activity questions = Robolectric.buildActivity(NewsActivity.class).setup().get();
        RecyclerView questionList = questions.findViewById(R.id.rv_news);
        waitUntil(() -> questionList.getAdapter().getItemCount() > 0);
        assertTitles(questionList, "忘记密码怎么办？", "提现多久到账？", "如何提升贡献值？");
        assertTapOpens(questions, questionList, 2, "5");

        Activity notices = Robolectric.buildActivity(NewsTwoActivity.class).setup().get();
        RecyclerView noticeList = notices.findViewById(R.id.rv_news);
        waitUntil(() -> noticeList.getAdapter().getItemCount() > 0);
        assertTitles(noticeList, "隐私政策更新", "支付宝提现通道恢复", "系统维护通知");
        assertTapOpens(notices, noticeList, 0, "10");
    }

    @Test
    public void articleShowsTitleReadsAndRenderedHtmlAndCountsEachRead() throws Exception {
        View page = openArticle("3");
        waitUntil(() -> text(page, R.id.tv_time).length() > 0);
        assertEquals("共富排位规则升级", text(page, R.id.tv_title));
        String time = text(page, R.id.tv_time);
        // The read count is whatever the server holds now, so it is parsed from the label; the
        // rest of the label is fixed, with two spaces before the time.
        int hits = Integer.parseInt(time.substring(0, time.indexOf('次')));
        assertEquals(hits + "次阅读  2024-04-06 15:20", time);
        Spanned html = (Spanned) ((TextView) page.findViewById(R.id.tv_content)).getText();
        // The HTML is rendered into spans, so no tag text remains, and the first StyleSpan must
        // cover the bold word.
        assertFalse(html.toString().contains("<"));
        StyleSpan bold = html.getSpans(0, html.length(), StyleSpan.class)[0];
        assertEquals("贡献值", html.subSequence(html.getSpanStart(bold), html.getSpanEnd(bold)).toString());

        View again = openArticle("3");
        waitUntil(() -> text(again, R.id.tv_time).length() > 0);
        // Opening the same article again adds exactly one read.
        assertEquals((hits + 1) + "次阅读  2024-04-06 15:20", text(again, R.id.tv_time));

        View unknown = openArticle("999");
        // An unknown id shows only the server's message toast and leaves the title empty.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("文章不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(unknown, R.id.tv_title));
    }

    /** Lets the pager's page scroll run to its end, as the screen's frames would. */
    private static void finishPageScroll(Activity activity) {
        pause(1);
        // Two frames, each drawing the window and advancing the main looper by 100 ms, let the
        // page scroll run to its end.
        for (int frame = 0; frame < 2; frame++) {
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static View openArticle(String id) {
        NewsInfoActivity.start(RuntimeEnvironment.getApplication(), id);
        return startNext(NewsInfoActivity.class).getWindow().getDecorView();
    }

    private static void assertTitles(RecyclerView list, String... titles) {
        NewsAdapter adapter = (NewsAdapter) list.getAdapter();
        assertEquals(titles.length, adapter.getItemCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], adapter.newsList.get(i).getTitle());
        }
    }

    /** Taps the row and checks the article page is asked for with that article's id. */
    private static void assertTapOpens(Activity activity, RecyclerView list, int position, String id) {
        // Advances the looper by 100 ms first so that getChildAt finds laid-out rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.getChildAt(position).performClick();
        // assertStarted returns the started intent, whose newsid extra must equal the article id.
        assertEquals(id, assertStarted(activity, NewsInfoActivity.class).getStringExtra("newsid"));
    }
}
