/*
 * Shows withdrawal amounts as rows, with one row highlighted by index. A tap does not move the
 * highlight by itself: it only reports the position to the listener. The owner must call
 * setSelectedPosition for the highlight to change.
 */
package com.hjq.demo.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;

import java.util.List;

/**
 * Grid of withdrawal amounts with one selected amount; a tap reports the tapped position.
 */
public final class MoneyAdapter extends AppAdapter<String> {

    /**
     * Defaults to 0, so the first amount is highlighted until this is changed. An index outside
     * the list highlights nothing.
     */
    private int selectedPosition;
    private OnMoneySelectedListener moneySelectedListener;

    public MoneyAdapter(Context context, List<String> amounts) {
        super(context);
        setData(amounts);
    }

    /**
     * Marks the amount at this position as selected.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row, so the old highlight is cleared and the new one is set in one pass.
        notifyDataSetChanged();
    }

    public void setOnMoneySelectedListener(OnMoneySelectedListener listener) {
        moneySelectedListener = listener;
    }

    @NonNull
    @Override
    public MoneyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MoneyViewHolder();
    }

    public final class MoneyViewHolder extends ViewHolder {

        /**
         * Looked up once per holder and reused on every rebind.
         */
        private final TextView amountView = findViewById(R.id.tv_money_item_amount);

        private MoneyViewHolder() {
            super(R.layout.money_item);
            // The listener field is read at tap time, so a listener set after the rows exist still
            // receives taps. getLayoutPosition gives the row's position at the moment of the tap.
            getItemView().setOnClickListener(view -> moneySelectedListener.onMoneySelected(getLayoutPosition()));
        }

        @Override
        public void onBindView(int position) {
            amountView.setText(getItem(position));
            // Sets the view's selected state; for example, with selectedPosition 2 only the third
            // row is selected.
            getItemView().setSelected(position == selectedPosition);
        }
    }

    /**
     * Told which amount the user tapped.
     */
    public interface OnMoneySelectedListener {

        void onMoneySelected(int position);
    }
}
