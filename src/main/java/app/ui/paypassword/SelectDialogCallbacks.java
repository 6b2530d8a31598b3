/*
 * A static home for the cancel behaviour that SelectDialog.OnListener uses by default. It only
 * dismisses the dialog.
 */
package app.ui.paypassword;

import com.hjq.base.BaseDialog;

/**
 * Shared default of {@link SelectDialog.OnListener}: a cancelled dialog closes.
 */
public final class SelectDialogCallbacks {

    private SelectDialogCallbacks() {
    }

    public static void onCancelled(SelectDialog.OnListener listener, BaseDialog dialog) {
        dialog.dismiss();
    }
}
