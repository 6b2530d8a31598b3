// Stand-in for the app's backend (see README): ranking and contribution paths.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * paihang/get_list (users by profit or by contribution), user/get_gongxianzhi_renwu (the user's
 * contribution tasks and seat), shouyi/gongxian_list (the user's contribution records, paged) and
 * user/gengxin (one ad view). Seats: users ordered by contribution sit in rows of
 * {@link #ROW_SIZE}; each month the front row is served and everyone behind moves up one row.
 */
final class ContributionRoutes {

    static final int ROW_SIZE = 5;
    static final int PAGE_SIZE = 10;
    /** Ads a user may watch a day; the app shows "N/12". */
    static final int DAILY_ADS = 12;

    private static final Gson GSON = new Gson();

    /** A user's task counts: unlocks this month, ads watched on {@code day}. */
    static final class Task {
        int uid;
        int benyue_ok_num;
        int jinri_ad_num;
        transient LocalDate day;
    }

    /** One contribution record; field names are the JSON names the app reads. */
    static final class Record {
        int id;
        int uid;
        String shouyi;
        String type;
        String before;
        String after;
        String beizhu;
        String add_t;
    }

    /** The seed file: tasks and records. */
    private static final class Seed {
        List<Task> tasks;
        List<Record> records;
    }

    private final Store store;
    private final Map<Integer, Task> tasks = new HashMap<>();
    private final List<Record> records;

    private ContributionRoutes(Store store, Seed seed) {
        this.store = store;
        this.records = seed.records;
        for (Task task : seed.tasks) {
            task.day = LocalDate.now();
            tasks.put(task.uid, task);
        }
    }

    static void register(Map<String, BackendServer.Route> routes, Store store) {
        ContributionRoutes contribution = new ContributionRoutes(store,
                Store.read("contributions.json", new TypeToken<Seed>() { }));
        routes.put("paihang/get_list", contribution::ranking);
        routes.put("user/get_gongxianzhi_renwu", contribution::tasks);
        routes.put("shouyi/gongxian_list", contribution::records);
        routes.put("user/gengxin", contribution::watchAd);
    }

    /** type 0 (by all_money) or 1 (by gongxian); answers data.lst [{nikename, head_img, num}]. */
    private JsonObject ranking(Request request) {
        int type = request.requireInt("type");
        if (type != 0 && type != 1) {
            throw new Failure("参数错误: type");
        }
        return Reply.lst(Reply.array(ranked(type), user -> {
            JsonObject item = new JsonObject();
            item.addProperty("nikename", user.nikename);
            item.addProperty("head_img", request.url(user.head_img));
            item.addProperty("num", type == 0 ? user.all_money : user.gongxian);
            return item;
        }));
    }

    /** The token's user: contribution, task counts, this month's seat and next month's. */
    private JsonObject tasks(Request request) {
        User user = store.loggedIn(request);
        Task task = task(user);
        int rank = ranked(1).indexOf(user);
        int nextRank = Math.max(0, rank - ROW_SIZE);
        JsonObject data = new JsonObject();
        data.addProperty("gongxianzhi", user.gongxian);
        data.addProperty("benyue_ok_num", task.benyue_ok_num);
        data.addProperty("jinri_ad_num", task.jinri_ad_num);
        data.addProperty("now_pai", rank / ROW_SIZE + 1);
        data.addProperty("now_ming", rank % ROW_SIZE + 1);
        data.addProperty("next_yue", LocalDate.now().plusMonths(1).getMonthValue());
        data.addProperty("next_pai", nextRank / ROW_SIZE + 1);
        data.addProperty("next_ming", nextRank % ROW_SIZE + 1);
        return Reply.ok(data);
    }

    /** page (from 1); answers data.lst with the token user's records, newest first. */
    private JsonObject records(Request request) {
        User user = store.loggedIn(request);
        int page = request.requireInt("page", 1, "参数错误: page");
        List<Record> own = Store.where(records, record -> record.uid == user.id);
        own.sort(Comparator.comparing((Record record) -> record.add_t).thenComparingInt(record -> record.id).reversed());
        return Reply.lst(Reply.array(Reply.page(own, page, PAGE_SIZE), GSON::toJsonTree));
    }

    /** Counts one ad view of today for the token's user, up to {@link #DAILY_ADS}. */
    private JsonObject watchAd(Request request) {
        Task task = task(store.loggedIn(request));
        if (task.jinri_ad_num >= DAILY_ADS) {
            throw new Failure("今日广告已看完");
        }
        task.jinri_ad_num++;
        return Reply.ok("观看成功");
    }

    /** All users, highest profit (type 0) or contribution (type 1) first; ties by id. */
    private List<User> ranked(int type) {
        List<User> users = new ArrayList<>(store.usersByTel.values());
        Comparator<User> byFigure = Comparator.comparing(
                (User user) -> new BigDecimal(type == 0 ? user.all_money : user.gongxian));
        users.sort(byFigure.reversed().thenComparingInt(user -> user.id));
        return users;
    }

    /** The user's task counts, with today's ads and this month's unlocks starting from 0. */
    private Task task(User user) {
        Task task = tasks.computeIfAbsent(user.id, uid -> new Task());
        LocalDate today = LocalDate.now();
        if (task.day == null || !task.day.withDayOfMonth(1).equals(today.withDayOfMonth(1))) {
            task.benyue_ok_num = 0;
        }
        if (!today.equals(task.day)) {
            task.jinri_ad_num = 0;
            task.day = today;
        }
        return task;
    }
}
