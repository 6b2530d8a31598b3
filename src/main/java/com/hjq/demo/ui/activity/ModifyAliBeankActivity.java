/*
 * Screen for editing the saved bank card. initData loads the current card and fills the name,
 * card, bank and address bars; the bank's number from the server is used as an index into
 * bankNames for the displayed name. The name, card and address bars each open a text dialog whose
 * confirmed text is written back to the bar. The bank bar opens a pick list whose position becomes
 * selectedBankIndex. Submit checks the fields, posts them as JSON, then posts a MessageEvent on
 * the EventBus and finishes on success.
 */
package com.hjq.demo.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hjq.demo.annotation.ClickFilter;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.event.model.MessageEvent;
import com.hjq.demo.ui.dialog.InputDialog;
import app.ui.paypassword.SelectDialog;

import com.hjq.base.BaseDialog;

import http.EasyHttp;
import http.body.JsonBody;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.http.api.AndBankApi;
import com.hjq.demo.http.api.BankCardApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.widget.layout.SettingBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 修改银行卡
 */
public final class ModifyAliBeankActivity extends BaseActivity{
    private TextView submitView;
    private SettingBar nameBar;
    private SettingBar cardBar;
    private SettingBar bankNameBar;
    private SettingBar addressBar;
    /**
     * -1 means no bank chosen, and submit refuses that. It is set from the loaded card or from the
     * pick list position, and is sent as the "bank" value.
     */
    private int selectedBankIndex=-1;
    /**
     * Holds the 13 names from the start, so the loaded bank's name shows. It is rebuilt with the
     * same names on every click of the bank bar.
     */
    private List<String> bankNames = Arrays.asList("中国交通银行", "中国建设银行", "中国工商银行", "中国农业银行",
            "中国银行", "招商银行", "邮政储蓄银行", "农村商业银行", "平安银行", "广发银行", "浙商银行", "浦发银行", "兴业银行");

    /**
     * 加载银行卡信息
     */
    private void loadBankCard(){
        EasyHttp.get(this)
                .api(new BankCardApi())
                .request(new HttpCallback<HttpData<BankCardApi.Bean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        showLoading();
                    }
                    @Override
                    public void onSucceed(HttpData<BankCardApi.Bean> data) {
                        // Only a code of 1 fills the bars; other codes leave them as they were.
                        // The loading indicator is hidden in onEnd either way.
                        if (data.getCode()==1){
                            // The server value is used directly as a list position, so 2 shows the
                            // third name in bankNames.
                            selectedBankIndex=data.getData().getBank().getBank();
                            if (bankNames != null) {
                                bankNameBar.setRightText(bankNames.get(selectedBankIndex));
                            }
                            cardBar.setRightText(data.getData().getBank().getCard());
                            addressBar.setRightText(data.getData().getBank().getAddr());
                            nameBar.setRightText(data.getData().getBank().getName());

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

    private void updateNameBar(BaseDialog dialog, String text) {
        // The dialog parameter is unused; the bar is rewritten only when the confirmed text
        // differs from what it shows.
        if(!nameBar.getRightText().equals(text)){
            nameBar.setRightText(text);
        }
    }


    private void updateCardBar(BaseDialog dialog, String text) {
        if(!cardBar.getRightText().equals(text)){
            cardBar.setRightText(text);
        }
    }

    private void updateAddressBar(BaseDialog dialog, String text) {
        if(!addressBar.getRightText().equals(text)){
            addressBar.setRightText(text);
        }
    }

    /**
     * 提交银行卡数据
     */
    private void submitBankInfo() {
        // Checked in order (name, address, card number, bank), all trimmed. The first failure
        // shows a toast and stops before the request.
        if (TextUtils.isEmpty(nameBar.getRightText().toString().trim())){
            toast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(addressBar.getRightText().toString().trim())){
            toast("请输入开户地址");
            return;
        }
        if (TextUtils.isEmpty(cardBar.getRightText().toString().trim())){
            toast("请输入银行卡号");
            return;
        }
        if (selectedBankIndex==-1){
            toast("请选择银行");
            return;
        }
        // Text fields are sent trimmed; "bank" is the integer list position, not the bank's name.
        Map<String,Object> requestParams=new HashMap<>();
        requestParams.put("name",nameBar.getRightText().toString().trim());
        requestParams.put("card",cardBar.getRightText().toString().trim());
        requestParams.put("bank",selectedBankIndex);
        requestParams.put("addr",addressBar.getRightText().toString().trim());
        EasyHttp.post(this)
                .api(new AndBankApi())
                .json(new JsonBody(requestParams))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        toast("修改成功");
                        // Posted before finish so any EventBus subscriber can react to the change.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("Send message!"));
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.modify_bank_activity;
    }

    @Override
    public void initData() {
        loadBankCard();
    }

    @Override
    public void initView() {
        nameBar = findViewById(R.id.sb_name);
        cardBar = findViewById(R.id.sb_num);
        bankNameBar=findViewById(R.id.sb_bank_name);
        addressBar=findViewById(R.id.sb_address);
        submitView = findViewById(R.id.tv_tijiao);
        // The four bars and the submit view all go to onClick, which tells them apart by identity.
        setOnClickListener(nameBar, cardBar, submitView,bankNameBar,addressBar);
    }

    @ClickFilter
    @Override
    public void onClick(View view) {
        if (view == nameBar) {
            new InputDialog.Builder(this)
                    .setTitle("设置姓名")
                    .setContent(nameBar.getRightText())
                    .setListener((dialog, content) -> onNameConfirm(dialog, content))
                    .show();
            return;
        }
        if (view == cardBar) {
            new InputDialog.Builder(this)
                    .setTitle("设置支付宝号")
                    .setContent(cardBar.getRightText())
                    .setListener((dialog, content) -> onCardConfirm(dialog, content))
                    .show();
            return;
        }
        if(view==addressBar){
            new InputDialog.Builder(this)
                    .setTitle("设置开户地址")
                    .setContent(addressBar.getRightText())
                    .setListener((dialog, content) -> onAddressConfirm(dialog, content))
                    .show();
            return;
        }
        if(view==bankNameBar){
            // The dialog's position is stored as selectedBankIndex, so this order must match the
            // list used to show the loaded bank's name.
            bankNames= new ArrayList<>();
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
            new SelectDialog.Builder(ModifyAliBeankActivity.this)
                    .setItems(bankNames)
                    .setListener(new SelectDialog.OnSelectListener<String>() {
                        @Override
                        public void onCancel(BaseDialog dialog) {
                            // Cancel only shows a toast; the previous selection and index stay as
                            // they were.
                            ModifyAliBeankActivity.this.toast("取消了");
                        }

                        @Override
                        public void onSelected(BaseDialog dialog, int position, String text) {
                            // The displayed name and the stored index are updated together, so the
                            // submit sends the bank that is shown.
                            bankNameBar.setRightText(text);
                            selectedBankIndex=position;
                        }
                    }).show();
            return;
        }
        if(view==submitView){
            submitBankInfo();
            return;
        }
    }

    /**
     * Called from the input dialog listeners; each just forwards to the matching update method.
     */
    public void onNameConfirm(BaseDialog dialog,String content){
        updateNameBar(dialog,content);
    }

    public void onCardConfirm(BaseDialog dialog,String content){
        updateCardBar(dialog,content);
    }
    public void onAddressConfirm(BaseDialog dialog,String content){
        updateAddressBar(dialog,content);
    }

}
