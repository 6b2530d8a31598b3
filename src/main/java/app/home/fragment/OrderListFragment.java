/*
 * Fetches one order list for the type given at creation and shows it in a vertical RecyclerView. A
 * StatusLayout switches between the list, an empty-order hint and an error view with retry.
 * newInstance stores the type under "type", and loadOrders reads it back for each request.
 * initView must bind orderList before a successful response arrives, because onSucceed sets the
 * adapter on it.
 */
package app.home.fragment;

import androidx.core.content.ContextCompat;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OrderAdapter;

import com.hjq.demo.action.StatusAware;
import com.hjq.demo.app.AppFragment;
import http.EasyHttp;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.http.api.OrderApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.AllOrderActivity;
import com.hjq.demo.widget.StatusLayout;

import java.util.List;

import okhttp3.Call;

public final class OrderListFragment extends AppFragment<AllOrderActivity> implements StatusAware{

    private RecyclerView orderList;
    private StatusLayout statusLayout;
    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * Arguments must hold "type" before data loads, because loadOrders calls
     * getArguments().getString("type") on every request.
     */
    public static OrderListFragment newInstance(String orderType) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_fragment;
    }

    @Override
    public void initData() {
       loadOrders();
    }

    /**
     * Each call builds a fresh OrderApi from the stored type, so a retry repeats exactly the first
     * request.
     */
    private void loadOrders(){
        EasyHttp.get(this)
                .api(new OrderApi().setPageAndGetUrl(getArguments().getString("type")))
                .request(new HttpCallback<HttpData<OrderApi.Bean>>(this) {

                    @Override
                    public void onStart(Call call) {
                    }

                    // onStart shows no loading view here, but onEnd hides one on success and on
                    // failure alike.
                    @Override
                    public void onEnd(Call call) {
                        hideLoading();
                    }

                    @Override
                    public void onSucceed(HttpData<OrderApi.Bean> result) {
                        // Only code 1 is handled. Any other code leaves the screen as it was.
                        if (result.getCode()==1) {
                            // A null or empty list shows the empty hint and returns before
                            // showContent, so no adapter is set.
                            if (result.getData().getLst()==null||result.getData().getLst().size()==0) {
                                showLayout(ContextCompat.getDrawable(getAttachActivity(), R.drawable.status_order_ic), "暂时没有订单", null);
                                return;
                            }
                            showContent();
                            List<OrderApi.Bean.Lst> orders=result.getData().getLst();
                             // Every success builds a new adapter, so after a retry the list is
                             // replaced rather than appended.
                             OrderAdapter adapter =new OrderAdapter(getAttachActivity(),orders);
                                orderList.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The error view's retry button calls loadOrders again, which starts a
                        // whole new request.
                        showError(new StatusLayout.RetryListener() {
                            @Override
                            public void onRetry(StatusLayout layout) {
                                // The retry action asks for the orders again.
                                loadOrders();
                            }
                        });
                    }
                });
    }

    @Override
    public void initView() {
        statusLayout=findViewById(R.id.hl_status_hint);
        orderList=findViewById(R.id.rv_order);

      // Orders scroll top to bottom in a single column.
      LinearLayoutManager linearLayoutManager =new LinearLayoutManager(getContext());
      linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderList.setLayoutManager(linearLayoutManager);
    }

}
