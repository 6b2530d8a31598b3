/*
 * Shows the user's bound Alipay account inside a status layout and lets them open screens to bind
 * or change it. initView looks up the views, registers with the default EventBus and wires two
 * click targets. initData and every RefreshEvent call loadAliPayInfo, which GETs BankCardApi and
 * then shows either the account name and number or an empty-state message with the bind button. A
 * failed request puts a retry view in the status layout that reruns the same load. The EventBus
 * registration made in initView is undone in onDestroyView, so the two calls must stay paired.
 */
package app.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.demo.action.StatusAware;
import com.hjq.demo.annotation.ClickFilter;
import com.hjq.demo.app.AppFragment;
import com.hjq.demo.event.model.RefreshEvent;
import com.hjq.base.HostActivity;

import http.EasyHttp;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.http.api.BankCardApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.AndAliPayActivity;
import com.hjq.demo.ui.activity.ModifyAliPayActivity;
import com.hjq.demo.widget.StatusLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import okhttp3.Call;

public final class AliPayFragment extends AppFragment<HostActivity>
        implements StatusAware {

    /**
     * Whole account row; tapping it opens the screen for changing the bound account.
     */
    private RelativeLayout bindAlipayShow;
    // 用户名
    private TextView tvName;
    // 账号
    private TextView tvAlipayNum;
    // 修改按钮
    private ImageView ivModify;
    // 绑定支付宝按钮
    private TextView tvBindAliPay;
    // 状态布局
    private StatusLayout hlStatusView;


    /**
     * Puts the type string into the fragment's arguments under the key "type", so it survives when
     * the system recreates the fragment.
     */
    public static AliPayFragment newInstance(String type) {
        AliPayFragment fragment=new AliPayFragment();
        Bundle bundle=new Bundle();
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.alipay_fragment;
    }

    @Override
    public void initView() {

        hlStatusView=findViewById(R.id.hl_status_hint);

        ivModify = findViewById(R.id.iv_xiugai);
        bindAlipayShow = findViewById(R.id.rl_all);
        tvName = findViewById(R.id.tv_name);
        tvAlipayNum = findViewById(R.id.tv_num);
        tvBindAliPay = findViewById(R.id.tv_bangding);
        // Registering the same subscriber twice makes EventBus throw, so this must run once per
        // created view, balanced by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // Only the row and the bind text send clicks; onClick tells them apart by reference.
        setOnClickListener(bindAlipayShow,tvBindAliPay);

    }

    @Override
    public void initData() {
        //获取支付宝信息
        loadAliPayInfo();
    }

    /**
     * Delivered on the main thread because the reload ends in view updates; every posted
     * RefreshEvent starts a fresh request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        loadAliPayInfo();
    }

    /**
     * 加载支付宝信息
     */
    private void loadAliPayInfo() {
        EasyHttp.get(this)
                .api(new BankCardApi())
                .request(new HttpCallback<HttpData<BankCardApi.Bean>>(this) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<BankCardApi.Bean> data) {
                        // Only code 1 counts as success here; any other code leaves the status
                        // layout and fields as they were.
                        if (data.getCode() == 1) {
                            // Uncover the content first. The branch below then either covers it
                            // with the unbound message or fills in the fields.
                            showContent();
                            // An empty or null Alipay name is taken to mean no account is bound;
                            // the account number is not checked for this.
                            if(TextUtils.isEmpty(data.getData().getAli().getName())){
                                // 暂未绑定支付宝
                                showErrorMessage(ContextCompat.getDrawable(getAttachContext(), R.drawable.status_order_ic),"暂未绑定支付宝",null);
                                // The bind button is shown only on this branch and hidden on the
                                // bound branch, so a refresh after binding hides it again.
                                tvBindAliPay.setVisibility(View.VISIBLE);
                            }else {
                                // 已绑定支付宝
                                tvName.setText(data.getData().getAli().getName());
                                tvAlipayNum.setText(data.getData().getAli().getAlipay());
                                tvBindAliPay.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The retry view reruns the same request; the layout passed in is not
                        // needed for that.
                        showErrorRetry(layout -> onRetry(layout));
                    }

                    private void onRetry(StatusLayout layout) {
                        loadAliPayInfo();
                    }

                    @Override
                    public void onEnd(Call call) {
                        // The status chosen in onSucceed or onFail stays.
                    }
                });
    }

    @ClickFilter
    @Override
    public void onClick(View view) {

        // Views are compared by reference against the fields set in initView.
        if (view == bindAlipayShow) {
            // 修改支付宝
            startActivity(new Intent(getAttachContext(), ModifyAliPayActivity.class));
        }else if (view == tvBindAliPay) {
            // 绑定支付宝
            startActivity(new Intent(getAttachContext(), AndAliPayActivity.class));
        }
    }

    /**
     * {@link StatusAware}
     */

    @Override
    public StatusLayout getStatusLayout() {
        // The StatusAware helpers such as showContent, showErrorMessage and showErrorRetry switch
        // this layout.
        return hlStatusView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
