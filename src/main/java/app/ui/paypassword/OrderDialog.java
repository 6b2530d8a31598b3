/*
 * Holds the listener a caller implements to receive two confirmed strings at once. Cancelling
 * falls back to OrderDialogCallbacks, which dismisses the dialog.
 */
package app.ui.paypassword;

import com.hjq.base.BaseDialog;

/**
 * Callback of a dialog that confirms two values at once.
 */
public final class OrderDialog {

    public interface OnListener {

        void onConfirm(BaseDialog dialog, String first, String second);

        default void onCancel(BaseDialog dialog) {
            OrderDialogCallbacks.onCancelled(this, dialog);
        }
    }
}
