/*
 * Shows goods categories in a RecyclerView as cells sized so that four fit across the screen, each
 * with a title and a subtitle. onBindViewHolder styles the cell at selectedPosition differently
 * from the others and passes taps to the GoodsTypeListener with the bound position.
 * setSelectedPosition only stores the index, so the caller has to notify the adapter before the
 * new styling appears. The listener must be set through setOnItemClickListener before any cell is
 * tapped, because the click handler calls it without a check.
 */
package app.adapter;

import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.http.api.HomeDataApi;
import com.hjq.demo.util.DisplayUtils;

import java.util.List;

public class GoodsTypeAdapter extends RecyclerView.Adapter<GoodsTypeAdapter.GoodsTypeViewHolder> {

    public Context context;
    public List<HomeDataApi.Bean.GoodsTypes> goodsTypes;

    public GoodsTypeAdapter(Context context, List<HomeDataApi.Bean.GoodsTypes> types){
        this.goodsTypes = types;
        this.context = context;
    }

    // 当前选中条目的position
    public int selectedPosition = 0;
    public int lastIndex = 0;
    public GoodsTypeListener listener;

    @NonNull
    @Override
    public GoodsTypeAdapter.GoodsTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_goods_top, parent, false);
        GoodsTypeAdapter.GoodsTypeViewHolder topViewHolder = new GoodsTypeAdapter.GoodsTypeViewHolder(view);
        ViewGroup.LayoutParams layoutParams = topViewHolder.rootLayout.getLayoutParams();
        // 每行显示4个条目
        layoutParams.width = (DisplayUtils.getScreenWidth(context)- (int) (context.getResources().getDimension(com.hjq.base.R.dimen.dp_24)))/4;
        topViewHolder.rootLayout.setLayoutParams(layoutParams);
        return topViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsTypeAdapter.GoodsTypeViewHolder holder, @SuppressLint("RecyclerView") int position) {
        HomeDataApi.Bean.GoodsTypes bean = goodsTypes.get(position);
        holder.shopNameView.setText(bean.getTitle());
        holder.nameView.setText(bean.getTitle2());

        // Both branches set both the title color and the subtitle background, so a recycled holder
        // never keeps the styling of the position it showed before.
        if (selectedPosition == position) {
            holder.shopNameView.setTextColor(Color.parseColor("#000000"));
            holder.nameView.setBackgroundResource(R.drawable.bg_home_goods_radiu16);
        } else {
            holder.shopNameView.setTextColor(Color.parseColor("#B000000F"));
            holder.nameView.setBackgroundResource(R.drawable.bg_home_goods_goods_radiu16);
        }
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoodsTypeClick(position);
            }
        });

    }

    /**
     * Holds the title, subtitle and sizing layout of one cell; rootLayout is the view whose width
     * onCreateViewHolder overrides.
     */
    public static class  GoodsTypeViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;
        public TextView shopNameView;
        public RelativeLayout rootLayout;
        public View root;

        public GoodsTypeViewHolder(View itemView){
            super(itemView);
            root = itemView;
            nameView = root.findViewById(R.id.tv_name);
            shopNameView = root.findViewById(R.id.tv_shop_name);
            rootLayout = root.findViewById(R.id.rl_root);
        }

    }

    public void setOnItemClickListener(GoodsTypeListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return goodsTypes.size();
    }

    public interface GoodsTypeListener {
        void onGoodsTypeClick(int position);
    }

}
