/*
 * Shows a vertical list of news items fetched with newsTwoApi and opens the detail screen for a
 * tapped item. initView builds the adapter around the newsList field, then initData calls
 * loadNews, which empties that list, sends the request and, when the reply code is 1, appends the
 * returned items and tells the adapter to redraw. The adapter and the click handler work from this
 * same list instance, so loadNews changes it in place.
 */
package com.hjq.demo.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.NewsAdapter;

import com.hjq.demo.app.BaseActivity;
import http.EasyHttp;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.http.api.newsOneApi;
import com.hjq.demo.http.api.newsTwoApi;
import com.hjq.demo.http.model.HttpData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 新闻列表
 */
public final class NewsActivity extends BaseActivity {
  private RecyclerView recyclerView;
  private List<newsOneApi.Bean.Lst> newsList = new ArrayList<>();

  private NewsAdapter adapter;

  @Override
  public int getLayoutId() {
    return R.layout.news_acitivy;
  }

  @Override
  public void initView() {
    recyclerView = findViewById(R.id.rv_news);

    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(manager);
    adapter = new NewsAdapter(this, newsList);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new NewsAdapter.NewsItemListener() {
      @Override
      public void onNewsClick(int position) {
        // The numeric id is turned into a String by concatenating an empty string, because start()
        // takes a String id.
        NewsInfoActivity.start(NewsActivity.this, newsList.get(position).getId() + "");
      }
    });
  }

  @Override
  public void initData() {
    loadNews();
  }

  private void loadNews() {
    // Cleared before the request, so the list holds no items until a successful reply arrives.
    newsList.clear();
    EasyHttp.get(this).api(new newsTwoApi()).request(new HttpCallback<HttpData<newsOneApi.Bean>>(this) {

      @Override
      public void onStart(Call call) {
        showLoading();
      }

      @Override
      public void onEnd(Call call) {
        hideLoading();
      }

      @Override
      public void onSucceed(HttpData<newsOneApi.Bean> data) {
        // Any other code leaves the list empty, and this method shows no message for it.
        if (data.getCode() == 1) {
          newsList.addAll(data.getData().getLst());
          adapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onFail(Exception e) {
        super.onFail(e);
      }
    });
  }
}
