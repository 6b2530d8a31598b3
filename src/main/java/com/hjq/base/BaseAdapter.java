/*
 * A base for RecyclerView adapters whose holders build and bind their own rows. A holder is made
 * from a layout id or a view, and binding forwards only the position to its onBindView. A row
 * click is reported to the adapter's single item listener along with the RecyclerView and the
 * layout position. Attaching records the RecyclerView and gives it a layout manager if it has
 * none.
 */
package com.hjq.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter base: holders inflate their own layout and bind by position, item clicks go to one listener.
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context context;

    /** The RecyclerView this adapter is attached to; holders inflate their layout against it. */
    @Nullable
    private RecyclerView attachedView;

    @Nullable
    private OnItemClickListener itemClickListener;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Binding is wholly the holder's job: it receives only the position and must find its own
        // data for it.
        holder.onBindView(position);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Set before the holders are created (before the adapter is laid out), since each holder
     * registers its click when it is built.
     */
    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The layout manager given to the RecyclerView when it has none of its own.
     */
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        attachedView = recyclerView;
        if (recyclerView.getLayoutManager() == null) {
            // A layout manager already set in code or XML is kept. createLayoutManager is asked
            // only when there is none, and by default it returns a vertical LinearLayoutManager.
            recyclerView.setLayoutManager(createLayoutManager(context));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Cleared when the adapter leaves the RecyclerView. Holders created after this inflate
        // with no parent.
        attachedView = null;
    }

    /**
     * Row holder of this adapter.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(@LayoutRes int layoutId) {
            // Inflates against the attached RecyclerView without adding the row to it, so the
            // root's layout params are built for that parent. The RecyclerView adds the view
            // itself.
            this(LayoutInflater.from(BaseAdapter.this.getContext()).inflate(layoutId, BaseAdapter.this.attachedView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // The listener is read once, here. A holder built while it is null never gets a click
            // handler, even if a listener is set later.
            if (itemClickListener != null) {
                itemView.setOnClickListener(this);
            }
        }

        /**
         * Shows the item at this position.
         */
        public abstract void onBindView(int position);

        public final View getItemView() {
            return itemView;
        }

        public final <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition is the row's place in the current layout, which can differ from
            // its adapter position while changes are pending.
            itemClickListener.onItemClick(attachedView, view, getLayoutPosition());
        }
    }

    /**
     * Item click callback.
     */
    public interface OnItemClickListener {

        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }
}
