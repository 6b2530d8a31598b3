/*
 * Shows a vertical list of news items fetched by one GET request in initData and opens
 * NewsInfoActivity for a tapped item. requestNews refills newsList in place and notifies
 * newsAdapter, which initView gave that list. The click handler looks up the tapped index in the
 * same list. Failures and replies whose code is not 1 leave the list as it was.
 */
package app.home.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.app.AppFragment;
import app.adapter.NewsAdapter;
import http.EasyHttp;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.http.api.newsOneApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.activity.NewsInfoActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class NewsFragment extends AppFragment<HomeActivity> {
    private RecyclerView rvNews;
    /**
     * Refilled in place and never reassigned, so it remains the list given to newsAdapter.
     */
    private List<newsOneApi.Bean.Lst> newsList = new ArrayList<>();
    // 首页官方资讯适配器
    private NewsAdapter newsAdapter;

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment;
    }

    @Override
    public void initData() {
        // The callback uses newsAdapter, so initView must have run before the reply arrives.
        requestNews();
    }

    @Override
    public void initView() {
        //资讯列表
        rvNews = findViewById(R.id.rv_news);
        // 设置适配器初始化
        LinearLayoutManager newsLayoutManager = new LinearLayoutManager(getHostActivity());
        // 设置为垂直布局
        newsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 设置布局管理器
        rvNews.setLayoutManager(newsLayoutManager);

        // 初始化官方资讯适配器
        newsAdapter = new NewsAdapter(getHostActivity(), newsList);
        rvNews.setAdapter(newsAdapter);

        newsAdapter.setOnItemClickListener(new NewsAdapter.NewsItemListener() {
            @Override
            public void onNewsClick(int index) {
                // index is the adapter position and must match newsList's order; the item's id is
                // passed as text.
                NewsInfoActivity.start(getHostActivity(),newsList.get(index).getId()+"");
            }
        });

    }


    /**
     * 请求新闻列表
     */
    private void requestNews() {
        EasyHttp.get(this)
                .api(new newsOneApi())
                .request(new HttpCallback<HttpData<newsOneApi.Bean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onStart(okhttp3.Call call) {
                        // 显示加载对话框
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        // 隐藏加载对话框
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<newsOneApi.Bean> data) {
                        if (data.getCode() == 1) {
                            // Replaces newsList's rows: initData runs again each time the pager
                            // makes this page's view again.
                            newsList.clear();
                            // Relies on getData() and getLst() being present whenever the code is
                            // 1.
                            newsList.addAll(data.getData().getLst());
                            // 更新适配器
                            newsAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

}
