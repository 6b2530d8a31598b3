/*
 * Receives RegisterActivity's result for a LoginActivity. A finished registration passes the new
 * account and password to fillAccount, and a cancel goes to RegisterResultHandler, whose method
 * body is empty.
 */
package app.handler;

import com.hjq.demo.ui.activity.LoginActivity;
import com.hjq.demo.ui.activity.RegisterActivity;

public final class LoginResultHandler
implements RegisterActivity.ResultCallback {
    public final LoginActivity activity;

    public LoginResultHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onRegistered(String account, String password) {
        this.activity.fillAccount(account, password);
    }

    @Override
    public void onCancel() {
        RegisterResultHandler.onRegisterResult(this);
    }
}
