/*
 * Shows the user's contribution totals, with buttons to view records, open another screen, post a
 * message and report an ad view. Every onResume reloads the totals through ContributionApi, and a
 * report through UpNumApi that reaches onSucceed triggers the same reload. Each request shows the
 * loading indicator in its onStart and hides it in its onEnd. onClick routes clicks by view id and
 * covers the four views registered in initView.
 */
package app.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.demo.annotation.ClickFilter;
import com.hjq.demo.app.TitleBarFragment;
import com.hjq.demo.event.model.MessageEvent;
import com.hjq.base.HostActivity;
import com.hjq.demo.util.PageLoader;
import com.hjq.demo.util.SpHelper;

import http.EasyHttp;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.http.api.ContributionApi;
import com.hjq.demo.http.api.UpNumApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.CoRichActivity;
import com.hjq.demo.ui.activity.ContributionRecordActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public final class TaskFragment extends TitleBarFragment<HostActivity> {

    private FrameLayout bannerContainer;
    private Button actionButton;
    private TextView tvRecord,tvNum,tvUnlock,tvSeeNum,tvRank,tvSee,tvBuy;
    private ImageView ivIcon;
    public LinearLayout linearLayout;
    private int retryCount = 0;

    public static TaskFragment newInstance() {
        return new TaskFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.task_fragment;
    }

    private final boolean isLoaded = false;

    @Override
    public void initView() {

        tvRecord=findViewById(R.id.tv_jilu);
        tvNum=findViewById(R.id.tv_num);
        tvUnlock=findViewById(R.id.tv_jiesuo);
        ivIcon=findViewById(R.id.iv_icon);
        tvBuy=findViewById(R.id.tv_buy);
        tvSeeNum=findViewById(R.id.tv_see_num);
        tvRank=findViewById(R.id.tv_paiming);
        tvSee=findViewById(R.id.tv_see);
        bannerContainer = findViewById(R.id.banner_container);
        // Only these four views send clicks, and the ids in onClick match them.
        setOnClickListener(tvRecord,ivIcon,tvBuy,tvSee);

    }

    @Override
    public void initData() {
    }

    private PageLoader pageLoader;
    private int clickCount = 0;

    @Override
    @ClickFilter
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_jilu:
                startActivity(new Intent(getAttachContext(), ContributionRecordActivity.class));
                break;
            case R.id.iv_icon:
                startActivity(new Intent(getAttachContext(), CoRichActivity.class));
                break;
            case R.id.tv_buy:
                EventBus.getDefault().post(new MessageEvent("Send message!"));

                finish();
                break;
            case R.id.tv_see:
                submitUpNum();
                break;
        }
    }

    private boolean isLocked=false;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the figures are read again after coming
        // back from the record or other screens.
        loadContribution();
    }


    /**
     * 加载积分
     */
    private void loadContribution() {
        // The loading indicator is shown in onStart and hidden again in onEnd.
        EasyHttp.get(this)
                .api(new ContributionApi())
                .request(new HttpCallback<HttpData<ContributionApi.Bean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        showLoading();
                    }

                    @Override
                    public void onSucceed(HttpData<ContributionApi.Bean> data) {
                        // Texts change only on code 1; any other code leaves the previous values.
                        if (data.getCode() == 1) {
                            tvNum.setText(data.getData().getGongxianzhi());
                            // A progress fraction against a fixed 9: for example a benyueOkNum of
                            // 3 gives 解锁本月共富提现权3/9.
                            tvUnlock.setText("解锁本月共富提现权"+data.getData().getBenyueOkNum()+"/9");
                            // The same pattern against 12: a jinriAdNum of 4 gives 每日观看广告4/12.
                            tvSeeNum.setText("每日观看广告"+data.getData().getJinriAdNum()+"/12");
                            // For example, nowPai 2 and nowMing 15 give 2排 15名.
                            tvRank.setText(data.getData().getNowPai()+"排 "+data.getData().getNowMing()+"名");
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideLoading();
                    }
                });
    }


    private void submitUpNum() {

        Map params = new HashMap<>();
        // The body carries one key, pass, holding the SpHelper.encrypt result for the fixed input
        // Android.
        params.put("pass",SpHelper.encrypt("Android"));
        EasyHttp.post(this)
                .api(new UpNumApi())
                .body(new http.body.JsonBody(params))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onStart(Call call) {
                        showLoading();
                    }

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // Reloads the totals on any reply that reaches onSucceed, without checking
                        // the code, so the shown figures are read again after each report.
                        loadContribution();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Hides the indicator shown by this request's onStart; the reload started
                        // in onSucceed shows and hides its own.
                        hideLoading();
                    }
                });
    }
}
