/*
 * Lists team members, each row showing a round avatar, a nickname, task progress, a phone number,
 * a monthly purchase count and monthly ad days. Each label joins fixed text with the member's
 * values. Binding rewrites every text and restarts the avatar load, so a recycled row keeps
 * nothing from an earlier member. The setters only store the listener and the selected index for
 * callers.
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
import com.hjq.demo.http.api.TeamApi;
import com.hjq.demo.util.ImageLoader;

import java.util.List;

public class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.TeamViewHolder> {

    public Context context;
    public List<TeamApi.Bean.XjLst> members;

    public TeamAdapter(Context context, List<TeamApi.Bean.XjLst> list){
        this.members = list;
        this.context = context;
    }

    // 当前选中条目的position
    public int selectedPosition = 0;
    public int lastIndex = 0;
    public TeamItemListener listener;

    @NonNull
    @Override
    public TeamAdapter.TeamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false);
        return new TeamAdapter.TeamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamAdapter.TeamViewHolder holder, @SuppressLint("RecyclerView") int position) {
        TeamApi.Bean.XjLst bean = members.get(position);
        ImageLoader.with(context)
                .load(bean.getHead_img())
                .circleCrop().into(holder.headView);
        holder.nameView.setText(bean.getNikename());
        // A member who has done 3 of 5 shows "已完成3/5".
        holder.stateView.setText("已完成" + bean.getJindu_now() + "/" + bean.getJindu_all());
        holder.phoneView.setText("手机号:" + bean.getTel());
        // A purchase count of 2 shows "本月购物2单"; the ad line follows the same pattern with days.
        holder.numView.setText("本月购物" + bean.getM_buy_num() + "单");
        holder.adsView.setText("本月广告" + bean.getM_ad_day() + "天");
    }

    @Override
    public void onViewRecycled(@NonNull TeamAdapter.TeamViewHolder holder){
        super.onViewRecycled(holder);
    }

    private void resetState() {
    }

    /**
     * Holds the avatar and five text views of one member row, found once by id when the holder is
     * created.
     */
    public static class  TeamViewHolder extends RecyclerView.ViewHolder{

        public ImageView headView;
        public TextView nameView;
        public TextView stateView;
        public TextView phoneView;
        public TextView numView;
        public TextView adsView;
        public View root;

        public TeamViewHolder(View itemView){
            super(itemView);
            root = itemView;
            headView = root.findViewById(R.id.iv_head);
            nameView = root.findViewById(R.id.tv_name);
            stateView = root.findViewById(R.id.tv_state);
            phoneView = root.findViewById(R.id.tv_phone);
            numView = root.findViewById(R.id.tv_num);
            adsView = root.findViewById(R.id.tv_ads);
        }

    }

    public void setOnItemClickListener(TeamItemListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public interface TeamItemListener {
        void onMemberClick(int position);
    }

}
