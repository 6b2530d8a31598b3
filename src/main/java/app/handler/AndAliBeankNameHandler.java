/*
 * Connects a pay-password dialog to one AndAliBeankActivity. A cancel is closed by the shared
 * default. A confirm passes the dialog and the raw entered text to the activity in a single call.
 */
package app.handler;

import com.hjq.base.BaseDialog;
import app.ui.paypassword.PayPasswordDialog;
import app.ui.paypassword.PayPasswordDialogCallbacks;

import com.hjq.demo.ui.activity.AndAliBeankActivity;

/**
 * Forwards pay-password dialog results to the activity. A confirmed entry goes to onNameChanged
 * together with its dialog.
 */
public final class AndAliBeankNameHandler
implements PayPasswordDialog.OnListener {
    public final AndAliBeankActivity activity;

    public AndAliBeankNameHandler(AndAliBeankActivity andAliBeankActivity) {
        this.activity = andAliBeankActivity;
    }

    @Override
    public void onCancel(BaseDialog baseDialog) {
        // Cancellation uses the shared default in PayPasswordDialogCallbacks.
        PayPasswordDialogCallbacks.onCancelled(this, baseDialog);
    }

    @Override
    public final void onConfirm(BaseDialog baseDialog, String content) {
        // The handler keeps no state of its own and leaves the dialog open, so closing it is left
        // to onNameChanged.
        this.activity.onNameChanged(baseDialog, content);
    }
}
