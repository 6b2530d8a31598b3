/*
 * Declares the callback for InputDialog's two-field form, which receives both field texts when
 * confirm is tapped.
 */
package com.hjq.demo.ui.dialog;

import com.hjq.base.BaseDialog;

/**
 *    desc   : 联系方式对话框的回调: the two-field form of {@link InputDialog} (name, phone)
 */
public final class EventSource {

    public interface Listener {

        /**
         * 点击确定时回调, with the two fields in order
         */
        void onEvent(BaseDialog dialog, String first, String second);
    }
}
