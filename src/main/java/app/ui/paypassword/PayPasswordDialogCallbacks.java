/*
 * A static cancel behaviour that every handler's onCancel calls. It dismisses the dialog, and its
 * private constructor means it is never instantiated.
 */
package app.ui.paypassword;

import com.hjq.base.BaseDialog;

/**
 * Shared default of {@link PayPasswordDialog.OnListener}: a cancelled entry closes its dialog.
 */
public final class PayPasswordDialogCallbacks {

    private PayPasswordDialogCallbacks() {
    }

    public static void onCancelled(PayPasswordDialog.OnListener listener, BaseDialog dialog) {
        dialog.dismiss();
    }
}
