package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer.Call;
import standin.StandInServer.Fail;

import static standin.StandInServer.C;
import static standin.StandInServer.finished;
import static standin.StandInServer.page;
import static standin.StandInServer.str;

/**
 * Friends and contacts: the companies a driver works with ("companies") or is invited by ("invites"),
 * each thread's notices, the bills and the unsettled money per company, both taken from the driver's batches
 * (income / payDone). A batch time written "-Nd HH:mm:ss" in the seed means N days before today.
 */
final class FriendsApi {

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final StandInServer s;

    private FriendsApi(StandInServer s) {
        this.s = s;
    }

    static void routes(StandInServer s) {
        FriendsApi api = new FriendsApi(s);
        s.on(C + "getNoticeList", api::getNoticeList);
        s.on(C + "getAccountList", api::getAccountList);
        s.on(C + "getCompanyFriend", api::getCompanyFriend);
        s.on(C + "getDriverContact", api::getDriverContact);
        s.on(C + "confirmInvite", api::confirmInvite);
        s.on(C + "getContactInfo", api::getContactInfo);
    }

    /** The notices of one thread (a company id, or "sys"), newest first. */
    Object getNoticeList(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : s.where("notices", "phone", str(s.user(c), "phone"))) {
            if (str(n, "friendId").equals(c.p("friendId"))) {
                JsonObject o = n.deepCopy();
                o.remove("phone");
                list.add(o);
            }
        }
        list.sort((x, y) -> str(y, "date").compareTo(str(x, "date")));
        return page(list, c);
    }

    /** The bills of the finished batches with one company in a date range; settleStatus 0 all / 1 unsettled / 2 settled, orderBy 1 oldest first / 2 newest first. */
    Object getAccountList(Call c) {
        JsonObject a = s.user(c);
        String from = c.p("startDate");
        String to = c.p("endDate");
        if (!from.matches("\\d{4}-\\d{2}-\\d{2}") || !to.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Fail(1, "日期格式错误");
        }
        if (!c.p("settleStatus").matches("[012]") || !c.p("orderBy").matches("[12]")) {
            throw new Fail(1, "参数错误");
        }
        List<JsonObject> found = batches(a, c.p("companyId"));
        int order = "1".equals(c.p("orderBy")) ? 1 : -1;
        found.sort((x, y) -> order * when(str(x, "createTime")).compareTo(when(str(y, "createTime"))));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : found) {
            String day = when(str(b, "createTime")).substring(0, 10);
            String status = left(b).signum() > 0 ? "1" : "2";
            if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0 && c.p("settleStatus").matches("0|" + status)) {
                list.add(bill(b, status));
            }
        }
        return page(list, c);
    }

    Object getCompanyFriend(Call c) {
        return whole(companies(s.user(c).getAsJsonArray("companies")));
    }

    Object getDriverContact(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("inviteNum", String.valueOf(s.user(c).getAsJsonArray("invites").size()));
        return o;
    }

    /** type 1 joins the inviting company's circle, 0 declines; either way the invite is used up. */
    Object confirmInvite(Call c) {
        JsonObject a = s.user(c);
        JsonPrimitive id = new JsonPrimitive(c.p("companyId"));
        if (!c.p("type").matches("[01]")) {
            throw new Fail(1, "参数错误");
        }
        if (!a.getAsJsonArray("invites").remove(id)) {
            throw new Fail(1, "该邀请已失效");
        }
        if ("1".equals(c.p("type")) && !a.getAsJsonArray("companies").contains(id)) {
            a.getAsJsonArray("companies").add(id);
        }
        return null;
    }

    /** A company the driver works with or is invited by: its boss, and the money still owed on finished trunk batches. */
    Object getContactInfo(Call c) {
        JsonObject a = s.user(c);
        JsonPrimitive id = new JsonPrimitive(c.p("companyId"));
        if (!a.getAsJsonArray("companies").contains(id) && !a.getAsJsonArray("invites").contains(id)) {
            throw new Fail(1, "该物流公司不在您的通讯录中");
        }
        JsonObject company = s.where("companies", "companyId", id.getAsString()).get(0);
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        JsonArray unsettled = new JsonArray();
        for (JsonObject b : batches(a, id.getAsString())) {
            if (left(b).signum() > 0 && "3".equals(str(b, "batchType"))) { // the rows open the trunk batch detail
                total = total.add(money(b, "income"));
                paid = paid.add(money(b, "payDone"));
                JsonObject u = new JsonObject();
                u.addProperty("batchId", str(b, "batchId"));
                u.addProperty("batchNum", str(b, "batchNum"));
                u.addProperty("createTime", when(str(b, "createTime")));
                u.addProperty("unsettlePrice", left(b).toPlainString());
                u.add("siteCity", cities(b));
                unsettled.add(u);
            }
        }
        JsonObject settle = new JsonObject();
        settle.addProperty("total", total.setScale(2).toPlainString());
        settle.addProperty("settled", paid.setScale(2).toPlainString());
        settle.addProperty("unsettled", total.subtract(paid).setScale(2).toPlainString());
        settle.add("unsettledList", unsettled);
        JsonObject o = new JsonObject();
        for (String key : new String[] {"companyId", "bossName", "bossPhone", "companyAddress"}) {
            o.addProperty(key, str(company, key));
        }
        o.add("settleInfo", settle);
        return o;
    }

    // ---- helpers ----

    /** The driver's finished batches with this company. */
    List<JsonObject> batches(JsonObject a, String companyId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : s.where("batches", "driver", str(a, "phone"))) {
            if (str(b, "companyId").equals(companyId) && finished(str(b, "flag"))) {
                list.add(b);
            }
        }
        return list;
    }

    /** A bill as the list shows it (DataBillInfo.BillItem); type 10 trunk line, 20 same-city delivery, 30 pickup. */
    static JsonObject bill(JsonObject b, String status) {
        LocalDate day = LocalDate.parse(when(str(b, "createTime")).substring(0, 10));
        JsonObject o = new JsonObject();
        o.addProperty("month", day.getYear() + "年" + String.format("%02d", day.getMonthValue()) + "月");
        JsonArray date = new JsonArray();
        date.add(WEEK[day.getDayOfWeek().getValue() - 1]);
        date.add(String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth()));
        o.add("date", date);
        o.addProperty("incomeFlag", "1");
        o.addProperty("amount", money(b, "income").setScale(2).toPlainString());
        JsonArray desc = new JsonArray();
        desc.add(str(b, "siteName"));
        desc.add(" " + str(b, "batchNum"));
        o.add("desc", desc);
        o.addProperty("settleStatus", status);
        o.addProperty("settleStatusDesc", "2".equals(status) ? "已结清" : "未结清");
        String type = str(b, "batchType");
        o.addProperty("type", "1".equals(type) ? "20" : "2".equals(type) ? "30" : "10");
        for (String key : new String[] {"batchId", "batchNum", "companyId"}) {
            o.addProperty(key, str(b, key));
        }
        return o;
    }

    JsonArray companies(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject company = s.where("companies", "companyId", id.getAsString()).get(0);
            JsonObject o = new JsonObject();
            for (String key : new String[] {"companyId", "companyName", "desc"}) {
                o.addProperty(key, str(company, key));
            }
            out.add(o);
        }
        return out;
    }

    /** A list in one page (BaseListItem keys). */
    static JsonObject whole(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("pageIndex", 1);
        o.addProperty("pageSize", list.size());
        o.addProperty("firstPage", true);
        o.addProperty("lastPage", true);
        return o;
    }

    /** The cities a batch passes, from its pickup and delivery addresses. */
    static JsonArray cities(JsonObject b) {
        JsonArray out = new JsonArray();
        for (JsonElement order : b.getAsJsonArray("orders")) {
            for (String key : new String[] {"pickupAddress", "address"}) {
                String address = str(order.getAsJsonObject(), key);
                JsonPrimitive city = new JsonPrimitive(address.substring(0, address.indexOf('市') + 1));
                if (!city.getAsString().isEmpty() && !out.contains(city)) {
                    out.add(city);
                }
            }
        }
        return out;
    }

    static BigDecimal left(JsonObject b) {
        return money(b, "income").subtract(money(b, "payDone"));
    }

    static BigDecimal money(JsonObject o, String key) {
        return str(o, key).isEmpty() ? BigDecimal.ZERO : new BigDecimal(str(o, key));
    }

    /** "-Nd HH:mm:ss" means N days before today; other times stay as they are. */
    static String when(String time) {
        return time.startsWith("-") ? LocalDate.now().minusDays(Integer.parseInt(time.substring(1, time.indexOf('d'))))
                + time.substring(time.indexOf('d') + 1) : time;
    }
}
