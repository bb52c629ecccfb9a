package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import standin.StandInServer.Call;
import standin.StandInServer.Fail;

import static standin.StandInServer.C;
import static standin.StandInServer.flag;
import static standin.StandInServer.page;
import static standin.StandInServer.str;

/**
 * Supply of goods and quoting: the offers shippers push to drivers ("supplyOrders"), the taking-orders
 * switch, grabs and quotes (kept per driver in each offer's "responses") and requests for a faster review.
 * A load time written "+Nd HH:mm:ss" in the seed means N days from today.
 */
final class SupplyApi {

    private static final Color[] COLORS = {new Color(0x3366CC), new Color(0x33AA55), new Color(0xEE8822), new Color(0x9944BB)};

    private final StandInServer s;

    private SupplyApi(StandInServer s) {
        this.s = s;
    }

    static void routes(StandInServer s) {
        SupplyApi api = new SupplyApi(s);
        s.on(C + "getOpOrderPush", api::getOpOrderPush);
        s.on(C + "opOrderPush", api::opOrderPush);
        s.on(C + "getOrderPushList", api::getOrderPushList);
        s.on(C + "getOrderPushDetail", api::getOrderPushDetail);
        s.on(C + "robOrderPush", api::robOrderPush);
        s.on(C + "applyVerification", api::applyVerification);
    }

    Object getOpOrderPush(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", "1".equals(str(s.user(c), "orderPush")) ? "1" : "0");
        return o;
    }

    Object opOrderPush(Call c) {
        JsonObject a = s.user(c);
        if (!"1".equals(c.p("flag")) && !"0".equals(c.p("flag"))) {
            throw new Fail(1, "参数错误");
        }
        a.addProperty("orderPush", c.p("flag"));
        return null;
    }

    /** orderType is the filter: -1 all, 1 waiting for my quote, 2 quoted by me, 3 won by me. */
    Object getOrderPushList(Call c) {
        JsonObject a = s.user(c);
        String filter = c.p("orderType");
        if (!filter.matches("-1|1|2|3")) {
            throw new Fail(1, "参数错误");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : s.all("supplyOrders")) {
            JsonObject mine = response(order, str(a, "phone"));
            JsonObject o = view(order, a);
            boolean won = mine != null && "1".equals(str(mine, "isConfirm"));
            boolean shown = "-1".equals(filter) || "1".equals(filter) && open(o) && mine == null
                    || "2".equals(filter) && mine != null && !won || "3".equals(filter) && won;
            // a later page starts from the first item of page 1, so offers pushed meanwhile don't shift it
            if (shown && (c.p("createTime").isEmpty() || str(order, "createTime").compareTo(c.p("createTime")) <= 0)) {
                list.add(o);
            }
        }
        list.sort((x, y) -> str(y, "createTime").compareTo(str(x, "createTime")));
        JsonObject o = page(list, c);
        o.addProperty("isCertificated", flag("20".equals(str(a, "certificateStatus"))));
        List<JsonObject> cars = s.where("cars", "owner", str(a, "phone"));
        o.addProperty("carId", cars.isEmpty() ? "" : str(cars.get(0), "carId"));
        return o;
    }

    Object getOrderPushDetail(Call c) {
        JsonObject a = s.user(c);
        JsonObject order = order(c.p("orderId"));
        JsonObject o = view(order, a);
        o.addProperty("startAddress", str(order, "fromCity") + str(order, "startAddress"));
        o.addProperty("endAddress", str(order, "toCity") + str(order, "endAddress"));
        o.addProperty("carInfo", str(order, "carLength") + str(order, "carType"));
        return o;
    }

    /** A grab (price "0" on a grab offer) or a quote (a positive amount on a quote offer). */
    Object robOrderPush(Call c) {
        JsonObject a = s.user(c);
        JsonObject order = order(c.p("orderId"));
        JsonObject o = view(order, a);
        String price = c.p("price");
        if (!open(o)) {
            throw new Fail(1, "该货源已结束");
        }
        if (!"1".equals(str(o, "inGroup"))) {
            throw new Fail(1, "请先申请加入该物流公司");
        }
        if (!"1".equals(str(o, "verifyStatus"))) {
            throw new Fail(1, "你的个人和车辆信息尚未审核通过，不能参与抢单。");
        }
        if ("1".equals(str(o, "isResponse"))) {
            throw new Fail(1, "你已抢过该单");
        }
        if ("1".equals(str(order, "orderType")) ? !"0".equals(price) : !price.matches("\\d{1,7}(\\.\\d{1,2})?")
                || new BigDecimal(price).signum() <= 0) {
            throw new Fail(1, "请输入正确的金额");
        }
        JsonObject mine = new JsonObject();
        mine.addProperty("phone", str(a, "phone"));
        mine.addProperty("price", price);
        mine.addProperty("isConfirm", "0");
        order.getAsJsonArray("responses").add(mine);
        order.addProperty("orderFlag", "20");
        return null;
    }

    /** Asks the company to review this driver sooner: recorded once per company. */
    Object applyVerification(Call c) {
        JsonObject a = s.user(c);
        String companyId = c.p("companyId");
        if (s.where("companies", "companyId", companyId).isEmpty()) {
            throw new Fail(1, "物流公司不存在");
        }
        if (!a.has("verifyRequests")) {
            a.add("verifyRequests", new JsonArray());
        }
        for (JsonElement e : a.getAsJsonArray("verifyRequests")) {
            if (companyId.equals(e.getAsString())) {
                return null;
            }
        }
        a.getAsJsonArray("verifyRequests").add(companyId);
        return null;
    }

    // ---- helpers ----

    JsonObject order(String orderId) {
        List<JsonObject> found = s.where("supplyOrders", "orderId", orderId);
        if (found.isEmpty()) {
            throw new Fail(1, "货源不存在");
        }
        if (!found.get(0).has("responses")) {
            found.get(0).add("responses", new JsonArray());
        }
        return found.get(0);
    }

    /** Still taking grabs and quotes: not decided or closed, and its load time not over. */
    static boolean open(JsonObject view) {
        return ("10".equals(str(view, "orderFlag")) || "20".equals(str(view, "orderFlag")))
                && LocalDateTime.parse(str(view, "loadEndTime").replace(' ', 'T')).isAfter(LocalDateTime.now());
    }

    static JsonObject response(JsonObject order, String phone) {
        for (JsonElement e : order.has("responses") ? order.getAsJsonArray("responses") : new JsonArray()) {
            if (phone.equals(str(e.getAsJsonObject(), "phone"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An offer as this driver sees it (DataOrderPush); its goods photos are put where getImg serves them. */
    JsonObject view(JsonObject order, JsonObject a) {
        JsonObject o = order.deepCopy();
        o.remove("responses");
        JsonObject mine = response(order, str(a, "phone"));
        o.addProperty("isResponse", flag(mine != null));
        o.addProperty("isConfirm", mine == null ? "0" : str(mine, "isConfirm"));
        o.addProperty("strikePrice", mine == null ? "" : str(mine, "price"));
        boolean joined = false;
        for (JsonElement id : a.has("companies") ? a.getAsJsonArray("companies") : new JsonArray()) {
            joined |= id.getAsString().equals(str(order, "companyId"));
        }
        o.addProperty("inGroup", flag(joined));
        boolean carCertified = false;
        for (JsonObject car : s.where("cars", "owner", str(a, "phone"))) {
            carCertified |= "20".equals(str(car.getAsJsonObject("status"), "code"));
        }
        o.addProperty("verifyStatus", flag(carCertified && "20".equals(str(a, "certificateStatus"))));
        for (String key : new String[] {"loadStartTime", "loadEndTime"}) {
            String at = str(order, key);
            if (at.startsWith("+")) {
                o.addProperty(key, LocalDate.now().plusDays(Integer.parseInt(at.substring(1, at.indexOf('d')))) + at.substring(at.indexOf('d') + 1));
            }
        }
        JsonArray photos = order.getAsJsonArray("goodsInfo");
        for (int i = 0; i < photos.size(); i++) {
            String path = str(photos.get(i).getAsJsonObject(), "path");
            if (!path.isEmpty() && !s.images.containsKey(path)) {
                s.images.put(path, placeholder(COLORS[i % COLORS.length]));
            }
        }
        return o;
    }

    /** A goods photo: one solid colour. */
    static byte[] placeholder(Color color) {
        BufferedImage image = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 60; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
