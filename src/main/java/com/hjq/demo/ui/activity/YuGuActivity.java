package com.hjq.demo.ui.activity;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.app.base.BaseActivity;
import com.common.app.ui.adapter.YuGuAdapter;

import c.f.e.b_2;
import c.f.e.l.a_2;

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
    private List<YuGuApi.Bean.Lst> items = new ArrayList<>();
    /**
     * f0 reads this field, not the page argument, to tell a first load from a later one.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.yu_gu_activity;
    }

    @Override
    public void initData() {
        loadPage(page);
    }

    private void loadPage(int page) {
        b_2.f(this).c(new YuGuApi().updatePage(page + ""))
                .s(new a_2<HttpData<YuGuApi.Bean>>(this) {
                    @Override
                    public void f0(HttpData<YuGuApi.Bean> data) {
                        if (data.getCode() == 1) {
                            // Page 1 only appends. onRefresh has already emptied items, so the
                            // list is rebuilt from nothing, and a null list leaves it empty.
                            if (YuGuActivity.this.page == 1) {
                                if (data.getData().getLst() != null) {
                                    items.addAll(data.getData().getLst());
                                }
                            } else {
                                // A null or empty later page leads to c(true). Otherwise the
                                // results are appended and c(false) is called.
                                if (data.getData().getLst() == null || data.getData().getLst().size() == 0) {
                                    refreshLayout.j();
                                    refreshLayout.c(true);
                                } else {
                                    items.addAll(data.getData().getLst());
                                    refreshLayout.j();
                                    refreshLayout.c(false);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void i0(Exception e) {
                        super.i0(e);
                    }

                    @Override
                    public void m(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void T0(Call call) {
                        showDialog();
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Cleared and reset before the request, because f0 uses page == 1 to choose between the
        // first-load and load-more branches.
        items.clear();
        page = 1;
        loadPage(page);
        this.refreshLayout.u();
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.rl_status_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.rv_info);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new YuGuAdapter(this,items);
        recyclerView.setAdapter(adapter);

        refreshLayout.J(this);
        refreshLayout.z0(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request so that f0 sees the new page number.
        ++page;
        loadPage(page);
    }
}
