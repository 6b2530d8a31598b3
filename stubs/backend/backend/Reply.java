// Stand-in for the app's backend (see README): the answer envelope.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * Builds the {code, msg, data} envelope: code 1 on success, 0 on failure.
 */
public final class Reply {

    private Reply() {
    }

    public static JsonObject ok(String msg) {
        return ok(msg, JsonNull.INSTANCE);
    }

    public static JsonObject ok(String msg, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("msg", msg);
        reply.add("data", data);
        return reply;
    }

    public static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", msg);
        reply.add("data", JsonNull.INSTANCE);
        return reply;
    }
}
