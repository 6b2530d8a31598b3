/*
 * Screen for editing the saved payment account's name and account number. initData loads the
 * record through the same API as the bank screen, using its ali part to fill both bars and to
 * store its id. Each bar opens a text dialog whose confirmed text is written back to the bar.
 * Submit requires both trimmed values, posts them as JSON, then posts a MessageEvent on the
 * EventBus and finishes on success.
 */
package com.hjq.demo.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hjq.demo.annotation.ClickFilter;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.event.model.MessageEvent;
import com.hjq.demo.ui.dialog.InputDialog;

import com.hjq.base.BaseDialog;

import http.EasyHttp;
import http.body.JsonBody;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.http.api.AndAliPayApi;
import com.hjq.demo.http.api.BankCardApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.widget.layout.SettingBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 修改支付宝
 */
public final class ModifyAliPayActivity extends BaseActivity{
    /**
     * Holds the id from the loaded ali record.
     */
    private int accountType;
    private TextView submitView;
    private SettingBar nameBar;
    private SettingBar accountBar;

    /**
     * 加载支付宝账号信息
     */
    private void loadAccount(){
        EasyHttp.get(this)
                .api(new BankCardApi())
                .request(new HttpCallback<HttpData<BankCardApi.Bean>>(this) {
                    @Override
                    public void onStart(Call call) {
                        showLoading();
                    }
                    @Override
                    public void onSucceed(HttpData<BankCardApi.Bean> data) {
                        // Only a code of 1 fills the bars; the loading indicator is hidden in
                        // onEnd either way.
                        if (data.getCode()==1){
                            nameBar.setRightText(data.getData().getAli().getName());
                            accountBar.setRightText(data.getData().getAli().getAlipay());
                            accountType=data.getData().getAli().getId();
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
        // The dialog parameter is unused; the bar changes only when the confirmed text differs
        // from what it shows.
        if(!nameBar.getRightText().equals(text)){
            nameBar.setRightText(text);
        }
    }


    private void updateAccountBar(BaseDialog dialog, String text) {
        if(!accountBar.getRightText().equals(text)){
            accountBar.setRightText(text);
        }
    }

    /**
     * 提交支付宝数据
     */
    private void submitAccount() {
        // Name is checked before account, both trimmed; the first empty one shows a toast and
        // stops before the request.
        if (TextUtils.isEmpty(nameBar.getRightText().toString().trim())){
            toast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(accountBar.getRightText().toString().trim())){
            toast("请输入支付宝号");
            return;
        }
        // Only "name" and "alipay" are sent, both trimmed; accountType is not part of the body.
        Map<String,Object> requestParams=new HashMap<>();
        requestParams.put("name",nameBar.getRightText().toString().trim());
        requestParams.put("alipay",accountBar.getRightText().toString().trim() );
        EasyHttp.post(this)
                .api(new AndAliPayApi())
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
        return R.layout.modify_alipay_activity;
    }

    @Override
    public void initData() {
        loadAccount();
    }

    @Override
    public void initView() {
        nameBar = findViewById(R.id.sb_name);
        accountBar = findViewById(R.id.sb_num);
        submitView = findViewById(R.id.tv_tijiao);
        // The three views go to onClick, which tells them apart by identity.
        setOnClickListener(nameBar, accountBar, submitView);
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
        if (view == accountBar) {
            new InputDialog.Builder(this)
                    .setTitle("设置支付宝号")
                    .setContent(accountBar.getRightText())
                    .setListener((dialog, content) -> onAccountConfirm(dialog, content))
                    .show();
            return;
        }
        if(view==submitView){
            submitAccount();
            return;
        }
    }

    /**
     * Called from the input dialog listeners; each forwards to the matching update method.
     */
    public void onNameConfirm(BaseDialog dialog,String content){
        updateNameBar(dialog,content);
    }

    public void onAccountConfirm(BaseDialog dialog,String content){
        updateAccountBar(dialog,content);
    }

}
