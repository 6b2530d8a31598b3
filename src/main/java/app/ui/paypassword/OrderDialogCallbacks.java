/*
 * A static home for the cancel behaviour that OrderDialog.OnListener uses by default. The private
 * constructor keeps it from being instantiated.
 */
package app.ui.paypassword;

import com.hjq.base.BaseDialog;

/**
 * Shared default of {@link OrderDialog.OnListener}: a cancelled dialog closes.
 */
public final class OrderDialogCallbacks {

    private OrderDialogCallbacks() {
    }

    public static void onCancelled(OrderDialog.OnListener listener, BaseDialog dialog) {
        dialog.dismiss();
    }
}
