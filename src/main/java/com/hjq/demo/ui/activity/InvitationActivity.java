/*
 * Shows the user's invitation code, QR image and invitation link. The three views are found in
 * initView, and initData sends one GET whose success callback fills all of them from the same
 * response, so the views must be looked up before that response can arrive.
 */
package com.hjq.demo.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import http.EasyHttp;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.http.api.InvitationApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.util.ImageLoader;

/**
 *    desc   : 邀请好友：邀请码、二维码和邀请链接
 */
public final class InvitationActivity extends BaseActivity {

    private TextView codeView;
    private ImageView qrView;
    private TextView linkView;

    @Override
    public int getLayoutId() {
        return R.layout.invitation_activity;
    }

    @Override
    public void initView() {
        codeView = findViewById(R.id.tv_invitation_code);
        qrView = findViewById(R.id.iv_invitation_qr);
        linkView = findViewById(R.id.tv_invitation_link);
    }

    @Override
    public void initData() {
        EasyHttp.get(this)
                .api(new InvitationApi())
                .request(new HttpCallback<HttpData<InvitationApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<InvitationApi.Bean> data) {
                        InvitationApi.Bean invitation = data.getData();
                        // The code is inserted into the formatted string resource invitation_code,
                        // so any wording around it comes from the resource and not from here.
                        codeView.setText(getString(R.string.invitation_code, invitation.getYqm()));
                        // The QR picture is loaded from the image reference in the response, with
                        // the loader bound to this activity.
                        ImageLoader.with(InvitationActivity.this).load(invitation.getEwmImg()).into(qrView);
                        // The link is shown as plain text, exactly as the server sent it.
                        linkView.setText(invitation.getEwmUrl());
                    }
                });
    }
}
