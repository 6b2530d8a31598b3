/*
 * Gives the wallet tests a shared base. It logs the demo account in before each test and offers
 * two helpers. The helpers drive the setting-bar dialogs of the account screens: one types into
 * the input dialog and one picks from the list dialog. Both tap the bar and then act on the dialog
 * it opened most recently, so the tap has to open that dialog synchronously.
 */
package com.hjq.demo.wallet;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.hjq.demo.BackendTestBase;
import com.hjq.demo.R;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** Logs the demo user in before each test, holding the token as LoginActivity does. */
public abstract class WalletTestBase extends BackendTestBase {

    @Before
    public void loginDemoUser() throws IOException {
        login(DEMO_TEL);
    }

    /** Taps the bar, types the text into the input dialog it opens and confirms. */
    protected static void enter(View bar, String text) {
        bar.performClick();
        // The most recent dialog is taken to be the one this tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_message)).setText(text);
        // Confirming is what hands the typed text back to the bar.
        dialog.findViewById(R.id.tv_input_confirm).performClick();
    }

    /** Taps the bar and picks the item at this position in the list dialog it opens. */
    protected static void pick(View bar, int position) {
        bar.performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list_items);
        // The item listener receives a null view and the position as its id.
        list.performItemClick(null, position, position);
    }
}
