package standin;

import com.google.gson.JsonObject;

import java.util.List;

/** The app's re-checks of a push (server-protocol.md 5.5): is what the push tells of still so for this driver? */
final class PushApi {

    private PushApi() {
    }

    static void routes(StandInServer s) {
        s.on(StandInServer.C + "checkBatchPush", c -> checkBatchPush(s, c));
        s.on(StandInServer.C + "checkOrderPush", c -> checkOrderPush(s, c));
    }

    /** Valid while the driver has this company's batch of this number and has not finished it. */
    static Object checkBatchPush(StandInServer s, StandInServer.Call c) {
        String phone = StandInServer.str(s.user(c), "phone");
        boolean valid = false;
        for (JsonObject b : s.where("batches", "batchNum", c.p("batchNum"))) {
            valid |= phone.equals(StandInServer.str(b, "driver")) && c.p("companyId").equals(StandInServer.str(b, "companyId"))
                    && !StandInServer.finished(StandInServer.str(b, "flag"));
        }
        return valid(valid);
    }

    /**
     * checkType 1 (released): the offer is still open (10 / 20); 2 (won) / 3 (lost): it was decided (30) and this
     * driver's own response was confirmed / was not (the rule of SupplyApi's 已中标 / 已报价 lists).
     */
    static Object checkOrderPush(StandInServer s, StandInServer.Call c) {
        String phone = StandInServer.str(s.user(c), "phone");
        List<JsonObject> found = s.where("supplyOrders", "orderId", c.p("orderId"));
        String flag = found.isEmpty() ? "" : StandInServer.str(found.get(0), "orderFlag");
        JsonObject mine = found.isEmpty() ? null : SupplyApi.response(found.get(0), phone);
        boolean won = mine != null && "1".equals(StandInServer.str(mine, "isConfirm"));
        switch (c.p("checkType")) {
            case "1":
                return valid("10".equals(flag) || "20".equals(flag));
            case "2":
                return valid("30".equals(flag) && won);
            case "3":
                return valid("30".equals(flag) && mine != null && !won);
            default:
                throw new StandInServer.Fail(1, "checkType 须为 1、2 或 3");
        }
    }

    private static JsonObject valid(boolean valid) {
        JsonObject o = new JsonObject();
        o.addProperty("valid", StandInServer.flag(valid));
        return o;
    }
}
