// Stand-in for the app's backend (see README): account paths.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * sms/send, login/reg, login/pwd_login, login/forget_pwd and user/get_user_info, with the field
 * names the app's api classes send and read.
 */
final class AccountRoutes {

    /** The sms/send event of RegisterActivity, whose code login/reg checks. */
    private static final String REGISTER_EVENT = "register";
    /** The sms/send event of PasswordForgetActivity, whose code login/forget_pwd checks. */
    private static final String RESET_EVENT = "mobilelogin";

    private AccountRoutes() {
    }

    static void register(Map<String, BackendServer.Route> routes, Store store) {
        routes.put("sms/send", request -> sendCode(store, request));
        routes.put("login/reg", request -> registerUser(store, request));
        routes.put("login/pwd_login", request -> login(store, request));
        routes.put("login/forget_pwd", request -> resetPassword(store, request));
        routes.put("user/get_user_info", request -> userInfo(store, request));
    }

    /**
     * tel, event ("register" for a new number, any other for a registered one); the code is kept
     * for that phone and event.
     */
    private static JsonObject sendCode(Store store, Request request) {
        String tel = requirePhone(request);
        String event = request.require("event");
        if (REGISTER_EVENT.equals(event)) {
            store.checkUnregistered(tel);
        } else {
            store.user(tel);
        }
        store.sendSmsCode(tel, event);
        return Reply.ok("验证码已发送");
    }

    /** tel, pwd, code, optional yqm (the inviter's code), area_id. */
    private static JsonObject registerUser(Store store, Request request) {
        String tel = requirePhone(request);
        String pwd = request.require("pwd");
        String code = request.require("code");
        int areaId = request.requireInt("area_id", 1, "请选择所在地区");
        store.checkUnregistered(tel);
        String inviteCode = request.param("yqm");
        User inviter = inviteCode == null || inviteCode.isEmpty() ? null : store.userByInviteCode(inviteCode);
        store.checkSmsCode(tel, REGISTER_EVENT, code);
        User user = new User();
        user.id = store.nextUserId();
        user.tel = tel;
        user.pwd = pwd;
        user.nikename = "用户" + tel.substring(tel.length() - 4);
        user.head_img = "img/avatar/default.png";
        user.yqm = store.nextInviteCode();
        user.pid = inviter == null ? 0 : inviter.id;
        // isdai is the agent flag (MeFragment: 1 -> 代理中心); registering makes no one an agent.
        user.isdai = 0;
        user.area_id = areaId;
        user.quyu2 = "";
        user.all_money = "0.00";
        user.money = "0.00";
        user.yitixian_money = "0.00";
        user.tixianzhong_money = "0.00";
        user.yugu = "0.00";
        user.gongxian = "0";
        store.usersByTel.put(tel, user);
        return Reply.ok("注册成功");
    }

    /** tel, pwd; answers data.login {user_tel, token, user_id, expiretime, createtime}. */
    private static JsonObject login(Store store, Request request) {
        String tel = requirePhone(request);
        String pwd = request.require("pwd");
        User user = store.usersByTel.get(tel);
        if (user == null || !user.pwd.equals(pwd)) {
            throw new Failure("手机号或密码错误");
        }
        Store.Session session = store.login(tel);
        JsonObject login = new JsonObject();
        login.addProperty("user_tel", tel);
        login.addProperty("token", session.token);
        login.addProperty("user_id", user.id);
        login.addProperty("expiretime", session.expiretime);
        login.addProperty("createtime", session.createtime);
        JsonObject data = new JsonObject();
        data.add("login", login);
        return Reply.ok("登录成功", data);
    }

    /**
     * tel, code, pwd (the new password), as PasswordForgetActivity sends them; PasswordApi's own
     * fields (PasswordResetActivity) name the phone and the new password phone and password.
     */
    private static JsonObject resetPassword(Store store, Request request) {
        boolean apiFields = request.param("phone") != null;
        String tel = requirePhone(request, apiFields ? "phone" : "tel");
        String code = request.require("code");
        String pwd = request.require(apiFields ? "password" : "pwd");
        User user = store.user(tel);
        store.checkSmsCode(tel, RESET_EVENT, code);
        user.pwd = pwd;
        return Reply.ok("密码已重置");
    }

    /** The token's user, as MeInfoApi.Bean reads it. */
    private static JsonObject userInfo(Store store, Request request) {
        User user = store.loggedIn(request);
        JsonObject data = new JsonObject();
        data.addProperty("tel", user.tel);
        data.addProperty("all_money", user.all_money);
        data.addProperty("money", user.money);
        data.addProperty("yitixian_money", user.yitixian_money);
        data.addProperty("tixianzhong_money", user.tixianzhong_money);
        data.addProperty("quyu2", user.quyu2);
        data.addProperty("nikename", user.nikename);
        data.addProperty("isdai", user.isdai);
        data.addProperty("head_img", request.url(user.head_img));
        data.addProperty("yqm", user.yqm);
        data.addProperty("yugu", user.yugu);
        data.addProperty("gongxian", user.gongxian);
        data.addProperty("gongfu", user.gongfu);
        return Reply.ok(data);
    }

    private static String requirePhone(Request request) {
        return requirePhone(request, "tel");
    }

    private static String requirePhone(Request request, String name) {
        String tel = request.require(name);
        if (!tel.matches("1\\d{10}")) {
            throw new Failure("手机号格式错误");
        }
        return tel;
    }
}
