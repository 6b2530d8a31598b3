/*
 * A list picker anchored to the bottom of the screen. setList fills a ListView through an
 * ArrayAdapter that shows each item's toString(). Tapping a row dismisses the dialog and reports
 * the position and the original item, while cancel dismisses it and reports a cancel. The listener
 * is stored as OnSelectListener<Object> after an unchecked cast, so nothing checks that its item
 * type matches the list.
 */
package com.hjq.demo.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.demo.R;

import java.util.List;

/**
 *    desc   : 列表选择对话框 (e.g. the bank list), shown at the bottom of the screen
 */
public final class ListDialog {

    public interface OnSelectListener<T> {

        /**
         * 选择条目时回调
         */
        void onSelect(BaseDialog dialog, int position, T item);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static class Builder extends BaseDialog.Builder<Builder>
            implements AdapterView.OnItemClickListener {

        private final ListView listView;
        private final TextView cancelView;

        /**
         * Kept so that onItemClick can return the original object rather than its displayed text.
         */
        private List<?> list;
        private OnSelectListener<Object> listener;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.list_dialog);
            setGravity(Gravity.BOTTOM);

            listView = findViewById(R.id.lv_list_items);
            cancelView = findViewById(R.id.tv_list_cancel);
            listView.setOnItemClickListener(this);
            setOnClickListener(cancelView);
        }

        /**
         * The items, shown by their toString().
         */
        public Builder setList(List<?> list) {
            this.list = list;
            // For this ArrayAdapter constructor, list_dialog_item must be a layout whose root is a
            // TextView.
            listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.list_dialog_item, list));
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder setListener(OnSelectListener<?> listener) {
            // The cast erases the item type. A mismatch appears only when onSelect runs, as a
            // ClassCastException inside the listener.
            this.listener = (OnSelectListener<Object>) listener;
            return this;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            dismiss();
            if (listener != null) {
                // The ListView position indexes the same list given to the adapter; tapping the
                // third row passes 2 and list.get(2).
                listener.onSelect(getDialog(), position, list.get(position));
            }
        }

        @Override
        public void onClick(View view) {
            // Only the cancel view is registered for clicks, so every onClick here is a cancel.
            dismiss();
            if (listener != null) {
                listener.onCancel(getDialog());
            }
        }
    }
}
