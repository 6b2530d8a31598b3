/*
 * Keeps a list of items for a BaseAdapter and notifies the adapter when it changes. Rows are built
 * by subclasses through BaseAdapter's ViewHolder; SimpleViewHolder serves rows that need no
 * binding.
 */
package com.hjq.demo.app;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items of type T.
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /**
     * Starts empty and writable, so addItem works before any setData.
     */
    private List<T> data = new ArrayList<>();

    public AppAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Shows the given list; it is kept by reference, so the caller's later changes show after a notify.
     */
    public void setData(List<T> data) {
        // A null list makes the next getItemCount throw a NullPointerException.
        this.data = data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException from the list.
        return data.get(position);
    }

    public void addItem(T item) {
        data.add(item);
        // The item is appended, so the inserted position is the new last index, e.g. 3 after
        // adding a fourth item.
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Holder of a row that only shows its layout.
     */
    public final class SimpleViewHolder extends ViewHolder {

        public SimpleViewHolder(@LayoutRes int layoutId) {
            super(layoutId);
        }

        @Override
        public void onBindView(int position) {
            // The layout has nothing that depends on the item.
        }
    }
}
