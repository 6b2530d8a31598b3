// Stand-in for the app's backend (see README): the Me page's paths.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * user/shenqing_daili, tuandui/get_my_team, dingdan/get_order_lst, user/get_yaoqing, user/liuyan,
 * user/save_head_img and user/nike_save for the token's user, with the field names of AndTeamApi,
 * TeamApi, OrderApi, InvitationApi, LiuYanApi, UpdateImageApi and SetNikeNameApi. Orders and the
 * team members' monthly figures are seeded from backend/me.json.
 */
final class MeRoutes {

    /** Order status codes 1-4 as the app's tabs name them; status -1 asks for every order. */
    static final String[] STATUS_NAMES = {"待支付", "已支付", "已返佣", "失效订单"};
    /** Tasks a team member has to finish in a month (TeamAdapter shows "已完成now/all"). */
    static final int MONTHLY_TASKS = 10;

    private final Store store;
    private final List<Order> orders;
    private final Map<Integer, Member> members = new HashMap<>();
    /** Agent applications and feedback texts as sent, kept in arrival order. */
    private final List<JsonObject> applications = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private int uploadCount;

    /** One order; field names are the JSON names the app reads, status is 1-4. */
    private static final class Order {
        int uid;
        String order_sn;
        String order_title;
        String order_price;
        String fanli_price;
        String pay_price;
        int status;
        String pay_t;
        String item_img;
        String icon;
    }

    /** A team member's figures this month. */
    private static final class Member {
        int uid;
        int m_ad_day;
        int m_buy_num;
        int jindu_now;
    }

    /** The seed file's shape. */
    private static final class Seed {
        List<Order> orders;
        List<Member> team;
    }

    private MeRoutes(Store store, Seed seed) {
        this.store = store;
        this.orders = seed.orders;
        for (Member member : seed.team) {
            members.put(member.uid, member);
        }
    }

    static void register(Map<String, BackendServer.Route> routes, Store store) {
        MeRoutes me = new MeRoutes(store, Store.read("me.json", new TypeToken<Seed>() { }));
        routes.put("user/shenqing_daili", me::applyAgent);
        routes.put("tuandui/get_my_team", me::team);
        routes.put("dingdan/get_order_lst", me::orders);
        routes.put("user/get_yaoqing", me::invitation);
        routes.put("user/liuyan", me::leaveFeedback);
        routes.put("user/save_head_img", me::saveAvatar);
        routes.put("user/nike_save", me::saveNickname);
    }

    /** dl_area_id (a region's 6-digit id), dl_name, dl_tel: kept as an application. */
    private JsonObject applyAgent(Request request) {
        User user = store.loggedIn(request);
        int areaId = request.requireInt("dl_area_id");
        String name = request.require("dl_name");
        String tel = request.require("dl_tel");
        if (areaId <= 0) {
            throw new Failure("请选择代理地区");
        }
        JsonObject application = new JsonObject();
        application.addProperty("uid", user.id);
        application.addProperty("dl_area_id", areaId);
        application.addProperty("dl_name", name);
        application.addProperty("dl_tel", tel);
        applications.add(application);
        // Customer service calls the applicant back (the app says 请等待客服联系): it is told here.
        System.out.println("[backend] agent application of " + user.tel + ": " + application);
        return Reply.ok("申请已提交");
    }

    /** data {user {nikename, head_img, tel}, xj_lst [the users who registered with its invite code]}. */
    private JsonObject team(Request request) {
        User user = store.loggedIn(request);
        List<User> invited = Store.where(store.usersByTel.values(), other -> other.pid == user.id);
        invited.sort(Comparator.comparingInt(other -> other.id));
        JsonArray list = Reply.array(invited, other -> {
            Member member = members.getOrDefault(other.id, new Member());
            JsonObject item = person(request, other);
            item.addProperty("id", other.id);
            item.addProperty("m_ad_day", member.m_ad_day);
            item.addProperty("m_buy_num", member.m_buy_num);
            item.addProperty("jindu_now", member.jindu_now);
            item.addProperty("jindu_all", MONTHLY_TASKS);
            return item;
        });
        JsonObject data = new JsonObject();
        data.add("user", person(request, user));
        data.add("xj_lst", list);
        return Reply.ok(data);
    }

    /** status -1 (all) or 1-4; data.lst, newest first, order_status as its name. */
    private JsonObject orders(Request request) {
        User user = store.loggedIn(request);
        int status = request.requireInt("status");
        if (status != -1 && (status < 1 || status > STATUS_NAMES.length)) {
            throw new Failure("订单状态错误");
        }
        List<Order> found = Store.where(orders,
                order -> order.uid == user.id && (status == -1 || order.status == status));
        found.sort(Comparator.comparing((Order order) -> order.pay_t).reversed());
        return Reply.lst(Reply.array(found, order -> {
            JsonObject item = new JsonObject();
            item.addProperty("icon", request.url(order.icon));
            item.addProperty("order_sn", order.order_sn);
            item.addProperty("order_title", order.order_title);
            item.addProperty("order_price", order.order_price);
            item.addProperty("fanli_price", order.fanli_price);
            item.addProperty("pay_price", order.pay_price);
            item.addProperty("order_status", STATUS_NAMES[order.status - 1]);
            item.addProperty("pay_t", order.pay_t);
            item.addProperty("item_img", request.url(order.item_img));
            return item;
        }));
    }

    /** data {yqm, ewm_img (the QR code image), ewm_url (the registration link with the code)}. */
    private JsonObject invitation(Request request) {
        User user = store.loggedIn(request);
        JsonObject data = new JsonObject();
        data.addProperty("yqm", user.yqm);
        data.addProperty("ewm_img", request.url("img/qrcode/" + user.yqm + ".png"));
        data.addProperty("ewm_url", request.url("reg?yqm=" + user.yqm));
        return Reply.ok(data);
    }

    /** content: kept with the user's id. */
    private JsonObject leaveFeedback(Request request) {
        User user = store.loggedIn(request);
        String content = request.require("content", "请输入留言内容").trim();
        JsonObject message = new JsonObject();
        message.addProperty("uid", user.id);
        message.addProperty("content", content);
        feedback.add(message);
        return Reply.ok("提交成功");
    }

    /** The multipart file part "image" (PNG, JPEG or GIF) becomes the user's avatar; data.head_img. */
    private JsonObject saveAvatar(Request request) {
        User user = store.loggedIn(request);
        byte[] image = request.file("image");
        if (image == null || image.length == 0) {
            throw new Failure("请选择图片");
        }
        String format = imageFormat(image);
        if (!format.equals("png") && !format.equals("jpeg") && !format.equals("gif")) {
            throw new Failure("图片格式错误");
        }
        uploadCount++;
        String path = "img/head/" + user.id + "-" + uploadCount + "." + format;
        store.uploads.put(path, image);
        user.head_img = path;
        JsonObject data = new JsonObject();
        data.addProperty("head_img", request.url(path));
        return Reply.ok("上传成功", data);
    }

    /** nikename: the user's new nickname. */
    private JsonObject saveNickname(Request request) {
        User user = store.loggedIn(request);
        user.nikename = request.require("nikename").trim();
        return Reply.ok("修改成功");
    }

    private static JsonObject person(Request request, User user) {
        JsonObject person = new JsonObject();
        person.addProperty("nikename", user.nikename);
        person.addProperty("head_img", request.url(user.head_img));
        person.addProperty("tel", user.tel);
        return person;
    }

    /** The lower-case format name of the image, or "" when the bytes are no image ImageIO reads. */
    private static String imageFormat(byte[] bytes) {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            return readers.hasNext() ? readers.next().getFormatName().toLowerCase() : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
