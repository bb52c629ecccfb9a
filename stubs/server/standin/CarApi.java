package standin;

import static standin.StandInServer.C;
import static standin.StandInServer.page;
import static standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer.Call;
import standin.StandInServer.Fail;

/**
 * Cars and hired drivers: a user's cars, their photos and review status, the drivers he hires, which
 * driver drives which car, and where a car is (the positions uploaded by the phone that drives it).
 */
class CarApi {

    private static final String[] PHOTOS = {"registerCertificatePhoto", "drivingLicensePhoto", "carHeadPhoto", "carTailPhoto"};

    private final StandInServer s;

    private CarApi(StandInServer s) {
        this.s = s;
    }

    static void routes(StandInServer s) {
        CarApi api = new CarApi(s);
        s.on(C + "getMyCarList", api::getMyCarList);
        s.on(C + "getMyCarDetail", api::getCarDetail);
        s.on(C + "getCarDetail", api::getCarDetail);
        s.on(C + "saveMyCarInfo", api::saveCarInfo);
        s.on(C + "saveCarInfo", api::saveCarInfo);
        s.on(C + "delMyCarInfo", api::delMyCarInfo);
        s.on(C + "getDriverPosByCarNum", api::getDriverPosByCarNum);
        s.on(C + "getDriverHistoryPosByCarNum", api::getDriverHistoryPosByCarNum);
        s.on(C + "getMyDriverList", api::getMyDriverList);
        s.on(C + "manageDriver", api::manageDriver);
        s.on(C + "selectCarDriver", api::selectCarDriver);
        s.on(C + "cancelCarDriver", api::cancelCarDriver);
        s.on(C + "addMyDriver", api::saveMyDriver);
        s.on(C + "updateMyDriver", api::saveMyDriver);
        s.on(C + "deleteMyDriver", api::deleteMyDriver);
    }

    // ---- cars ----

    /** All my cars on one page (the screen asks for no more). */
    Object getMyCarList(Call c) {
        JsonObject a = s.user(c);
        JsonArray list = new JsonArray();
        for (JsonObject car : s.where("cars", "owner", str(a, "phone"))) {
            JsonObject o = new JsonObject();
            o.addProperty("carId", str(car, "carId"));
            o.addProperty("carNum", str(car, "carNum"));
            o.add("status", car.get("status"));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("pageIndex", 1);
        o.addProperty("firstPage", true);
        o.addProperty("lastPage", true);
        o.addProperty("isShowManageDriver", StandInServer.flag("20".equals(str(a, "carOwnerCertStatus"))));
        return o;
    }

    Object getCarDetail(Call c) {
        JsonObject o = myCar(c, c.p("carId")).deepCopy();
        o.remove("owner");
        o.remove("drivers");
        return o;
    }

    /** carId "" adds a car, else changes one; either way it goes (back) to review. */
    Object saveCarInfo(Call c) {
        JsonObject a = s.user(c);
        String carNum = c.p("carNum").trim();
        if (carNum.isEmpty()) {
            throw new Fail(1, "请填写车牌号");
        }
        JsonObject config = s.state().getAsJsonObject("carConfig");
        if (!config.getAsJsonArray("carType").contains(new JsonPrimitive(c.p("carType")))
                || !config.getAsJsonArray("carLength").contains(new JsonPrimitive(c.p("carLength")))) {
            throw new Fail(1, "请选择车辆类型");
        }
        JsonObject car = c.p("carId").isEmpty() ? null : myCar(c, c.p("carId"));
        for (JsonObject other : s.where("cars", "carNum", carNum)) {
            if (other != car) {
                throw new Fail(1, "车牌号" + carNum + "已被添加");
            }
        }
        if (c.p("drivingLicensePhotoPath").isEmpty() && (car == null || !car.has("drivingLicensePhotoPath"))) {
            throw new Fail(1, "请上传车辆行驶证");
        }
        if (car == null) {
            car = new JsonObject();
            int next = 1;
            for (JsonObject other : s.all("cars")) {
                next = Math.max(next, StandInServer.toInt(str(other, "carId"), 0) + 1);
            }
            car.addProperty("owner", str(a, "phone"));
            car.addProperty("carId", next);
            s.state().getAsJsonArray("cars").add(car);
        }
        for (String photo : PHOTOS) {
            if (!c.p(photo + "Path").isEmpty()) {
                JsonObject p = new JsonObject();
                p.addProperty("path", c.p(photo + "Path"));
                p.addProperty("type", c.p(photo + "Type"));
                car.add(photo + "Path", p);
            }
        }
        car.addProperty("carNum", carNum);
        car.addProperty("shelfNumber", c.p("shelfNumber"));
        car.addProperty("vehicleModel", c.p("vehicleModel"));
        car.addProperty("carType", c.p("carType"));
        car.addProperty("carLength", c.p("carLength"));
        car.addProperty("rejectReason", "");
        car.add("status", status("10"));
        return null;
    }

    Object delMyCarInfo(Call c) {
        s.state().getAsJsonArray("cars").remove(myCar(c, c.p("carId")));
        return null;
    }

    // ---- positions ----

    Object getDriverPosByCarNum(Call c) {
        List<JsonObject> track = track(c);
        if (!track.isEmpty()) {
            return track.get(track.size() - 1);
        }
        JsonObject never = new JsonObject();
        never.addProperty("time", "0000-00-00 00:00:00");
        for (String key : new String[] {"lat", "lng", "speed", "direct"}) {
            never.addProperty(key, "");
        }
        return never;
    }

    Object getDriverHistoryPosByCarNum(Call c) {
        LocalDate day;
        try {
            day = LocalDate.parse(c.p("date"), DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (RuntimeException e) {
            throw new Fail(1, "日期格式错误");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : track(c)) {
            if (str(p, "time").startsWith(day.toString())) {
                list.add(p);
            }
        }
        return page(list, c);
    }

    /** The positions uploaded by the phone driving this car (its driver, else its owner), oldest first. */
    private List<JsonObject> track(Call c) {
        JsonObject car = null;
        for (JsonObject mine : s.where("cars", "owner", str(s.user(c), "phone"))) {
            car = c.p("carNum").equalsIgnoreCase(str(mine, "carNum")) ? mine : car;
        }
        if (car == null) {
            throw new Fail(1, "车辆不存在");
        }
        String phone = str(car, "owner");
        if (driversOf(car).size() > 0) {
            phone = str(driver(driversOf(car).get(0).getAsString()), "telephone");
        }
        JsonObject account = s.account(phone);
        List<JsonObject> list = new ArrayList<>();
        if (account != null && account.has("positions")) {
            for (JsonElement e : account.getAsJsonArray("positions")) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((x, y) -> str(x, "time").compareTo(str(y, "time")));
        return list;
    }

    // ---- hired drivers ----

    /** type 0: all my drivers; type 1: the approved ones driving no car, to pick from. */
    Object getMyDriverList(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : s.where("drivers", "owner", str(s.user(c), "phone"))) {
            if (!"1".equals(c.p("type")) || "20".equals(str(d.getAsJsonObject("status"), "code")) && carOf(d) == null) {
                list.add(d);
            }
        }
        return drivers(list, 0);
    }

    /** The driver of a car; one more can be added to an approved car that has none. */
    Object manageDriver(Call c) {
        JsonObject car = myCar(c, c.p("carId"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : driversOf(car)) {
            list.add(driver(id.getAsString()));
        }
        return drivers(list, list.isEmpty() && "20".equals(str(car.getAsJsonObject("status"), "code")) ? 1 : 0);
    }

    Object selectCarDriver(Call c) {
        JsonObject car = myCar(c, c.p("carId"));
        JsonObject d = myDriver(c, c.p("driverId"));
        if (!"20".equals(str(car.getAsJsonObject("status"), "code"))) {
            throw new Fail(1, "车辆未通过审核");
        }
        if (!"20".equals(str(d.getAsJsonObject("status"), "code"))) {
            throw new Fail(1, "司机未通过审核");
        }
        if (driversOf(car).size() > 0 || carOf(d) != null) {
            throw new Fail(1, "该车辆或司机已在驾驶中");
        }
        driversOf(car).add(str(d, "id"));
        return null;
    }

    Object cancelCarDriver(Call c) {
        JsonObject car = myCar(c, c.p("carId"));
        JsonObject d = myDriver(c, c.p("driverId"));
        if (!driversOf(car).remove(d.get("id"))) {
            throw new Fail(1, "该司机未驾驶此车辆");
        }
        return null;
    }

    /** addMyDriver (no id) or updateMyDriver (id): the driver goes (back) to review. */
    Object saveMyDriver(Call c) {
        JsonObject a = s.user(c);
        boolean add = c.path.endsWith("addMyDriver");
        String phone = StandInServer.checkPhone(c.p("telephone"));
        if (c.p("name").trim().isEmpty()) {
            throw new Fail(1, "请填写姓名");
        }
        JsonArray photos = new JsonArray();
        for (String path : c.p("path").split(",")) {
            if (!path.trim().isEmpty()) {
                JsonObject p = new JsonObject();
                p.addProperty("path", path.trim());
                p.addProperty("type", "9");
                photos.add(p);
            }
        }
        if (photos.size() == 0 || photos.size() > 5) {
            throw new Fail(1, "请上传1到5张隶属关系证明图片");
        }
        JsonObject d = add ? new JsonObject() : myDriver(c, c.p("id"));
        for (JsonObject other : s.where("drivers", "owner", str(a, "phone"))) {
            if (other != d && phone.equals(str(other, "telephone"))) {
                throw new Fail(1, "该司机已添加");
            }
        }
        if (add) {
            int next = 1;
            for (JsonObject other : s.all("drivers")) {
                next = Math.max(next, StandInServer.toInt(str(other, "id").replaceAll("\\D", ""), 0) + 1);
            }
            d.addProperty("owner", str(a, "phone"));
            d.addProperty("id", "d" + next);
            s.state().getAsJsonArray("drivers").add(d);
        }
        d.addProperty("telephone", phone);
        d.addProperty("name", c.p("name").trim());
        d.addProperty("driverLicense", c.p("driverLicense"));
        d.addProperty("rejectReason", "");
        d.add("status", status("10"));
        d.add("path", photos);
        return null;
    }

    Object deleteMyDriver(Call c) {
        JsonObject d = myDriver(c, c.p("id"));
        JsonObject car = carOf(d);
        if (car != null) {
            driversOf(car).remove(d.get("id"));
        }
        s.state().getAsJsonArray("drivers").remove(d);
        return null;
    }

    // ---- helpers ----

    private JsonObject myCar(Call c, String carId) {
        for (JsonObject car : s.where("cars", "owner", str(s.user(c), "phone"))) {
            if (!carId.isEmpty() && carId.equals(str(car, "carId"))) {
                return car;
            }
        }
        throw new Fail(1, "车辆不存在");
    }

    private JsonObject myDriver(Call c, String id) {
        for (JsonObject d : s.where("drivers", "owner", str(s.user(c), "phone"))) {
            if (!id.isEmpty() && id.equals(str(d, "id"))) {
                return d;
            }
        }
        throw new Fail(1, "司机不存在");
    }

    private JsonObject driver(String id) {
        return s.where("drivers", "id", id).get(0);
    }

    private JsonObject carOf(JsonObject driver) {
        for (JsonObject car : s.all("cars")) {
            if (driversOf(car).contains(driver.get("id"))) {
                return car;
            }
        }
        return null;
    }

    /** The ids of the drivers driving this car (at most one). */
    private static JsonArray driversOf(JsonObject car) {
        if (!car.has("drivers")) {
            car.add("drivers", new JsonArray());
        }
        return car.getAsJsonArray("drivers");
    }

    private static JsonObject drivers(List<JsonObject> list, int canAdd) {
        JsonArray out = new JsonArray();
        for (JsonObject d : list) {
            JsonObject o = d.deepCopy();
            o.remove("owner");
            out.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("canAdd", canAdd);
        o.add("list", out);
        return o;
    }

    private static JsonObject status(String code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("status", "20".equals(code) ? "已认证" : "-10".equals(code) ? "未通过" : "审核中");
        return o;
    }
}
