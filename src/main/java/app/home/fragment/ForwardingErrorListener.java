/*
 * Adapts ErrorSource.Listener to WalletFragment by passing each message call, with its dialog and
 * text unchanged, to the owner's showMessage.
 */
package app.home.fragment;

import com.hjq.base.BaseDialog;
import com.hjq.demo.ui.dialog.ErrorSource;

/** Forwards the dialog callback to {@link WalletFragment}. */
public final class ForwardingErrorListener implements ErrorSource.Listener {
    public final WalletFragment owner;

    public ForwardingErrorListener(WalletFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onMessage(BaseDialog dialog, String message) {
        owner.showMessage(dialog, message);
    }
}
