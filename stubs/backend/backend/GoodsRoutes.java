// Stand-in for the app's backend (see README): home and goods paths.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * index/index (the home page), union/query_goods (one category's goods), union/search (goods by
 * a word in their name) and index/load_goods (one item's details), from backend/home.json and the
 * goods catalogue backend/goods.json.
 */
final class GoodsRoutes {

    /** Goods in one page of a list. */
    private static final int PAGE_SIZE = 6;
    /** The platforms a search can be narrowed to; an empty source searches all of them. */
    private static final List<String> PLATFORMS = Arrays.asList("taobao", "jd", "douyin", "pdd");

    /** The home page as kept in backend/home.json; paths are on this server. */
    static final class Home {
        String jutuike_pub_id;
        List<String> hdps;
        List<Column> lanmus;
        String l_img;
        String l_url;
        String r_img;
        String r_url;
        List<GoodsType> goods_types;
    }

    /** A column of the home grid; its url holds {{token}} for the app to fill in. */
    static final class Column {
        String name;
        String img;
        String url;
    }

    /** A goods category of the home page. */
    static final class GoodsType {
        String title;
        String title2;
        String code;
        String keyword;
        String sort;
    }

    /** One item of the catalogue; amounts are text with two decimals. */
    static final class Goods {
        long id;
        String name;
        /** The platform: taobao, jd, douyin or pdd. */
        String source;
        /** The code and keyword of its home category. */
        String category;
        String keyword;
        String price;
        String market_price;
        String commission;
        String commission_rate;
        int sales;
        String shop;
        String thumb;
        List<String> images;
        String buy_url;
    }

    private GoodsRoutes() {
    }

    static void register(Map<String, BackendServer.Route> routes, Store store) {
        Home home = Store.read("home.json", new TypeToken<Home>() { });
        List<Goods> goods = Store.read("goods.json", new TypeToken<List<Goods>>() { });
        routes.put("index/index", request -> home(store, home, request));
        routes.put("union/query_goods", request -> categoryGoods(home, goods, request));
        routes.put("union/search", request -> search(home, goods, request));
        routes.put("index/load_goods", request -> details(store, goods, request));
    }

    /** For a logged-in user: banner, columns, the two shortcuts, the categories and the pub id. */
    private static JsonObject home(Store store, Home home, Request request) {
        store.loggedIn(request);
        JsonObject data = new JsonObject();
        data.addProperty("jutuike_pub_id", home.jutuike_pub_id);
        data.add("hdps", Reply.array(home.hdps, image -> new JsonPrimitive(request.url(image))));
        data.add("lanmus", Reply.array(home.lanmus, column -> {
            JsonObject item = new JsonObject();
            item.addProperty("name", column.name);
            item.addProperty("img", request.url(column.img));
            item.addProperty("url", request.url(column.url));
            return item;
        }));
        data.addProperty("l_img", request.url(home.l_img));
        data.addProperty("l_url", request.url(home.l_url));
        data.addProperty("r_img", request.url(home.r_img));
        data.addProperty("r_url", request.url(home.r_url));
        data.add("goods_types", Reply.array(home.goods_types, type -> {
            JsonObject item = new JsonObject();
            item.addProperty("title", type.title);
            item.addProperty("title2", type.title2);
            item.addProperty("code", type.code);
            item.addProperty("keyword", type.keyword);
            item.addProperty("sort", type.sort);
            return item;
        }));
        return Reply.ok("获取成功", data);
    }

    /** pub_id, source (a category code), cat (that category's keyword), page. */
    private static JsonObject categoryGoods(Home home, List<Goods> goods, Request request) {
        checkPubId(home, request);
        String code = request.require("source");
        String keyword = request.require("cat");
        int page = request.requireInt("page", 1, "参数格式错误: page");
        GoodsType type = null;
        for (GoodsType candidate : home.goods_types) {
            if (candidate.code.equals(code)) {
                type = candidate;
            }
        }
        if (type == null || !type.keyword.equals(keyword)) {
            throw new Failure("商品分类不存在");
        }
        List<Goods> found = Store.where(goods, item -> item.category.equals(code) && item.keyword.equals(keyword));
        return Reply.ok(page(found, page, request));
    }

    /**
     * pub_id, keyword (found in the name), source (a platform, empty for all), sort (7 catalogue
     * order, 2 price up, 3 sales down, 4 price down, 5 sales up), page; sid is not needed.
     */
    private static JsonObject search(Home home, List<Goods> goods, Request request) {
        checkPubId(home, request);
        String keyword = request.require("keyword").trim();
        String source = request.param("source", "");
        if (!source.isEmpty() && !PLATFORMS.contains(source)) {
            throw new Failure("平台不存在");
        }
        Map<Integer, Comparator<Goods>> orders = new HashMap<>();
        orders.put(7, (a, b) -> 0);
        orders.put(2, Comparator.comparing(item -> new BigDecimal(item.price)));
        orders.put(3, Comparator.comparingInt((Goods item) -> item.sales).reversed());
        orders.put(4, Comparator.comparing((Goods item) -> new BigDecimal(item.price)).reversed());
        orders.put(5, Comparator.comparingInt(item -> item.sales));
        Comparator<Goods> order = orders.get(request.requireInt("sort"));
        if (order == null) {
            throw new Failure("排序方式不存在");
        }
        int page = request.requireInt("page", 1, "参数格式错误: page");
        List<Goods> found = Store.where(goods,
                item -> item.name.contains(keyword) && (source.isEmpty() || item.source.equals(source)));
        found.sort(order);
        return Reply.ok(page(found, page, request));
    }

    /**
     * For a logged-in user: goodsId, source (its platform, its category code, or empty). An unknown
     * id, or a source that is neither, answers code 0.
     */
    private static JsonObject details(Store store, List<Goods> goods, Request request) {
        User user = store.loggedIn(request);
        String goodsId = request.require("goodsId");
        String source = request.param("source", "");
        for (Goods item : goods) {
            if (String.valueOf(item.id).equals(goodsId)
                    && (source.isEmpty() || source.equals(item.source) || source.equals(item.category))) {
                JsonObject data = new JsonObject();
                data.addProperty("goodsId", String.valueOf(item.id));
                data.addProperty("goodsName", item.name);
                data.addProperty("source", item.source);
                data.addProperty("price", item.price);
                data.addProperty("marketPrice", item.market_price);
                data.addProperty("commission", item.commission);
                data.addProperty("url", item.buy_url);
                data.addProperty("user_id", user.id);
                JsonArray hdps = new JsonArray();
                hdps.add(request.url(item.thumb));
                JsonArray xiangqing = new JsonArray();
                for (String image : item.images) {
                    hdps.add(request.url(image));
                    xiangqing.add(request.url(image));
                }
                data.add("hdps", hdps);
                data.add("xiangqing", xiangqing);
                return Reply.ok(data);
            }
        }
        throw new Failure("商品不存在");
    }

    private static void checkPubId(Home home, Request request) {
        if (!home.jutuike_pub_id.equals(request.require("pub_id"))) {
            throw new Failure("推广位不存在");
        }
    }

    /** The given page of the goods as list items; empty past the end. */
    private static JsonArray page(List<Goods> goods, int page, Request request) {
        return Reply.array(Reply.page(goods, page, PAGE_SIZE), item -> {
            JsonObject json = new JsonObject();
            json.addProperty("goodsId", item.id);
            json.addProperty("goodsName", item.name);
            json.addProperty("goodsThumbUrl", request.url(item.thumb));
            json.addProperty("shopName", item.shop);
            json.addProperty("price", item.price);
            json.addProperty("marketPrice", item.market_price);
            json.addProperty("commission", item.commission);
            json.addProperty("commissionRate", item.commission_rate);
            json.addProperty("sales_tip", item.sales);
            return json;
        });
    }
}
