/*
 * Backs an AdapterView such as a ListView with goods beans. Each row shows the name, the price,
 * the market price behind a fixed label prefix, and a thumbnail. getView reuses a recycled row
 * when one is given and takes its holder from the view tag set when the row was inflated.
 * Otherwise it inflates item_home_goods_b and tags it with a new holder. Either way it then fills
 * the four views from the bean at that position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.demo.util.ImageLoader;

import com.hjq.demo.R;
import com.hjq.demo.http.api.HomeGoodsApi;

import java.util.List;

public class HomeGoodsListAdapter
extends BaseAdapter {
    private Context context;
    public HomeGoodsClickListener clickListener;
    public int selectedIndex = 0;
    public List<HomeGoodsApi.Bean> goodsList;

    public HomeGoodsListAdapter(Context context, List<HomeGoodsApi.Bean> list) {
        this.context = context;
        this.goodsList = list;
    }

    public void setClickListener(HomeGoodsClickListener homeGoodsClickListener) {
        this.clickListener = homeGoodsClickListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return this.goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        HomeGoodsViewHolder homeGoodsViewHolder;
        // Caching the looked-up views in the tag avoids repeated findViewById while scrolling. A
        // reused view must have come from this method, or the cast of its tag fails.
        if (view == null) {
            // Inflated with no parent, so layout params on the root of item_home_goods_b are not
            // applied.
            view = View.inflate(this.context, R.layout.item_home_goods_b, null);
            homeGoodsViewHolder = new HomeGoodsViewHolder(view);
            view.setTag(homeGoodsViewHolder);
        } else {
            homeGoodsViewHolder = (HomeGoodsViewHolder)view.getTag();
        }
        HomeGoodsApi.Bean bean = this.goodsList.get(position);
        homeGoodsViewHolder.nameView.setText(bean.getGoodsName());
        homeGoodsViewHolder.priceView.setText(bean.getPrice());
        homeGoodsViewHolder.moneyView.setText("\u539f\u4ef7:" + bean.getMarketPrice());
        // The thumbnail skips the memory cache but is stored on disk in both source and
        // transformed form under Glide's DiskCacheStrategy.ALL, so scrolling back to a row reloads
        // it from disk.
        ImageLoader.with(this.context).load(bean.getGoodsThumbUrl()).skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(homeGoodsViewHolder.iconView);
        return view;
    }

    public static class HomeGoodsViewHolder {
        public View rootView;
        public TextView nameView;
        public TextView moneyView;
        public TextView priceView;
        public ImageView iconView;

        public HomeGoodsViewHolder(View view) {
            this.rootView = view;
            this.nameView = view.findViewById(R.id.tv_name);
            this.moneyView = view.findViewById(R.id.tv_money);
            this.priceView = view.findViewById(R.id.tv_price);
            this.iconView = view.findViewById(R.id.iv_icon);
        }
    }

    public static interface HomeGoodsClickListener {
        public void onItemClick(int position);
    }
}
