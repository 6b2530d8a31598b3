/*
 * Lists InfoApi.Bean.Lst records in a RecyclerView, one item_info row each. getShouyi goes in
 * tv_num, getAddT in tv_time and getBeizhu in tv_name. Only the tv_num view is clickable, not the
 * whole row. A tap there reports the position captured at bind time to the listener given to
 * setClickListener.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.R;
import com.hjq.demo.http.api.InfoApi;

import java.util.List;

public class InfoListAdapter
extends RecyclerView.Adapter<InfoListAdapter.InfoViewHolder> {
    public Context context;
    public InfoItemClickListener clickListener;
    public int selectedIndex = 0;
    public int sortOrder = 0;
    public List<InfoApi.Bean.Lst> infoList;

    public InfoListAdapter(Context context, List<InfoApi.Bean.Lst> list) {
        this.infoList = list;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull InfoViewHolder infoViewHolder, @SuppressLint(value={"RecyclerView"}) int position) {
        // Position must lie within infoList, or get throws IndexOutOfBoundsException.
        InfoApi.Bean.Lst lst = this.infoList.get(position);
        infoViewHolder.numView.setText(lst.getShouyi());
        infoViewHolder.timeView.setText(lst.getAddT());
        infoViewHolder.nameView.setText(lst.getBeizhu());
        // Set on numView alone, so taps elsewhere in the row are not reported. The listener field
        // is read at tap time, so setClickListener must be called before the first tap.
        infoViewHolder.numView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                InfoListAdapter.this.clickListener.onItemClick(position);
            }
        });
    }

    @Override
    @NonNull
    public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_info, viewGroup, false);
        return new InfoViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull InfoViewHolder infoViewHolder) {
        super.onViewRecycled(infoViewHolder);
    }

    public void setClickListener(InfoItemClickListener infoItemClickListener) {
        this.clickListener = infoItemClickListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        return this.infoList.size();
    }

    public static class InfoViewHolder
    extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView numView;
        public TextView timeView;
        public TextView nameView;

        /**
         * Looks up the three text views once per inflated row so binding needs no searches.
         */
        public InfoViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.numView = view.findViewById(R.id.tv_num);
            this.timeView = view.findViewById(R.id.tv_time);
            this.nameView = view.findViewById(R.id.tv_name);
        }
    }

    public static interface InfoItemClickListener {
        public void onItemClick(int position);
    }
}
