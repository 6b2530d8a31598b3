/*
 * Declares one callback that passes a dialog and a text message to the dialog's owner.
 */
package com.hjq.demo.ui.dialog;

import com.hjq.base.BaseDialog;

/**
 *    desc   : 回调: a dialog hands a message to its owner
 */
public final class ErrorSource {

    public interface Listener {

        void onMessage(BaseDialog dialog, String message);
    }
}
