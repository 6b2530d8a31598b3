/*
 * Displays search results in a RecyclerView, each with a goods name, a price, an original-price
 * line and a thumbnail whose top corners alone are rounded. Taps are passed to
 * SearchItemListener.onGoodsClick with the bound position, so the listener must be set before the
 * list can be tapped. Thumbnails are requested at a fixed size and cleared when their holder is
 * recycled.
 */
package app.adapter;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.http.api.SearchGoodsApi;
import com.hjq.demo.util.ImageLoader;
import com.hjq.demo.util.RoundCornerTransform;
import com.hjq.demo.util.DisplayUtils;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

    public Context context;
    public List<SearchGoodsApi.Bean> goods;

    public SearchAdapter(Context context, List<SearchGoodsApi.Bean> list){
        goods = list;
        this.context = context;
    }

    // 当前选中条目的position
    public int selectedPosition = 0;
    public int lastIndex = 0;
    public SearchItemListener listener;

    @NonNull
    @Override
    public SearchAdapter.SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_goods_b, parent, false);
        return new SearchAdapter.SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchAdapter.SearchViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SearchGoodsApi.Bean bean = goods.get(position);
        holder.nameView.setText(bean.getGoodsName());
        // Appending "" turns the price into a String, so setText is not handed a number it would
        // read as a resource id.
        holder.priceView.setText(bean.getPrice() + "");
        // A market price of 99.0 shows as "原价:99.0".
        holder.moneyView.setText("原价:" + bean.getMarketPrice());
        // override asks for a 200×200 px image whatever the view's size, and the radius is 6 dp in
        // pixels, 18 px at a density of 3, applied only to the TOP corners.
        ImageLoader.with(context).load(bean.getGoodsThumbUrl())
                .override(200, 200)
                .transform(new RoundCornerTransform(context, DisplayUtils.dp2px(context, 6.0F), RoundCornerTransform.CornerType.TOP))
                .into(holder.iconView);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoodsClick(position);
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull SearchAdapter.SearchViewHolder holder){
        super.onViewRecycled(holder);
        ImageView imageView = holder.iconView;
        if(imageView != null){
            // Stops any pending thumbnail request and empties the view before the holder is bound
            // to another item.
            ImageLoader.with(context).clear(imageView);
        }
    }

    /**
     * Holds the name, original price, price and thumbnail views of one result row, found once when
     * the holder is created.
     */
    public static class  SearchViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;
        public TextView moneyView;
        public TextView priceView;
        public ImageView iconView;
        public View root;

        public SearchViewHolder(View itemView){
            super(itemView);
            root = itemView;
            nameView = root.findViewById(R.id.tv_name);
            moneyView = root.findViewById(R.id.tv_money);
            priceView = root.findViewById(R.id.tv_price);
            iconView = root.findViewById(R.id.iv_icon);
        }

    }

    public void setOnItemClickListener(SearchItemListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    public interface SearchItemListener {
        void onGoodsClick(int position);
    }

}
