/*
 * Connects a pay-password dialog to one AndAliPayActivity. A cancel dismisses the dialog through
 * the shared default. A confirm forwards the dialog and the entered text without changing either.
 */
package app.handler;

import com.hjq.base.BaseDialog;
import app.ui.paypassword.PayPasswordDialog;
import app.ui.paypassword.PayPasswordDialogCallbacks;

import com.hjq.demo.ui.activity.AndAliPayActivity;

/**
 * Forwards pay-password dialog results to the activity. A confirmed entry goes to onNameChanged
 * with its dialog.
 */
public final class AndAliPayNameHandler
implements PayPasswordDialog.OnListener {
    public final AndAliPayActivity activity;

    public AndAliPayNameHandler(AndAliPayActivity andAliPayActivity) {
        this.activity = andAliPayActivity;
    }

    @Override
    public void onCancel(BaseDialog baseDialog) {
        // Cancellation uses the shared default in PayPasswordDialogCallbacks.
        PayPasswordDialogCallbacks.onCancelled(this, baseDialog);
    }

    @Override
    public final void onConfirm(BaseDialog baseDialog, String content) {
        // Nothing here closes the dialog on confirm, so onNameChanged must dismiss it if it should
        // go away.
        this.activity.onNameChanged(baseDialog, content);
    }
}
