/*
 * Groups the selection dialog's callback types and builder around ListDialog. OnListener reports
 * an index with its value and, by default, closes the dialog on cancel. OnSelectListener lets
 * callers write onSelected in place of ListDialog's onSelect.
 */
package app.ui.paypassword;

import android.content.Context;

import com.hjq.base.BaseDialog;
import com.hjq.demo.ui.dialog.ListDialog;

import java.util.List;

/**
 * Selection dialog: the {@link ListDialog} under the names its callers use, and the status callback.
 */
public final class SelectDialog {

    /**
     * Callback of a chosen index and value.
     */
    public interface OnListener {

        void onStatus(BaseDialog dialog, int position, Object value);

        default void onCancel(BaseDialog dialog) {
            SelectDialogCallbacks.onCancelled(this, dialog);
        }
    }

    public interface OnSelectListener<T> extends ListDialog.OnSelectListener<T> {

        void onSelected(BaseDialog dialog, int position, T item);

        @Override
        default void onSelect(BaseDialog dialog, int position, T item) {
            // ListDialog calls onSelect, and this default forwards dialog, position and item
            // unchanged, so implementing onSelected is enough.
            onSelected(dialog, position, item);
        }
    }

    public static final class Builder extends ListDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        public ListDialog.Builder setItems(List<?> items) {
            // Returns the ListDialog.Builder type, so calls chained after this one see
            // ListDialog's setters rather than this class.
            return setList(items);
        }
    }
}
