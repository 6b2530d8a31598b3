/*
 * Shows a list of image URLs in a RecyclerView, one item_goods_details row per URL.
 * onCreateViewHolder inflates the row and the holder looks up its iv_info image once.
 * onBindViewHolder loads the URL at that position into that image through ImageLoader, and
 * onViewRecycled clears the load when the row leaves use. The row count is the size of the list
 * reference kept from the constructor, so the caller's later changes to that list show up once the
 * adapter is notified.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.util.ImageLoader;

import com.hjq.demo.R;

import java.util.List;

public class GoodsImageAdapter
extends RecyclerView.Adapter<GoodsImageAdapter.GoodsImageHolder> {
    public Context context;
    public GoodsItemClickListener clickListener;
    public int selectedIndex = 0;
    public int sortOrder = 0;
    public List<String> imageList;

    public GoodsImageAdapter(Context context, List<String> list) {
        this.imageList = list;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsImageHolder goodsImageHolder, @SuppressLint(value={"RecyclerView"}) int position) {
        // Position must lie in 0..size-1 of imageList, or get throws IndexOutOfBoundsException.
        String url = this.imageList.get(position);
        ImageLoader.with(this.context).load(url).into(goodsImageHolder.imageView);
    }

    @Override
    @NonNull
    public GoodsImageHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_goods_details, viewGroup, false);
        return new GoodsImageHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull GoodsImageHolder goodsImageHolder) {
        // Clearing the request stops a pending load from landing in a view that is about to be
        // rebound to another URL.
        super.onViewRecycled(goodsImageHolder);
        ImageView imageView = goodsImageHolder.imageView;
        if (imageView != null) {
            ImageLoader.with(this.context).clear(imageView);
        }
    }

    public void setClickListener(GoodsItemClickListener goodsItemClickListener) {
        this.clickListener = goodsItemClickListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        return this.imageList.size();
    }

    public static class GoodsImageHolder
    extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView imageView;

        public GoodsImageHolder(View view) {
            super(view);
            this.rootView = view;
            // Looked up once per inflated row so binding needs no further searches; null if the
            // layout has no iv_info, which onViewRecycled checks for.
            this.imageView = view.findViewById(R.id.iv_info);
        }
    }

    /**
     * Receives the adapter position of a tapped row.
     */
    public static interface GoodsItemClickListener {
        public void onItemClick(int position);
    }
}
