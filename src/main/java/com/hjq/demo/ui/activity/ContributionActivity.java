/*
 * Displays the user's contribution value with a monthly counter, a daily counter and a rank, and
 * handles taps on four views. initData loads ContributionApi once. Tapping the watch text posts
 * UpNumApi and, after a successful reply, loads ContributionApi again so the counters refresh.
 * Every request shows a lock page in onStart and closes it in onEnd. Tapping the buy text posts a
 * MessageEvent on the default EventBus for other subscribers and then finishes the activity.
 */
package com.hjq.demo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import http.EasyHttp;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.annotation.ClickFilter;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.event.model.MessageEvent;
import com.hjq.demo.http.api.ContributionApi;
import com.hjq.demo.http.api.UpNumApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.util.ActivityHelper;
import com.hjq.demo.util.SpHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public final class ContributionActivity extends BaseActivity {
    private TextView recordText, seeNumText, unlockText, rankText;
    private TextView numText;
    private ImageView iconView;
    private TextView buyText, seeText;
    public LinearLayout contentLayout;
    private int pageCount = 0;
    private int retryCount = 0;
    private final boolean enabled = false;
    private FrameLayout bannerContainer;
    private boolean loaded = false;
    private Button button;
    private ActivityHelper helper;

    @Override
    public int getLayoutId() {
        return R.layout.contribution_activity;
    }

    @Override
    public void initView() {
        recordText = findViewById(R.id.tv_jilu);
        numText = findViewById(R.id.tv_num);
        unlockText = findViewById(R.id.tv_jiesuo);
        iconView = findViewById(R.id.iv_icon);
        buyText = findViewById(R.id.tv_buy);
        seeNumText = findViewById(R.id.tv_see_num);
        rankText = findViewById(R.id.tv_paiming);
        seeText = findViewById(R.id.tv_see);
        bannerContainer = findViewById(R.id.banner_container);
        // Only these four views get this activity as their click listener, and onClick tells them
        // apart by reference.
        setOnClickListener(recordText, iconView, buyText, seeText);
    }


    @Override
    public void initData() {
        loadContribution();
    }

    private void loadContribution() {
        EasyHttp.get(this)
                .api(new ContributionApi())
                .request(new HttpCallback<HttpData<ContributionApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ContributionApi.Bean> result) {
                        // Only code 1 updates the four text views; other codes leave them
                        // unchanged.
                        if (result.getCode() == 1) {
                            numText.setText(result.getData().getGongxianzhi());
                            // The denominators 9 and 12 are fixed in the text. With benyueOkNum 4
                            // and jinriAdNum 7, the two lines end in 4/9 and 7/12.
                            unlockText.setText("解锁本月共富提现权" + result.getData().getBenyueOkNum() + "/9");
                            seeNumText.setText("每日观看广告" + result.getData().getJinriAdNum() + "/12");
                            // With nowPai 2 and nowMing 8, this shows 2排 8名.
                            rankText.setText(result.getData().getNowPai() + "排 " + result.getData().getNowMing()+ "名");

                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        closeLockPage();
                    }

                    @Override
                    public void onStart(Call call) {
                        showLockPage();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    @ClickFilter
    public void onClick(View view) {
        // iconView and recordText share one branch: recordText opens ContributionRecordActivity
        // and iconView opens CoRichActivity.
        if (view == iconView || view == recordText) {
            startActivity(new Intent(this, view == recordText ? ContributionRecordActivity.class : CoRichActivity.class));
        } else if (view == buyText) {
            // Broadcast the event, then close this screen
            EventBus.getDefault().post(new MessageEvent("Send message!"));
            finish();
        } else if (view == seeText) {
            // Only the watch text sends a request; the other branches navigate or finish.
            uploadNum();
        }

    }

    /**
     * Posts a JSON body with one key, pass, whose value is the string SpHelper holds under
     * Android. onSucceed reloads the counters whatever code the reply carries.
     */
    private void uploadNum() {
        Map<String, Object> params = new HashMap<>();
        params.put("pass", SpHelper.getString("Android"));
        EasyHttp.post(this)
                .api(new UpNumApi())
                .body(new http.body.JsonBody(params))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        // The reload is a second request with its own lock page, so the counters
                        // shown come only from that fresh ContributionApi reply.
                        loadContribution();
                    }

                    @Override
                    public void onEnd(Call call) {
                        closeLockPage();
                    }

                    @Override
                    public void onStart(Call call) {
                        showLockPage();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

}
