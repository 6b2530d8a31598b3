/*
 * Declares one callback; its implementer receives the finished dialog as the only argument.
 */
package com.hjq.demo.ui.dialog;

import com.hjq.base.BaseDialog;

/**
 *    desc   : 回调: a dialog tells its owner it is done
 */
public final class StateSource {

    public interface Listener {

        void onDone(BaseDialog dialog);
    }
}
