/*
 * An activity whose own lifecycle methods do nothing. Its behaviour lives in the nested
 * ResultCallback, whose default onCancel passes the callback to VideoSelectResultHandler.
 */
package com.hjq.demo.ui.activity;

import app.handler.VideoSelectResultHandler;

import com.hjq.demo.R;
import com.hjq.demo.app.BaseActivity;

/**
 *    desc   : 选择视频（目前只用到它的回调接口）
 */
public final class VideoSelectActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.video_select_activity;
    }

    @Override
    public void initView() {}

    @Override
    public void initData() {}

    /**
     * 选择视频回调接口
     */
    public interface ResultCallback {

        /**
         * 取消选择
         */
        default void onCancel() {
            // Implementers that do not override onCancel get this behaviour. Here, this is the
            // callback object, not the activity.
            VideoSelectResultHandler.onVideoSelectResult(this);
        }
    }
}
