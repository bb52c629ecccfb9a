package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's HTTP backend: the client server (/driver.php/..., /client.php/...) and the t800
 * "integrate" server (/api/...) on one loopback port, speaking the protocol of
 * shared/inventory/server-protocol.md. State lives in memory, seeded from stubs/server/seed.json
 * ("{base}" there becomes this server's base URL). An endpoint is one method, registered in routes().
 */
public class StandInServer {

    static final String JSON = "application/json; charset=utf-8";
    static final String C = "/driver.php/DriverApiV2/";

    /** Answers one call: the payload (data / res), a Raw reply, or throws Fail. */
    interface Endpoint {
        Object answer(Call c);
    }

    /** An error answer: HTTP 200 with errno / errmsg. */
    static class Fail extends RuntimeException {
        final int errno;

        Fail(int errno, String errmsg) {
            super(errmsg);
            this.errno = errno;
        }
    }

    /** A reply sent as is (files, images, injected faults). */
    static class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static class Session {
        final String phone;
        final boolean t800;
        boolean ended;

        Session(String phone, boolean t800) {
            this.phone = phone;
            this.t800 = t800;
        }
    }

    static class Code {
        final String value;
        final long until;

        Code(String value, long until) {
            this.value = value;
            this.until = until;
        }
    }

    /** One request: query + form params; on t800 also the parsed app_info and req. */
    static class Call {
        final String path;
        final boolean t800;
        final Map<String, String> params = new HashMap<>();
        JsonObject appInfo = new JsonObject();
        JsonObject req = new JsonObject();
        byte[] body = new byte[0];
        String cookieSid = "";
        String sid = "";
        String setCookie;

        Call(String path) {
            this.path = path;
            this.t800 = path.startsWith("/api/");
        }

        /** A param: from req on t800, else from the form / query. "" when absent. */
        String p(String key) {
            if (t800) {
                return str(req, key);
            }
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }

    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, Raw> faults = new HashMap<>();
    private final Random random = new Random();
    private final String seedPath;
    private JsonObject db;
    private HttpServer http;
    private ExecutorService pool;
    private int seq;

    public StandInServer() {
        this(System.getProperty("standin.seed", "stubs/server/seed.json"));
    }

    public StandInServer(String seedPath) {
        this.seedPath = seedPath;
        routes();
    }

    private void routes() {
        on("/static/region.json", this::regionFile);
        on(C + "getImg", this::getImg);
        on(C + "uploadPhoto", this::uploadPhoto);
        on(C + "getConfig", this::getConfig);
        on(C + "getCarConfig", this::getCarConfig);
        on("/driver.php/CommonApiV2/checkAppUpdate", this::checkAppUpdate);
        on(C + "login", this::login);
        on(C + "getDynamicCode", this::getDynamicCode);
        on(C + "getVoiceCode", this::getVoiceCode);
        on(C + "resetPassword", this::resetPassword);
        on(C + "resetNickname", this::resetNickname);
        on(C + "logout", this::logout);
        on(C + "getMyInfo", this::getMyInfo);
        on(C + "getBalance", this::getBalance);
        on(C + "uploadPoi", this::uploadPoi);
        on(C + "getInviteInfo", this::getInviteInfo);
        on(C + "getBatchList", this::getBatchList);
        on(C + "getFriendList", this::getFriendList);
        on("/api/Driver/Driver/login", this::t800Login);
        on("/api/Table/Search/drBatchList", this::drBatchList);
        // each job area registers its endpoints here, one line each, from its own class in this package
        SupplyApi.routes(this);
        TmsApi.routes(this);
        UserCenterApi.routes(this);
        PushApi.routes(this);
        FriendsApi.routes(this);
        CarApi.routes(this);
        BatchApi.routes(this);
        WalletApi.routes(this);
        TrafficApi.routes(this);
        AppApi.routes(this);
        CertificationApi.routes(this);
    }

    void on(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    // ---- life cycle and hooks for tests ----

    /** Starts on 127.0.0.1 at the given port (0 = a free one) and loads the seed. */
    public synchronized void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        reset();
    }

    /** Back to the seed: forgets sessions, codes, uploads and injected faults. */
    public synchronized void reset() throws IOException {
        sessions.clear();
        codes.clear();
        images.clear();
        faults.clear();
        db = readSeed(new File(seedPath));
        // each job area may keep its own data beside it in seed-<area>.json: arrays are appended, objects merged
        File[] more = new File(seedPath).getAbsoluteFile().getParentFile().listFiles((d, n) -> n.matches("seed-.+\\.json"));
        Arrays.sort(more);
        for (File file : more) {
            for (Map.Entry<String, JsonElement> e : readSeed(file).entrySet()) {
                JsonElement have = db.get(e.getKey());
                if (have != null && have.isJsonArray() && e.getValue().isJsonArray()) {
                    have.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                } else if (have != null && have.isJsonObject() && e.getValue().isJsonObject()) {
                    for (Map.Entry<String, JsonElement> m : e.getValue().getAsJsonObject().entrySet()) {
                        have.getAsJsonObject().add(m.getKey(), m.getValue());
                    }
                } else {
                    db.add(e.getKey(), e.getValue());
                }
            }
        }
        for (JsonObject a : all("accounts")) {
            a.addProperty("pwdMd5", md5(str(a, "password")));
            a.remove("password");
        }
    }

    private JsonObject readSeed(File file) throws IOException {
        String seed = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(seed.replace("{base}", getBaseUrl())).getAsJsonObject();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:40123 : the app's setting takes it as is. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /** The live code last sent to this phone by getDynamicCode / getVoiceCode, or null. */
    public synchronized String lastCode(String phone) {
        Code code = codes.get(phone);
        return code == null ? null : code.value;
    }

    /** Ends the sessions of this account: its next calls get errno 313. */
    public synchronized void endSessions(String phone) {
        for (Session s : sessions.values()) {
            if (s.phone.equals(phone)) {
                s.ended = true;
            }
        }
    }

    /** The next call to this path gets exactly this reply (e.g. an error with data._button, or HTTP 500). */
    public synchronized void failNext(String path, int status, String body) {
        faults.put(path, new Raw(status, JSON, body.getBytes(StandardCharsets.UTF_8)));
    }

    /** The live state (accounts, batches, ...), for checks. */
    public synchronized JsonObject state() {
        return db;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.getBaseUrl());
        Thread.currentThread().join();
    }

    // ---- transport ----

    private void serve(HttpExchange ex) {
        try {
            Call c = new Call(ex.getRequestURI().getRawPath());
            form(ex.getRequestURI().getRawQuery(), c.params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8), c.params);
            } else {
                c.body = body;
            }
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            for (String part : cookie == null ? new String[0] : cookie.split(";")) {
                if (part.trim().startsWith("PHPSESSID=")) {
                    c.cookieSid = part.trim().substring("PHPSESSID=".length());
                }
            }
            if (c.t800) {
                c.appInfo = parseObject(c.params.get("app_info"));
                c.req = parseObject(c.params.get("req"));
            }
            Raw raw;
            synchronized (this) {
                raw = reply(c);
            }
            if (c.setCookie != null) {
                ex.getResponseHeaders().add("Set-Cookie", c.setCookie);
            }
            ex.getResponseHeaders().add("Content-Type", raw.type);
            ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
            if (raw.body.length > 0) {
                ex.getResponseBody().write(raw.body);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            ex.close();
        }
    }

    private Raw reply(Call c) {
        Raw fault = faults.remove(c.path);
        if (fault != null) {
            return fault;
        }
        Endpoint endpoint = routes.get(c.path);
        JsonObject envelope = new JsonObject();
        try {
            if (endpoint == null) {
                throw new Fail(404, "接口不存在: " + c.path);
            }
            Object out = endpoint.answer(c);
            if (out instanceof Raw) {
                return (Raw) out;
            }
            envelope.addProperty("errno", 0);
            envelope.addProperty("errmsg", "");
            envelope.add(c.t800 ? "res" : "data", out == null ? new JsonObject() : (JsonElement) out);
        } catch (Fail f) {
            envelope.addProperty("errno", f.errno);
            envelope.addProperty("errmsg", f.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.addProperty("errno", 500);
            envelope.addProperty("errmsg", "stand-in error: " + e);
        }
        return new Raw(200, JSON, envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- sessions, accounts, codes ----

    /** The session of this call (client: session_id, else the cookie; t800: its cookie, else app_info.session_id). */
    Session session(Call c) {
        String sid;
        if (c.t800) {
            Session own = sessions.get(c.cookieSid);
            sid = own != null && own.t800 ? c.cookieSid : str(c.appInfo, "session_id");
        } else {
            sid = c.p("session_id").isEmpty() ? c.cookieSid : c.p("session_id");
        }
        Session s = sessions.get(sid);
        if (s == null) {
            throw new Fail(300, "请重新登录");
        }
        if (s.ended) {
            throw new Fail(313, "登录已失效，请重新登录");
        }
        c.sid = sid;
        return s;
    }

    JsonObject user(Call c) {
        return account(session(c).phone);
    }

    String openSession(Call c, String phone, boolean t800) {
        String sid = String.format("%016x%06x", random.nextLong(), ++seq);
        sessions.put(sid, new Session(phone, t800));
        c.setCookie = "PHPSESSID=" + sid + "; path=/";
        c.sid = sid;
        return sid;
    }

    /** The account with this phone (live state), or null. */
    public synchronized JsonObject account(String phone) {
        List<JsonObject> found = where("accounts", "phone", phone);
        return found.isEmpty() ? null : found.get(0);
    }

    static boolean tms(JsonObject account) {
        return Arrays.asList("1", "2").contains(str(account, "tmsVersion"));
    }

    static String checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(1, "请输入合法手机号");
        }
        return phone;
    }

    boolean passwordMatches(JsonObject account, String md5) {
        return account != null && !str(account, "pwdMd5").isEmpty() && str(account, "pwdMd5").equalsIgnoreCase(md5);
    }

    /** A password nobody should keep: empty, a run of digits, or the phone's last six digits. */
    static boolean weak(JsonObject account) {
        String phone = str(account, "phone");
        String pwdMd5 = str(account, "pwdMd5");
        for (String w : new String[] {"123456", "111111", "000000", "888888", "12345678", phone.substring(phone.length() - 6)}) {
            if (md5(w).equalsIgnoreCase(pwdMd5)) {
                return true;
            }
        }
        return pwdMd5.isEmpty();
    }

    String sendCode(String phone, boolean reuse) {
        Code code = codes.get(phone);
        if (!reuse || code == null || code.until < System.currentTimeMillis()) {
            code = new Code(String.format("%06d", random.nextInt(1000000)), System.currentTimeMillis() + 10 * 60 * 1000);
            codes.put(phone, code);
        }
        System.out.println("[stand-in] code for " + phone + ": " + code.value);
        return code.value;
    }

    void useCode(String phone, String value) {
        Code code = codes.get(phone);
        if (code == null || code.until < System.currentTimeMillis() || !code.value.equals(value)) {
            throw new Fail(1, "验证码错误或已过期");
        }
        codes.remove(phone);
    }

    /** The login answer (UserItem). */
    JsonObject userItem(JsonObject a, String sid) {
        JsonObject o = new JsonObject();
        List<JsonObject> cars = where("cars", "owner", str(a, "phone"));
        o.addProperty("sessionId", sid);
        for (String key : new String[] {"phone", "name", "nickName", "did", "role", "id", "inviteCode", "tmsVersion"}) {
            o.addProperty(key, str(a, key));
        }
        o.addProperty("carNum", cars.isEmpty() ? "" : str(cars.get(0), "carNum"));
        o.addProperty("certificate", flag("20".equals(str(a, "certificateStatus"))));
        o.addProperty("needSetPassword", weak(a));
        return o;
    }

    // ---- endpoints: start and config ----

    Object regionFile(Call c) {
        return new Raw(200, JSON, db.get("regions").toString().getBytes(StandardCharsets.UTF_8));
    }

    Object getImg(Call c) {
        byte[] image = images.get(c.p("path"));
        return image == null ? new Raw(404, "text/plain", new byte[0]) : new Raw(200, "image/jpeg", image);
    }

    Object uploadPhoto(Call c) {
        user(c);
        if (c.body.length == 0) {
            throw new Fail(1, "没有收到图片");
        }
        String path = "upload/" + c.p("type") + "/" + (images.size() + 1) + ".jpg";
        images.put(path, c.body);
        JsonObject o = new JsonObject();
        o.addProperty("path", path);
        o.addProperty("type", c.p("type"));
        return o;
    }

    Object getConfig(Call c) {
        return db.get("config");
    }

    Object getCarConfig(Call c) {
        return db.get("carConfig");
    }

    Object checkAppUpdate(Call c) {
        JsonObject app = db.getAsJsonObject("app");
        boolean newer = app.get("versionCode").getAsInt() > toInt(c.p("app_version_code"), 0);
        JsonObject o = new JsonObject();
        o.addProperty("app_version_name", newer ? str(app, "versionName") : c.p("app_version_name"));
        o.addProperty("update_desc", newer ? str(app, "updateDesc") : "");
        o.addProperty("download_url", newer ? str(app, "downloadUrl") : "");
        o.addProperty("update_type", newer ? str(app, "updateType") : "N");
        return o;
    }

    // ---- endpoints: login, codes, passwords, logout ----

    Object login(Call c) {
        String phone = checkPhone(c.p("telephone"));
        JsonObject a = account(phone);
        if ("1".equals(c.p("mode"))) {
            useCode(phone, c.p("dynamicCode"));
            if (a == null) {
                a = new JsonObject();
                a.addProperty("phone", phone);
                a.addProperty("id", String.valueOf(2000 + all("accounts").size()));
                a.addProperty("did", str(a, "id"));
                a.addProperty("role", "1");
                a.addProperty("inviteCode", "D" + str(a, "id"));
                a.addProperty("tmsVersion", "0");
                a.addProperty("certificateStatus", "0");
                a.addProperty("carOwnerCertStatus", "0");
                a.add("companies", new JsonArray());
                a.add("invites", new JsonArray());
                a.add("wallet", parseObject("{\"balance\":\"0.00\",\"payPassword\":\"\",\"unsettled\":[],\"cards\":[],\"bills\":[]}"));
                db.getAsJsonArray("accounts").add(a);
            }
        } else if (!passwordMatches(a, c.p("password"))) {
            throw new Fail(1, "手机号或密码错误");
        }
        return userItem(a, openSession(c, phone, false));
    }

    Object getDynamicCode(Call c) {
        sendCode(checkPhone(c.p("phone")), false);
        return null;
    }

    Object getVoiceCode(Call c) {
        sendCode(checkPhone(c.p("phone")), true);
        return null;
    }

    Object resetPassword(Call c) {
        String phone = checkPhone(c.p("telephone"));
        JsonObject a = account(phone);
        if (a == null) {
            throw new Fail(1, "该手机号未注册");
        }
        if (c.p("password").isEmpty()) {
            throw new Fail(1, "请输入密码");
        }
        useCode(phone, c.p("dynamicCode"));
        a.addProperty("pwdMd5", c.p("password"));
        return null;
    }

    Object resetNickname(Call c) {
        JsonObject a = user(c);
        if (!str(a, "phone").equals(c.p("telephone"))) {
            throw new Fail(1, "手机号与登录账号不一致");
        }
        if (c.p("nickName").isEmpty() || c.p("password").isEmpty()) {
            throw new Fail(1, "请输入昵称和密码");
        }
        a.addProperty("nickName", c.p("nickName"));
        if (str(a, "name").isEmpty()) {
            a.addProperty("name", c.p("nickName"));
        }
        a.addProperty("pwdMd5", c.p("password"));
        return userItem(a, c.sid);
    }

    Object logout(Call c) {
        try {
            endSessions(session(c).phone);
        } catch (Fail alreadyOut) {
            // nothing to end
        }
        return null;
    }

    Object t800Login(Call c) {
        JsonObject a = account(c.p("telephone"));
        if (!passwordMatches(a, c.p("password"))) {
            throw new Fail(1, "手机号或密码错误");
        }
        if (!tms(a)) {
            throw new Fail(1, "该账号未开通专业版");
        }
        openSession(c, str(a, "phone"), true);
        JsonObject o = new JsonObject();
        o.addProperty("driverId", str(a, "did"));
        o.addProperty("name", str(a, "name"));
        o.addProperty("telephone", str(a, "phone"));
        return o;
    }

    // ---- endpoints: home ----

    Object getMyInfo(Call c) {
        JsonObject a = user(c);
        boolean certified = "20".equals(str(a, "certificateStatus"));
        String owner = str(a, "carOwnerCertStatus");
        boolean hasCars = !where("cars", "owner", str(a, "phone")).isEmpty();
        JsonObject o = new JsonObject();
        o.addProperty("personInfoComplete", flag(!"0".equals(str(a, "certificateStatus"))));
        o.addProperty("isCertificated", flag(certified));
        o.addProperty("status", "0".equals(owner) || owner.isEmpty() ? "0" : "20".equals(owner) ? "1" : "2");
        o.addProperty("isShowPersonalCertificate", flag(!certified));
        o.addProperty("isShowCarCertificate", flag(hasCars));
        o.addProperty("isShowMyCar", flag(!tms(a)));
        o.addProperty("isShowMyDriver", flag(hasCars));
        o.addProperty("isShowApplication", flag(!tms(a)));
        return o;
    }

    Object getBalance(Call c) {
        JsonObject wallet = user(c).getAsJsonObject("wallet");
        BigDecimal unsettled = BigDecimal.ZERO;
        for (JsonElement e : wallet.getAsJsonArray("unsettled")) {
            unsettled = unsettled.add(new BigDecimal(str(e.getAsJsonObject(), "leftAmount")));
        }
        JsonObject o = new JsonObject();
        o.addProperty("balance", new BigDecimal(str(wallet, "balance")).setScale(2).toPlainString());
        o.addProperty("unsettledAmount", unsettled.setScale(2).toPlainString());
        o.addProperty("toAccountNoteUrl", str(wallet, "toAccountNoteUrl"));
        o.addProperty("withdrawNoteUrl", str(wallet, "withdrawNoteUrl"));
        return o;
    }

    Object uploadPoi(Call c) {
        JsonObject a = user(c);
        if (!a.has("positions")) {
            a.add("positions", new JsonArray());
        }
        JsonElement pois = parse(c.p("pois"));
        if (pois.isJsonArray()) {
            a.getAsJsonArray("positions").addAll(pois.getAsJsonArray());
        } else if (pois.isJsonObject()) {
            a.getAsJsonArray("positions").add(pois);
        }
        return null;
    }

    Object getInviteInfo(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : user(c).getAsJsonArray("invites")) {
            JsonObject company = where("companies", "companyId", id.getAsString()).get(0);
            JsonObject o = new JsonObject();
            o.addProperty("companyId", str(company, "companyId"));
            o.addProperty("companyName", str(company, "companyName"));
            o.addProperty("desc", str(company, "desc"));
            list.add(o);
        }
        return page(list, c);
    }

    Object getBatchList(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : where("batches", "driver", str(user(c), "phone"))) {
            if (!finished(str(b, "flag"))) {
                list.add(batchView(b));
            }
        }
        list.sort(Comparator.comparing((JsonObject b) -> str(b, "createTime")).reversed());
        return page(list, c);
    }

    Object getFriendList(Call c) {
        JsonObject a = user(c);
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject n : where("notices", "phone", str(a, "phone"))) {
            JsonObject last = latest.get(str(n, "friendId"));
            if (last == null || str(n, "date").compareTo(str(last, "date")) > 0) {
                latest.put(str(n, "friendId"), n);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        int invites = a.getAsJsonArray("invites").size();
        if (invites > 0) {
            list.add(thread("invite", "新的朋友", invites + "家物流公司邀请您加入", "", "3"));
        }
        List<JsonObject> threads = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : latest.entrySet()) {
            List<JsonObject> company = where("companies", "companyId", e.getKey());
            String title = company.isEmpty() ? "系统消息" : str(company.get(0), "companyName");
            JsonObject n = e.getValue();
            threads.add(thread(e.getKey(), title, str(n, "title"), str(n, "date"), company.isEmpty() ? "1" : "2"));
        }
        Collections.sort(threads, Comparator.comparing((JsonObject t) -> str(t, "date")).reversed());
        list.addAll(threads);
        return page(list, c);
    }

    Object drBatchList(Call c) {
        boolean history = "history_batch_list".equals(c.p("tab"));
        JsonObject query = c.req.has("query") && c.req.get("query").isJsonObject() ? c.req.getAsJsonObject("query") : new JsonObject();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : where("proBatches", "driver", session(c).phone)) {
            if (finished(str(b, "driverFlag")) == history && (str(query, "type").isEmpty() || str(query, "type").equals(str(b, "type")))) {
                JsonObject o = new JsonObject();
                for (String key : new String[] {"bBasicId", "bLinkId", "carBatch", "createTime", "siteName", "routeFlag", "totalPrice", "type"}) {
                    o.addProperty(key, str(b, key));
                }
                JsonArray addresses = new JsonArray();
                for (JsonElement order : b.getAsJsonArray("orders")) {
                    JsonObject address = new JsonObject();
                    address.addProperty("address", str(order.getAsJsonObject(), "address"));
                    address.addProperty("remark", str(order.getAsJsonObject(), "remark"));
                    address.addProperty("desc", str(order.getAsJsonObject(), "userName") + " " + str(order.getAsJsonObject(), "userPhone"));
                    addresses.add(address);
                }
                o.add("addressList", addresses);
                list.add(o);
            }
        }
        return page(list, c);
    }

    // ---- helpers ----

    static boolean finished(String flag) {
        return "6000".equals(flag) || "7000".equals(flag);
    }

    /** A batch as the app reads it (BatchInfo), its counts taken from its orders. */
    static JsonObject batchView(JsonObject b) {
        JsonObject o = b.deepCopy();
        o.remove("driver");
        int signed = 0;
        int unsigned = 0;
        for (JsonElement order : b.getAsJsonArray("orders")) {
            String flag = str(order.getAsJsonObject(), "orderFlag");
            signed += "6000".equals(flag) ? 1 : 0;
            unsigned += "7000".equals(flag) ? 1 : 0;
        }
        o.addProperty("orderCount", b.getAsJsonArray("orders").size());
        o.addProperty("signCount", signed);
        o.addProperty("unsignCount", unsigned);
        return o;
    }

    static JsonObject thread(String id, String title, String desc, String date, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("desc", desc);
        o.addProperty("date", date);
        o.addProperty("type", type);
        return o;
    }

    /** One page of a list (BaseListItem keys), by the call's pageIndex (1..) and pageSize. */
    static JsonObject page(List<JsonObject> all, Call c) {
        int index = Math.max(1, toInt(c.p("pageIndex"), 1));
        int size = Math.max(1, toInt(c.p("pageSize"), 20));
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
            list.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("pageIndex", index);
        o.addProperty("pageSize", size);
        o.addProperty("firstPage", index == 1);
        o.addProperty("lastPage", index * size >= all.size());
        return o;
    }

    List<JsonObject> all(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(table)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(table)) {
            if (value.equals(str(o, key))) {
                list.add(o);
            }
        }
        return list;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String flag(boolean on) {
        return on ? "1" : "0";
    }

    static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static JsonElement parse(String s) {
        try {
            return s == null || s.isEmpty() ? new JsonObject() : JsonParser.parseString(s);
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static JsonObject parseObject(String s) {
        JsonElement e = parse(s);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static void form(String text, Map<String, String> into) {
        for (String pair : text == null ? new String[0] : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
