/*
 * Adapts StateSource.Listener to WalletFragment by handing each onDone dialog straight to the
 * owner's onStateDone.
 */
package app.home.fragment;

import com.hjq.base.BaseDialog;
import com.hjq.demo.ui.dialog.StateSource;

/** Forwards the dialog callback to {@link WalletFragment}. */
public final class ForwardingStateListener implements StateSource.Listener {
    public final WalletFragment owner;

    public ForwardingStateListener(WalletFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDone(BaseDialog dialog) {
        owner.onStateDone(dialog);
    }
}
