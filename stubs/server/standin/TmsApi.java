package standin;

import static standin.StandInServer.finished;
import static standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Arrays;

/** t800 batches of TMS accounts: delivery and trunk details, their execution, receipt images. */
final class TmsApi {

    private TmsApi() {
    }

    static void routes(StandInServer s) {
        s.on("/api/Driver/Batch/drDeliBatchDetail", c -> deliView(batch(s, c, "5")));
        s.on("/api/Driver/Batch/drTrBatchDetail", c -> trunkView(batch(s, c, "1")));
        s.on("/api/Driver/Batch/executeBatch", c -> executeBatch(s, c));
        s.on("/api/Driver/Batch/executeTruckBatch", c -> executeTruckBatch(s, c));
        s.on("/api/Order/Order/uploadImg", c -> uploadImg(s, c));
        s.on("/api/Order/Order/delReceiptImg", c -> delReceiptImg(s, c));
        s.on("/api/Basic/Image/getImage", c -> getImage(s, c));
    }

    /** The session's pro batch c.req.bBasicId of this type (null = any). */
    static JsonObject batch(StandInServer s, StandInServer.Call c, String type) {
        for (JsonObject b : s.where("proBatches", "driver", s.session(c).phone)) {
            if (str(b, "bBasicId").equals(c.p("bBasicId")) && (type == null || type.equals(str(b, "type")))) {
                return b;
            }
        }
        throw new StandInServer.Fail(1, "批次不存在");
    }

    static JsonObject deliView(JsonObject b) {
        JsonObject o = b.deepCopy();
        o.remove("driver");
        return o;
    }

    static JsonObject trunkView(JsonObject b) {
        JsonObject o = deliView(b);
        BigDecimal total = money(str(b, "totalPrice"));
        BigDecimal paid = money(str(b, "payPrice"));
        JsonObject price = new JsonObject();
        price.addProperty("name", "运费");
        price.addProperty("totalPrice", total.toPlainString());
        price.addProperty("pay", paid.toPlainString());
        price.addProperty("needPay", total.subtract(paid).toPlainString());
        price.addProperty("status", paid.compareTo(total) >= 0 ? "1" : "0");
        JsonArray prices = new JsonArray();
        prices.add(price);
        JsonObject costs = new JsonObject();
        costs.addProperty("totalPrice", total.toPlainString());
        costs.add("allPrice", prices);
        o.add("costsInfo", costs);
        BigDecimal weight = BigDecimal.ZERO;
        BigDecimal volume = BigDecimal.ZERO;
        int receipts = 0;
        for (JsonElement e : b.getAsJsonArray("orders")) {
            weight = weight.add(money(str(e.getAsJsonObject(), "weight")));
            volume = volume.add(money(str(e.getAsJsonObject(), "volume")));
            receipts += e.getAsJsonObject().getAsJsonArray("receiptUrl").size();
        }
        JsonObject goods = new JsonObject();
        goods.addProperty("totalNum", String.valueOf(b.getAsJsonArray("orders").size()));
        goods.addProperty("totalWeight", weight.stripTrailingZeros().toPlainString());
        goods.addProperty("totalVolume", volume.stripTrailingZeros().toPlainString());
        goods.addProperty("totalReceipt", String.valueOf(receipts));
        o.add("goodsInfo", goods);
        for (JsonElement e : o.getAsJsonArray("siteInfo")) {
            JsonObject site = e.getAsJsonObject();
            if (str(site, "desc").isEmpty()) {
                site.addProperty("desc", "1".equals(str(site, "type")) ? "发站" : "到站");
            }
        }
        return o;
    }

    /**
     * A delivery batch step: bNextFlag moves the batch (1500 → 3000 → 4000 → 5000 → 6000/7000), odNextFlag one order
     * (4000 waiting → 5000 out for delivery → 6000 signed / 7000 not signed), found by odLinkId or else odBasicId.
     * Starting the delivery (3000 → 4000) puts all waiting orders out for delivery.
     */
    static Object executeBatch(StandInServer s, StandInServer.Call c) {
        JsonObject b = batch(s, c, "5");
        String flag = str(b, "driverFlag");
        String next = c.p("bNextFlag");
        String orderNext = c.p("odNextFlag");
        if (finished(flag)) {
            throw new StandInServer.Fail(1, "批次已完成");
        }
        if (!str(b, "bLinkId").equals(c.p("bLinkId"))
                || !next.isEmpty() && !Arrays.asList("3000", "4000", "5000", "6000", "7000").contains(next)
                || !orderNext.isEmpty() && !Arrays.asList("5000", "6000", "7000").contains(orderNext)) {
            throw new StandInServer.Fail(1, "参数错误");
        }
        if ("1500".equals(flag) != "3000".equals(next) || "1500".equals(flag) && !orderNext.isEmpty()) {
            throw new StandInServer.Fail(1, "1500".equals(flag) ? "请先响应批次" : "批次已响应");
        }
        JsonArray orders = b.getAsJsonArray("orders").deepCopy();
        for (JsonElement e : "3000".equals(flag) && "4000".equals(next) ? orders : new JsonArray()) {
            if ("4000".equals(str(e.getAsJsonObject(), "orderFlag"))) {
                e.getAsJsonObject().addProperty("orderFlag", "5000");
            }
        }
        if (!orderNext.isEmpty()) {
            String key = c.p("odLinkId").isEmpty() ? "odBasicId" : "odLinkId";
            JsonObject order = null;
            for (JsonElement e : orders) {
                if (!c.p(key).isEmpty() && c.p(key).equals(str(e.getAsJsonObject(), key))) {
                    order = e.getAsJsonObject();
                }
            }
            if (order == null) {
                throw new StandInServer.Fail(1, "运单不存在");
            }
            if ("6000".equals(str(order, "orderFlag"))) {
                throw new StandInServer.Fail(1, "运单已签收");
            }
            order.addProperty("orderFlag", orderNext);
        }
        int signed = 0;
        int unsigned = 0;
        for (JsonElement e : orders) {
            signed += "6000".equals(str(e.getAsJsonObject(), "orderFlag")) ? 1 : 0;
            unsigned += "7000".equals(str(e.getAsJsonObject(), "orderFlag")) ? 1 : 0;
        }
        int count = orders.size();
        if (finished(next) && signed + unsigned < count) {
            throw new StandInServer.Fail(1, "还有运单未送达");
        }
        b.add("orders", orders);
        if (!next.isEmpty()) {
            b.addProperty("driverFlag", "6000".equals(next) && signed < count ? "7000" : next);
        }
        JsonObject o = new JsonObject();
        o.addProperty("bNextFlag", str(b, "driverFlag"));
        o.addProperty("odNextFlag", orderNext);
        o.addProperty("orderCount", count);
        o.addProperty("signCount", signed);
        o.addProperty("unsignCount", unsigned);
        return o;
    }

    /** A trunk step at one site: 4000 departs (from the departure site, or an arrival site reached), 5000 arrives. */
    static Object executeTruckBatch(StandInServer s, StandInServer.Call c) {
        JsonObject b = batch(s, c, "1");
        String flag = c.p("driverFlag");
        if (finished(str(b, "driverFlag"))) {
            throw new StandInServer.Fail(1, "批次已完成");
        }
        JsonObject site = null;
        for (JsonElement e : b.getAsJsonArray("siteInfo")) {
            if (str(e.getAsJsonObject(), "bLinkId").equals(c.p("bLinkId"))) {
                site = e.getAsJsonObject();
            }
        }
        if (site == null || !Arrays.asList("4000", "5000").contains(flag)) {
            throw new StandInServer.Fail(1, "参数错误");
        }
        String at = str(site, "type") + "/" + str(site, "flag");
        boolean depart = "4000".equals(flag) && ("1000".equals(str(b, "driverFlag")) && "1/1000".equals(at)
                || "5000".equals(str(b, "driverFlag")) && "2/5000".equals(at));
        boolean arrive = "5000".equals(flag) && "4000".equals(str(b, "driverFlag")) && "2/1000".equals(at);
        if (!depart && !arrive) {
            throw new StandInServer.Fail(1, "4000".equals(flag) ? "当前不能发车" : "当前不能到站");
        }
        site.addProperty("flag", flag);
        b.addProperty("driverFlag", flag);
        if (arrive && leftToArrive(b) == 0) {
            b.addProperty("driverFlag", "6000");
        }
        JsonObject o = new JsonObject();
        o.addProperty("driverFlag", str(b, "driverFlag"));
        return o;
    }

    static int leftToArrive(JsonObject b) {
        int left = 0;
        for (JsonElement e : b.getAsJsonArray("siteInfo")) {
            left += "2/1000".equals(str(e.getAsJsonObject(), "type") + "/" + str(e.getAsJsonObject(), "flag")) ? 1 : 0;
        }
        return left;
    }

    /** The order c.req.od_link_id among the session's pro batches. */
    static JsonObject order(StandInServer s, StandInServer.Call c) {
        for (JsonObject b : s.where("proBatches", "driver", s.session(c).phone)) {
            for (JsonElement e : b.getAsJsonArray("orders")) {
                if (str(e.getAsJsonObject(), "odLinkId").equals(c.p("od_link_id"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new StandInServer.Fail(1, "运单不存在");
    }

    static Object uploadImg(StandInServer s, StandInServer.Call c) {
        JsonObject order = order(s, c);
        if (c.body.length == 0) {
            throw new StandInServer.Fail(1, "没有收到图片");
        }
        JsonObject img = new JsonObject();
        img.addProperty("path", "receipt/" + str(order, "odLinkId"));
        int n = 0;
        do {
            img.addProperty("name", "r" + ++n + ".jpg");
        } while (s.images.containsKey(str(img, "path") + "/" + str(img, "name")));
        s.images.put(str(img, "path") + "/" + str(img, "name"), c.body);
        order.getAsJsonArray("receiptUrl").add(img);
        JsonObject o = new JsonObject();
        o.add("img_info", img);
        return o;
    }

    static Object delReceiptImg(StandInServer s, StandInServer.Call c) {
        JsonArray receipts = order(s, c).getAsJsonArray("receiptUrl");
        for (int i = 0; i < receipts.size(); i++) {
            if (str(receipts.get(i).getAsJsonObject(), "name").equals(c.p("name"))) {
                JsonObject img = receipts.remove(i).getAsJsonObject();
                s.images.remove(str(img, "path") + "/" + str(img, "name"));
                return null;
            }
        }
        throw new StandInServer.Fail(1, "回单不存在");
    }

    static Object getImage(StandInServer s, StandInServer.Call c) {
        byte[] image = s.images.get(c.p("path") + "/" + c.p("name"));
        return image == null ? new StandInServer.Raw(404, "text/plain", new byte[0]) : new StandInServer.Raw(200, "image/jpeg", image);
    }

    static BigDecimal money(String s) {
        return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }
}
