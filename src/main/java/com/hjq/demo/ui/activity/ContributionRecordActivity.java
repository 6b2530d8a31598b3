/*
 * Lists contribution records page by page, with pull-to-refresh and load-more. Pages are fetched
 * from InfoApi into the records list that the adapter shares, and each successful page is appended
 * before the adapter is notified. Refresh clears the list and resets pageIndex to 1 before
 * fetching. pageIndex decides both which page is requested and how an empty reply is treated: on
 * page 1 it shows the empty state, and on later pages it ends load-more with no more data.
 * Exceptions and non-1 codes show the error state, whose retry loads the current pageIndex again.
 */
package com.hjq.demo.ui.activity;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import http.EasyHttp;
import http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.hjq.demo.R;
import com.hjq.demo.action.StatusAware;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.http.api.InfoApi;
import com.hjq.demo.http.model.HttpData;
import app.adapter.InfoListAdapter;
import com.hjq.demo.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class ContributionRecordActivity extends BaseActivity  implements OnRefreshLoadMoreListener, StatusAware  {

    /**
     * This list is shared by reference with InfoListAdapter, so adding or clearing here changes
     * what the adapter shows once it is notified.
     */
    private List<InfoApi.Bean.Lst>  records= new ArrayList<>();
    private InfoListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Holds the current page and starts at 1. onLoadMore increments it before fetching, and
     * onRefresh resets it.
     */
    public int pageIndex = 1;
    private StatusLayout statusLayout;

    @Override
    public int getLayoutId() {
        return R.layout.contribution_record_activity;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_status_refresh);
        statusLayout = findViewById(R.id.hl_status_hint);
        recyclerView = findViewById(R.id.rv_info);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new InfoListAdapter(this, records);
        // Tapping an item only sets the adapter's selected index; it opens nothing.
        adapter.setClickListener(adapter::setSelectedIndex);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

    }

    @Override
    public void initData() {
        loadPage(pageIndex);

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Pre-increment: from page 1 this requests page 2. pageIndex stays 2 even if that request
        // fails, so a retry asks for page 2 again.
        loadPage(++pageIndex);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing and notifying at once keeps old rows off screen while page 1 reloads.
        records.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        loadPage(1);
        // The refresh header is closed right after the request is sent, not when its reply
        // arrives.
        this.refreshLayout.finishRefresh();
    }

    private void loadPage(int page) {
        EasyHttp.get(this)
                .api(new InfoApi().setPageAndGetUrl(pageIndex+""))
                .request(new HttpCallback<HttpData<InfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<InfoApi.Bean> result) {
                        if (result.getCode() == 1) {
                            showComplete();
                            // On page 1, a null or empty list shows the empty state and nothing is
                            // added.
                            if (pageIndex == 1) {
                                if (result.getData().getLst()==null||result.getData().getLst().size() == 0) {
                                    showEmpty();
                                } else {
                                    records.addAll(result.getData().getLst());
                                }
                            } else {
                                // An empty later page ends load-more and marks no more data, which
                                // stops further load-more calls.
                                if (result.getData().getLst()==null||result.getData().getLst().size() == 0) {
                                    refreshLayout.finishLoadMore();
                                    refreshLayout.setNoMoreData(true);
                                } else {
                                    records.addAll(result.getData().getLst());
                                    refreshLayout.finishLoadMore();
                                    // A non-empty page clears the no-more-data flag so load-more
                                    // stays available.
                                    refreshLayout.setNoMoreData(false);
                                }
                            }
                            // One notify covers page 1 and later pages, and it still runs when
                            // nothing was added.
                            adapter.notifyDataSetChanged();
                        }else {
                                    // A code other than 1 shows the error state, and its retry
                                    // shows loading and asks for the same page again.
                                    showError((helper) -> retryAfterFailure(helper));
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {
                        // The loading view shows at every request start, including load-more
                        // pages. onEnd does nothing, so only showComplete, showEmpty or showError
                        // replaces it.
                        showLoading();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Exceptions get the same retry as a non-1 code: loading, then pageIndex
                        // again.
                        showError((helper) -> retryAfterError(helper));
                    }
                });
    }

    /**
     * Ignores its StatusLayout argument and reloads the page in pageIndex.
     */
    private void retryAfterError(StatusLayout statusLayout) {
        showLoading();
        loadPage(pageIndex);
    }

    private void retryAfterFailure(StatusLayout statusLayout) {
        showLoading();
        loadPage(pageIndex);
    }
    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showLoading() {
        // Delegates to the default showLoading that StatusAware provides.
        StatusAware.super.showLoading();
    }

}
