/*
 * Shows the user's bound bank card and lets them open screens to bind or change it. initData first
 * fills bankNames with a fixed list of bank names and only then loads. The BankCardApi response
 * supplies the bank part, and its numeric bank field indexes into that list. Loads run from
 * initData and on every RefreshEvent, and a failure shows a retry view that reloads. The EventBus
 * registration in initView is paired with the unregister in onDestroyView.
 */
package app.home.fragment;

import android.content.Intent;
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
import com.hjq.demo.util.ImageLoader;
import com.hjq.base.HostActivity;

import http.EasyHttp;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.http.api.BankCardApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.AndAliBeankActivity;
import com.hjq.demo.ui.activity.ModifyAliBeankActivity;
import com.hjq.demo.widget.StatusLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class BankCardFragment extends AppFragment<HostActivity>
        implements StatusAware {

    /**
     * Whole card row; tapping it opens the screen for changing the bound card.
     */
    private RelativeLayout bindBankShow;
    // 图标
    private ImageView ivIcon;
    // 修改
    private ImageView ivEdit;
    // 银行名称
    private TextView tvBankName;
    // 持卡人
    private TextView tvName;
    // 银行卡号
    private TextView tvNum;
    // 绑定银行卡按钮
    private TextView tvBindBank;
    // 状态布局
    private StatusLayout hlStatusView;

    // 银行列表
    private List<String> bankNames;

    public static BankCardFragment newInstance() {
        return new BankCardFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bank_card_fragment;
    }

    @Override
    public void initView() {
        hlStatusView=findViewById(R.id.hl_status_hint);

        ivIcon = findViewById(R.id.iv_icon);
        ivEdit = findViewById(R.id.iv_xiugai);
        tvBankName = findViewById(R.id.tv_bank_name);
        tvName = findViewById(R.id.tv_name);
        tvNum = findViewById(R.id.tv_num);
        bindBankShow = findViewById(R.id.rl_all);
        tvBindBank = findViewById(R.id.tv_bangding);

        // Registering the same subscriber twice makes EventBus throw, so this must run once per
        // created view, balanced by onDestroyView.
        EventBus.getDefault().register(this);
        // Only the row and the bind text send clicks; onClick tells them apart by reference.
        setOnClickListener(bindBankShow,tvBindBank);
    }

    @Override
    public void initData() {
        // Must be built before loadBankCard runs, because the bound branch reads from it. Order
        // matters, since each name's position is the bank code it stands for.
        bankNames = new ArrayList<>();
        // Index 0; the list runs to index 12, so for example a bank value of 5 shows 招商银行.
        bankNames.add("中国交通银行");
        bankNames.add("中国建设银行");
        bankNames.add("中国工商银行");
        bankNames.add("中国农业银行");
        bankNames.add("中国银行");
        bankNames.add("招商银行");
        bankNames.add("邮政储蓄银行");
        bankNames.add("农村商业银行");
        bankNames.add("平安银行");
        bankNames.add("广发银行");
        bankNames.add("浙商银行");
        bankNames.add("浦发银行");
        bankNames.add("兴业银行");

        //获取银行卡信息
        loadBankCard();

    }

    /**
     * Delivered on the main thread because the reload ends in view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        loadBankCard();
    }

    /**
     * 加载银行卡
     */
    private void loadBankCard() {
        EasyHttp.get(this)
                .api(new BankCardApi())
                .request(new HttpCallback<HttpData<BankCardApi.Bean>>(this) {

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<BankCardApi.Bean> data) {
                        // Only code 1 counts as success; any other code leaves the layout and
                        // fields unchanged.
                        if (data.getCode() == 1) {
                            // Uncover the content first. The branch below then either covers it
                            // with the unbound message or fills in the card fields.
                            showContent();
                            // An empty or null card number is taken as no card bound, whatever the
                            // other bank fields hold.
                            if(TextUtils.isEmpty(data.getData().getBank().getCard())){
                                // 暂未绑定银行卡
                                showErrorMessage(ContextCompat.getDrawable(getAttachContext(), R.drawable.status_order_ic),"暂未绑定银行卡",null);
                                tvBindBank.setVisibility(View.VISIBLE);
                            }else {
                                // 已绑定银行卡
                                tvName.setText(data.getData().getBank().getName());
                                // getBank() is used directly as a list position, so it must lie in
                                // 0..12; any other value makes get throw
                                // IndexOutOfBoundsException.
                                tvBankName.setText(bankNames.get(data.getData().getBank().getBank()));
                                tvNum.setText(data.getData().getBank().getCard());
                                // The image from getImg() is loaded into ivIcon and cropped to a
                                // circle.
                                ImageLoader.with(getAttachContext())
                                        .load(data.getData().getBank().getImg())
                                        .circleCrop()
                                        .into(ivIcon);
                                // Hidden on the bound branch and shown on the unbound one, so each
                                // refresh sets it to match the response.
                                tvBindBank.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The retry view reruns the same request; the layout argument is not used.
                        showErrorRetry(layout -> onRetry(layout));
                    }

                    private void onRetry(StatusLayout layout) {
                        loadBankCard();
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
        if (view == bindBankShow) {
            // 修改银行卡
            startActivity(new Intent(getAttachContext(), ModifyAliBeankActivity.class));
        }else if (view == tvBindBank) {
            // 绑定银行卡
            startActivity(new Intent(getAttachContext(), AndAliBeankActivity.class));
        }
    }

    /**
     * {@link StatusAware}
     */

    @Override
    public StatusLayout getStatusLayout() {
        return hlStatusView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
