/*
 * Calls each handler's callback directly with a plain BaseDialog and checks where the values land.
 * The setting handlers write to SettingActivity's result text, the status update handler to
 * StatusActivity, and the forwarding listeners to a WalletFragment's message view. The end checks
 * that onCancel dismisses whichever dialog it is handed.
 */
package com.hjq.demo.components;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.handler.AndAliPayNameHandler;
import app.handler.CopyActivity;
import app.handler.SettingQueryHandler;
import app.handler.SettingStatusHandler;
import app.handler.SettingTransferHandler;
import app.handler.StatusUpdateHandler;
import app.home.fragment.ForwardingErrorListener;
import app.home.fragment.ForwardingStateListener;
import app.home.fragment.WalletFragment;

import com.hjq.base.BaseDialog;
import com.hjq.demo.BackendTestBase;
import com.hjq.demo.R;
import com.hjq.demo.ui.activity.SettingActivity;
import com.hjq.demo.ui.activity.StatusActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Each handler hands its dialog callback to the class it names; cancels close the dialog. */
public class HandlersTest extends BackendTestBase {

    @Test
    public void handlersForwardToSettingStatusAndWalletAndCancelsCloseTheDialog() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView settingResult = setting.findViewById(R.id.tv_setting_result);
        BaseDialog dialog = showDialog(setting);
        // The query handler shows its two values joined by one space.
        new SettingQueryHandler(setting).onConfirm(dialog, "2024-01", "已完成");
        assertEquals("2024-01 已完成", settingResult.getText().toString());
        new SettingTransferHandler(setting).onConfirm(dialog, "张三", "100");
        assertEquals("张三 100", settingResult.getText().toString());
        // Only the status text is shown, not the index passed with it.
        new SettingStatusHandler(setting).onStatus(dialog, 1, "已发货");
        assertEquals("已发货", settingResult.getText().toString());

        StatusActivity status = Robolectric.buildActivity(StatusActivity.class).setup().get();
        // The status handler shows its last number as text.
        new StatusUpdateHandler(status).onStatus(dialog, 2, 42);
        assertEquals("42", ((TextView) status.findViewById(R.id.tv_status_result)).getText().toString());

        CopyActivity host = Robolectric.buildActivity(CopyActivity.class).setup().get();
        WalletFragment wallet = new WalletFragment();
        // commitNow creates the fragment's view, and idling the main looper runs any posted work
        // before the listener is called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, wallet).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        new ForwardingErrorListener(wallet).onMessage(dialog, "余额不足");
        assertEquals("余额不足", ((TextView) wallet.getView().findViewById(R.id.tv_wallet_message))
                .getText().toString());
        // A forwarded message leaves the dialog open; only onDone closes it.
        assertTrue(dialog.isShowing());
        new ForwardingStateListener(wallet).onDone(dialog);
        assertFalse(dialog.isShowing());

        // The shared cancel defaults (OrderDialogCallbacks, SelectDialogCallbacks,
        // PayPasswordDialogCallbacks) close the dialog they are given.
        dialog = showDialog(setting);
        new SettingQueryHandler(setting).onCancel(dialog);
        assertFalse(dialog.isShowing());
        dialog = showDialog(setting);
        new StatusUpdateHandler(status).onCancel(dialog);
        assertFalse(dialog.isShowing());
        dialog = showDialog(setting);
        // With null as its target, the cancel touches only the dialog it is given.
        new AndAliPayNameHandler(null).onCancel(dialog);
        assertFalse(dialog.isShowing());
    }

    private static BaseDialog showDialog(SettingActivity activity) {
        BaseDialog dialog = new BaseDialog(activity);
        dialog.show();
        return dialog;
    }
}
