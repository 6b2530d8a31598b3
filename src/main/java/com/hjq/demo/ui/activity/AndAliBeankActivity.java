/*
 * Collects a new bank card: holder name, card number, opening address and a bank picked from a
 * fixed list. Tapping a setting bar opens an input or list dialog, and its listener writes the
 * chosen text back into that bar. The bars themselves hold the form state until submit reads them.
 * The chosen bank is kept apart as its list position, and submit checks all four values in turn
 * and sends them as JSON through AndBankApi.
 */
package com.hjq.demo.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.annotation.SingleClick;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.event.model.BankEvent;
import com.hjq.demo.http.api.AndBankApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.dialog.InputDialog;
import com.hjq.demo.ui.dialog.ListDialog;
import com.hjq.widget.layout.SettingBar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *    desc   : 添加银行卡账号
 */
public final class AndAliBeankActivity extends BaseActivity {

    private SettingBar nameBar;
    private SettingBar cardBar;
    private TextView submitView;
    private SettingBar bankBar;
    private SettingBar addressBar;
    /**
     * Position of the chosen bank in the list built in onClick; -1 means none picked yet, which
     * submit refuses. The server receives this index rather than the name, so reordering the list
     * changes what each index sends.
     */
    private int bankIndex=-1;


    @Override
    public int getLayoutId() {
        return R.layout.and_bank_activity;
    }

    @Override
    public void initView() {
        nameBar = findViewById(R.id.sb_name);
        cardBar = findViewById(R.id.sb_num);
        bankBar = findViewById(R.id.sb_bank_name);
        addressBar = findViewById(R.id.sb_address);
        submitView = findViewById(R.id.tv_tijiao);
        setOnClickListener(nameBar,cardBar,submitView,bankBar,addressBar);
    }

    @Override
    public void initData() {

    }


    @Override
    @SingleClick
    public void onClick(View view) {

        // Each bar branch only builds its dialog, and the single show call at the end opens it.
        // The submit branch leaves builder null, so nothing is shown.
        BaseDialog.Builder builder = null;

        if (view == nameBar) {
           builder =  new InputDialog.Builder(this)
                    .setTitle("设置姓名")
                    .setValue(nameBar.getRightText())
                    .setListener(this::onNameChanged);

        } else if (view == cardBar) {
            builder =  new InputDialog.Builder(this)
                    .setTitle("设置支付宝号")
                    .setValue(cardBar.getRightText())
                    .setListener(this::onCardChanged);
        } else if (view == addressBar) {

            builder =  new InputDialog.Builder(this)
                    .setTitle("设置开户地址")
                    .setValue(addressBar.getRightText())
                    .setListener(this::onAddressChanged);
        } else if (view == submitView) {
            submit();
        }else if (view == bankBar){
            List<String> list = new ArrayList<>();
            list.add("中国交通银行");
            list.add("中国建设银行");
            list.add("中国工商银行");
            list.add("中国农业银行");
            list.add("中国银行");
            list.add("招商银行");
            list.add("邮政储蓄银行");
            list.add("农村商业银行");
            list.add("平安银行");
            list.add("广发银行");
            list.add("浙商银行");
            list.add("浦发银行");
            list.add("兴业银行");

            builder = new ListDialog.Builder(this)
                    .setList(list)
                    .setListener(new ListDialog.OnSelectListener<String>() {
                        @Override
                        public void onCancel(BaseDialog dialog) {
                            toast("取消了");
                        }

                        @Override
                        public void onSelect(BaseDialog dialog, int position, String item) {
                            bankBar.setRightText(item);
                            // Positions are zero-based; for example, picking 中国建设银行 stores 1.
                            bankIndex= position;

                        }
                    });
        }
        if (builder!=null)
        builder.show();

    }

    /**
     * Receives the text confirmed in the name dialog, set as its listener in onClick.
     */
    public void onNameChanged(BaseDialog dialog, String content) {

            updateName(dialog,content);
    }

        public void onCardChanged(BaseDialog dialog, String content) {

        updateCard(dialog,content);

    }
    public void onAddressChanged(BaseDialog dialog, String content) {

        updateAddress(dialog,content);

    }

    private void updateName(BaseDialog dialog, String content) {

        // Writes back only when the text differs, so confirming the current value leaves the bar
        // untouched.
        if (!nameBar.getRightText().equals(content)) {

            nameBar.setRightText(content);

        }
    }
    private void updateCard(BaseDialog dialog, String content) {
        if (!cardBar.getRightText().equals(content)) {
            cardBar.setRightText(content);
        }
    }

    private void updateAddress(BaseDialog dialog, String content) {

        if (!addressBar.getRightText().equals(content)) {
            addressBar.setRightText(content);
        }
    }

    private void submit(){


        // Checks run in the order name, address, card, bank and stop at the first gap, so one tap
        // shows one toast. Trimming makes a value of only spaces count as empty.
        if (TextUtils.isEmpty(nameBar.getRightText().toString().trim())) {//姓名
            toast("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(addressBar.getRightText().toString().trim())) {//开户地址
            toast("请输入开户地址");
            return;
        }

        if (TextUtils.isEmpty(cardBar.getRightText().toString().trim())) {//卡号
            toast("请输入银行卡号");
            return;
        }

        if(bankIndex==-1){
            toast("请选择银行");
            return;
        }


        Map<String,Object> params =new HashMap<>();
        params.put("name",nameBar.getRightText().toString().trim());
        params.put("card",cardBar.getRightText().toString().trim());
        // bank goes out as the integer index, while the other three are trimmed strings.
        params.put("bank",bankIndex);
        params.put("addr",addressBar.getRightText().toString().trim());


        // onSucceed shows a success toast, hands a BankEvent to EventBus and closes the page. onFail
        // only defers to super, so the page stays open with the entries kept.
        http.EasyHttp.post(this).api(new AndBankApi()).body(new http.body.JsonBody(params)).request(new http.listener.HttpCallback<HttpData<Void>>(this) {
            @Override
            public void onSucceed(HttpData<Void> data) {
                toast("添加成功");
                EventBus.getDefault().post(new BankEvent("Send message!"));

                finish();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }






}
