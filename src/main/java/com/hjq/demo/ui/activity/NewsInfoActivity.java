/*
 * Shows one news article. start() puts the article id into the launching Intent. After initView
 * binds the three text views, initData runs loadNewsInfo, which requests NewsInfoApi for that id
 * and fills in the title, the reading line and the HTML body when the reply code is 1. A loading
 * indicator is shown from the start of the request to its end.
 */
package com.hjq.demo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import com.hjq.demo.annotation.ActivityStart;
import com.hjq.demo.app.BaseActivity;
import http.EasyHttp;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.http.api.NewsInfoApi;
import com.hjq.demo.http.model.HttpData;

import okhttp3.Call;

/**
 * 新闻页面
 */
public final class NewsInfoActivity extends BaseActivity{

  /**
   * Extra key shared by start() and loadNewsInfo, so both must use the same string for the id to
   * reach the request.
   */
  private static final String NEWS_ID = "newsid";

  private TextView titleView;
  private TextView timeView;
  private TextView contentView;

  @ActivityStart
  public static void start(Context context, String id) {
    Intent intent = new Intent(context, NewsInfoActivity.class);
    intent.putExtra(NEWS_ID, id);
    // An activity started from a non-Activity context, such as the application context, needs
    // FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.news_info_activity;
  }

  @Override
  public void initView() {
    titleView = findViewById(R.id.tv_title);
    timeView = findViewById(R.id.tv_time);
    contentView = findViewById(R.id.tv_content);
  }

  @Override
  public void initData() {
    loadNewsInfo();
  }


  private void loadNewsInfo(){
    // getString is called with the same NEWS_ID key that start() wrote, and setPageAndGetUrl
    // receives that id string.
    EasyHttp.get(this).api(new NewsInfoApi().setPageAndGetUrl(getString(NEWS_ID)))
      .request(new HttpCallback<HttpData<NewsInfoApi.Bean>>(this){
        @Override
        public void onSucceed(HttpData<NewsInfoApi.Bean> result) {
          if (result.getCode() == 1){
            titleView.setText(result.getData().getTitle());
            // Joins the hit count, a fixed label and addt; for example, 12 hits gives "12次阅读  "
            // followed by the addt text.
            timeView.setText(result.getData().getHits() + "次阅读  " + result.getData().getAddt());
            // The content arrives as HTML markup and is shown as styled text rather than raw tags.
            contentView.setText(Html.fromHtml(result.getData().getContent()));
          }
        }
        @Override
        public void onStart(Call call) {
          showLoading();
        }
        @Override
        public void onEnd(Call call) {
          hideLoading();
        }

        @Override
        public void onFail(Exception e) {
          super.onFail(e);
        }
      });
  }
}
