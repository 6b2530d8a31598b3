/*
 * Runs a goods search screen: a keyword box, five platform tabs that set source and five sort tabs
 * that set sortType, above a two-column grid filled by paged calls to the search goods API. A tab
 * tap, the keyboard search action or a pull-to-refresh resets page to 1 and calls loadGoods, which
 * clears the list before the request goes out. Load-more increments page instead and appends the
 * next page. goodsList is shared between the adapter and the request callbacks, so each change to
 * it is followed by notifyDataSetChanged. Tapping an item opens goods details with the current
 * source and that item's goods id.
 */
package com.hjq.demo.ui.activity;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.demo.app.BaseActivity;
import com.hjq.demo.annotation.ActivityStart;
import com.hjq.demo.annotation.ClickFilter;
import app.adapter.SearchAdapter;
import com.hjq.demo.util.SpHelper;
import com.hjq.demo.util.SpKeys;

import http.body.JsonBody;
import http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.hjq.demo.R;
import com.hjq.demo.http.api.SearchGoodsApi;
import com.hjq.demo.http.model.HttpData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 *    desc   : 商品搜索
 */
public final class SearchActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    /**
     * Extra keys used by start to write and by initView to read; both sides must use these
     * constants.
     */
    private static final String SEARCH_KEY = "scarch";
    private static final String PDD_ID_KEY = "pdd_id";

    //所有平台选项
    private RelativeLayout layoutAll;
    private TextView tvAll;
    private TextView tvAllHighlight;
    //淘宝平台选项
    private RelativeLayout layoutTaobao;
    private TextView tvTaobao;
    private TextView tvTaobaoHighlight;
    //京东平台选项
    private RelativeLayout layoutJingdong;
    private TextView tvJingdong;
    private TextView tvJingdongHighlight;
    //抖音平台选项
    private RelativeLayout layoutDouyin;
    private TextView tvDouyin;
    private TextView tvDouyinHighlight;
    //拼多多平台选项
    private RelativeLayout layoutPinduoduo;
    private TextView tvPinduoduo;
    private TextView tvPinduoduoHighlight;
    //综合选项
    private TextView tvZonghe;
    //升序
    private TextView tvPriceUp;
    //降序销量
    private TextView tvSalesDown;
    //降序
    private TextView tvPriceDown;
    //升销量
    private TextView tvSalesUp;
    /**
     * Parallel to platformIndicators: index i in one must be the same platform as index i in the
     * other, as initTabLists adds them.
     */
    private List<TextView> platformTabs = new ArrayList<>();
    private List<TextView> platformIndicators = new ArrayList<>();
    /**
     * Looked up by view id in highlightSortTab, so the order here does not matter.
     */
    private List<TextView> sortTabs = new ArrayList<>();
    /**
     * An empty string stands for the all-platforms tab and is sent as is.
     */
    private String source = "";
    /**
     * 7 is the sort value that onClick assigns to the 综合 tab.
     */
    private int sortType = 7;//默认排序综合
    /**
     * Overwritten in initView from the intent and again in every loadGoods call from the search
     * box.
     */
    private String keyword = "精选";
    /**
     * Replaced in initView by the intent extra and sent as pub_id on every request.
     */
    private String pubId = "YOUR_PUB_ID";

    private EditText etSearch;
    private RecyclerView rvGoods;
    private SearchAdapter goodsAdapter;

    private TextView tvSearch;
    private SmartRefreshLayout refreshLayout;
    private List<SearchGoodsApi.Bean> goodsList = new ArrayList<>();
    /**
     * Page numbers start at 1. Page 1 replaces the list and higher pages append to it.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        tvSearch = findViewById(R.id.tv_search);
        refreshLayout = findViewById(R.id.rl_status_refresh);
        //平台选项初始化
        layoutAll = findViewById(R.id.rl_all);
        tvAll = findViewById(R.id.tv_all);
        tvAllHighlight = findViewById(R.id.tv_all_h);
        layoutTaobao = findViewById(R.id.rl_taobao);
        tvTaobao = findViewById(R.id.tv_taobao);
        tvTaobaoHighlight = findViewById(R.id.tv_taobao_h);
        layoutJingdong = findViewById(R.id.rl_jingdong);
        tvJingdong = findViewById(R.id.tv_jingdong);
        tvJingdongHighlight = findViewById(R.id.tv_jingdong_h);
        layoutDouyin = findViewById(R.id.rl_douyin);
        tvDouyin = findViewById(R.id.tv_douyin);
        tvDouyinHighlight = findViewById(R.id.tv_douyin_h);
        layoutPinduoduo = findViewById(R.id.rl_pinduoduo);
        tvPinduoduo = findViewById(R.id.tv_pinduoduo);
        tvPinduoduoHighlight = findViewById(R.id.tv_pinduoduo_h);
        //排序
        tvZonghe = findViewById(R.id.tv_zonghe);
        tvPriceUp = findViewById(R.id.tv_price_up);
        tvSalesDown = findViewById(R.id.tv_xiaoliang_down);
        tvPriceDown = findViewById(R.id.tv_price_down);
        tvSalesUp = findViewById(R.id.tv_xiaoliang_up);
        // Has to run after the tab views are found; otherwise the lists would hold nulls and the
        // highlight methods would fail.
        initTabLists();
        // A missing keyword extra leaves the box empty, and loadGoods then falls back to searching
        // 精选.
        keyword = getIntent().getStringExtra(SEARCH_KEY);
        pubId = getIntent().getStringExtra(PDD_ID_KEY);
        etSearch = findViewById(R.id.ed_search);
        rvGoods = findViewById(R.id.rv_goods);

        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvGoods.setLayoutManager(layoutManager);
        etSearch.setText(keyword);
        goodsAdapter = new SearchAdapter(this, goodsList);
        rvGoods.setAdapter(goodsAdapter);
        // The first load uses the defaults: every platform, sort 7, page 1.
        loadGoods();
        //点击右下角搜索
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME search action is consumed; returning false for other actions leaves
                // them to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(getCurrentFocus());
                    page = 1;
                    loadGoods();
                    return true;
                }
                return false;
            }
        });
        setOnClickListener(layoutAll, layoutTaobao, layoutJingdong, layoutDouyin, layoutPinduoduo,
                tvZonghe, tvPriceUp, tvSalesDown, tvPriceDown, tvSalesUp, tvSearch);
        goodsAdapter.setOnItemClickListener(new SearchAdapter.SearchItemListener() {
            @Override
            public void onGoodsClick(int position) {
                // Uses the source selected at tap time, which may differ from the one the item was
                // loaded with. Adding "" turns the goods id into a string.
                GoodsDetailsActivity.start(SearchActivity.this, source, goodsList.get(position).getGoodsId() + "");
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        // Page is raised before the request, and onFail lowers it again if that request fails.
        page++;
        loadGoods();
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
        // loadGoods clears the list again for page 1. finishRefresh is called right after the
        // request is sent, so the refresh indicator closes before the response arrives.
        goodsList.clear();
        page = 1;
        loadGoods();
        refreshLayout.finishRefresh();
    }

    @ClickFilter
    @Override
    public void onClick(View v) {
        // Each handled tap falls through to the reload below. The default case returns without
        // reloading, and tv_search only hides the keyboard before reloading with the current text.
        switch (v.getId()) {
            case R.id.rl_all:
                source = "";
                highlightPlatformTab(tvAll);
                break;
            case R.id.rl_taobao:
                source = "taobao";
                highlightPlatformTab(tvTaobao);
                break;
            case R.id.rl_jingdong:
                source = "jd";
                highlightPlatformTab(tvJingdong);
                break;
            case R.id.rl_douyin:
                source = "douyin";
                highlightPlatformTab(tvDouyin);
                break;
            case R.id.rl_pinduoduo:
                source = "pdd";
                highlightPlatformTab(tvPinduoduo);
                break;
            case R.id.tv_zonghe:
                sortType = 7;
                highlightSortTab(tvZonghe);
                break;
            case R.id.tv_price_up:
                sortType = 2;
                highlightSortTab(tvPriceUp);
                break;
            case R.id.tv_xiaoliang_down:
                sortType = 3;
                highlightSortTab(tvSalesDown);
                break;
            case R.id.tv_price_down:
                sortType = 4;
                highlightSortTab(tvPriceDown);
                break;
            case R.id.tv_xiaoliang_up:
                sortType = 5;
                highlightSortTab(tvSalesUp);
                break;
            case R.id.tv_search:
                //点击搜索
                hideKeyboard(getCurrentFocus());
                break;
            default:
                return;
        }
        // Any change of platform or sort starts again from the first page.
        page = 1;
        loadGoods();
    }

    private void loadGoods() {
        // The text is trimmed, and blank input is replaced: "  shoes " becomes "shoes", while "
        // " becomes 精选.
        keyword = TextUtils.isEmpty(etSearch.getText().toString().trim()) ? "精选" : etSearch.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("pub_id", pubId);
        map.put("source", source);
        // sid is read from stored preferences on each request, with an empty string as the
        // default.
        map.put("sid", SpHelper.get(this, SpKeys.SID_KEY, ""));
        map.put("keyword", keyword);
        map.put("sort", sortType);
        map.put("page", page);

        // The list is cleared before the request goes out, so page 1 starts empty even while the
        // response is pending, and a new first page can load more again.
        if (page == 1) {
            goodsList.clear();
            goodsAdapter.notifyDataSetChanged();
            refreshLayout.setNoMoreData(false);
        }

        http.EasyHttp.post(this)
                .api(new SearchGoodsApi())
                .body(new JsonBody(map))
                .request(new HttpCallback<HttpData<List<SearchGoodsApi.Bean>>>(this) {

                    @Override
                    public void onStart(Call call) {
                        // showLoading here is paired with hideLoading in onEnd.
                        showLoading();
                    }

                    @Override
                    public void onSucceed(HttpData<List<SearchGoodsApi.Bean>> data) {
                        // Only a response code of 1 changes the list; any other code leaves the
                        // list and the refresh layout as they were.
                        if (data.getCode() == 1) {
                            // Page 1 only fills the list. Later pages also drive the refresh
                            // layout: they pass true to setNoMoreData when the page came back null or empty,
                            // and false otherwise.
                            if (page == 1) {
                                // A null page 1 leaves the list empty, because it was already
                                // cleared before the request.
                                if(data.getData()!=null) {
                                    goodsList.addAll(data.getData());
                                }
                            } else {
                                if (data.getData() == null || data.getData().size() == 0) {
                                    refreshLayout.finishLoadMore();
                                    refreshLayout.setNoMoreData(true);
                                } else {
                                    goodsList.addAll(data.getData());
                                    refreshLayout.finishLoadMore();
                                    refreshLayout.setNoMoreData(false);
                                }
                            }
                            goodsAdapter.notifyDataSetChanged();
                        }

                    }


                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed first page leaves page at 1 and the list empty.
                        if (page > 1) {
                            // 加载更多失败：页码退回，下次重新请求这一页
                            page--;
                            refreshLayout.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideLoading();
                    }
                });
    }

    /**
     * Called once from initView. A second call would add every view again and break the index
     * pairing between the platform lists.
     */
    private void initTabLists() {
        platformTabs.add(tvAll);
        platformTabs.add(tvTaobao);
        platformTabs.add(tvJingdong);
        platformTabs.add(tvDouyin);
        platformTabs.add(tvPinduoduo);

        platformIndicators.add(tvAllHighlight);
        platformIndicators.add(tvTaobaoHighlight);
        platformIndicators.add(tvJingdongHighlight);
        platformIndicators.add(tvDouyinHighlight);
        platformIndicators.add(tvPinduoduoHighlight);

        sortTabs.add(tvZonghe);
        sortTabs.add(tvPriceDown);
        sortTabs.add(tvPriceUp);
        sortTabs.add(tvSalesDown);
        sortTabs.add(tvSalesUp);


    }

    /*
     * param view 选中对象
     */
    private void highlightPlatformTab(TextView view) {
        // Matches by view id. The chosen tab gets the highlight color, fake bold text and a
        // visible indicator; every other tab is reset and its indicator set to GONE, which frees
        // its space.
        for (int i = 0; i < platformTabs.size(); ++i) {
            if (view.getId() == platformTabs.get(i).getId()) {
                platformTabs.get(i).setTextColor(Color.parseColor("#ec8823"));
                platformTabs.get(i).getPaint().setFakeBoldText(true);
                platformIndicators.get(i).setVisibility(View.VISIBLE);
            } else {
                platformTabs.get(i).getPaint().setFakeBoldText(false);
                platformTabs.get(i).setTextColor(Color.parseColor("#000000"));
                platformIndicators.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same matching as highlightPlatformTab, but sort tabs have no indicator views, so only color
     * and boldness change.
     */
    private void highlightSortTab(TextView view) {
        for (int i = 0; i < sortTabs.size(); ++i) {
            if (view.getId() == sortTabs.get(i).getId()) {
                sortTabs.get(i).setTextColor(Color.parseColor("#ec8823"));
                sortTabs.get(i).getPaint().setFakeBoldText(true);
            } else {
                sortTabs.get(i).getPaint().setFakeBoldText(false);
                sortTabs.get(i).setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    @ActivityStart
    public static void start(Context context, String keyword, String pubId) {
        // The keyword and pubId passed here become the initial search text and the pub_id sent
        // with each request.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(SEARCH_KEY, keyword);
        intent.putExtra(PDD_ID_KEY, pubId);
        // 如果这个 Context 不是 Activity 对象，就加入一个新的任务栈，这点需要注意
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
