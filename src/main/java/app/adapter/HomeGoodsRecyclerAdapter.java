/*
 * Shows goods beans in a RecyclerView using the same item_home_goods_b row as the list adapter:
 * name, price, market price behind a fixed label, and a thumbnail. onBindViewHolder fills the
 * holder from the bean at its position. It loads a 200 by 200 thumbnail with only its top corners
 * rounded. It also installs a click handler that reports that position to the listener given to
 * setClickListener. onViewRecycled clears the image request of rows leaving use.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.util.ImageLoader;
import com.hjq.demo.util.DensityUtils;
import com.hjq.demo.util.RoundCornerTransform;

import com.hjq.demo.R;
import com.hjq.demo.http.api.HomeGoodsApi;

import java.util.List;

public class HomeGoodsRecyclerAdapter
extends RecyclerView.Adapter<HomeGoodsRecyclerAdapter.HomeGoodsRecyclerHolder> {
    public Context context;
    public HomeGoodsItemClickListener clickListener;
    public int selectedIndex = 0;
    public int sortOrder = 0;
    public List<HomeGoodsApi.Bean> goodsList;

    public HomeGoodsRecyclerAdapter(Context context, List<HomeGoodsApi.Bean> list) {
        this.goodsList = list;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeGoodsRecyclerHolder homeGoodsRecyclerHolder, @SuppressLint(value={"RecyclerView"}) final int position) {
        // Position must lie within goodsList, or get throws IndexOutOfBoundsException.
        HomeGoodsApi.Bean bean = this.goodsList.get(position);
        homeGoodsRecyclerHolder.nameView.setText(bean.getGoodsName());
        homeGoodsRecyclerHolder.priceView.setText(bean.getPrice());
        homeGoodsRecyclerHolder.moneyView.setText("\u539f\u4ef7:" + bean.getMarketPrice());
        // The image is sized to 200 by 200 pixels before the transform, which rounds only the TOP
        // corners with a radius that DensityUtils.dp2px derives from 6dp.
        ImageLoader.with(this.context).load(bean.getGoodsThumbUrl()).override(200, 200).transform(new RoundCornerTransform(this.context, DensityUtils.dp2px(this.context, 6.0f), RoundCornerTransform.CornerType.TOP)).into(homeGoodsRecyclerHolder.iconView);
        // A new listener is set on each bind so it captures this bind's position, which is why
        // lint's RecyclerView check is suppressed on the parameter. The clickListener field is
        // read only at tap time, so setClickListener must be called before any row is tapped.
        homeGoodsRecyclerHolder.rootView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                HomeGoodsRecyclerAdapter.this.clickListener.onItemClick(position);
            }
        });
    }

    @Override
    @NonNull
    public HomeGoodsRecyclerHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_home_goods_b, viewGroup, false);
        return new HomeGoodsRecyclerHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull HomeGoodsRecyclerHolder homeGoodsRecyclerHolder) {
        // Clearing the load keeps a late result from appearing in a holder that has been rebound
        // to another bean.
        super.onViewRecycled(homeGoodsRecyclerHolder);
        ImageView imageView = homeGoodsRecyclerHolder.iconView;
        if (imageView != null) {
            ImageLoader.with(this.context).clear(imageView);
        }
    }

    public void setClickListener(HomeGoodsItemClickListener homeGoodsItemClickListener) {
        this.clickListener = homeGoodsItemClickListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        return this.goodsList.size();
    }

    public static interface HomeGoodsItemClickListener {
        public void onItemClick(int position);
    }

    public static class HomeGoodsRecyclerHolder
    extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameView;
        public TextView moneyView;
        public TextView priceView;
        public ImageView iconView;

        /**
         * Looks up the four child views once per inflated row so each bind only sets values.
         */
        public HomeGoodsRecyclerHolder(View view) {
            super(view);
            this.rootView = view;
            this.nameView = view.findViewById(R.id.tv_name);
            this.moneyView = view.findViewById(R.id.tv_money);
            this.priceView = view.findViewById(R.id.tv_price);
            this.iconView = view.findViewById(R.id.iv_icon);
        }
    }

}
