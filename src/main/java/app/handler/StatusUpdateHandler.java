/*
 * Adapts a SelectDialog's callbacks for a StatusActivity. A chosen entry's position and value go
 * to onStatusSelected, with the value left as Object. A cancel is handed to
 * SelectDialogCallbacks.onCancelled with this handler and the dialog.
 */
package app.handler;

import com.hjq.base.BaseDialog;
import app.ui.paypassword.SelectDialog;
import app.ui.paypassword.SelectDialogCallbacks;

import com.hjq.demo.ui.activity.StatusActivity;

public final class StatusUpdateHandler
implements SelectDialog.OnListener {
    public final StatusActivity activity;

    public StatusUpdateHandler(StatusActivity statusActivity) {
        this.activity = statusActivity;
    }

    @Override
    public void onCancel(BaseDialog baseDialog) {
        SelectDialogCallbacks.onCancelled(this, baseDialog);
    }

    @Override
    public final void onStatus(BaseDialog baseDialog, int position, Object value) {
        this.activity.onStatusSelected(baseDialog, position, value);
    }
}
