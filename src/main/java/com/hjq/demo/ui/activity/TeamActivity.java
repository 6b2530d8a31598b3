/*
 * Loads the user's team data with a POST request and shows the user's avatar, nickname and phone,
 * plus a vertical list of entries. initView binds the views and gives the list a layout manager;
 * initData then sends the request. When the response code is 1, the callback fills the header and
 * either shows an empty hint or sets a new adapter. On failure it shows an error view whose retry
 * sends the same request again. StatusAware draws these hints in the layout returned by
 * getStatusLayout.
 */
package com.hjq.demo.ui.activity;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.util.ImageLoader;
import com.hjq.demo.action.StatusAware;
import app.adapter.TeamAdapter;
import http.EasyHttp;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.http.api.TeamApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.widget.StatusLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import okhttp3.Call;

public final class TeamActivity extends BaseActivity implements StatusAware {

    private TextView nameView;
    private TextView phoneView;
    private RoundedImageView avatarView;
    private StatusLayout statusLayout;
    private RecyclerView sortRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.team_activity;
    }

    @Override
    public void initData() {

        requestTeamInfo();
    }

    @Override
    public void initView() {
        nameView = findViewById(R.id.tv_name);
        phoneView = findViewById(R.id.tv_phone);
        avatarView = findViewById(R.id.iv_head);
        statusLayout = findViewById(R.id.hl_status_hint);
        sortRecyclerView = findViewById(R.id.rv_sort);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        // The list needs a layout manager before the adapter set in onSuccess can lay out any
        // rows.
        sortRecyclerView.setLayoutManager(manager);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void hideLoading() {
        StatusAware.super.hideLoading();
    }

    private void requestTeamInfo() {
        EasyHttp.post(this)
                .api(new TeamApi())
                .request(new HttpCallback<HttpData<TeamApi.Bean>>(this) {

                    // An empty override, so the base callback's start handling is not run for this
                    // request.
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs after both success and failure, so the loading state is cleared
                        // either way.
                        TeamActivity.this.dismissLoading();

                    }

                    @Override
                    public void onSuccess(HttpData<TeamApi.Bean> data) {
                        // Only code 1 counts as success; any other code leaves the header and list
                        // untouched and shows no hint.
                        if (data.getCode() == 1) {
                            TeamActivity.this.hideLoading();
                            ImageLoader.with(TeamActivity.this).load(data.getData().getUser().getHead_img()).centerCrop().into(avatarView);

                            nameView.setText(data.getData().getUser().getNikename());
                            phoneView.setText(data.getData().getUser().getTel());
                            // A null or empty list still fills the header above, then shows the
                            // empty hint. The return skips building an adapter.
                            if (data.getData().getXj_lst() == null || data.getData().getXj_lst().size() == 0) {

                                TeamActivity.this.showEmptyHint(ContextCompat.getDrawable(TeamActivity.this.getContext(), R.drawable.status_order_ic), "暂时没有数据", null);
                                return;
                            }
                            List<TeamApi.Bean.XjLst> list = data.getData().getXj_lst();
                            // A new adapter is built on each success, so a retry replaces the
                            // previous list rather than adding to it.
                            TeamAdapter adapter = new TeamAdapter(TeamActivity.this.getContext(), list);
                            sortRecyclerView.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The base failure handling runs before the error view is shown.
                        super.onFail(e);
                        // The retry listener calls reload, which sends the request again.
                        TeamActivity.this.showError(layout -> reload(layout));

                    }

                    // The layout argument is ignored; a retry simply repeats the whole request.
                    private void reload(StatusLayout layout) {
                        requestTeamInfo();
                    }
                });

    }

}
