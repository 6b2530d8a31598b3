/*
 * Adapts EventSource.Listener to MeFragment: it passes the dialog, name and phone to onAgentApply,
 * together with the eventId fixed when the listener was built.
 */
package app.home.fragment;

import com.hjq.base.BaseDialog;
import com.hjq.demo.ui.dialog.EventSource;

/** Forwards the dialog callback to {@link MeFragment}. */
public final class ForwardingEventListener implements EventSource.Listener {
    public final int eventId;
    public final MeFragment target;

    public ForwardingEventListener(MeFragment target, int eventId) {
        this.target = target;
        this.eventId = eventId;
    }

    @Override
    public final void onEvent(BaseDialog dialog, String name, String phone) {
        target.onAgentApply(eventId, dialog, name, phone);
    }
}
