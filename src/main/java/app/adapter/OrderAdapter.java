/*
 * Renders order rows in a RecyclerView, each with a title, a price carrying a yuan sign, a status,
 * a payment time, an item image and a shop icon. Each bind overwrites every text and starts both
 * image loads, so a recycled row keeps nothing from the order it showed before. The list passed to
 * the constructor is read directly on each count and bind. The setters only store the listener and
 * the selected index on the adapter.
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
import com.hjq.demo.http.api.OrderApi;
import com.hjq.demo.util.ImageLoader;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

    public Context context;
    public List<OrderApi.Bean.Lst> orders;

    public OrderAdapter(Context context, List<OrderApi.Bean.Lst> list){
        orders = list;
        this.context = context;
    }

    // 当前选中条目的position
    public int selectedPosition = 0;
    public int lastIndex = 0;
    public OrderItemListener listener;

    @NonNull
    @Override
    public OrderAdapter.OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        return new OrderAdapter.OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderAdapter.OrderViewHolder holder, @SuppressLint("RecyclerView") int position) {
        OrderApi.Bean.Lst bean = orders.get(position);
        holder.nameView.setText(bean.getOrderTitle());
        // The price is joined as returned, with no formatting, so 25.5 shows as "¥25.5".
        holder.priceView.setText("¥" + bean.getOrderPrice());
        holder.stateView.setText(bean.getOrderStatus());
        holder.timeView.setText(bean.getPayT());
        // The item image and the shop icon are two separate requests, one for each ImageView.
        ImageLoader.with(context).load(bean.getItemImg()).into(holder.iconView);
        ImageLoader.with(context).load(bean.getIcon()).into(holder.shopView);
    }

    @Override
    public void onViewRecycled(@NonNull OrderAdapter.OrderViewHolder holder){
        super.onViewRecycled(holder);
    }

    /**
     * Holds the six child views of one order row, found once by id when the holder is created.
     */
    public static class  OrderViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;
        public ImageView shopView;
        public TextView priceView;
        public TextView timeView;
        public TextView stateView;
        public ImageView iconView;
        public View root;

        public OrderViewHolder(View itemView){
            super(itemView);
            root = itemView;
            nameView = root.findViewById(R.id.tv_name);
            priceView = root.findViewById(R.id.tv_price);
            timeView = root.findViewById(R.id.tv_time);
            stateView = root.findViewById(R.id.tv_state);
            iconView = root.findViewById(R.id.iv_icon);
            shopView = root.findViewById(R.id.iv_shop);
        }

    }

    public void setOnItemClickListener(OrderItemListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public interface OrderItemListener {
        void onOrderClick(int position);
    }

}
