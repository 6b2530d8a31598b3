/*
 * Shows one product's details, fetched from the server. The source and goods id are passed in the
 * start intent. initView binds the views and click handling, then initData posts both values as a
 * JSON body to the details API. A successful reply fills the banner, prices, name, detail-image
 * list and the two rebate labels. It also stores the purchase link, which both the buy and
 * shared-rebate buttons open with a view intent, so clicks before a successful load do nothing.
 */
package com.hjq.demo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.demo.annotation.ActivityStart;
import com.hjq.demo.annotation.ClickFilter;
import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.util.ImageLoader;
import http.EasyHttp;
import http.body.JsonBody;
import http.listener.HttpCallback;

import app.adapter.GoodsImageAdapter;

import com.hjq.demo.R;
import com.hjq.demo.app.AppApplication;
import com.hjq.demo.http.api.GoodsDetailsApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.widget.view.DrawableTextView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public final class GoodsDetailsActivity extends BaseActivity {

    private static final String SOURCE_KEY = "scouer";
    private static final String GOODS_ID_KEY = "goodsid";
    private Banner banner;
    private TextView moneyView;
    private TextView nameView;
    private RecyclerView goodsListView;
    private DrawableTextView homeView;
    private DrawableTextView collectView;
    private TextView buyView;

    /**
     * Set only by a successful details reply, and read by openUrl for both the buy and
     * shared-rebate clicks.
     */
    private String buyUrl;

    private TextView priceView;
    private TextView returnView;

    private TextView sharedReturnView;

    /**
     * The goods id and source are stored as extras under the two key constants, and
     * loadGoodsDetails reads them back under the same keys.
     */
    @ActivityStart
    public static void start(Context context,String source,String goodsId) {
        Intent intent = new Intent(context, GoodsDetailsActivity.class);
        intent.putExtra(GOODS_ID_KEY, goodsId);
        intent.putExtra(SOURCE_KEY,source);
        // A context that is not an Activity has no task to join, so the new-task flag lets the
        // launch work from such a context, such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_details_activity;
    }

    @Override
    public void initView() {
        banner = findViewById(R.id.banner);
        priceView = findViewById(R.id.tv_price);
        moneyView = findViewById(R.id.tv_money);
        returnView = findViewById(R.id.tv_return);
        nameView = findViewById(R.id.tv_name);
        goodsListView = findViewById(R.id.rv_goods);
        homeView = findViewById(R.id.tv_home);
        collectView = findViewById(R.id.tv_shoucang);
        buyView = findViewById(R.id.tv_buy);
        sharedReturnView = findViewById(R.id.tv_gongfu);

        // market price is shown struck through
        moneyView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setFlags replaces every flag on the paint, including anti-aliasing, so anti-aliasing has
        // to be switched back on after the strike-through flag is set.
        moneyView.getPaint().setAntiAlias(true);



        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsListView.setLayoutManager(linearLayoutManager);



        setOnClickListener(buyView, collectView, homeView, sharedReturnView);
    }

    @Override
    public void initData() {
        loadGoodsDetails();
    }

    private void loadGoodsDetails() {

        Map<String,String> requestMap = new HashMap<>();
        // Missing extras are sent as null values in the JSON body.
        requestMap.put("goodsId",getIntent().getStringExtra(GOODS_ID_KEY));
        requestMap.put("source",getIntent().getStringExtra(SOURCE_KEY));

        EasyHttp.post(this)
                .api(new GoodsDetailsApi())
                .body(new JsonBody(requestMap))
                .request(new HttpCallback<HttpData<GoodsDetailsApi.Bean>>(this) {
                    // The loading dialog wraps the whole request, from onStart until onEnd.
                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<GoodsDetailsApi.Bean> data) {
                        // Only a reply code of 1 updates the screen, and any other code leaves the
                        // views empty and buyUrl null.
                        if (data.getCode() == 1) {
                            List<String> bannerImages;

                            bannerImages = data.getData().getHdps();
                            initBanner(bannerImages);

                            // The sale price and the struck-through market price share the same "¥
                            // " prefix.
                            priceView.setText("¥ " + data.getData().getPrice());
                            moneyView.setText("¥ " + data.getData().getMarketPrice());
                            nameView.setText(data.getData().getGoodsName());

                            List<String> goodsImages;
                            goodsImages = data.getData().getXiangqing();

                            // Detail images scroll vertically in the list, using the layout
                            // manager set in initView.
                            GoodsImageAdapter goodsImageAdapter = new GoodsImageAdapter(GoodsDetailsActivity.this, goodsImages);

                            goodsListView.setAdapter(goodsImageAdapter);

                            // 40% of the commission, rounded half up to two decimals
                            double buy = new BigDecimal(data.getData().getCommission()).multiply(new BigDecimal("0.4")).doubleValue();
                            // For example, a commission of 12.345 gives 4.938, which rounds to
                            // 4.94. The same value goes into both the buy button and the rebate
                            // label.
                            buy = BigDecimal.valueOf(buy).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                            buyView.setText("自购返"+ "¥ " + buy);
                            returnView.setText("自购返"+ "¥ " + buy);


                            // 30% of the commission, rounded half up to two decimals
                            double gongfu = new BigDecimal(data.getData().getCommission()).multiply(new BigDecimal("0.3")).doubleValue();
                            // For example, a commission of 12.345 gives 3.7035, which rounds to
                            // 3.70. Because the result is a double, it is shown as 3.7, without
                            // the trailing zero.
                            gongfu = BigDecimal.valueOf(gongfu).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            sharedReturnView.setText("共富返" + "¥ " + gongfu);

                            buyUrl = data.getData().getUrl();

                        }
                    }
                });
    }

    @ClickFilter
    @Override
    public void onClick(View v) {
        // The buy and shared-rebate buttons lead to the same purchase link.
        if (v.getId() == R.id.tv_buy
                || v.getId() == R.id.tv_gongfu) {
            openUrl(buyUrl);
        } else if (v.getId() == R.id.tv_shoucang) {
            return;
        } else if (v.getId()  == R.id.tv_home) {
            // Before this screen closes, the application is asked to finish activities matched by
            // SearchActivity's class name.
            AppApplication.getInstance().finishActivities(SearchActivity.class.getName());
            finish();

        }
    }

    private void openUrl(String url) {
        // the link is only known once the details have loaded
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // The link is handed to whichever app handles ACTION_VIEW for that URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Each image string is loaded into its slide, with a circle indicator showing the position.
     */
    private void initBanner(List<String> images) {
        banner.setAdapter(new BannerImageAdapter<String>(images) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                // The dp_16 dimension is read in pixels as a float and truncated to an int corner
                // radius.
                ImageLoader
                        .with(GoodsDetailsActivity.this)
                        .load(data)
                        .transform(new RoundedCorners((int) getResources().getDimension(R.dimen.dp_16)))
                        .into(holder.imageView);
            }

        })
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(this));
    }
}
