/*
 * Shows a vertical list of news items fetched with newsThreeApi and opens NewsInfoActivity for a
 * tapped item. The reply is parsed into the same newsOneApi.Bean item type used elsewhere.
 * initView wires the adapter to newsList, and initData then calls loadNews, which clears the list
 * and refills it in place when the reply code is 1.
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
import com.hjq.demo.http.api.newsThreeApi;
import com.hjq.demo.http.model.HttpData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 新闻列表
 */
public final class NewsTwoActivity extends BaseActivity {
  private RecyclerView recyclerView;
  /**
   * The adapter and the click handler read this same instance, so it is cleared and refilled in
   * place.
   */
  private List<newsOneApi.Bean.Lst> newsList = new ArrayList<>();

  private NewsAdapter adapter;

  @Override
  public int getLayoutId() {
    return R.layout.news__tow_acitivy;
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
        // The position indexes newsList directly, so it must match the adapter's current rows.
        NewsInfoActivity.start(NewsTwoActivity.this, newsList.get(position).getId() + "");
      }
    });
  }

  @Override
  public void initData() {
    loadNews();
  }

  private void loadNews() {
    // Emptied before the request, so the screen has no items until a successful reply.
    newsList.clear();
    EasyHttp.get(this).api(new newsThreeApi()).request(new HttpCallback<HttpData<newsOneApi.Bean>>(this) {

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
        // Only code 1 fills the list; any other code leaves it empty without a message here.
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
