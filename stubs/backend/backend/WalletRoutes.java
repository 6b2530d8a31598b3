// Stand-in for the app's backend (see README): wallet paths.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * kabao/get_kabao, kabao/save_alipay, kabao/save_bank, tixian/get_user_info, tixian/add_tixian and
 * shouyi/yugu, with the field names of BankCardApi, WithdrawDataApi and YuGuApi. Each user has at
 * most one Alipay account and one bank card; forecast records are seeded from backend/wallet.json.
 */
final class WalletRoutes {

    /** Forecast records per page of shouyi/yugu. */
    static final int PAGE_SIZE = 10;
    /** Banks the app lists, by index; save_bank's bank is an index into this many. */
    static final int BANK_COUNT = 13;

    private final Store store;
    /** The withdrawal fee in percent, as tixian/get_user_info sends it. */
    private final String feePercent;
    private final List<Forecast> forecasts;
    private final Map<Integer, Alipay> alipays = new HashMap<>();
    private final Map<Integer, Bank> banks = new HashMap<>();

    /** The seed file's shape. */
    private static final class Seed {
        String tx_sxf;
        List<Forecast> forecasts;
    }

    /** One forecast record of the user with this phone number. */
    private static final class Forecast {
        String tel;
        String add_t;
        String title;
        String shouyi;
    }

    private static final class Alipay {
        int id;
        String name;
        String alipay;
        int addTime;
    }

    private static final class Bank {
        int bank;
        String name;
        String card;
        String addr;
    }

    private WalletRoutes(Store store, Seed seed) {
        this.store = store;
        this.feePercent = seed.tx_sxf;
        this.forecasts = seed.forecasts;
    }

    static void register(Map<String, BackendServer.Route> routes, Store store) {
        WalletRoutes wallet = new WalletRoutes(store, Store.read("wallet.json", new TypeToken<Seed>() { }));
        routes.put("kabao/get_kabao", wallet::accounts);
        routes.put("kabao/save_alipay", wallet::saveAlipay);
        routes.put("kabao/save_bank", wallet::saveBank);
        routes.put("tixian/get_user_info", wallet::withdrawInfo);
        routes.put("tixian/add_tixian", wallet::withdraw);
        routes.put("shouyi/yugu", wallet::forecasts);
    }

    /** {ali, bank}: each the bound account, or an empty object when none. */
    private JsonObject accounts(Request request) {
        User user = store.loggedIn(request);
        JsonObject data = new JsonObject();
        addAccounts(data, request, user, new JsonObject());
        return Reply.ok(data);
    }

    /** name, alipay: binds the account or replaces the bound one. */
    private JsonObject saveAlipay(Request request) {
        User user = store.loggedIn(request);
        String name = request.require("name");
        String account = request.require("alipay");
        Alipay alipay = alipays.get(user.id);
        if (alipay == null) {
            alipay = new Alipay();
            alipay.id = alipays.size() + 1;
            alipays.put(user.id, alipay);
        }
        alipay.name = name;
        alipay.alipay = account;
        alipay.addTime = Store.now();
        return Reply.ok("保存成功");
    }

    /** name, card, bank (the index in the app's bank list), addr: binds or replaces the card. */
    private JsonObject saveBank(Request request) {
        User user = store.loggedIn(request);
        Bank bank = new Bank();
        bank.name = request.require("name");
        bank.card = request.require("card");
        bank.bank = request.requireInt("bank");
        bank.addr = request.require("addr");
        if (bank.bank < 0 || bank.bank >= BANK_COUNT) {
            throw new Failure("请选择银行");
        }
        if (!bank.card.matches("\\d{12,19}")) {
            throw new Failure("银行卡号格式错误");
        }
        banks.put(user.id, bank);
        return Reply.ok("保存成功");
    }

    /** {tel, user_yue, tx_sxf, ali, bank}: no Alipay account is an empty ali, no card is bank -1. */
    private JsonObject withdrawInfo(Request request) {
        User user = store.loggedIn(request);
        JsonObject data = new JsonObject();
        data.addProperty("tel", user.tel);
        data.addProperty("user_yue", user.money);
        data.addProperty("tx_sxf", feePercent);
        JsonObject noBank = new JsonObject();
        noBank.addProperty("bank", -1);
        addAccounts(data, request, user, noBank);
        return Reply.ok(data);
    }

    /**
     * tx_money, tx_type (0 Alipay, 1 bank card): moves the amount from the balance to the amount
     * being withdrawn.
     */
    private JsonObject withdraw(Request request) {
        User user = store.loggedIn(request);
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.require("tx_money").trim());
        } catch (NumberFormatException e) {
            throw new Failure("请输入正确金额");
        }
        if (amount.signum() <= 0) {
            throw new Failure("提现金额须大于0");
        }
        if (amount.scale() > 2) {
            throw new Failure("请输入正确金额");
        }
        int type = request.requireInt("tx_type");
        if (type == 0 && !alipays.containsKey(user.id)) {
            throw new Failure("请先绑定支付宝");
        } else if (type == 1 && !banks.containsKey(user.id)) {
            throw new Failure("请先绑定银行卡");
        } else if (type != 0 && type != 1) {
            throw new Failure("提现方式错误");
        }
        BigDecimal balance = new BigDecimal(user.money);
        if (amount.compareTo(balance) > 0) {
            throw new Failure("可提现余额不足");
        }
        user.money = balance.subtract(amount).setScale(2, RoundingMode.UNNECESSARY).toPlainString();
        user.tixianzhong_money = new BigDecimal(user.tixianzhong_money).add(amount)
                .setScale(2, RoundingMode.UNNECESSARY).toPlainString();
        return Reply.ok("提现申请已提交");
    }

    /** page (from 1): {lst: [{add_t, title, shouyi}]}, newest first; past the last page lst is empty. */
    private JsonObject forecasts(Request request) {
        User user = store.loggedIn(request);
        int page = request.requireInt("page", 1, "参数格式错误: page");
        List<Forecast> own = Store.where(forecasts, forecast -> forecast.tel.equals(user.tel));
        own.sort(Comparator.comparing((Forecast forecast) -> forecast.add_t).reversed());
        return Reply.lst(Reply.array(Reply.page(own, page, PAGE_SIZE), forecast -> {
            JsonObject item = new JsonObject();
            item.addProperty("add_t", forecast.add_t);
            item.addProperty("title", forecast.title);
            item.addProperty("shouyi", forecast.shouyi);
            return item;
        }));
    }

    /** Adds ali (the bound Alipay account, or an empty object) and bank (the card, or noBank). */
    private void addAccounts(JsonObject data, Request request, User user, JsonObject noBank) {
        JsonObject ali = new JsonObject();
        Alipay alipay = alipays.get(user.id);
        if (alipay != null) {
            ali.addProperty("id", alipay.id);
            ali.addProperty("uid", user.id);
            ali.addProperty("name", alipay.name);
            ali.addProperty("alipay", alipay.alipay);
            ali.addProperty("add_t", alipay.addTime);
        }
        data.add("ali", ali);
        // The bound card comes with its bank's icon, img/bank/INDEX.png.
        Bank bank = banks.get(user.id);
        JsonObject bankJson = noBank;
        if (bank != null) {
            bankJson = new JsonObject();
            bankJson.addProperty("bank", bank.bank);
            bankJson.addProperty("name", bank.name);
            bankJson.addProperty("card", bank.card);
            bankJson.addProperty("addr", bank.addr);
            bankJson.addProperty("img", request.url("img/bank/" + bank.bank + ".png"));
        }
        data.add("bank", bankJson);
    }
}
