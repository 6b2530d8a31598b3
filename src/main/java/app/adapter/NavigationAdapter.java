/*
 * Drives a navigation bar of icon-and-title items and marks one of them as selected. The adapter
 * registers itself for item clicks. A tap on the current item is ignored; otherwise the optional
 * NavigationSelectListener may refuse the change before selectedPosition moves and the whole list
 * is rebound. setSelectedPosition skips that check. onBindView sets the selected flag on the
 * matching icon and title.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.app.AppAdapter;
import com.hjq.base.BaseAdapter;

public final class NavigationAdapter extends AppAdapter<NavigationAdapter.NavigationItem> implements BaseAdapter.OnItemClickListener {

    public static class NavigationItem {
        // 导航标题
        private final String title;
        // 图标
        private final Drawable icon;

        public NavigationItem(final String title, final Drawable icon) {
            this.title = title;
            this.icon = icon;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }

    public NavigationAdapter(final Context context) {
        super(context);
        // Without this registration, taps would never reach onItemClick and the selection could
        // only change through setSelectedPosition.
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(final RecyclerView recyclerView, final View itemView, final int position) {
        if (selectedPosition == position) {
            return;
        }
        // With no listener set, every change to a different position is accepted.
        if (selectListener == null) {
            selectedPosition = position;
            notifyDataSetChanged();
            return;
        }
        if (selectListener.canSelect(position)) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public final class NavigationViewHolder extends ViewHolder {

        private final ImageView iconView = findViewById(R.id.iv_home_navigation_icon);
        private final TextView titleView = findViewById(R.id.tv_home_navigation_title);

        private NavigationViewHolder() {
            super(R.layout.home_navigation_item);
        }

        @Override
        public void onBindView(final int position) {
            final NavigationItem navigationItem = NavigationAdapter.this.getItem(position);
            iconView.setImageDrawable(navigationItem.getIcon());
            titleView.setText(navigationItem.getTitle());
            // Unselected positions get false explicitly, so a recycled holder does not keep the
            // selected state from an earlier position.
            iconView.setSelected(selectedPosition == position);
            titleView.setSelected(selectedPosition == position);
        }
    }

    @NonNull
    @Override
    public NavigationViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new NavigationViewHolder();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public interface NavigationSelectListener {
        // 返回true表示切换选中项,否则不切换.
        boolean canSelect(int position);
    }

    public void setOnSelectListener(@Nullable final NavigationSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Unlike a tap, this neither asks selectListener nor skips the current position, and it
     * rebinds every item.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * 选中的下标
     */
    private int selectedPosition = 0;

    /**
     * 切换是否成功的监听
     */
    @Nullable
    private NavigationSelectListener selectListener;

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        // The span count is the item count at the moment this runs, so every item sits in one row;
        // 4 items give 4 columns. Items must be present beforehand, because GridLayoutManager
        // rejects a span count below 1.
        return new GridLayoutManager(context, getItemCount(), GridLayoutManager.VERTICAL, false);
    }
}
