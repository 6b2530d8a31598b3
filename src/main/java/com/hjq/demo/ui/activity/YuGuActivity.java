/*
 * Paged list with pull-to-refresh and load-more. initView hands the shared items list to the
 * adapter and makes this activity both the refresh and the load-more listener. initData loads page
 * 1. loadPage appends successful results to items and notifies the adapter. onRefresh clears the
 * list and restarts at page 1, onLoadMore advances the page, and a failed load-more steps the page
 * back.
 */
package com.hjq.demo.ui.activity;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.ui.adapter.YuGuAdapter;

import http.EasyHttp;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.http.api.YuGuApi;
import com.hjq.demo.http.model.HttpData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 *    desc   : 预估
 */
public final class YuGuActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private YuGuAdapter adapter;
    /**
     * This list is passed to the adapter in initView and is only cleared or appended to, never
     * reassigned.
     */
    private List<YuGuApi.Bean.Lst> items = new ArrayList<>();
    /**
     * onSucceed reads this field, not the page argument, to tell a first load from a later one.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.yu_gu_activity;
    }

    @Override
    public void initData() {
        // page is still 1 here, so the first-load branch handles the response.
        loadPage(page);
    }

    private void loadPage(int page) {
        // The page number is sent as a string, for example "2".
        EasyHttp.get(this).api(new YuGuApi().updatePage(page + ""))
                .request(new HttpCallback<HttpData<YuGuApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<YuGuApi.Bean> data) {
                        if (data.getCode() == 1) {
                            // On the first page a null list leaves items empty, and the
                            // no-more-data state is not touched.
                            if (YuGuActivity.this.page == 1) {
                                if (data.getData().getLst() != null) {
                                    items.addAll(data.getData().getLst());
                                }
                            } else {
                                // A null or empty later page leads to setNoMoreData(true). Otherwise the
                                // results are appended and setNoMoreData(false) is called.
                                if (data.getData().getLst() == null || data.getData().getLst().size() == 0) {
                                    refreshLayout.finishLoadMore();
                                    refreshLayout.setNoMoreData(true);
                                } else {
                                    items.addAll(data.getData().getLst());
                                    refreshLayout.finishLoadMore();
                                    refreshLayout.setNoMoreData(false);
                                }
                            }
                            // Reached only for code 1, after either branch.
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Here page is the request argument, not the field. A failed first-page
                        // load leaves the field and the load-more state unchanged.
                        if (page > 1) {
                            // 加载更多失败：页码退回，下次重新请求这一页
                            YuGuActivity.this.page--;
                            refreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Cleared and reset before the request, because onSucceed uses page == 1 to choose between
        // the first-load and load-more branches.
        items.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        loadPage(page);
        // finishRefresh is called right after the request starts rather than in a callback.
        this.refreshLayout.finishRefresh();
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_status_refresh);
        recyclerView = findViewById(R.id.rv_info);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is constructed with the same items list that loadPage and onRefresh modify.
        adapter = new YuGuAdapter(this,items);
        recyclerView.setAdapter(adapter);

        // This activity implements OnRefreshLoadMoreListener, so one object serves both gestures.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request so that onSucceed sees the new page number.
        ++page;
        loadPage(page);
    }
}
