/*
 * Adapts a SelectDialog's callbacks for a SettingActivity. A chosen entry's position and value go
 * to onStatusSelected, and a cancel is handed to SelectDialogCallbacks.onCancelled with this
 * handler and the dialog.
 */
package app.handler;

import com.hjq.base.BaseDialog;
import app.ui.paypassword.SelectDialog;
import app.ui.paypassword.SelectDialogCallbacks;

import com.hjq.demo.ui.activity.SettingActivity;

public final class SettingStatusHandler
implements SelectDialog.OnListener {
    public final SettingActivity activity;

    public SettingStatusHandler(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onCancel(BaseDialog baseDialog) {
        SelectDialogCallbacks.onCancelled(this, baseDialog);
    }

    @Override
    public final void onStatus(BaseDialog baseDialog, int position, Object value) {
        // The value is cast to String, so the dialog must supply strings or this line throws
        // ClassCastException.
        this.activity.onStatusSelected(baseDialog, position, (String)value);
    }
}
