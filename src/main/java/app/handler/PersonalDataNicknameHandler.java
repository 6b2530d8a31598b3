/*
 * Connects a pay-password dialog to one PersonalDataActivity. A cancel dismisses the dialog
 * through PayPasswordDialogCallbacks. A confirm passes the dialog and the entered text straight to
 * the activity.
 */
package app.handler;

import com.hjq.base.BaseDialog;
import app.ui.paypassword.PayPasswordDialog;
import app.ui.paypassword.PayPasswordDialogCallbacks;

import com.hjq.demo.ui.activity.PersonalDataActivity;

/**
 * Forwards pay-password dialog results to the activity. A confirmed entry goes to onInputConfirm
 * together with its dialog.
 */
public final class PersonalDataNicknameHandler
implements PayPasswordDialog.OnListener {
    public final PersonalDataActivity activity;

    public PersonalDataNicknameHandler(PersonalDataActivity personalDataActivity) {
        this.activity = personalDataActivity;
    }

    @Override
    public void onCancel(BaseDialog baseDialog) {
        // Cancellation uses the shared default in PayPasswordDialogCallbacks.
        PayPasswordDialogCallbacks.onCancelled(this, baseDialog);
    }

    @Override
    public final void onConfirm(BaseDialog baseDialog, String content) {
        // The dialog is not dismissed here, so onInputConfirm must close it; the text arrives
        // exactly as typed.
        this.activity.onInputConfirm(baseDialog, content);
    }
}
