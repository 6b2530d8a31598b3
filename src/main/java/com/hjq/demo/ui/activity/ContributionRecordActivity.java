package com.hjq.demo.ui.activity;

import a.b.k0;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.f.e.b_2;
import c.f.e.l.a_2;
import c.h.a.a.b.a.f_2;
import c.h.a.a.b.d.h;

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

/**
 * Paged list of contribution records with pull-to-refresh and load-more. The status layout shows
 * the loading, empty and error states.
 */
public final class ContributionRecordActivity extends BaseActivity  implements h, StatusAware  {

    /**
     * Rows build up across pages; only the refresh path clears this list.
     */
    private List<InfoApi.Bean.Lst>  records= new ArrayList<>();
    private InfoListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Starts at 1. Page 1 is the only page where an empty result shows the empty state.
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
        recyclerView.setAdapter(adapter);
        refreshLayout.J(this);
        refreshLayout.z0(this);

    }

    @Override
    public void initData() {
        loadPage(pageIndex);

    }

    @Override
    public void l(@k0 f_2 refreshLayout) {
        // pageIndex is increased before the request, so the next page is asked for rather than the
        // current one again.
        loadPage(++pageIndex);
    }

    @Override
    public void V(@k0 f_2 refreshLayout) {
        // The list is cleared and reset to page 1 before reloading, so the new first page is not
        // added after old rows.
        records.clear();
        pageIndex = 1;
        loadPage(1);
        this.refreshLayout.u();
    }

    private void loadPage(int i) {
        b_2.f(this)
                .c(new InfoApi().setPageAndGetUrl(pageIndex+""))
                .s(new a_2<HttpData<InfoApi.Bean>>(this) {
                    @Override
                    public void f0(HttpData<InfoApi.Bean> result) {
                        if (result.getCode() == 1) {
                            showComplete();
                            // On the first page, a null or empty list means there are no records
                            // at all. On later pages it only means the end has been reached.
                            if (pageIndex == 1) {
                                if (result.getData().getLst()==null||result.getData().getLst().size() == 0) {
                                    showEmpty();
                                } else {
                                    records.addAll(result.getData().getLst());
                                }
                            } else {
                                if (result.getData().getLst()==null||result.getData().getLst().size() == 0) {
                                    refreshLayout.j();
                                    refreshLayout.c(true);
                                } else {
                                    records.addAll(result.getData().getLst());
                                    refreshLayout.j();
                                    refreshLayout.c(false);
                                }
                            }
                            // This runs for every code-1 response, even an empty one, so the list
                            // redraws after a refresh has cleared it.
                            adapter.notifyDataSetChanged();
                        }else {
                                    // A code other than 1 shows the error state, and its retry
                                    // only shows loading again.
                                    showError((helper) -> retryAfterFailure(helper));
                        }
                    }

                    @Override
                    public void m(Call call) {
                        showLoading();
                    }

                    @Override
                    public void T0(Call call) {
                    }

                    @Override
                    public void i0(Exception e) {
                        super.i0(e);
                        // Exceptions show the same error state after the default handling above.
                        showError((helper) -> retryAfterError(helper));
                    }
                });
    }

    private void retryAfterError(StatusLayout statusLayout) {
        showLoading();
    }

    private void retryAfterFailure(StatusLayout statusLayout) {
        showLoading();
    }
    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

}
