/*
 * Connects a pay-password dialog to one AndAliPayActivity. Cancelling dismisses the dialog through
 * PayPasswordDialogCallbacks. Confirming passes the dialog and entered text through untouched.
 */
package app.handler;

import com.hjq.base.BaseDialog;
import app.ui.paypassword.PayPasswordDialog;
import app.ui.paypassword.PayPasswordDialogCallbacks;

import com.hjq.demo.ui.activity.AndAliPayActivity;

/**
 * Forwards pay-password dialog results to the activity. A confirmed entry goes to onAccountChanged
 * with its dialog.
 */
public final class AndAliPayAccountHandler
implements PayPasswordDialog.OnListener {
    public final AndAliPayActivity activity;

    public AndAliPayAccountHandler(AndAliPayActivity andAliPayActivity) {
        this.activity = andAliPayActivity;
    }

    @Override
    public void onCancel(BaseDialog baseDialog) {
        // Cancellation uses the shared default in PayPasswordDialogCallbacks.
        PayPasswordDialogCallbacks.onCancelled(this, baseDialog);
    }

    @Override
    public final void onConfirm(BaseDialog baseDialog, String content) {
        // The dialog stays open after a confirm unless onAccountChanged closes it; the text
        // arrives exactly as entered.
        this.activity.onAccountChanged(baseDialog, content);
    }
}
