package standin;

import static standin.StandInServer.C;
import static standin.StandInServer.flag;
import static standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Call;
import standin.StandInServer.Fail;

/**
 * Certification, routes and regions: a driver's real-name profile ("certifications", one per phone, with
 * its car-owner part "carOwner"), its review status (the account's certificateStatus / carOwnerCertStatus), common
 * routes, and the enterprise certification ("enterprise" on the account). Photos are the uploads of uploadPhoto.
 */
final class CertificationApi {

    private static final String[] PROFILE = {"realName", "sex", "idNum", "driverLicense", "provinceId", "provinceName",
            "cityId", "cityName", "zoneId", "zoneName"};
    private static final String[] PHOTOS = {"photo", "certificateFrontPhoto", "certificateBackPhoto", "licensePhoto"};
    private static final String[] ENTERPRISE_TEXTS = {"companyName", "corporation", "cardType", "creditCode", "address",
            "telephone", "contactName", "contactTelephone", "contactEmail", "businessLicence", "organizationCode", "taxRegistration"};
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private final StandInServer s;

    private CertificationApi(StandInServer s) {
        this.s = s;
    }

    static void routes(StandInServer s) {
        CertificationApi api = new CertificationApi(s);
        s.on(C + "getCertificateInfo", api::getCertificateInfo);
        s.on(C + "driverCertificate", api::driverCertificate);
        s.on(C + "saveOftenRouteLine", api::saveOftenRouteLine);
        s.on(C + "ownersIdentification", api::ownersIdentification);
        s.on(C + "identificationInfo", api::identificationInfo);
        s.on(C + "identification", api::identification);
    }

    /** The profile as DataCertification; type carOwnerCert shows the car-owner part over it. */
    Object getCertificateInfo(Call c) {
        JsonObject a = s.user(c);
        JsonObject p = profile(a).deepCopy();
        if ("carOwnerCert".equals(c.p("type")) && p.has("carOwner")) {
            for (Map.Entry<String, JsonElement> e : p.getAsJsonObject("carOwner").entrySet()) {
                p.add(e.getKey(), e.getValue());
            }
        }
        JsonObject o = new JsonObject();
        for (String key : PROFILE) {
            o.addProperty(key, str(p, key));
        }
        for (String photo : PHOTOS) {
            JsonElement e = p.get(photo + "Path");
            if (e != null && e.isJsonObject() && !s.images.containsKey(str(e.getAsJsonObject(), "path"))) {
                s.images.put(str(e.getAsJsonObject(), "path"), SupplyApi.placeholder(new Color(0x8899AA)));
            }
        }
        o.add("photoPath", p.get("photoPath"));
        o.add("licensePhotoPath", p.get("licensePhotoPath"));
        JsonObject id = new JsonObject();
        id.add("certificateFrontPhotoPath", p.get("certificateFrontPhotoPath"));
        id.add("certificateBackPhotoPath", p.get("certificateBackPhotoPath"));
        o.add("certificatePhotoPath", id);
        o.add("oftenRouteLine", p.has("oftenRouteLine") ? p.get("oftenRouteLine") : new JsonArray());
        String status = str(a, "certificateStatus");
        JsonObject texts = s.state().getAsJsonObject("certificationTexts");
        o.addProperty("certificateStatus", status.isEmpty() ? "0" : status);
        o.addProperty("rejectReason", str(p, "rejectReason"));
        o.addProperty("ext", str(texts, "ext" + o.get("certificateStatus").getAsString()));
        o.addProperty("oftenRouteLineDesc", str(texts, "oftenRouteLineDesc"));
        List<JsonObject> cars = s.where("cars", "owner", str(a, "phone"));
        o.addProperty("carId", cars.isEmpty() ? "" : str(cars.get(0), "carId"));
        o.addProperty("isShowCarCertificate", flag(!cars.isEmpty()));
        String owner = str(a, "carOwnerCertStatus").isEmpty() ? "0" : str(a, "carOwnerCertStatus");
        JsonObject ownerStatus = new JsonObject();
        ownerStatus.addProperty("code", owner);
        ownerStatus.addProperty("status", "20".equals(owner) ? "已认证" : "10".equals(owner) ? "审核中" : "-10".equals(owner) ? "未通过" : "未认证");
        o.add("carOwnerCertStatus", ownerStatus);
        return o;
    }

    /** op_type 1: name, sex, ID and its photos; 0: all of it with licence, city and routes (and a company to apply to). */
    Object driverCertificate(Call c) {
        JsonObject a = s.user(c);
        if ("20".equals(str(a, "certificateStatus"))) {
            throw new Fail(1, "您已通过实名认证");
        }
        boolean full = "0".equals(c.p("op_type"));
        JsonObject fields = person(c, full);
        JsonArray routes = null;
        if (full) {
            if (c.p("driverLicense").trim().isEmpty()) {
                throw new Fail(1, "请输入驾驶证号");
            }
            fields.addProperty("driverLicense", c.p("driverLicense").trim());
            routes = routes(c.p("oftenRouteLine"));
            if (routes.size() == 0) {
                throw new Fail(1, "请选择常用路线");
            }
            if (!c.p("companyId").isEmpty() && s.where("companies", "companyId", c.p("companyId")).isEmpty()) {
                throw new Fail(1, "物流公司不存在");
            }
        }
        JsonObject p = profile(a);
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            p.add(e.getKey(), e.getValue());
        }
        if (full) {
            p.add("oftenRouteLine", routes);
            if (!c.p("companyId").isEmpty()) {
                if (!a.has("applications")) {
                    a.add("applications", new JsonArray());
                }
                a.getAsJsonArray("applications").add(c.p("companyId"));
            }
        }
        p.addProperty("rejectReason", "");
        a.addProperty("certificateStatus", "10");
        return null;
    }

    Object saveOftenRouteLine(Call c) {
        profile(s.user(c)).add("oftenRouteLine", routes(c.p("oftenRouteLine")));
        return null;
    }

    /** The car-owner certification of a driver who has a car; it goes to review. */
    Object ownersIdentification(Call c) {
        JsonObject a = s.user(c);
        if (s.where("cars", "owner", str(a, "phone")).isEmpty()) {
            throw new Fail(1, "请先添加车辆");
        }
        if ("20".equals(str(a, "carOwnerCertStatus"))) {
            throw new Fail(1, "您已通过车主认证");
        }
        profile(a).add("carOwner", person(c, true));
        a.addProperty("carOwnerCertStatus", "10");
        return null;
    }

    /** The enterprise certification sent last, or an empty form (three certificates). */
    Object identificationInfo(Call c) {
        JsonObject a = s.user(c);
        if (a.has("enterprise")) {
            return a.get("enterprise");
        }
        JsonObject o = new JsonObject();
        for (String key : ENTERPRISE_TEXTS) {
            o.addProperty(key, "cardType".equals(key) ? "0" : "");
        }
        o.addProperty("rejectReason", "");
        return o;
    }

    Object identification(Call c) {
        JsonObject a = s.user(c);
        JsonObject v = StandInServer.parseObject(c.p("value"));
        boolean three = "0".equals(str(v, "cardType"));
        if (!three && !"1".equals(str(v, "cardType"))) {
            throw new Fail(1, "请选择证件类型");
        }
        String[] required = three
                ? new String[] {"companyName", "corporation", "businessLicence", "organizationCode", "taxRegistration", "address", "telephone", "contactName", "contactTelephone", "contactEmail"}
                : new String[] {"companyName", "corporation", "creditCode", "address", "telephone", "contactName", "contactTelephone", "contactEmail"};
        for (String key : required) {
            if (str(v, key).trim().isEmpty()) {
                throw new Fail(1, "请填写完整的企业信息");
            }
        }
        if (!str(v, "contactEmail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(1, "联系邮箱格式不正确");
        }
        String[] photos = three ? new String[] {"businessLicencePhoto", "organizationCodePhoto", "taxRegistrationPhoto"} : new String[] {"totalPhoto"};
        JsonObject o = new JsonObject();
        for (String key : ENTERPRISE_TEXTS) {
            o.addProperty(key, str(v, key).trim());
        }
        for (String key : photos) {
            JsonElement photo = v.get(key);
            if (photo == null || !photo.isJsonObject() || !s.images.containsKey(str(photo.getAsJsonObject(), "path"))) {
                throw new Fail(1, "请上传证件照片");
            }
            o.add(key, photo);
        }
        o.addProperty("rejectReason", "");
        a.add("enterprise", o);
        return null;
    }

    // ---- helpers ----

    /** The real-name profile of this account, made empty on first use. */
    private JsonObject profile(JsonObject a) {
        for (JsonObject p : s.where("certifications", "phone", str(a, "phone"))) {
            return p;
        }
        JsonObject p = new JsonObject();
        p.addProperty("phone", str(a, "phone"));
        s.state().getAsJsonArray("certifications").add(p);
        return p;
    }

    /** The checked person fields of a submission: name, sex, ID and its photos; with licence and city when full. */
    private JsonObject person(Call c, boolean full) {
        String name = c.p("realName").trim();
        String idNum = c.p("idNum").trim().toUpperCase();
        if (name.isEmpty()) {
            throw new Fail(1, "请输入姓名");
        }
        if (!validId(idNum)) {
            throw new Fail(1, "请输入正确身份证号");
        }
        if (!c.p("sex").matches("[01]") || (idNum.charAt(idNum.length() - 2) - '0') % 2 == Integer.parseInt(c.p("sex"))) {
            throw new Fail(1, "身份证性别与选择性别不一致");
        }
        JsonObject o = new JsonObject();
        o.addProperty("realName", name);
        o.addProperty("sex", c.p("sex"));
        o.addProperty("idNum", idNum);
        photo(c, o, "certificateFrontPhoto", "请上传身份证正面照");
        photo(c, o, "certificateBackPhoto", "请上传身份证反面照");
        if (full) {
            photo(c, o, "licensePhoto", "请上传驾驶证照片");
            if (!c.p("photoPath").isEmpty()) {
                photo(c, o, "photo", "本人照片不存在");
            }
            JsonObject province = region(c.p("provinceId"), "1", "0");
            JsonObject city = region(c.p("cityId"), "2", c.p("provinceId"));
            if (province == null || city == null) {
                throw new Fail(1, "请选择城市");
            }
            JsonObject zone = region(c.p("zoneId"), "3", c.p("cityId"));
            o.addProperty("provinceId", str(province, "aId"));
            o.addProperty("provinceName", str(province, "address"));
            o.addProperty("cityId", str(city, "aId"));
            o.addProperty("cityName", str(city, "address"));
            o.addProperty("zoneId", c.p("zoneId"));
            o.addProperty("zoneName", zone == null ? c.p("zoneName") : str(zone, "address"));
        }
        return o;
    }

    /** A photo param pair (xxxPath / xxxType) naming an upload, kept as {path, type}. */
    private void photo(Call c, JsonObject into, String name, String missing) {
        String path = c.p(name + "Path");
        if (!s.images.containsKey(path)) {
            throw new Fail(1, missing);
        }
        JsonObject p = new JsonObject();
        p.addProperty("path", path);
        p.addProperty("type", c.p(name + "Type"));
        into.add(name + "Path", p);
    }

    /** Common routes: at most three, each from a known city to a known city. */
    private JsonArray routes(String json) {
        JsonElement parsed = StandInServer.parse(json);
        if (!parsed.isJsonArray()) {
            throw new Fail(1, "常用路线格式错误");
        }
        JsonArray routes = parsed.getAsJsonArray();
        if (routes.size() > 3) {
            throw new Fail(1, "常用线路最多可添加三条");
        }
        for (JsonElement e : routes) {
            JsonObject route = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            for (String end : new String[] {"oftenStartLine", "oftenEndLine"}) {
                JsonObject line = route.has(end) && route.get(end).isJsonObject() ? route.getAsJsonObject(end) : new JsonObject();
                if (region(str(line, "cityId"), "2", str(line, "provinceId")) == null) {
                    throw new Fail(1, "oftenStartLine".equals(end) ? "请选择起点城市" : "请选择终点城市");
                }
            }
        }
        return routes;
    }

    /** The region of this id, level and parent, or null. */
    private JsonObject region(String id, String level, String parent) {
        for (JsonObject r : s.where("regions", "aId", id)) {
            if (level.equals(str(r, "level")) && parent.equals(str(r, "parent"))) {
                return r;
            }
        }
        return null;
    }

    static boolean validId(String id) {
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}
