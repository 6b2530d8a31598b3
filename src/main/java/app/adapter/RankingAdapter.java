/*
 * Lists ranking entries, each with a nickname, a count, a round avatar and a place number offset
 * from the list index. Each bind rewrites all three texts and restarts the avatar load.
 * onViewRecycled clears the avatar so that an earlier load cannot show up in a reused row. The
 * setters only store the listener and the selected index, and binding does not read them.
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
import com.hjq.demo.http.api.RankingApi;
import com.hjq.demo.util.ImageLoader;

import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.RankingViewHolder> {

    public Context context;
    public List<RankingApi.Bean.Lst> rankings;

    public RankingAdapter(Context context, List<RankingApi.Bean.Lst> list){
        this.rankings = list;
        this.context = context;
    }

    // 当前选中条目的position
    public int selectedPosition = 0;
    public int lastIndex = 0;
    public RankingItemListener listener;

    @NonNull
    @Override
    public RankingAdapter.RankingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ranking, parent, false);
        return new RankingAdapter.RankingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RankingAdapter.RankingViewHolder holder, @SuppressLint("RecyclerView") int position) {
        RankingApi.Bean.Lst bean = rankings.get(position);
        holder.nameView.setText(bean.getNikename());
        // Appending "" turns the value into a String, so setText never gets a bare int, which it
        // would treat as a string resource id.
        holder.numView.setText(bean.getNum() + "");
        // 名次从第4名开始
        holder.rankView.setText((position+4) + "");
        // circleCrop crops the avatar to a circle inside the loader, so the layout does not have
        // to mask it.
        ImageLoader.with(context).load(bean.getHeadImg()).circleCrop().into(holder.headView);
    }

    @Override
    public void onViewRecycled(@NonNull RankingAdapter.RankingViewHolder holder){
        super.onViewRecycled(holder);
        ImageView imageView = holder.headView;
        if(imageView != null){
            // Stops any pending avatar request and empties the view before the holder shows
            // another entry.
            ImageLoader.with(context).clear(imageView);
        }
    }

    public static class  RankingViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;
        public TextView rankView;
        public TextView numView;
        public ImageView headView;
        public View root;

        public RankingViewHolder(View itemView){
            super(itemView);
            root = itemView;
            nameView = root.findViewById(R.id.tv_name);
            rankView = root.findViewById(R.id.tv_ranking);
            numView = root.findViewById(R.id.tv_num);
            headView = root.findViewById(R.id.iv_head);
        }

    }

    public void setOnItemClickListener(RankingItemListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return rankings.size();
    }

    public interface RankingItemListener {
        void onRankingClick(int position);
    }

}
