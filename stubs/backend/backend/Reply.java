// Stand-in for the app's backend (see README): the answer envelope.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Builds the {code, msg, data} envelope: code 1 on success, 0 on failure; and the lists and pages
 * that go into it.
 */
public final class Reply {

    private Reply() {
    }

    public static JsonObject ok(String msg) {
        return ok(msg, JsonNull.INSTANCE);
    }

    /** Success with the message 获取成功, as every fetch answers. */
    public static JsonObject ok(JsonElement data) {
        return ok("获取成功", data);
    }

    public static JsonObject ok(String msg, JsonElement data) {
        return envelope(1, msg, data);
    }

    /** A fetched list: data {lst}. */
    public static JsonObject lst(JsonArray lst) {
        JsonObject data = new JsonObject();
        data.add("lst", lst);
        return ok(data);
    }

    public static JsonObject fail(String msg) {
        return envelope(0, msg, JsonNull.INSTANCE);
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }

    /** The items as a JSON array, each as toJson makes it. */
    static <T> JsonArray array(Iterable<T> items, Function<? super T, ? extends JsonElement> toJson) {
        JsonArray array = new JsonArray();
        for (T item : items) {
            array.add(toJson.apply(item));
        }
        return array;
    }

    /** The given page (from 1) of the items, size to a page; empty past the end. */
    static <T> List<T> page(List<T> items, int page, int size) {
        List<T> found = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) {
            found.add(items.get(i));
        }
        return found;
    }
}
