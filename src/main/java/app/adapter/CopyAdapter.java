/*
 * Supplies a fixed ten-row list in which every row inflates the same copy_item layout and binds
 * nothing, so the adapter's String items are never read.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.hjq.demo.app.AppAdapter;

import com.hjq.demo.R;

public final class CopyAdapter
extends AppAdapter<String> {
    public CopyAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public CopyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CopyViewHolder();
    }

    @Override
    public int getItemCount() {
        // Fixed at ten, whatever items have been added to the adapter.
        return 10;
    }

    public final class CopyViewHolder
    extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private CopyViewHolder() {
            super(R.layout.copy_item);
        }

        @Override
        public void onBindView(int position) {
        }
    }
}
