package app.handler;

import com.hjq.demo.ui.activity.RegisterActivity;

// Default onCancel() body of RegisterActivity.ResultCallback: does nothing.
public final class RegisterResultHandler {
    /**
     * LoginResultHandler delegates here, so a body added here runs when registration started from
     * login is cancelled.
     */
    public static void onRegisterResult(RegisterActivity.ResultCallback resultCallback) {
    }
}
