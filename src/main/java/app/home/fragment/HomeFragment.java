/*
 * Builds the shopping home screen from one home-data request and one paged goods request per
 * category. requestHomeData fills homeData, the banner, the column grid, the two token-filled link
 * URLs and the category list, then loads page 1 of category 0. loadGoodsList later appends pages
 * for selectedIndex using the shared page counter. One category adapter feeds two horizontal
 * lists, and the scroll listener shows whichever suits the scroll position. initData uses views
 * that initView looks up, so initView must run first.
 */
package app.home.fragment;

import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.hjq.demo.annotation.ClickFilter;
import com.hjq.demo.app.AppFragment;
import app.adapter.ColumnAdapter;
import app.adapter.GoodsTypeAdapter;
import app.adapter.HomeGoodsRecyclerAdapter;
import com.hjq.demo.util.ImageLoader;
import com.hjq.demo.action.StatusAware;
import com.hjq.demo.util.SpHelper;
import com.hjq.demo.util.SpKeys;
import http.EasyHttp;
import http.body.JsonBody;
import http.listener.HttpCallback;

import com.hjq.demo.R;
import com.hjq.demo.http.api.HomeDataApi;
import com.hjq.demo.http.api.HomeGoodsApi;
import com.hjq.demo.http.model.HttpData;
import com.hjq.demo.ui.activity.BrowserActivity;
import com.hjq.demo.ui.activity.GoodsDetailsActivity;
import com.hjq.demo.ui.activity.HomeActivity;
import com.hjq.demo.ui.activity.SearchActivity;
import com.hjq.demo.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public final class HomeFragment extends AppFragment<HomeActivity> implements StatusAware, OnRefreshLoadMoreListener {
    //顶部搜索
    private LinearLayout llTopHsv;
    private ImageView ivNews;
    private EditText edSearch;
    private RecyclerView rvShop1;
    //轮播切图，消息图标
    private Banner banner;
    private ImageView ivMessageImage, ivElm, ivMt;

    // 品牌店铺分类列表
    private RecyclerView rvShop;

    //返利商品列表
    private RecyclerView rvGoods;

    // 栏目
    private GridView gvShop;
    /**
     * Column entries from homeData. The grid click handler indexes this list by the clicked
     * position, and the grid only gets its ColumnAdapter in the same success branch that sets this
     * list.
     */
    private List<HomeDataApi.Bean.Lanmus> lanmus;

    //转调用的地址
    private String lUrl;
    /**
     * Together with lUrl, the targets for the ivElm and ivMt icons, kept with the {{token}}
     * placeholder already replaced by the stored login token.
     */
    private String rUrl;

    //父滑动View
    private NestedScrollView svTop;
    // 品牌店铺行业标签
    private List<HomeDataApi.Bean.GoodsTypes> goodsTypeList = new ArrayList<>();
    /**
     * One adapter instance backs both rvShop and rvShop1, so a selection set on it appears in both
     * lists.
     */
    private GoodsTypeAdapter goodsTypeAdapter;
    // 品牌店铺数据
    private HomeDataApi.Bean homeData;
    /**
     * Set through setPageSwitchListener; onClick calls it with page index 2 when the message icon
     * is tapped.
     */
    public PageSwitchListener listener;
    //无数据空页面
    private StatusLayout hlStatusHint;
    //下啦刷新
    private SmartRefreshLayout rlStatusRefresh;
    private HomeGoodsRecyclerAdapter homeGoodsRecyclerAdapter;
    /**
     * Goods rows for all loaded pages of the selected category. It is cleared on refresh and on
     * category change and appended on each successful page, always in place and never reassigned,
     * with notifyDataSetChanged after each change.
     */
    private List<HomeGoodsApi.Bean> goodsBeanArrayList = new ArrayList<>();
    /**
     * Position in homeData.getGoodsTypes() of the current category; load-more, refresh and the
     * goods click use it to pick the category.
     */
    private int selectedIndex = 0;

    /**
     * 1-based number of the page to request next. Example: after page 1, a load-more sets it to 2
     * before calling loadGoodsList; if that request fails it drops back to 1, so the next
     * load-more asks for page 2 again.
     */
    public int page = 1;

    private TextView tabJingxuan, tabNongte, tabBaihuo, tabFuzhuang, tabNeiku, tabJujia, tabMuying, tabXiebao, tabShuma;
    private TextView tvSearchButton;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_home_fragment;
    }

    @Override
    public void initData() {
        requestHomeData();
        // Builds the column's URL by putting the stored token in place of {{token}}, with empty
        // text when none is stored, and opens it in BrowserActivity. The grid has no adapter, and
        // so no items, until the home request succeeds.
        gvShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //转调后台返回的地址
                String url = lanmus.get(position).getUrl().replace("{{token}}", (String) SpHelper.get(getHostActivity(), SpKeys.TOKEN, ""));
                BrowserActivity.start(getHostActivity(), url );
            }
        });
    }

    /**
     * API level 23 is needed because View.setOnScrollChangeListener, used on svTop below, exists
     * only from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {
        //顶部搜索框
        llTopHsv = findViewById(R.id.ll_top_hsv);
        ivNews = findViewById(R.id.iv_news);
        edSearch = findViewById(R.id.ed_search);
        tvSearchButton = findViewById(R.id.tv_search);
        rvShop1 = findViewById(R.id.rv_shop1);

        //轮播切图
        banner = findViewById(R.id.banner);
        //消息
        ivMessageImage = findViewById(R.id.iv_message_image);
        ivElm = findViewById(R.id.iv_elm);
        ivMt = findViewById(R.id.iv_mt);
        //品牌店铺分类列表
        rvShop = findViewById(R.id.rv_shop);

        //返利商品列表
        rvGoods = findViewById(R.id.rv_goods);

        //App栏目列表
        gvShop = findViewById(R.id.gv_Shop);


        //父布局
        svTop = findViewById(R.id.sv_top);
        //无数据空页加载
        hlStatusHint = findViewById(R.id.hl_status_hint);
        //下拉刷新
        rlStatusRefresh = findViewById(R.id.rl_status_refresh);

        tabJingxuan = findViewById(R.id.tv_jingxuan);
        tabNongte = findViewById(R.id.tv_nongte);
        tabBaihuo = findViewById(R.id.tv_baihuo);
        tabFuzhuang = findViewById(R.id.tv_fuzhuang);
        tabNeiku = findViewById(R.id.tv_neiku);
        tabJujia = findViewById(R.id.tv_jujia);
        tabMuying = findViewById(R.id.tv_muying);
        tabXiebao = findViewById(R.id.tv_xiebao);
        tabShuma = findViewById(R.id.tv_shuma);


        //设置轮播切图的圆角
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // 30 px radius over the view's full current width and height; setClipToOutline
                // below is what cuts the banner's content to this shape.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30.0F);
            }
        });
        //让圆角裁剪生效
        banner.setClipToOutline(true);

        // 设置网格布局管理器
        GridLayoutManager goodsLayoutManager = new GridLayoutManager(getHostActivity(), 2);

        // 为RecyclerView设置布局管理器
        rvGoods.setLayoutManager(goodsLayoutManager);

        // 设置适配器初始化
        LinearLayoutManager shopLayoutManager = new LinearLayoutManager(getHostActivity());
        // 设置为水平布局
        shopLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // 设置布局管理器
        rvShop.setLayoutManager(shopLayoutManager);

        // 设置适配器初始化
        LinearLayoutManager shopLayoutManager1 = new LinearLayoutManager(getHostActivity());
        // 设置为水平布局
        shopLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);

        // 设置布局管理器
        rvShop1.setLayoutManager(shopLayoutManager1);


        // 初始化适配器水平框数据赋值
        goodsTypeAdapter = new GoodsTypeAdapter(getHostActivity(), goodsTypeList);
        // rvShop sits in the scrolling content and rvShop1 is the copy shown once the content
        // scrolls past it. Sharing the adapter keeps their items and selection identical.
        rvShop.setAdapter(goodsTypeAdapter);
        rvShop1.setAdapter(goodsTypeAdapter);


        // Swaps the two category lists by comparing scrollY with rvShop's top. Example: with
        // rvShop's top at 600 px, scrollY 400 shows rvShop and hides rvShop1, while scrollY 650
        // hides rvShop and shows rvShop1. Each branch returns early when the wanted list is
        // already showing.
        svTop.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滑过分类列表时切换显示顶部的分类列表
                if (scrollY < rvShop.getTop()) {
                    if (rvShop1.isShown()) {
                        rvShop1.setVisibility(View.GONE);
                    }
                    if (rvShop.isShown()) {
                        return;
                    }
                    rvShop.setVisibility(View.VISIBLE);
                } else {
                    if (rvShop.isShown()) {
                        rvShop.setVisibility(View.GONE);
                    }
                    if (rvShop1.isShown()) {
                        return;
                    }
                    rvShop1.setVisibility(View.VISIBLE);
                }
            }
        });

        //品牌商品水平栏目分类监听
        goodsTypeAdapter.setOnItemClickListener(new GoodsTypeAdapter.GoodsTypeListener() {
            // Switching category clears the goods rows, resets page to 1 and lifts the
            // no-more-data flag so load-more works again. It then loads page 1. loadGoodsList
            // takes index directly, so updating selectedIndex afterwards does not change which
            // category is requested.
            @Override
            public void onGoodsTypeClick(int index) {
                //选中的水平框设置封装到适配器里
                goodsTypeAdapter.setSelectedPosition(index);
                //更新思水平栏目框
                goodsTypeAdapter.notifyDataSetChanged();
                goodsBeanArrayList.clear();
                homeGoodsRecyclerAdapter.notifyDataSetChanged();
                //重置下拉加载页码
                page = 1;
                //重置不加载更多
                rlStatusRefresh.setNoMoreData(false);
                //根据选中角标加载选中的数据部分
                loadGoodsList(index);
                selectedIndex = index;
            }
        });
        // 返利商品适配器实例化赋值数据
        homeGoodsRecyclerAdapter = new HomeGoodsRecyclerAdapter(getHostActivity(), goodsBeanArrayList);
        rvGoods.setAdapter(homeGoodsRecyclerAdapter);
        // This fragment handles both gestures itself, in onLoadMore and onRefresh.
        rlStatusRefresh.setOnLoadMoreListener(this);
        rlStatusRefresh.setOnRefreshListener(this);

        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed, once the home data is there. Other
                // actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && homeData != null) {
                    // 处理搜索按钮点击事件
                    //隐藏软件键盘
                    hideKeyboard(getHostActivity().getCurrentFocus());
                    SearchActivity.start(getHostActivity(),edSearch.getText().toString(),homeData.getJutuikePubId());
                    return true;
                }
                return false;
            }
        });

        // Routes all these views' clicks to onClick below, which tells them apart by view id.
        setOnClickListener(ivElm, ivMt,llTopHsv, tabJingxuan, tabNongte, tabBaihuo, tabFuzhuang, tabNeiku, tabJujia, tabMuying, tabXiebao, tabShuma,ivNews,tvSearchButton);

        //商品点击
        homeGoodsRecyclerAdapter.setClickListener(new HomeGoodsRecyclerAdapter.HomeGoodsItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // index is a position in goodsBeanArrayList. The details screen gets the selected
                // category's code and the tapped row's goods id as text.
                GoodsDetailsActivity.start( getHostActivity(),homeData.getGoodsTypes().get(selectedIndex).getCode(), goodsBeanArrayList.get(index).getGoodsId()+"");
            }
        });
    }

    @Override
    public StatusLayout getStatusLayout() {
        // The view StatusAware uses for the loading, empty and retry states.
        return hlStatusHint;
    }

    //页面切换监听接口，点击消息图标时回调
    public interface PageSwitchListener {
        /**
         * 页面切换的回调
         *
         * @param position    要跳转的页面下标
         */
        void onPageSwitch(int position);
    }

    public void setPageSwitchListener(PageSwitchListener listener) {
        this.listener = listener;
    }


    // 上拉加载
    @Override
    public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        // Advances page before requesting. loadGoodsList's failure handler undoes this step for
        // pages above 1.
        page++;
        loadGoodsList(selectedIndex);
    }

    // 下拉刷新
    @Override
    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        // Reloads page 1 of the current category into an empty list. finishRefresh is called right
        // after loadGoodsList returns, not from its callbacks.
        goodsBeanArrayList.clear();
        homeGoodsRecyclerAdapter.notifyDataSetChanged();
        page = 1;
        loadGoodsList(selectedIndex);
        rlStatusRefresh.finishRefresh();
    }


    /**
     * 请求首页数据
     */
    private void requestHomeData() {
        // After a failed request, the status hint's retry calls requestHomeData again. A reply
        // whose code is not 1 also shows the hint, but that retry only dismisses loading and sends
        // no new request.
        EasyHttp.get(this)
                .api(new HomeDataApi())
                .request(new HttpCallback<HttpData<HomeDataApi.Bean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        showStatusHint(new StatusLayout.RetryListener() {
                            @Override
                            public void onRetry(StatusLayout layout) {
                                dismissLoading();
                                requestHomeData();
                            }
                        });
                    }

                    @Override
                    public void onStart(okhttp3.Call call) {
                    }

                    @Override
                    public void onEnd(Call call) {
                        dismissLoading();
                    }

                    @Override
                    public void onSucceed(HttpData<HomeDataApi.Bean> data) {
                        // Code 1 marks success here and in loadGoodsList.
                        if (data.getCode() == 1) {
                            hideLoading();
                            // homeData must be set before the loadGoodsList call below, because
                            // loadGoodsList returns early while it is null.
                            homeData = data.getData();
                            // 加载第一个类别的商品
                            loadGoodsList(0);

                            //加载上方轮播封面数据
                            List<String> hdps = homeData.getHdps();
                            setupBanner(hdps);

                            //加载栏目数据
                            lanmus = homeData.getLanmus();
                            ColumnAdapter columnAdapter = new ColumnAdapter(getHostActivity(), lanmus);
                            gvShop.setAdapter(columnAdapter);

                            //纯转调的地址
                            lUrl = homeData.getLUrl();
                            rUrl = homeData.getRUrl();
                            // Example: with stored token abc, a URL ending in t={{token}} ends in
                            // t=abc; with no stored token, the placeholder becomes empty text.
                            lUrl = lUrl.replace("{{token}}", (String) SpHelper.get(getHostActivity(), SpKeys.TOKEN, ""));
                            rUrl = rUrl.replace("{{token}}", (String) SpHelper.get(getHostActivity(), SpKeys.TOKEN, ""));

                            //添加类目数据到adapter
                            goodsTypeList.addAll(homeData.getGoodsTypes());
                            goodsTypeAdapter.notifyDataSetChanged();
                        } else {
                            showStatusHint(new StatusLayout.RetryListener() {
                                @Override
                                public void onRetry(StatusLayout layout) {
                                    dismissLoading();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Requests one page of goods for category index and appends the rows; the caller sets page
     * first. Only later pages change the load-more footer, and only a failed later page moves page
     * back.
     */
    private void loadGoodsList(int index) {
        // Request body keys are pub_id, source (category code), cat (category keyword) and page. index
        // must be a valid index into homeData.getGoodsTypes().
        if (homeData == null) {
            // 首页数据还没有到：没有类目可加载
            page = 1;
            // Closes the load-more footer and undoes any page advance that onLoadMore may have
            // made.
            rlStatusRefresh.finishLoadMore();
            return;
        }
        Map map = new HashMap<String, Object>();
        map.put("pub_id", homeData.getJutuikePubId());
        map.put("source", homeData.getGoodsTypes().get(index).getCode());
        map.put("cat", homeData.getGoodsTypes().get(index).getKeyword());
        map.put("page", page);

        EasyHttp.post(this)
                .api(new HomeGoodsApi())
                .body(new JsonBody(map))
                .request(new HttpCallback<HttpData<List<HomeGoodsApi.Bean>>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed page 1 leaves page at 1 and does not touch the footer.
                        if (page > 1) {
                            // 加载更多失败：页码退回，下次重新请求这一页
                            page--;
                            rlStatusRefresh.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onStart(okhttp3.Call call) {
                        // Shown for each page request; onEnd hides it.
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<List<HomeGoodsApi.Bean>> data) {
                        // A reply whose code is not 1 leaves the rows, page and footer as they
                        // were.
                        if (data.getCode() == 1) {
                            // On page 1 any non-null result is appended and setNoMoreData is not called. On
                            // later pages a non-empty result appends and calls setNoMoreData(false), while a
                            // null or empty result calls setNoMoreData(true).
                            if (page == 1) {
                                if (data.getData() != null) {
                                    goodsBeanArrayList.addAll(data.getData());
                                }
                            } else {
                                if (data.getData() != null && data.getData().size() != 0) {
                                    goodsBeanArrayList.addAll(data.getData());
                                    rlStatusRefresh.finishLoadMore();
                                    rlStatusRefresh.setNoMoreData(false);
                                } else {
                                    rlStatusRefresh.finishLoadMore();
                                    rlStatusRefresh.setNoMoreData(true);
                                }
                            }
                            // Redraws after every code-1 reply, including an empty later page.
                            homeGoodsRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Binds the image URLs from homeData to the banner. Each image loads through ImageLoader with
     * 30 px rounded corners, the same radius as the banner's outline, and the banner is tied to
     * the host activity's lifecycle with a circle indicator.
     */
    private void setupBanner(List<String> homeDataList) {
        // 设置图片加载器
        banner.setAdapter(new BannerImageAdapter<String>(homeDataList) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                ImageLoader.with(getHostActivity()).load(data).transform(new RoundedCorners(30)).into(holder.imageView);
            }
        }).addBannerLifecycleObserver(getHostActivity()).setIndicator(new CircleIndicator(getHostActivity()));
    }

    @ClickFilter
    @Override
    public void onClick(View view) {
        // Only the message icon works before homeData arrives, because every other branch reads
        // homeData or the URLs set together with it.
        if (homeData == null && view.getId() != R.id.iv_news) {
            // 首页数据还没有到：没有地址和 pub_id 可用
            return;
        }
        if (view.getId() == R.id.iv_elm) {
            BrowserActivity.start(getHostActivity(), lUrl);
        } else if (view.getId() == R.id.iv_mt) {
            BrowserActivity.start(getHostActivity(), rUrl);
        } else if (view.getId() == R.id.tv_jingxuan) {
            hideKeyboard(getHostActivity().getCurrentFocus());
            // Each category tab searches for its own label text, with the pub id from homeData.
            SearchActivity.start(getHostActivity(), tabJingxuan.getText().toString(),homeData.getJutuikePubId());
        } else if (view.getId() == R.id.tv_nongte) {
            hideKeyboard(getHostActivity().getCurrentFocus());
            SearchActivity.start(getHostActivity(), tabNongte.getText().toString(),homeData.getJutuikePubId());
        } else if (view.getId() == R.id.tv_baihuo) {
            hideKeyboard(getHostActivity().getCurrentFocus());
            SearchActivity.start(getHostActivity(), tabBaihuo.getText().toString(),homeData.getJutuikePubId());
        } else if (view.getId() == R.id.tv_fuzhuang) {
            hideKeyboard(getHostActivity().getCurrentFocus());
            SearchActivity.start(getHostActivity(), tabFuzhuang.getText().toString(),homeData.getJutuikePubId());
        } else if (view.getId() == R.id.tv_neiku) {
            hideKeyboard(getHostActivity().getCurrentFocus());
            SearchActivity.start(getHostActivity(), tabNeiku.getText().toString(),homeData.getJutuikePubId());
        } else if (view.getId() == R.id.tv_jujia) {
            hideKeyboard(getHostActivity().getCurrentFocus());
            SearchActivity.start(getHostActivity(), tabJujia.getText().toString(),homeData.getJutuikePubId());
        } else if (view.getId() == R.id.tv_muying) {
            hideKeyboard(getHostActivity().getCurrentFocus());
            SearchActivity.start(getHostActivity(), tabMuying.getText().toString(),homeData.getJutuikePubId());
        } else if (view.getId() == R.id.tv_xiebao) {
            hideKeyboard(getHostActivity().getCurrentFocus());
            SearchActivity.start(getHostActivity(), tabXiebao.getText().toString(),homeData.getJutuikePubId());
        } else if (view.getId() == R.id.tv_shuma) {
            hideKeyboard(getHostActivity().getCurrentFocus());
            SearchActivity.start(getHostActivity(), tabShuma.getText().toString(),homeData.getJutuikePubId());
        }else if (view.getId() ==R.id.iv_news){
            // Asks the owner to switch to page index 2.
            listener.onPageSwitch(2);
        }else if (view.getId() ==R.id.tv_search){
            hideKeyboard(getHostActivity().getCurrentFocus());
            //有搜索内容
            if(!TextUtils.isEmpty(edSearch.getText().toString())){
                SearchActivity.start(getHostActivity(),edSearch.getText().toString(),homeData.getJutuikePubId());
            }else{
                // With nothing typed, a fixed keyword string is searched instead of an empty
                // query.
                SearchActivity.start(getHostActivity(),"\u7cbe\u9009",homeData.getJutuikePubId());
            }
        }
    }

    /**
     * This override and the ones after it only forward to the StatusAware default methods.
     */
    @Override
    public void showStatus(int messageId) {
        StatusAware.super.showStatus(messageId);
    }

    @Override
    public void showLayout(Drawable iconDrawable, CharSequence message, StatusLayout.RetryListener listener) {
        StatusAware.super.showLayout(iconDrawable, message, listener);
    }

    @Override
    public void showEmpty() {
        StatusAware.super.showEmpty();
    }

    @Override
    public boolean isLazyLoad() {
        return !super.isLazyLoad();
    }

    @Override
    public void dismissLoading() {
        StatusAware.super.dismissLoading();
    }

    @Override
    public void hideLoading() {
        StatusAware.super.hideLoading();
    }

    @Override
    public void showStatusHint(StatusLayout.RetryListener retryListener) {
        StatusAware.super.showStatusHint(retryListener);
    }

    @Override
    public void showLayout(int messageId, int iconId, StatusLayout.RetryListener listener) {
        StatusAware.super.showLayout(messageId, iconId, listener);
    }
}
