/*
 * Builds each adapter against a CopyActivity host and checks the rows it binds. The guide and copy
 * adapters have fixed counts and content. The status and photo-preview adapters take their rows
 * from setData. The goods-list adapter binds card fields and reuses a passed-in row. Images come
 * from the backend at the app.host property, so those checks wait until a drawable arrives.
 */
package com.hjq.demo.components;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CopyAdapter;
import app.adapter.GuideAdapter;
import app.adapter.HomeGoodsListAdapter;
import app.adapter.PhotoPreviewAdapter;
import app.adapter.StatusAdapter;
import app.handler.CopyActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.demo.BackendTestBase;
import com.hjq.demo.R;
import com.hjq.demo.http.api.HomeGoodsApi;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/** Adapters no screen uses yet, each binding rows from the data given to it. */
public class AdaptersTest extends BackendTestBase {

    @Test
    public void recyclerAdaptersBindTheirRows() throws Exception {
        CopyActivity host = Robolectric.buildActivity(CopyActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        host.setContentView(list);

        GuideAdapter guide = new GuideAdapter(host);
        assertEquals(3, guide.getItemCount());
        // Position 1 must show the second guide drawable, which getCreatedFromResId identifies by
        // resource id.
        ImageView guideRow = (ImageView) bind(list, guide, 1).itemView;
        assertEquals(R.drawable.guide_2_bg, shadowOf(guideRow.getDrawable()).getCreatedFromResId());

        CopyAdapter copy = new CopyAdapter(host);
        // All ten copy rows show the same text, so the last position, 9, also covers the upper
        // bound.
        assertEquals(10, copy.getItemCount());
        assertEquals(host.getString(R.string.copy_item_text),
                ((TextView) bind(list, copy, 9).itemView).getText().toString());

        StatusAdapter status = new StatusAdapter(host);
        // The status count follows the list given, and row 1 shows its second entry.
        status.setData(Arrays.asList("已支付", "已发货"));
        assertEquals(2, status.getItemCount());
        assertEquals("已发货", ((TextView) bind(list, status, 1).itemView
                .findViewById(R.id.tv_status_text)).getText().toString());

        PhotoPreviewAdapter preview = new PhotoPreviewAdapter(host);
        // A single backend image URL gives one row that must be a PhotoView, whose drawable
        // arrives asynchronously.
        preview.setData(Arrays.asList(System.getProperty("app.host") + "img/preview/1.png"));
        View photo = bind(list, preview, 0).itemView;
        assertTrue(photo instanceof PhotoView);
        waitUntil(() -> ((PhotoView) photo).getDrawable() != null);
    }

    @Test
    public void goodsListAdapterBindsCardsAndReusesRows() throws Exception {
        CopyActivity host = Robolectric.buildActivity(CopyActivity.class).setup().get();
        String image = System.getProperty("app.host") + "img/goods/1.png";
        // Gson builds two beans from JSON whose keys match the bean fields, each pointing at the
        // same backend image.
        List<HomeGoodsApi.Bean> goods = new Gson().fromJson("["
                + "{\"goodsName\":\"保温杯\",\"price\":\"39.9\",\"marketPrice\":\"59.9\",\"goodsThumbUrl\":\"" + image + "\"},"
                + "{\"goodsName\":\"毛巾\",\"price\":\"9.9\",\"marketPrice\":\"19.9\",\"goodsThumbUrl\":\"" + image + "\"}]",
                new TypeToken<List<HomeGoodsApi.Bean>>() {}.getType());
        HomeGoodsListAdapter adapter = new HomeGoodsListAdapter(host, goods);
        ListView parent = new ListView(host);
        assertEquals(2, adapter.getCount());

        View row = adapter.getView(0, null, parent);
        assertEquals("保温杯", text(row, R.id.tv_name));
        assertEquals("39.9", text(row, R.id.tv_price));
        // The market price gets a prefix on binding, while the price is shown as given.
        assertEquals("原价:59.9", text(row, R.id.tv_money));
        ImageView icon = row.findViewById(R.id.iv_icon);
        // The row is attached to the host at a fixed 400 by 600 size before waiting for the icon
        // to load.
        host.setContentView(row, new FrameLayout.LayoutParams(400, 600));
        waitUntil(() -> icon.getDrawable() != null);

        // Passing the row back as the recycled view must return the same view, rebound to the
        // second item.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals("毛巾", text(row, R.id.tv_name));
        assertEquals("原价:19.9", text(row, R.id.tv_money));
    }

    /** Creates, sizes and binds the row at the position as the RecyclerView does. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static RecyclerView.ViewHolder bind(RecyclerView list, RecyclerView.Adapter adapter, int position) {
        // The adapter is attached first; then a holder of the position's view type is created and
        // laid out at 200 by 200 before binding.
        list.setAdapter(adapter);
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        holder.itemView.layout(0, 0, 200, 200);
        adapter.bindViewHolder(holder, position);
        return holder;
    }
}
