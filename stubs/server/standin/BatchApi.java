package standin;

import static standin.StandInServer.C;
import static standin.StandInServer.batchView;
import static standin.StandInServer.finished;
import static standin.StandInServer.page;
import static standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import standin.StandInServer.Call;
import standin.StandInServer.Fail;

/**
 * Batches and orders of normal accounts: history, same-city batches (respond with settlement, arrive,
 * sign / unsign, complete), trunk batches (depart, arrive, sign) and the orders' electronic receipts.
 * Batch flags: 1500 new, 3000 responded, 4000 under way, 5000 all orders handled, 6000 / 7000 done (all signed / not).
 * Order flags: 3000, 5000 under way, 6000 signed, 7000 not signed. Trunk driverFlag: 0 waiting, 1 departed, 2 arrived.
 */
final class BatchApi {

    private BatchApi() {
    }

    static void routes(StandInServer s) {
        s.on(C + "getHistoryBatchList", c -> history(s, c));
        s.on(C + "getTcBatchDetail", c -> batchView(tcBatch(s, c)));
        s.on(C + "preConfirmBatch", c -> preConfirm(s, c));
        s.on(C + "executeBatch", c -> execute(s, c));
        s.on(C + "getOrderPrice", c -> orderPrice(s, c));
        s.on(C + "getGxBatchDetail", c -> gxView(s, gxBatch(s, c)));
        s.on(C + "executeGxBatch", c -> executeGx(s, c));
        s.on(C + "signOrder", c -> signOrder(s, c));
        s.on(C + "uploadReceipt", c -> uploadReceipt(s, c));
        s.on(C + "deleteReceipt", c -> deleteReceipt(s, c));
    }

    static final String STALE = "批次状态已变更，请刷新后重试";

    // ---- lists ----

    static Object history(StandInServer s, Call c) {
        String type = c.p("batchType");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new Fail(1, "参数错误");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : mine(s, c)) {
            if (finished(str(b, "flag")) && sameCity(b) == "1".equals(type)) {
                list.add(batchView(b));
            }
        }
        list.sort(Comparator.comparing((JsonObject b) -> str(b, "createTime")).reversed());
        return page(list, c);
    }

    // ---- same-city batches ----

    static Object preConfirm(StandInServer s, Call c) {
        JsonObject a = s.user(c);
        JsonObject b = tcBatch(s, c);
        if (!str(a, "did").equals(c.p("driverId"))) {
            throw new Fail(1, "司机信息不符");
        }
        if (!"1500".equals(str(b, "flag"))) {
            throw new Fail(1, STALE);
        }
        JsonArray pre = new JsonArray();
        if ("1".equals(str(b, "driver_settle"))) {
            text(pre, "响应批次后，" + company(s, b, "companyName") + "将预付运费", 0);
            text(pre, str(b, "income") + "元", 1);
            text(pre, "到您的账户。", 0);
        } else {
            text(pre, "响应批次需支付" + ("2".equals(str(b, "driver_settle")) ? "押金" : "平台服务费"), 0);
            text(pre, str(b, "driverFee") + "元", 1);
            text(pre, "，您的账户余额", 0);
            text(pre, str(a.getAsJsonObject("wallet"), "balance") + "元", 1);
            text(pre, "。", 0);
        }
        JsonObject o = new JsonObject();
        o.add("pre_data", pre);
        return o;
    }

    /** A batch step (no orderNum: to flag, "" = respond) or an order step (orderNum to orderFlag 6000 / 7000). */
    static Object execute(StandInServer s, Call c) {
        JsonObject a = s.user(c);
        JsonObject b = tcBatch(s, c);
        String flag = str(b, "flag");
        String to = c.p("flag");
        String orderFlag = "";
        if (c.p("orderNum").isEmpty()) {
            if ("1500".equals(flag) && (to.isEmpty() || "3000".equals(to))) {
                JsonObject refused = settle(s, a, b);
                if (refused != null) {
                    return refused;
                }
                b.addProperty("flag", "3000");
            } else if ("3000".equals(flag) && "4000".equals(to)) {
                for (JsonObject o : orders(b)) {
                    o.addProperty("orderFlag", "5000");
                }
                b.addProperty("flag", "4000");
            } else if ("5000".equals(flag) && ("7000".equals(to) || "6000".equals(to) && count(b, "6000") == orders(b).size())) {
                b.addProperty("flag", to);
                owe(s, a, b);
            } else {
                throw new Fail(1, STALE);
            }
        } else {
            JsonObject o = order(b, c.p("orderNum"));
            String now = str(o, "orderFlag");
            orderFlag = c.p("orderFlag");
            boolean open = "4000".equals(flag) || "5000".equals(flag);
            boolean step = "5000".equals(now) && ("6000".equals(orderFlag) || "7000".equals(orderFlag))
                    || "7000".equals(now) && "6000".equals(orderFlag);
            if (!open || !step) {
                throw new Fail(1, "运单状态已变更，请刷新后重试");
            }
            o.addProperty("orderFlag", orderFlag);
            b.addProperty("lastOrderIndex", orders(b).indexOf(o));
            if (count(b, "5000") == 0) {
                b.addProperty("flag", "5000");
            }
        }
        JsonObject view = batchView(b);
        JsonObject out = new JsonObject();
        out.addProperty("flag", str(b, "flag"));
        out.addProperty("orderFlag", orderFlag);
        for (String key : new String[] {"orderCount", "signCount", "unsignCount"}) {
            out.add(key, view.get(key));
        }
        out.addProperty("settle_flag", "0");
        return out;
    }

    /** Money on responding: the company prepays the freight (driver_settle 1) or the driver pays a fee (2 deposit, 3 service fee). */
    static JsonObject settle(StandInServer s, JsonObject a, JsonObject b) {
        String kind = str(b, "driver_settle");
        JsonObject wallet = a.getAsJsonObject("wallet");
        if ("1".equals(kind)) {
            JsonObject funds = s.state().getAsJsonObject("companyBalances");
            BigDecimal income = money(str(b, "income"));
            BigDecimal left = money(str(funds, str(b, "companyId"))).subtract(income);
            if (left.signum() < 0) {
                return refusal("911", "物流公司账户余额不足，暂不能预付运费，请联系物流公司", "", company(s, b, "bossPhone"));
            }
            funds.addProperty(str(b, "companyId"), left.toPlainString());
            pay(wallet, income, b);
            b.addProperty("payDone", str(b, "income"));
        } else if ("2".equals(kind) || "3".equals(kind)) {
            BigDecimal fee = money(str(b, "driverFee"));
            BigDecimal missing = fee.subtract(money(str(wallet, "balance")));
            if (missing.signum() > 0) {
                return refusal("2".equals(kind) ? "912" : "913", "账户余额不足，请充值后再响应批次", missing.toPlainString(), "");
            }
            pay(wallet, fee.negate(), b);
        }
        return null;
    }

    static Object orderPrice(StandInServer s, Call c) {
        JsonObject o = order(tcBatch(s, c), c.p("orderNum"));
        JsonObject out = new JsonObject();
        out.addProperty("cost", "1".equals(str(o, "needPay")) ? str(o, "collectMoney") : "0.00");
        return out;
    }

    // ---- trunk batches ----

    static JsonObject gxView(StandInServer s, JsonObject b) {
        JsonObject o = new JsonObject();
        for (String key : new String[] {"batchNum", "driverFlag", "routeFlag", "mustOpenGPS", "noticeOpenGPS", "openGpsDesc"}) {
            o.add(key, b.get(key));
        }
        o.addProperty("time", str(b, "createTime"));
        JsonElement sites = s.state().getAsJsonObject("batchSites").get(str(b, "batchId"));
        o.add("siteInfo", sites == null ? new JsonArray() : sites.deepCopy());
        JsonObject price = new JsonObject();
        price.addProperty("name", company(s, b, "companyName"));
        price.addProperty("totalPrice", str(b, "income"));
        price.addProperty("pay", str(b, "payDone"));
        price.addProperty("status", money(str(b, "payDone")).compareTo(money(str(b, "income"))) >= 0 ? "1" : "0");
        price.addProperty("billId", str(b, "billId"));
        price.addProperty("showDetail", !str(b, "billId").isEmpty());
        JsonObject costs = new JsonObject();
        costs.addProperty("totalPrice", str(b, "income"));
        costs.add("allPrice", new JsonArray());
        costs.getAsJsonArray("allPrice").add(price);
        o.add("costsInfo", costs);
        BigDecimal weight = BigDecimal.ZERO;
        BigDecimal volume = BigDecimal.ZERO;
        int receipts = 0;
        for (JsonObject order : orders(b)) {
            weight = weight.add(money(str(order, "weight")));
            volume = volume.add(money(str(order, "volume")));
            receipts += "1".equals(str(order, "uploadType")) ? 1 : 0;
        }
        JsonObject goods = new JsonObject();
        goods.addProperty("totalNum", String.valueOf(orders(b).size()));
        goods.addProperty("totalWeight", weight.toPlainString());
        goods.addProperty("totalVolume", volume.toPlainString());
        goods.addProperty("totalReceipt", String.valueOf(receipts));
        goods.addProperty("remark", str(b, "remark"));
        o.add("goodsInfo", goods);
        o.add("orders", b.get("orders").deepCopy());
        return o;
    }

    /** Depart (0 to 1), then arrive (1 to 2): arriving ends the batch. */
    static Object executeGx(StandInServer s, Call c) {
        JsonObject b = gxBatch(s, c);
        String now = str(b, "driverFlag");
        if (!now.equals(c.p("driverFlag")) || !"0".equals(now) && !"1".equals(now)) {
            throw new Fail(1, STALE);
        }
        b.addProperty("driverFlag", "0".equals(now) ? "1" : "2");
        if ("1".equals(now)) {
            b.addProperty("flag", signedAll(b) ? "6000" : "7000");
            owe(s, s.user(c), b);
        }
        return gxView(s, b);
    }

    static Object signOrder(StandInServer s, Call c) {
        JsonObject b = batch(s, c, "batchNum", c.p("batchNum"));
        JsonObject o = order(b, c.p("orderNum"));
        if ("1".equals(str(o, "isSign")) || !str(o, "orderFlag").equals(c.p("orderFlag"))) {
            throw new Fail(1, "运单状态已变更，请刷新后重试");
        }
        o.addProperty("isSign", "1");
        o.addProperty("orderFlag", "6000");
        if ("7000".equals(str(b, "flag")) && signedAll(b)) {
            b.addProperty("flag", "6000");
        }
        return null;
    }

    // ---- receipts ----

    static Object uploadReceipt(StandInServer s, Call c) {
        JsonObject o = anyOrder(s, c);
        if (c.body.length == 0) {
            throw new Fail(1, "没有收到图片");
        }
        JsonArray urls = o.getAsJsonArray("receiptUrl");
        String path;
        int n = 0;
        do {
            path = "receipt/" + c.p("orderNum") + "/" + ++n + ".jpg";
        } while (s.images.containsKey(path) || urls.contains(new JsonPrimitive(path)));
        s.images.put(path, c.body);
        urls.add(path);
        o.addProperty("isUpload", "1");
        JsonObject out = new JsonObject();
        out.addProperty("path", path);
        out.addProperty("type", "receipt");
        return out;
    }

    static Object deleteReceipt(StandInServer s, Call c) {
        JsonObject o = anyOrder(s, c);
        JsonArray urls = o.getAsJsonArray("receiptUrl");
        if (!urls.remove(new JsonPrimitive(c.p("path")))) {
            throw new Fail(1, "回单不存在");
        }
        s.images.remove(c.p("path"));
        o.addProperty("isUpload", urls.size() > 0 ? "1" : "0");
        return null;
    }

    // ---- helpers ----

    static List<JsonObject> mine(StandInServer s, Call c) {
        return s.where("batches", "driver", str(s.user(c), "phone"));
    }

    static JsonObject batch(StandInServer s, Call c, String key, String value) {
        for (JsonObject b : mine(s, c)) {
            if (str(b, key).equals(value)) {
                return b;
            }
        }
        throw new Fail(1, "批次不存在");
    }

    static JsonObject tcBatch(StandInServer s, Call c) {
        JsonObject b = batch(s, c, "batchId", c.p("batchId"));
        if (!sameCity(b) || !str(b, "companyId").equals(c.p("companyId"))) {
            throw new Fail(1, "批次不存在");
        }
        return b;
    }

    static JsonObject gxBatch(StandInServer s, Call c) {
        JsonObject b = batch(s, c, "batchId", c.p("batchId"));
        if (sameCity(b)) {
            throw new Fail(1, "批次不存在");
        }
        return b;
    }

    static boolean sameCity(JsonObject b) {
        return "1".equals(str(b, "batchType")) || "2".equals(str(b, "batchType"));
    }

    static List<JsonObject> orders(JsonObject b) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("orders")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject order(JsonObject b, String orderNum) {
        for (JsonObject o : orders(b)) {
            if (str(o, "orderNum").equals(orderNum)) {
                return o;
            }
        }
        throw new Fail(1, "运单不存在");
    }

    /** The user's order by orderNum and companyId, in any of the user's batches. */
    static JsonObject anyOrder(StandInServer s, Call c) {
        for (JsonObject b : mine(s, c)) {
            for (JsonObject o : orders(b)) {
                if (str(o, "orderNum").equals(c.p("orderNum")) && str(o, "companyId").equals(c.p("companyId"))) {
                    return o;
                }
            }
        }
        throw new Fail(1, "运单不存在");
    }

    static int count(JsonObject b, String orderFlag) {
        int n = 0;
        for (JsonObject o : orders(b)) {
            n += orderFlag.equals(str(o, "orderFlag")) ? 1 : 0;
        }
        return n;
    }

    static boolean signedAll(JsonObject b) {
        for (JsonObject o : orders(b)) {
            if (!"1".equals(str(o, "isSign"))) {
                return false;
            }
        }
        return true;
    }

    static String company(StandInServer s, JsonObject b, String key) {
        List<JsonObject> found = s.where("companies", "companyId", str(b, "companyId"));
        return found.isEmpty() ? "" : str(found.get(0), key);
    }

    static BigDecimal money(String s) {
        return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    static void text(JsonArray pre, String text, int type) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        o.addProperty("type", type);
        pre.add(o);
    }

    static JsonObject refusal(String settleFlag, String errmsg, String amount, String phone) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", "1500");
        o.addProperty("settle_flag", settleFlag);
        o.addProperty("errmsg", errmsg);
        o.addProperty("amount", amount);
        o.addProperty("phone", phone);
        return o;
    }

    /** Credits (or with a negative amount debits) the wallet and books it as a bill. */
    static void pay(JsonObject wallet, BigDecimal amount, JsonObject b) {
        BigDecimal balance = money(str(wallet, "balance")).add(amount).setScale(2);
        wallet.addProperty("balance", balance.toPlainString());
        JsonObject bill = new JsonObject();
        bill.addProperty("billId", "bill-" + str(b, "batchId") + "-" + wallet.getAsJsonArray("bills").size());
        bill.addProperty("type", amount.signum() < 0 ? "支出" : "收入");
        bill.addProperty("amount", (amount.signum() < 0 ? "" : "+") + amount.setScale(2).toPlainString());
        bill.addProperty("balance", balance.toPlainString());
        bill.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        wallet.getAsJsonArray("bills").add(bill);
    }

    /** A finished batch whose freight is not all paid is money coming in (unsettled). */
    static void owe(StandInServer s, JsonObject a, JsonObject b) {
        BigDecimal left = money(str(b, "income")).subtract(money(str(b, "payDone")));
        if (left.signum() <= 0) {
            return;
        }
        JsonObject u = new JsonObject();
        for (String key : new String[] {"batchId", "batchNum", "companyId", "flag", "siteName", "createTime"}) {
            u.addProperty(key, str(b, key));
        }
        u.addProperty("companyName", company(s, b, "companyName"));
        u.addProperty("type", str(b, "batchType"));
        u.addProperty("leftAmount", left.setScale(2).toPlainString());
        JsonArray addresses = new JsonArray();
        for (JsonObject o : orders(b)) {
            JsonObject address = new JsonObject();
            address.addProperty("address", str(o, "address"));
            address.addProperty("remark", str(o, "remark"));
            addresses.add(address);
        }
        u.add("orders", addresses);
        a.getAsJsonObject("wallet").getAsJsonArray("unsettled").add(u);
    }
}
