/*
 * Collects an account holder name and an Alipay account number and submits them through
 * AndAliPayApi. Each setting bar opens an input dialog seeded with its current text. On confirm,
 * the new text is written back into the bar, which serves as the form state. submit validates both
 * values in order and sends them as a JSON body.
 */
package com.hjq.demo.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.annotation.SingleClick;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.event.model.AliPayEvent;
import com.hjq.demo.http.api.AndAliPayApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.dialog.InputDialog;
import com.hjq.widget.layout.SettingBar;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 *    desc   : 添加支付宝账号
 */
public final class AndAliPayActivity extends BaseActivity {

    private SettingBar nameBar;
    private SettingBar accountBar;
    private TextView submitView;


    @Override
    public int getLayoutId() {
        return R.layout.and_alipay_activity;
    }

    @Override
    public void initView() {
        nameBar = findViewById(R.id.sb_name);
        accountBar = findViewById(R.id.sb_num);
        submitView = findViewById(R.id.tv_tijiao);
        setOnClickListener(nameBar,accountBar,submitView);
    }

    @Override
    public void initData() {

    }


    @Override
    @SingleClick
    public void onClick(View view) {
        // Each branch builds and shows its dialog at once; the submit branch needs no dialog.
        if (view == nameBar) {
           new InputDialog.Builder(this)
                    .setTitle("设置姓名")
                    .setValue(nameBar.getRightText())
                    .setListener(this::onNameChanged)
                    .show();
        } else if (view == accountBar) {
            new InputDialog.Builder(this)
                    .setTitle("设置支付宝号")
                    .setValue(accountBar.getRightText())
                    .setListener(this::onAccountChanged)
                    .show();
        } else if (view == submitView) {
            submit();
        }
    }

    /**
     * Receives the text confirmed in the name dialog, set as its listener in onClick.
     */
    public void onNameChanged(BaseDialog dialog, String content) {

        updateName(dialog,content);
    }

    public void onAccountChanged(BaseDialog dialog, String content) {

        updateAccount(dialog,content);

    }


    private void updateName(BaseDialog dialog, String content) {

        // Writes back only when the text differs, so confirming the current value leaves the bar
        // untouched.
        if (!nameBar.getRightText().equals(content)) {

            nameBar.setRightText(content);

        }
    }
    private void updateAccount(BaseDialog dialog, String content) {

        if (!accountBar.getRightText().equals(content)) {
            accountBar.setRightText(content);
        }
    }



    private void submit(){

        // Name is checked before account, and the first gap stops the submit with its own toast.
        // After trim, input of only spaces counts as empty.
        if (TextUtils.isEmpty(nameBar.getRightText().toString().trim())) {//姓名
            toast("请输入姓名");
            return;
        }


        if (TextUtils.isEmpty(accountBar.getRightText().toString().trim())) {//支付宝号
            toast("请输入支付宝号");
            return;
        }

        // The keys name and alipay are the body field names sent to the server; both values are
        // trimmed.
        Map<String,Object> params =new HashMap<>();
        params.put("name",nameBar.getRightText().toString().trim());
        params.put("alipay",accountBar.getRightText().toString().trim());

        // onSucceed shows a success toast, hands an AliPayEvent to EventBus and closes the page.
        // onFail only defers to super, so the page stays open with the entries kept.
        http.EasyHttp.post(this).api(new AndAliPayApi()).body(new http.body.JsonBody(params)).request(new http.listener.HttpCallback<HttpData<Void>>(this) {
            @Override
            public void onSucceed(HttpData<Void> data) {
                toast("添加成功");
                EventBus.getDefault().post(new AliPayEvent("Send message!"));

                finish();

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });


    }






}
