/*
 * Adapts an OrderDialog's callbacks for a SettingActivity. A confirm forwards the dialog and both
 * entered strings, in order, to onQueryConfirm. A cancel is handed to
 * OrderDialogCallbacks.onCancelled together with this handler and the dialog.
 */
package app.handler;

import com.hjq.base.BaseDialog;
import app.ui.paypassword.OrderDialog;
import app.ui.paypassword.OrderDialogCallbacks;

import com.hjq.demo.ui.activity.SettingActivity;

public final class SettingQueryHandler
implements OrderDialog.OnListener {
    public final SettingActivity activity;

    public SettingQueryHandler(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onCancel(BaseDialog baseDialog) {
        OrderDialogCallbacks.onCancelled(this, baseDialog);
    }

    @Override
    public final void onConfirm(BaseDialog baseDialog, String first, String second) {
        this.activity.onQueryConfirm(baseDialog, first, second);
    }
}
