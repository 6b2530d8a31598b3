package com.hjq.demo.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.NewsAdapter;

import c.f.app.base.BaseActivity;
import c.f.e.b_2;
import c.f.e.l.a_2;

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
   * The adapter receives this same instance, so it is only cleared and appended to, never
   * reassigned.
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
        // The position indexes into newsList. The id is converted to a string for the detail page.
        NewsInfoActivity.start(NewsTwoActivity.this, newsList.get(position).getId() + "");
      }
    });
  }

  @Override
  public void initData() {
    loadNews();
  }

  private void loadNews() {
    // Cleared first so that repeated loads do not duplicate entries.
    newsList.clear();
    // Requests newsThreeApi, but the response is still read as newsOneApi.Bean items.
    b_2.f(this).a(new newsThreeApi()).s(new a_2<HttpData<newsOneApi.Bean>>(this) {

      @Override
      public void T0(Call call) {
        showLoading();
      }

      @Override
      public void m(Call call) {
        hideLoading();
      }

      @Override
      public void f0(HttpData<newsOneApi.Bean> data) {
        // Only code 1 updates the list. Other codes leave it empty without a message here.
        if (data.getCode() == 1) {
          newsList.addAll(data.getData().getLst());
          // The list changed in place, so the whole adapter is refreshed.
          adapter.notifyDataSetChanged();
        }
      }

      @Override
      public void i0(Exception e) {
        super.i0(e);
      }
    });
  }
}
