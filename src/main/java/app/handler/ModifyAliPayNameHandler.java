/*
 * Connects a pay-password dialog to one ModifyAliPayActivity. Cancelling dismisses the dialog
 * through the shared default. Confirming forwards the dialog and the raw text.
 */
package app.handler;

import com.hjq.base.BaseDialog;
import app.ui.paypassword.PayPasswordDialog;
import app.ui.paypassword.PayPasswordDialogCallbacks;

import com.hjq.demo.ui.activity.ModifyAliPayActivity;

/**
 * Forwards pay-password dialog results to the activity. A confirmed entry goes to onNameConfirm
 * together with its dialog.
 */
public final class ModifyAliPayNameHandler
implements PayPasswordDialog.OnListener {
    public final ModifyAliPayActivity activity;

    public ModifyAliPayNameHandler(ModifyAliPayActivity modifyAliPayActivity) {
        this.activity = modifyAliPayActivity;
    }

    @Override
    public void onCancel(BaseDialog baseDialog) {
        // Cancellation uses the shared default in PayPasswordDialogCallbacks.
        PayPasswordDialogCallbacks.onCancelled(this, baseDialog);
    }

    @Override
    public final void onConfirm(BaseDialog baseDialog, String content) {
        // Nothing here closes the dialog after a confirm, so onNameConfirm decides whether it
        // stays open.
        this.activity.onNameConfirm(baseDialog, content);
    }
}
