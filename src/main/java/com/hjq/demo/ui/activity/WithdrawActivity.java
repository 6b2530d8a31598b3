/*
 * Withdrawal screen where the user picks an amount from a grid of preset values or a custom entry,
 * picks Alipay or bank card as the payout method, and submits. initView binds the views, sets a
 * three-column grid and click routing, and registers with EventBus. initData fills the bank-name
 * and amount lists, requests account data and installs the amount adapter. requestWithdrawData
 * stores the Ali and Bank records that onClick reads when switching tabs to show either a bind
 * prompt or the bound account. A BindCardEvent triggers a fresh request, and submitWithdraw posts
 * the amount and method type.
 */
package com.hjq.demo.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.annotation.ClickFilter;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.event.model.BindCardEvent;
import com.hjq.demo.util.ImageLoader;
import com.hjq.demo.ui.adapter.MoneyAdapter;

import http.EasyHttp;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.http.api.TixianApi;
import com.hjq.demo.http.api.WithdrawDataApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.widget.view.DrawableTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 *    desc   : 提现页面
 */
public final class WithdrawActivity extends BaseActivity {

    private TextView availableMoneyText;
    private RelativeLayout withdrawLayout;
    private TextView alipayTab;
    private TextView bankTab;
    private LinearLayout alipayLayout;
    private View alipayIndicator;
    private LinearLayout bankLayout;
    private RecyclerView moneyRecycler;
    private View bankIndicator;
    private RelativeLayout bindLayout;
    private DrawableTextView bindButton;
    private RelativeLayout accountLayout;
    private TextView accountText;
    private TextView feeText;
    private TextView applyButton;
    private TextView moneyText;
    private ImageView bankIcon;

    /**
     * 是否是用支付宝提现
     * true 使用支付宝提现
     * false 使用银行卡提现
     */
    private boolean useAlipay = true;

    /**
     * Holds an entry of moneyValues, not a label. "-1" marks a custom amount that is read from
     * moneyText at submit time. The default "10" matches adapter position 0.
     */
    private String selectedMoney = "10";
    /**
     * The position in this list is the bank code returned by Bank.getBank(), so the order of the
     * entries defines the mapping.
     */
    private ArrayList bankNames;
    /**
     * Parallel to the label list built in initData, index by index.
     */
    private List<String> moneyValues;

    //  请求返回数据
    private WithdrawDataApi.Bean.Ali selectedAli;      //  选中支付宝
    /**
     * Both records stay null until the first successful response with code 1, which is why onClick
     * checks them for null.
     */
    private WithdrawDataApi.Bean.Bank selectedBank;    //  选中银行卡

    @Override
    public int getLayoutId() {
        return R.layout.withdraw_activity;
    }

    /**
     * Runs on the main thread and reloads the account data so a newly bound account shows up. The
     * event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindCardEvent(BindCardEvent bindCardEvent){
        requestWithdrawData();
    }

    @Override
    public void initData() {
        // For example, code 0 maps to the first name and code 12 to the last one.
        bankNames = new ArrayList<>();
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
        // The response arrives asynchronously and writes to views that were already bound in
        // initView.
        requestWithdrawData();
        List<String> moneyList = new ArrayList<>();
        moneyList.add("10元");
        moneyList.add("30元");
        moneyList.add("50元");
        moneyList.add("100元");
        moneyList.add("500元");
        moneyList.add("自定义");
        // Labels and values pair up by position: position 3 is "100元" with "100", and position 5
        // is "自定义" with "-1".
        moneyValues = new ArrayList<>();
        moneyValues.add("10");
        moneyValues.add("30");
        moneyValues.add("50");
        moneyValues.add("100");
        moneyValues.add("500");
        moneyValues.add("-1");

        MoneyAdapter adapter = new MoneyAdapter(this,moneyList);
        // Preselects position 0 to agree with the initial selectedMoney of "10".
        adapter.setSelectedPosition(0);
        moneyRecycler.setAdapter(adapter);
        adapter.setOnMoneySelectedListener(new MoneyAdapter.OnMoneySelectedListener() {
            @Override
            public void onMoneySelected(int position) {
                adapter.setSelectedPosition(position);

                //  最后一项为自定义金额，显示输入框
                if (position == 5) {
                    withdrawLayout.setVisibility(View.VISIBLE);
                } else {
                    withdrawLayout.setVisibility(View.GONE);
                }
                // For example, tapping position 4 sets "500" and hides the custom input.
                selectedMoney = moneyValues.get(position);
                // A full refresh redraws the previously selected cell as unselected.
                adapter.notifyDataSetChanged();

            }
        });
    }

    //  请求接口获取过来的数据
    private void requestWithdrawData() {
        // onStart and onEnd show and hide the loading dialog around the GET request.
        EasyHttp.get(this).api(new WithdrawDataApi())
                .request(new HttpCallback<HttpData<WithdrawDataApi.Bean>>(this) {


                    @Override
                    public void onSucceed(HttpData<WithdrawDataApi.Bean> data) {
                        // Any other code leaves the views and the stored records as they were.
                        if (data.getCode() == 1) {
                            feeText.setText("4.每一笔提现，将收取" + data.getData().getTx_sxf() + "%的手续费。");
                            availableMoneyText.setText(data.getData().getUser_yue());

                            //  当前选中的支付宝账户
                            selectedAli = data.getData().getAli();
                            // Keeping these records lets onClick redraw either tab later without
                            // another request.
                            selectedBank = data.getData().getBank();

                            //  没有绑定  整个的绑定条目显示   账户显示隐藏
                            if (TextUtils.isEmpty(selectedAli.getAlipay())) { //  没有绑定支付宝
                                bindLayout.setVisibility(View.VISIBLE);
                                accountLayout.setVisibility(View.GONE);
                            } else {
                                bindLayout.setVisibility(View.GONE);
                                accountLayout.setVisibility(View.VISIBLE);
                                accountText.setText(data.getData().getAli().getName() + "  " + data.getData().getAli().getAlipay());
                            }
                            // When the bank tab is active, the bank-card state below replaces the
                            // visibility that the Alipay check just set. A bank code of -1 means
                            // no card is bound.
                            if (useAlipay) {

                            } else {
                                if (selectedBank.getBank() == -1) {
                                    bindButton.setText("绑定银行卡");
                                    bindLayout.setVisibility(View.VISIBLE);
                                    accountLayout.setVisibility(View.GONE);
                                } else {
                                    bindLayout.setVisibility(View.GONE);
                                    accountLayout.setVisibility(View.VISIBLE);
                                    // The bank code indexes bankNames, so code 2 shows "中国工商银行"
                                    // followed by the card number.
                                    accountText.setText(bankNames.get(selectedBank.getBank()) + "  " + selectedBank.getCard());
                                    ImageLoader.with(WithdrawActivity.this).load(selectedBank.getImg()).circleCrop().into(bankIcon);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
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

    //  点击提现申请按钮调用接口
    private void submitWithdraw() {
        // Sent as a JSON body with the keys tx_money and tx_type.
        Map<String,Object> map = new HashMap<>();
        String money = selectedMoney;
        // An empty custom input shows a toast and sends no request. Non-empty text is sent exactly
        // as typed.
        if (money.equals("-1")) {
            if(TextUtils.isEmpty(moneyText.getText().toString())) {
                toast("请输入正确金额");
                return;
            } else {
                money = moneyText.getText().toString();
            }
        }
        map.put("tx_money",money);
        // 0 selects Alipay and 1 selects bank card.
        map.put("tx_type",useAlipay ? 0 : 1);
        EasyHttp.post(this).api(new TixianApi())
                .body(new http.body.JsonBody(map))
                .request(new HttpCallback<HttpData<TixianApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<TixianApi.Bean> data) {
                        // The screen closes on any onSucceed, without checking the response code.
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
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
    public void initView() {
        availableMoneyText = findViewById(R.id.tv_ketixian);
        withdrawLayout = findViewById(R.id.rl_tixian);
        moneyText = findViewById(R.id.tv_money);
        alipayTab = findViewById(R.id.tv_alipay);
        bankTab = findViewById(R.id.tv_bank);
        alipayLayout = findViewById(R.id.ll_zhifubao);
        alipayIndicator = findViewById(R.id.v_zhifubao);
        bankIcon = findViewById(R.id.iv_icon);
        bankLayout = findViewById(R.id.ll_bank);
        moneyRecycler = findViewById(R.id.rv_money);
        bankIndicator = findViewById(R.id.v_bank);
        bindLayout = findViewById(R.id.rl_bangding);
        bindButton = findViewById(R.id.tv_bangding);
        accountLayout = findViewById(R.id.rl_show);
        accountText = findViewById(R.id.tv_show);
        feeText = findViewById(R.id.tv_shouxufei);
        applyButton = findViewById(R.id.tv_shenqing);
        // Three columns lay out the six amount cells in two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        moneyRecycler.setLayoutManager(gridLayoutManager);
        // These five views are all dispatched through onClick below.
        setOnClickListener(bankLayout,alipayLayout,bindLayout,applyButton,accountLayout);

        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @ClickFilter
    @Override
    public void onClick(View view) {
        // The tab styling uses opaque black for the active tab and 50%-alpha black for the
        // inactive one.
        if (view == alipayLayout) {
            useAlipay = true;
            alipayIndicator.setVisibility(View.VISIBLE);
            bankIndicator.setVisibility(View.GONE);
            alipayTab.setTextColor(Color.parseColor("#000000"));
            bankTab.setTextColor(Color.parseColor("#80000000"));
            // The null check covers taps made before the first response has arrived.
            if(selectedAli == null || TextUtils.isEmpty(selectedAli.getAlipay())) {
                bindLayout.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.GONE);
                bindButton.setText("绑定支付宝");
            } else {

                bindLayout.setVisibility(View.GONE);
                accountLayout.setVisibility(View.VISIBLE);
                accountText.setText(selectedAli.getName() + "  " + selectedAli.getAlipay());
            }
        } else if (view == bankLayout) {
            // Mirrors the Alipay branch for bank cards.
            useAlipay = false;
            alipayIndicator.setVisibility(View.GONE);
            bankIndicator.setVisibility(View.VISIBLE);
            bankTab.setTextColor(Color.parseColor("#000000"));
            alipayTab.setTextColor(Color.parseColor("#80000000"));
            alipayIndicator.setVisibility(View.GONE);
            bankIndicator.setVisibility(View.VISIBLE);

            // Null before the first response; -1 means no card is bound.
            if (selectedBank == null || selectedBank.getBank() == -1) {
                bindButton.setText("绑定银行卡");
                bindLayout.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.GONE);
            } else {
                bindLayout.setVisibility(View.GONE);
                accountLayout.setVisibility(View.VISIBLE);
                accountText.setText(bankNames.get(selectedBank.getBank()) + "  " + selectedBank.getCard());
                ImageLoader.with(this).load(selectedBank.getImg()).circleCrop().into(bankIcon);
            }
        } else if (view == applyButton) {
            submitWithdraw();
        } else if (view == accountLayout) {  //  已绑定

            // The account row is visible only when an account is bound, so tapping it opens the
            // modify screen for the active method.
            Intent intent;

            if (useAlipay) {
                //  支付宝
                intent = new Intent(getContext(),ModifyAliPayActivity.class);
            } else {
                //  银行卡
                intent = new Intent(getContext(),ModifyAliBeankActivity.class);
            }
            startActivity(intent);
        } else if (view == bindLayout) {  //  未绑定
            // The bind row is visible only when nothing is bound, so tapping it opens the add
            // screen for the active method.
            startActivity(new Intent(getContext(), useAlipay ? AndAliPayActivity.class : AndAliBeankActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
