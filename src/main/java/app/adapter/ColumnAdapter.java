/*
 * Feeds a list widget with column entries, each row showing a name label and an image with rounded
 * corners. getView reuses a row that is passed back in and keeps its ColumnViewHolder in the row's
 * tag, so child views are looked up once per inflated row; every call then rebinds the text and
 * image for the given position. The list given to the constructor is read on each getCount,
 * getItem and getView call, so it must not be null. selectedPosition and listener are only stored
 * by their setters; getView does not read them.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.hjq.demo.R;
import com.hjq.demo.http.api.HomeDataApi;
import com.hjq.demo.util.ImageLoader;

import java.util.List;

public class ColumnAdapter extends BaseAdapter {

    private Context context;

    public ColumnAdapter(Context context, List<HomeDataApi.Bean.Lanmus> list){
        this.context = context;
        this.columns = list;
    }

    // 当前选中条目的position
    public int selectedPosition = 0;
    public List<HomeDataApi.Bean.Lanmus> columns;
    public ColumnListener listener;


    // 监听
    public void setOnColumnListener(ColumnListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View root, ViewGroup parent) {
        ColumnViewHolder columnViewHolder = null;
        if (root == null) {
            //如果root是空的，把视图转成View，赋值给root，并且新建一个holder
            root = View.inflate(context, R.layout.item_home_shop, null);
            columnViewHolder = new ColumnViewHolder(root);
            //把holder放到root的标签中
            root.setTag(columnViewHolder);
        } else {
            //如果不是空的，就从root的标签中取出holder
            columnViewHolder = (ColumnViewHolder) root.getTag();
        }
        HomeDataApi.Bean.Lanmus bean = columns.get(position);
        columnViewHolder.nameView.setText(bean.getName());
        // The corner radius is the dp_4 dimension in pixels, truncated to int; at a density of
        // 2.625, for example, 10.5 px becomes a radius of 10.
        ImageLoader.with(context).load(bean.getImg()).transform(new RoundedCorners((int) context.getResources().getDimension(com.hjq.base.R.dimen.dp_4))).into(columnViewHolder.iconView);
        return root;
    }

    /**
     * Holds the name and icon views of one inflated row, so a reused row does not repeat the
     * findViewById lookups.
     */
    public static class  ColumnViewHolder{

        public TextView nameView;
        public ImageView iconView;
        public View root;

        public ColumnViewHolder(View root){
            this.root = root;
            nameView = root.findViewById(R.id.tv_name);
            iconView = root.findViewById(R.id.iv_icon);
        }

    }

    public interface ColumnListener {
        void onColumnChanged(int position);
        void onColumnClick(int position);
        void onColumnLongClick(int position);
    }

}
