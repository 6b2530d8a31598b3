/*
 * Binds forecast-earnings records to rows that show a title, a time and an amount. Each holder
 * finds its three text views once and fills them on every bind.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.demo.http.api.YuGuApi;

import java.util.List;

/**
 * Forecast earnings list: title, time and amount of each record.
 */
public final class YuGuAdapter extends AppAdapter<YuGuApi.Bean.Lst> {

    /**
     * Shows the given list, kept by reference: the caller adds to it and notifies.
     */
    public YuGuAdapter(Context context, List<YuGuApi.Bean.Lst> records) {
        super(context);
        setData(records);
    }

    @NonNull
    @Override
    public YuGuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new YuGuViewHolder();
    }

    public final class YuGuViewHolder extends ViewHolder {

        /**
         * These initializers run right after the super(...) call in the constructor, so they
         * search the item layout passed there.
         */
        private final TextView titleView = findViewById(R.id.tv_yu_gu_item_title);
        private final TextView timeView = findViewById(R.id.tv_yu_gu_item_time);
        private final TextView amountView = findViewById(R.id.tv_yu_gu_item_amount);

        private YuGuViewHolder() {
            super(R.layout.yu_gu_item);
        }

        /**
         * Binding only copies values and keeps no state, so recycled holders show whatever record
         * they are bound to next.
         */
        @Override
        public void onBindView(int position) {
            YuGuApi.Bean.Lst record = getItem(position);
            titleView.setText(record.getTitle());
            // The time is shown as received, with no formatting here.
            timeView.setText(record.getAdd_t());
            // The amount is shown as received, with no currency formatting applied here.
            amountView.setText(record.getShouyi());
        }
    }
}
