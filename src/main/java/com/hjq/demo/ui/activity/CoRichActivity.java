/*
 * Shows the user's current place and projected next place in a ranking. initData sends one
 * GongFuApi GET, and a reply whose code is 1 fills four of the text views found in initView. A
 * lock page is shown in onStart and closed in onEnd.
 */
package com.hjq.demo.ui.activity;

import android.widget.TextView;

import http.EasyHttp;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.http.api.GongFuApi;
import com.hjq.demo.http.model.HttpData;

import okhttp3.Call;

public final class CoRichActivity extends BaseActivity  {

    private TextView contributionText ;
    private TextView infoText ;
    private TextView positionText ;
    private TextView rankText ;
    private TextView timeText ;

    @Override
    public int getLayoutId() {
        return R.layout.co_rich_activity;
    }

    @Override
    public void initView() {
        contributionText = findViewById(R.id.tv_gongxianzhi);
        infoText = findViewById(R.id.tv_info);
        timeText = findViewById(R.id.tv_time);
        rankText = findViewById(R.id.tv_sost);
        positionText = findViewById(R.id.tv_dangqian);

    }

    @Override
    public void initData() {
        loadRank();

    }

    private void loadRank() {
        EasyHttp.get(this)
                .api(new GongFuApi())
                .request(new HttpCallback<HttpData<GongFuApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<GongFuApi.Bean> result) {
                        // Only code 1 updates the views; any other code leaves every view with its
                        // layout text.
                        if (result.getCode() == 1) {
                            GongFuApi.Bean data = result.getData();
                            // With nowPai 3 and nowMing 5 this reads 当前位置：第3排第5位, meaning current
                            // position row 3, place 5; the next-place line below uses the same
                            // row-then-place pattern.
                            positionText.setText("当前位置：第" + data.getNowPai() + "排第" + data.getNowMing() + "位");

                            contributionText.setText(data.getGongxianzhi());
                            timeText.setText("预计" + data.getNextYue()+  "月排位");
                            rankText.setText("第" + data.getNextPai() + "排第" + data.getNextMing() + "位");

                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        closeLockPage();
                    }

                    @Override
                    public void onStart(Call call) {
                        // The blocking overlay appears as the request starts, and onEnd above
                        // removes it.
                        showLockPage();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

}
