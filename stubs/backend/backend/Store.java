// Stand-in for the app's backend (see README): the in-memory state.
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

/**
 * Users by phone, login sessions by token and pending SMS codes by phone and event, seeded from the
 * data files under backend/ on the classpath.
 */
public final class Store {

    /** Digits in an SMS code; equals the app's R.integer.sms_code_length. */
    static final int SMS_CODE_LENGTH = 4;
    /** How long a login token stays valid. */
    static final int TOKEN_SECONDS = 30 * 24 * 3600;

    private static final SecureRandom RANDOM = new SecureRandom();

    final Map<String, User> usersByTel = new HashMap<>();
    /** Uploaded images by their img/ path, served instead of a placeholder. */
    final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** Pending SMS codes by "phone/event". */
    private final Map<String, String> smsCodes = new HashMap<>();

    /** A login: its token, whose it is, when it was made and until when it holds (epoch seconds). */
    static final class Session {
        final String token;
        final String tel;
        final int createtime;
        final int expiretime;

        Session(String token, String tel, int createtime, int expiretime) {
            this.token = token;
            this.tel = tel;
            this.createtime = createtime;
            this.expiretime = expiretime;
        }
    }

    static Store load() {
        Store store = new Store();
        List<User> users = read("users.json", new TypeToken<List<User>>() { });
        for (User user : users) {
            store.usersByTel.put(user.tel, user);
        }
        return store;
    }

    static <T> T read(String file, TypeToken<T> type) {
        try (InputStream in = Store.class.getResourceAsStream("/backend/" + file)) {
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type.getType());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The user of this phone number; none answers code 0. */
    User user(String tel) {
        User user = usersByTel.get(tel);
        if (user == null) {
            throw new Failure("该手机号未注册");
        }
        return user;
    }

    /** A phone number no user has; a registered one answers code 0. */
    void checkUnregistered(String tel) {
        if (usersByTel.containsKey(tel)) {
            throw new Failure("该手机号已注册");
        }
    }

    /**
     * The user the request's token was issued to; a missing, unknown or expired token answers
     * code 0.
     */
    User loggedIn(Request request) {
        String token = request.token();
        Session session = token == null ? null : sessions.get(token);
        if (session == null || session.expiretime < now()) {
            throw new Failure("请先登录");
        }
        return usersByTel.get(session.tel);
    }

    User userByInviteCode(String inviteCode) {
        for (User user : usersByTel.values()) {
            if (String.valueOf(user.yqm).equals(inviteCode)) {
                return user;
            }
        }
        throw new Failure("邀请码不存在");
    }

    int nextUserId() {
        return nextAfter(0, user -> user.id);
    }

    int nextInviteCode() {
        return nextAfter(100000, user -> user.yqm);
    }

    /** One more than the largest of floor and the users' figures. */
    private int nextAfter(int floor, ToIntFunction<User> figure) {
        int largest = floor;
        for (User user : usersByTel.values()) {
            largest = Math.max(largest, figure.applyAsInt(user));
        }
        return largest + 1;
    }

    /** The items that are kept, in their order, as a new list. */
    static <T> List<T> where(Iterable<T> items, Predicate<? super T> keep) {
        List<T> found = new ArrayList<>();
        for (T item : items) {
            if (keep.test(item)) {
                found.add(item);
            }
        }
        return found;
    }

    Session login(String tel) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        Session session = new Session(token.toString(), tel, now(), now() + TOKEN_SECONDS);
        sessions.put(session.token, session);
        return session;
    }

    /**
     * Makes and keeps a new random code for the phone and event (replacing an earlier one), and
     * prints it as the SMS gateway would deliver it.
     */
    void sendSmsCode(String tel, String event) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < SMS_CODE_LENGTH; i++) {
            code.append(RANDOM.nextInt(10));
        }
        smsCodes.put(tel + "/" + event, code.toString());
        System.out.println("[backend] SMS code for " + tel + " (" + event + "): " + code);
    }

    /** Checks the code sent to the phone for the event; it is used up by this check, right or wrong. */
    void checkSmsCode(String tel, String event, String code) {
        String sent = smsCodes.remove(tel + "/" + event);
        if (sent == null || !sent.equals(code)) {
            throw new Failure("验证码错误或已失效");
        }
    }

    /** Epoch seconds. */
    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
