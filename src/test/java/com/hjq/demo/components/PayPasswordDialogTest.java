/*
 * Drives the pay password dialog through its keypad and close icon, and checks that the tips
 * dialog shows its icon and message, then dismisses itself. Both dialogs are shown over a
 * CopyActivity host. Both tests advance Robolectric's main looper by hand, because completion and
 * dismissal are posted as delayed work rather than run during the click. The private key helper
 * idles the looper before each lookup so the keypad's rows are laid out.
 */
package com.hjq.demo.components;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.handler.CopyActivity;
import app.ui.paypassword.PayPasswordDialog;

import com.hjq.base.BaseDialog;
import com.hjq.demo.BackendTestBase;
import com.hjq.demo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The pay password keypad and the self-closing tips dialog. */
public class PayPasswordDialogTest extends BackendTestBase {

    /** Keypad positions: digits 1-9 at 0-8, an empty cell at 9, 0 at 10, delete at 11. */
    private static final int EMPTY = 9;
    private static final int ZERO = 10;
    private static final int DELETE = 11;

    @Test
    public void keypadHandsSixDigitsToListenerAfterDeleteAndCloseIconCancels() {
        // A fresh host built through setup() gives the dialog a resumed activity to attach to.
        CopyActivity host = Robolectric.buildActivity(CopyActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        // The listener only records strings, so the order and count of callbacks can be compared
        // as a single list.
        PayPasswordDialog.OnPayListener listener = new PayPasswordDialog.OnPayListener() {
            public void onComplete(BaseDialog dialog, String password) { events.add("complete " + password); }
            public void onCancel(BaseDialog dialog) { events.add("cancel"); }
        };
        BaseDialog dialog = new PayPasswordDialog.PayPasswordBuilder(host)
                .setTitleText("请输入支付密码").setMoneyText("￥ 100.00")
                .setOnPayListener(listener).show();
        // The keypad is a RecyclerView, so keys are reached through view holders by adapter
        // position, not by view id.
        RecyclerView keypad = dialog.findViewById(R.id.rv_pay_list);
        assertEquals("1", ((TextView) key(keypad, 0).itemView).getText().toString());

        // A seventh digit, tapped before the completion runs, is not taken.
        for (int position : new int[]{0, 1, 2, DELETE, EMPTY, 3, 4, ZERO, 8, 5}) {
            // Traced: 0, 1 and 2 enter 1, 2, 3; DELETE drops the 3; EMPTY adds nothing; 3, 4, ZERO
            // and 8 enter 4, 5, 0 and 9, giving the six digits 124509; position 5 would be a 6 and
            // is ignored.
            key(keypad, position).itemView.performClick();
        }
        // Nothing is reported during the clicks themselves, because the completion runs later on
        // the main looper.
        assertTrue(events.isEmpty());
        // Advancing the looper 300 ms is enough for the delayed completion to run, report exactly
        // once and close the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Collections.singletonList("complete 124509"), events);
        events.clear();
        assertFalse(dialog.isShowing());

        // With no title or money text set, the builder still shows a dialog that the close icon
        // can cancel.
        dialog = new PayPasswordDialog.PayPasswordBuilder(host).setOnPayListener(listener).show();
        dialog.findViewById(R.id.iv_pay_close).performClick();
        assertEquals("cancel", events.remove(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tipsShowIconAndMessageThenCloseAfterDuration() {
        CopyActivity host = Robolectric.buildActivity(CopyActivity.class).setup().get();
        List<BaseDialog> dismissed = new ArrayList<>();
        BaseDialog dialog = new PayPasswordDialog.Builder(host)
                .setIcon(R.drawable.tips_finish_ic)
                .setMessage(R.string.password_reset_success)
                .setDuration(3000)
                .addOnDismissListener(dismissed::add)
                .show();
        assertEquals(host.getString(R.string.password_reset_success),
                ((TextView) dialog.findViewById(R.id.tv_tips_message)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_tips_icon)).getDrawable());

        // With a 3000 ms duration, the dialog is still shown at 2900 ms and is closed by 3000 ms,
        // and the dismiss listener runs once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(dialog.isShowing());
        assertEquals(1, dismissed.size());
    }

    private static RecyclerView.ViewHolder key(RecyclerView keypad, int position) {
        // Idling first lets pending layout passes run, so findViewHolderForAdapterPosition finds a
        // bound holder rather than null.
        shadowOf(Looper.getMainLooper()).idle();
        return keypad.findViewHolderForAdapterPosition(position);
    }
}
