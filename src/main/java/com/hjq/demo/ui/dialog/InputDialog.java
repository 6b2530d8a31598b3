/*
 * Builds a text-input dialog with one field, or two once setHint is called. The builder holds two
 * independent listeners: OnListener receives the first field alone, and EventSource.Listener
 * receives both fields. On confirm, each listener that is set is called, OnListener first. Any
 * button tap dismisses the dialog before a listener runs.
 */
package com.hjq.demo.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.demo.R;

/**
 *    desc   : 输入对话框: a title, one text field (two after {@link Builder#setHint(CharSequence, CharSequence)})
 *             and cancel / confirm buttons
 */
public final class InputDialog {

    /**
     * onCancel has an empty default, so implementers need only supply onConfirm. This lets a
     * single-method reference serve as the listener.
     */
    public interface OnListener {

        /**
         * 点击确定时回调, with the text of the field
         */
        void onConfirm(BaseDialog dialog, String content);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView titleView;
        private final EditText inputView;
        /**
         * Becomes visible only through setHint. Its text is read on confirm whenever an event
         * listener is set.
         */
        private final EditText secondInputView;
        private final TextView cancelView;
        private final TextView confirmView;

        private OnListener listener;
        private EventSource.Listener eventListener;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.input_dialog);

            titleView = findViewById(R.id.tv_input_title);
            inputView = findViewById(R.id.et_input_message);
            secondInputView = findViewById(R.id.et_input_second);
            cancelView = findViewById(R.id.tv_input_cancel);
            confirmView = findViewById(R.id.tv_input_confirm);
            setOnClickListener(cancelView, confirmView);
        }

        public Builder setTitle(CharSequence text) {
            titleView.setText(text);
            return this;
        }

        /**
         * Fills the field with a starting text and puts the cursor behind it.
         */
        public Builder setContent(CharSequence text) {
            inputView.setText(text);
            // Moves the cursor to the end; for example, "abc" puts the cursor at 3.
            inputView.setSelection(inputView.getText().length());
            return this;
        }

        /**
         * Another name for setContent, with the same effect.
         */
        public Builder setValue(CharSequence text) {
            return setContent(text);
        }

        /**
         * Shows a second field under the first; each hint says what its field asks for.
         */
        public Builder setHint(CharSequence first, CharSequence second) {
            inputView.setHint(first);
            secondInputView.setHint(second);
            // No method shown here hides the second field again.
            secondInputView.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setListener(OnListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * For the two-field form: confirm hands over the first field as key and the second as data.
         */
        public Builder setListener(EventSource.Listener listener) {
            eventListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Every tap closes the dialog first, whichever button it was.
            dismiss();
            if (view == confirmView) {
                // The raw text is passed on: it is not trimmed and may be empty.
                String content = inputView.getText().toString();
                if (listener != null) {
                    listener.onConfirm(getDialog(), content);
                }
                // Both listeners can fire for one confirm; with both set, onConfirm(dialog, "a")
                // runs and then onEvent(dialog, "a", "b").
                if (eventListener != null) {
                    eventListener.onEvent(getDialog(), content, secondInputView.getText().toString());
                }
            } else if (view == cancelView && listener != null) {
                listener.onCancel(getDialog());
            }
        }
    }
}
