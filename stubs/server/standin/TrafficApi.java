package standin;

import static standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.StandInServer.Call;
import standin.StandInServer.Fail;
import standin.StandInServer.Raw;

/**
 * The traffic-violation service (not the app's backend): a JSONP GET that finds a car by its plate, checks
 * the engine / frame number digits the query city asks for, and lists its violations in that city.
 */
class TrafficApi {

    private final StandInServer s;

    private TrafficApi(StandInServer s) {
        this.s = s;
    }

    static void routes(StandInServer s) {
        s.on("/5LMDcjW6BwF3otqbppnN2DJv/traffic.pae.baidu.com/data/query", new TrafficApi(s)::query);
    }

    /** Answers {status, msg, data} as JSONP: a call of the callback the caller names. */
    Object query(Call c) {
        JsonObject o = new JsonObject();
        try {
            o.add("data", violations(c));
            o.addProperty("status", 0);
            o.addProperty("msg", "");
        } catch (Fail f) {
            o.addProperty("status", f.errno);
            o.addProperty("msg", f.getMessage());
        }
        String body = "/**/" + c.p("cb") + "(" + o + ");";
        return new Raw(200, "application/javascript; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject violations(Call c) {
        String plate = utf8(c.p("hphm")).toUpperCase();
        if (!plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
            throw new Fail(1, "车牌号码格式不正确");
        }
        List<JsonObject> cars = s.where("trafficCars", "hphm", plate);
        if (cars.isEmpty()) {
            throw new Fail(2, "未查询到该车辆信息，请核对车牌号");
        }
        JsonObject car = cars.get(0);
        if (c.params.containsKey("engine") && !matchesTail(str(car, "engine"), c.p("engine"))) {
            throw new Fail(3, "发动机号不正确");
        }
        if (c.params.containsKey("body") && !matchesTail(str(car, "body"), c.p("body"))) {
            throw new Fail(3, "车架号不正确");
        }
        List<JsonObject> found = new ArrayList<>();
        int fine = 0;
        int point = 0;
        for (JsonObject v : s.all("trafficViolations")) {
            if (plate.equals(str(v, "hphm")) && c.p("city").equals(str(v, "city"))) {
                found.add(v);
                fine += v.get("fine").getAsInt();
                point += v.get("point").getAsInt();
            }
        }
        found.sort(Comparator.comparing((JsonObject v) -> str(v, "time")).reversed());
        JsonArray lists = new JsonArray();
        found.forEach(lists::add);
        JsonObject data = new JsonObject();
        data.addProperty("hphm", plate);
        data.addProperty("city", c.p("city"));
        data.addProperty("count", found.size());
        data.addProperty("fine", fine);
        data.addProperty("point", point);
        data.add("lists", lists);
        return data;
    }

    private static boolean matchesTail(String whole, String given) {
        return !given.isEmpty() && whole.toUpperCase().endsWith(given.trim().toUpperCase());
    }

    /** The JVM's HTTP client sends a URL's non-ASCII characters as raw UTF-8 bytes, which arrive here as Latin-1. */
    private static String utf8(String s) {
        return s.chars().allMatch(ch -> ch < 256) ? new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : s;
    }
}
