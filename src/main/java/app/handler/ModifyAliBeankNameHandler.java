/*
 * Connects a pay-password dialog to one ModifyAliBeankActivity. Cancelling dismisses the dialog
 * through the shared default. Confirming passes the dialog and entered text to the activity as
 * they are.
 */
package app.handler;

import com.hjq.base.BaseDialog;
import app.ui.paypassword.PayPasswordDialog;
import app.ui.paypassword.PayPasswordDialogCallbacks;

import com.hjq.demo.ui.activity.ModifyAliBeankActivity;

/**
 * Forwards pay-password dialog results to the activity. A confirmed entry goes to onNameConfirm
 * together with its dialog.
 */
public final class ModifyAliBeankNameHandler
implements PayPasswordDialog.OnListener {
    public final ModifyAliBeankActivity activity;

    public ModifyAliBeankNameHandler(ModifyAliBeankActivity modifyAliBeankActivity) {
        this.activity = modifyAliBeankActivity;
    }

    @Override
    public void onCancel(BaseDialog baseDialog) {
        // Cancellation uses the shared default in PayPasswordDialogCallbacks.
        PayPasswordDialogCallbacks.onCancelled(this, baseDialog);
    }

    @Override
    public final void onConfirm(BaseDialog baseDialog, String content) {
        // The handler does not close the dialog on confirm, so onNameConfirm must dismiss it when
        // the entry is accepted.
        this.activity.onNameConfirm(baseDialog, content);
    }
}
