/*
 * Holds dialog builders and their callbacks. Builder shows an icon and a message, then closes
 * itself after a set time. PayPasswordBuilder shows a title, a subtitle, an amount, a PasswordView
 * of dots and a 3-column keypad built by KeypadAdapter from KEYS. Each keypad tap reaches
 * onItemClick, which adds a digit to inputs or removes the last one and redraws the dots. The
 * sixth digit schedules finishPayment 300 ms later, which joins the digits and passes them to
 * OnPayListener.onComplete. The close icon instead reports onCancel.
 */
package app.ui.paypassword;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.demo.annotation.ClickFilter;
import com.hjq.demo.app.AppAdapter;

import com.hjq.demo.R;
import com.hjq.demo.widget.PasswordView;

import java.util.Arrays;
import java.util.LinkedList;

/**
 *    desc   : 支付密码输入对话框

 */
public final class PayPasswordDialog {

    /**
     * Receives the six-digit result, or the cancel from the close icon. onCancel is optional to
     * implement.
     */
    public interface OnPayListener {
        /**
         * 密码输入完成
         */
        void onComplete(BaseDialog dialog, String password);

        /**
         * 用户取消支付
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    /**
     * Callback of a confirmed text entry; the cancel default lives in PayPasswordDialogCallbacks.
     */
    public interface OnListener {

        void onConfirm(BaseDialog dialog, String content);

        default void onCancel(BaseDialog dialog) {
            PayPasswordDialogCallbacks.onCancelled(this, dialog);
        }
    }

    /**
     * 提示对话框: an icon and a message that close themselves after the duration.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final ImageView iconView;
        private final TextView messageView;

        /**
         * Defaults to 2000 ms, which is two seconds on screen.
         */
        private int duration = 2000;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.tips_dialog);

            iconView = findViewById(R.id.iv_tips_icon);
            messageView = findViewById(R.id.tv_tips_message);
            // duration is read when the dialog is shown, not when the builder is made, so
            // setDuration works anywhere before show.
            addOnShowListener(dialog -> postDelayed(this::dismiss, duration));
        }

        public Builder setIcon(@DrawableRes int id) {
            iconView.setImageResource(id);
            return this;
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }

        /**
         * Milliseconds the tips stay on screen once shown.
         */
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }
    }

    public static final class PayPasswordBuilder  extends BaseDialog.Builder<PayPasswordBuilder>
        implements BaseAdapter.OnItemClickListener {

        /**
         * Twelve keys laid out three per row: 1-2-3, 4-5-6, 7-8-9, then blank, 0, blank. Position
         * 10 gives "0". The blanks at 9 and 11 become the empty cell and the delete key through
         * KeypadAdapter.getItemViewType.
         */
        private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", ""};

        // 完成或取消后是否自动关闭对话框
        private boolean dismissOnComplete =true;

        private final TextView titleView;
        private final ImageView closeView;
        private final TextView subTitleView;
        private final TextView moneyView;
        private final PasswordView passwordView;
        private final RecyclerView keypadList;

        private final KeypadAdapter keypadAdapter;
        /**
         * Digits in the order they were tapped, never more than six.
         */
        private final LinkedList<String> inputs = new LinkedList<>();

        @Nullable private OnPayListener listener;

        public PayPasswordBuilder(Context context) {
            super(context);

            setContentView(R.layout.pay_password_dialog);
            // With cancel disabled, the back key does not close the dialog, which leaves the close
            // icon as the way to cancel.
            setCancelable(false);

            titleView = findViewById(R.id.tv_pay_title);
            closeView = findViewById(R.id.iv_pay_close);
            subTitleView = findViewById(R.id.tv_pay_sub_title);
            moneyView = findViewById(R.id.tv_pay_money);
            passwordView = findViewById(R.id.pw_pay_view);
            keypadList = findViewById(R.id.rv_pay_list);
            // Routes taps on the close icon to onClick below.
            setOnClickListener(closeView);

            keypadAdapter = new KeypadAdapter(getContext());
            keypadAdapter.setData(Arrays.asList(KEYS));
            keypadAdapter.setOnItemClickListener(this);
            // Tapping a key calls onItemClick with the key's position in KEYS.
            keypadList.setAdapter(keypadAdapter);
        }

        public PayPasswordBuilder setTitleRes(@StringRes int id) {
            return setTitleText(getString(id));
        }

        public PayPasswordBuilder setTitleText(CharSequence text) {
            titleView.setText(text);
            return this;
        }

        public PayPasswordBuilder setSubTitleRes(@StringRes int id) {
            return setSubTitleText(getString(id));
        }

        public PayPasswordBuilder setSubTitleText(CharSequence text) {
            subTitleView.setText(text);
            return this;
        }

        public PayPasswordBuilder setMoneyRes(@StringRes int id) {
            return setMoneyText(getString(id));
        }

        public PayPasswordBuilder setMoneyText(CharSequence text) {
            moneyView.setText(text);
            return this;
        }

        public PayPasswordBuilder setOnPayListener(OnPayListener listener) {
            this.listener = listener;
            return this;
        }

        public PayPasswordBuilder setDismissOnComplete(boolean dismiss) {
            dismissOnComplete = dismiss;
            return this;
        }



        /**
         * 点击事件
         */
        @ClickFilter
        @Override
        public void onClick(View v) {
            // With dismissOnComplete true, the dialog closes first and the listener is told
            // afterwards. With it false, the dialog stays open and the caller must close it.
            if (v == closeView) {
                if (dismissOnComplete) {
                    dismiss();
                }
                if (listener== null) {
                    return;
                }

                listener.onCancel(getDialog());
            }
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            switch (keypadAdapter.getItemViewType(position)) {
                case KeypadAdapter.TYPE_DELETE:
                    // Delete on an empty entry is ignored rather than throwing from removeLast.
                    if (inputs.size() != 0) {
                        inputs.removeLast();
                    }
                    break;
                case KeypadAdapter.TYPE_EMPTY:
                    break;
                default:
                    // 这里请注意逻辑顺序，必须要先添加 再进行判断 否则当数字没有输入完成就会跳转密码输入完成的方法
                    if (inputs.size() < 6) {
                        // Example: with five digits entered, tapping position 4 adds "5", the size
                        // reaches 6 and the finish is scheduled. Further taps are ignored while
                        // six are held.
                        inputs.add(KEYS[position]);
                        if (inputs.size() == 6) {
                            postDelayed(this::finishPayment, 300);
                        }
                    }
                    break;
            }

            // Runs after every tap, including empty cells, so the dot count always equals
            // inputs.size().
            passwordView.setPasswordLength(inputs.size());
        }

        /**
         * 密码输入完成
         */
        private void finishPayment() {
            // A digit deleted during the delay leaves the password unfinished.
            if (inputs.size() < 6) {
                return;
            }
            // The dialog closes before onComplete runs, so the listener sees it already dismissed.
            if (dismissOnComplete) {
                dismiss();
            }

            // Joins the digits in tap order. For taps 1, 2, 3, 4, 5, 6 the result is "123456".
            StringBuilder password = new StringBuilder();

            for (CharSequence number : inputs) {
                password.append(number);
            }

            if (listener== null) {
                return;
            }

            listener.onComplete(getDialog(), password.toString());
        }
    }

    public static final class KeypadAdapter extends AppAdapter<String> {

        /**
         * View types returned by getItemViewType. onItemClick switches on them, and
         * onCreateViewHolder picks a layout from them.
         */
        private static final int TYPE_NORMAL = 0;
        private static final int TYPE_DELETE = 1;
        private static final int TYPE_EMPTY = 2;

        private KeypadAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 9 and 11 match the two blank strings in KEYS. Every other position is a
            // digit key.
            switch (position) {
                case 9:
                    return TYPE_EMPTY;
                case 11:
                    return TYPE_DELETE;
                default:
                    return TYPE_NORMAL;
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_DELETE:
                    return new SimpleViewHolder(R.layout.pay_password_delete_item);
                case TYPE_EMPTY:
                    return new SimpleViewHolder(R.layout.pay_password_empty_item);
                default:
                    return new NumberViewHolder();
            }
        }

        @Override
        public RecyclerView.LayoutManager createLayoutManager(Context context) {
            // A 3-column grid turns the twelve keys into four rows.
            return new GridLayoutManager(getContext(), 3);
        }

        public final class NumberViewHolder extends ViewHolder {

            private final TextView textView;

            private NumberViewHolder() {
                super(R.layout.pay_password_normal_item);
                // The item layout's root view is cast directly, so pay_password_normal_item must
                // have a TextView as its root.
                textView = (TextView) getItemView();
            }

            @Override
            public void onBindView(int position) {
                // Shows the KEYS string for this position, such as "0" at position 10.
                textView.setText(getItem(position));
            }
        }
    }
}
