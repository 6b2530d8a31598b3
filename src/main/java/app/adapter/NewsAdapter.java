/*
 * Lists news entries in a RecyclerView, each with a title, a line that joins the hit count and the
 * added time, and an image. Taps go to the NewsItemListener with the position captured at bind
 * time, so the listener must be set before the list can be tapped. onViewRecycled clears the image
 * of a holder that is leaving the screen, so an earlier load cannot fill a row that is later
 * reused for another entry.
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
import com.hjq.demo.http.api.newsOneApi;
import com.hjq.demo.util.ImageLoader;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    public Context context;
    public List<newsOneApi.Bean.Lst> newsList;

    public NewsAdapter(Context context, List<newsOneApi.Bean.Lst> list){
        newsList = list;
        this.context = context;
    }

    // 当前选中条目的position
    public int selectedPosition = 0;
    public int lastIndex = 0;
    public NewsItemListener listener;

    @NonNull
    @Override
    public NewsAdapter.NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new NewsAdapter.NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsAdapter.NewsViewHolder holder, @SuppressLint("RecyclerView") int position) {
        newsOneApi.Bean.Lst bean = newsList.get(position);
        holder.titleView.setText(bean.getTitle());
        // A hit count of 120 renders as "120次阅读" followed by three spaces and the added time.
        holder.timeView.setText(bean.getHits() + "次阅读" + "   " + bean.getAddt());
        ImageLoader.with(context).load(bean.getImage()).into(holder.imageView);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNewsClick(position);
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull NewsAdapter.NewsViewHolder holder){
        super.onViewRecycled(holder);
        ImageView imageView = holder.imageView;
        if(imageView != null){
            // Clearing through the loader stops any pending request for this view and empties it
            // before the holder is bound to another entry.
            ImageLoader.with(context).clear(imageView);
        }
    }

    /**
     * Holds the title, time and image views of one news row, found once when the holder is
     * created.
     */
    public static class  NewsViewHolder extends RecyclerView.ViewHolder{

        public TextView titleView;
        public TextView timeView;
        public ImageView imageView;
        public View root;

        public NewsViewHolder(View itemView){
            super(itemView);
            root = itemView;
            titleView = root.findViewById(R.id.tv_title);
            timeView = root.findViewById(R.id.tv_time);
            imageView = root.findViewById(R.id.iv_icon);
        }

    }

    public void setOnItemClickListener(NewsItemListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    public interface NewsItemListener {
        void onNewsClick(int position);
    }

}
