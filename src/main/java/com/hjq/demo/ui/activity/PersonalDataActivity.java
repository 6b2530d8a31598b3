/*
 * Shows the user's avatar and nickname and lets both be changed. initData fetches both at once.
 * Tapping the avatar row opens image selection with a PersonalDataImageHandler, and tapping the
 * nickname row opens an InputDialog whose confirm goes to a PersonalDataNicknameHandler.
 * onImagesSelected and onInputConfirm are public so code outside the class can trigger the
 * uploads. In both cases the views change only after the server reports success.
 */
package com.hjq.demo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.handler.PersonalDataImageHandler;
import app.handler.PersonalDataNicknameHandler;

import http.EasyHttp;
import http.body.JsonBody;
import http.listener.HttpCallback;

import com.hjq.base.BaseDialog;
import com.hjq.demo.R;
import com.hjq.demo.annotation.ClickFilter;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.http.api.MeInfoApi;
import com.hjq.demo.http.api.SetNikeNameApi;
import com.hjq.demo.http.api.UpdateImageApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.dialog.InputDialog;
import com.hjq.demo.util.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *    desc   : 个人资料：头像和昵称
 */
public final class PersonalDataActivity extends BaseActivity {

    private View avatarLayout;
    private ImageView avatarView;
    private View nicknameLayout;
    private TextView nicknameView;

    @Override
    public int getLayoutId() {
        return R.layout.personal_data_activity;
    }

    @Override
    public void initView() {
        avatarLayout = findViewById(R.id.ll_personal_data_avatar);
        avatarView = findViewById(R.id.iv_personal_data_avatar);
        nicknameLayout = findViewById(R.id.ll_personal_data_nickname);
        nicknameView = findViewById(R.id.tv_personal_data_nickname);
        // Both rows route to onClick.
        setOnClickListener(avatarLayout, nicknameLayout);
    }

    @Override
    public void initData() {
        // Shows the current avatar and nickname.
        EasyHttp.get(this)
                .api(new MeInfoApi())
                .request(new HttpCallback<HttpData<MeInfoApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<MeInfoApi.Bean> data) {
                        // The avatar is cropped to a circle, the same way as after an upload.
                        ImageLoader.with(PersonalDataActivity.this).load(data.getData().getHeadImg()).circleCrop().into(avatarView);
                        // The nickname is read with the accessor spelled as the response field.
                        nicknameView.setText(data.getData().getNikename());
                    }
                });
    }

    @ClickFilter
    @Override
    public void onClick(View view) {
        if (view == avatarLayout) {
            // The handler receives this activity, and the return keeps a single tap to a single
            // action.
            ImageSelectActivity.start(this, new PersonalDataImageHandler(this));
            return;
        }
        if (view == nicknameLayout) {
            new InputDialog.Builder(this)
                    .setTitle(getString(R.string.personal_data_nickname_title))
                    .setContent(nicknameView.getText())
                    .setListener(new PersonalDataNicknameHandler(this)::onConfirm)
                    .show();
        }
    }

    /**
     * Uploads the first picked image as the new avatar and shows it once the server has it.
     */
    public void onImagesSelected(List<String> images) {
        // Only the first path is used; an empty list makes get(0) throw IndexOutOfBoundsException.
        File image = new File(images.get(0));
        EasyHttp.post(this)
                .api(new UpdateImageApi().setImage(image))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // Shows the local file just uploaded instead of fetching the avatar again.
                        ImageLoader.with(PersonalDataActivity.this).load(image).circleCrop().into(avatarView);
                        toast(R.string.personal_data_avatar_success);
                    }
                });
    }

    /**
     * Saves the confirmed nickname and shows it once the server has it.
     */
    public void onInputConfirm(BaseDialog dialog, String content) {
        Map<String, Object> params = new HashMap<>();
        // The key is spelled "nikename", the same as the field read in initData.
        params.put("nikename", content);
        EasyHttp.post(this)
                .api(new SetNikeNameApi())
                .body(new JsonBody(params))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        // Shows the text exactly as typed: it is not trimmed, and an empty value
                        // is not rejected here.
                        nicknameView.setText(content);
                        toast(R.string.personal_data_nickname_success);
                    }
                });
    }
}
