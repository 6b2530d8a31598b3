/*
 * Collects a feedback message and posts it as JSON. The submit button is the only registered click
 * target, and submit() checks the input before any request is made. A successful post shows a
 * toast and closes the screen, while initData loads nothing.
 */
package com.hjq.demo.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import http.EasyHttp;
import http.body.JsonBody;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.annotation.ClickFilter;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.http.api.LiuYanApi;
import com.hjq.demo.http.model.HttpData;

import java.util.HashMap;
import java.util.Map;

/**
 *    desc   : 意见反馈
 */
public final class LiuYanActivity extends BaseActivity {

    private EditText contentView;
    private View submitView;

    @Override
    public int getLayoutId() {
        return R.layout.liu_yan_activity;
    }

    @Override
    public void initView() {
        contentView = findViewById(R.id.et_liu_yan_content);
        submitView = findViewById(R.id.btn_liu_yan_submit);
        // Routes taps on the button to onClick below.
        setOnClickListener(submitView);
    }

    @Override
    public void initData() {}

    @ClickFilter
    @Override
    public void onClick(View view) {
        // Compared by identity, so any other view that reaches onClick is ignored.
        if (view == submitView) {
            submit();
        }
    }

    /**
     * Sends the trimmed text; an empty one is only toasted and nothing is sent.
     */
    private void submit() {
        String content = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toast(R.string.liu_yan_empty);
            return;
        }
        // Runs only after the empty check has passed, and hides the keyboard of whichever view
        // currently has focus.
        hideKeyboard(getCurrentFocus());
        Map<String, Object> params = new HashMap<>();
        // The body is {"content": text}; for example, typing "  hi " sends "hi".
        params.put("content", content);
        EasyHttp.post(this)
                .api(new LiuYanApi())
                .body(new JsonBody(params))
                .request(new HttpCallback<HttpData<LiuYanApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LiuYanApi.Bean> data) {
                        toast(R.string.liu_yan_success);
                        // Only the success callback closes the screen. No failure handler is given
                        // here, so after a failed post the text stays in the field.
                        finish();
                    }
                });
    }
}
