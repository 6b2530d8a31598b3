/*
 * Builds a consent dialog that the user cannot cancel, with a title, links to the agreement and
 * the privacy policy, and agree and disagree buttons. The builder finds its views once in the
 * constructor, and the setters only change texts. All four clickable views lead to one onClick,
 * which calls the Listener with no null check, so a listener must be set before the dialog is
 * shown.
 */
package com.hjq.demo.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.demo.R;

/**
 *    desc   : 用户协议与隐私保护对话框: agree / disagree plus links to the agreement and the privacy policy
 */
public final class AgreementDialog {

    /**
     * The host decides what each choice means. The link callbacks receive a dialog that is still
     * open.
     */
    public interface Listener {

        void onAgree(BaseDialog dialog);

        void onDisagree(BaseDialog dialog);

        void onPrivacyClick(BaseDialog dialog);

        void onAgreementClick(BaseDialog dialog);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView titleView;
        private final TextView agreementView;
        private final TextView privacyView;
        private final TextView negativeView;
        private final TextView positiveView;

        /**
         * Only one listener is held; a later setListener replaces the earlier one.
         */
        private Listener listener;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.password_dialog);
            // Only the two buttons close it.
            setCancelable(false);

            titleView = findViewById(R.id.tv_agreement_title);
            agreementView = findViewById(R.id.tv_agreement_link);
            privacyView = findViewById(R.id.tv_agreement_privacy);
            negativeView = findViewById(R.id.tv_agreement_negative);
            positiveView = findViewById(R.id.tv_agreement_positive);
            // The title is not registered, so taps on it do nothing.
            setOnClickListener(agreementView, privacyView, negativeView, positiveView);
        }

        /**
         * Each setter returns the builder so calls can be chained before show().
         */
        public Builder setTitle(CharSequence text) {
            titleView.setText(text);
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            positiveView.setText(text);
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            negativeView.setText(text);
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The links leave the dialog open; the buttons close it before the listener runs.
         */
        @Override
        public void onClick(View view) {
            if (view == agreementView) {
                // Links leave the dialog open, so the host can show the text and return to the
                // dialog.
                listener.onAgreementClick(getDialog());
            } else if (view == privacyView) {
                listener.onPrivacyClick(getDialog());
            } else if (view == negativeView) {
                dismiss();
                listener.onDisagree(getDialog());
            } else if (view == positiveView) {
                // getDialog() is still passed after dismiss(), so the listener receives the closed
                // dialog.
                dismiss();
                listener.onAgree(getDialog());
            }
        }
    }
}
