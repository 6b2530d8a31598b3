/*
 * Empty screen with a layout; its use here is ResultCallback, whose default onCancel passes the
 * callback to ImageCropResultHandler.
 */
package com.hjq.demo.ui.activity;

import app.handler.ImageCropResultHandler;

import com.hjq.demo.R;
import com.hjq.demo.app.BaseActivity;

/**
 *    desc   : 裁剪图片（目前只用到它的回调接口）
 */
public final class ImageCropActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.image_crop_activity;
    }

    @Override
    public void initView() {}

    @Override
    public void initData() {}

    /**
     * 裁剪图片回调接口
     */
    public interface ResultCallback {

        /**
         * 取消裁剪
         */
        default void onCancel() {
            // An implementer that does not override onCancel has the callback itself handed to
            // ImageCropResultHandler.
            ImageCropResultHandler.onImageCropResult(this);
        }
    }
}
