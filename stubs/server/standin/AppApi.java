package standin;

import static standin.StandInServer.str;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** App services: the self-check's test push, crash reports, and the update package that checkAppUpdate points at. */
final class AppApi {

    private AppApi() {
    }

    static void routes(StandInServer s) {
        s.on(StandInServer.C + "testJpush", c -> testJpush(s, c));
        s.on(StandInServer.C + "uploadError", c -> uploadError(s, c));
        s.on("/download/driver.apk", c -> apk(s));
    }

    /** Sends the test push (action 600000) to the driver's JPush alias, md5(phone): it waits in pushOutbox for delivery. */
    static Object testJpush(StandInServer s, StandInServer.Call c) {
        JsonObject message = new JsonObject();
        message.addProperty("action", "600000");
        message.addProperty("title", "推送测试");
        message.addProperty("msg", "推送测试");
        message.addProperty("extras", "");
        message.addProperty("pushTime", String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject push = new JsonObject();
        push.addProperty("alias", StandInServer.md5(str(s.user(c), "phone")));
        push.addProperty("message", message.toString());
        s.state().getAsJsonArray("pushOutbox").add(push);
        return null;
    }

    /** Keeps a crash report with the device it came from, and the account when someone is logged in. */
    static Object uploadError(StandInServer s, StandInServer.Call c) {
        if (c.p("errorInfo").trim().isEmpty()) {
            throw new StandInServer.Fail(1, "错误信息为空");
        }
        JsonObject report = new JsonObject();
        for (String key : new String[] {"errorInfo", "deviceId", "phoneModel", "systemVersion", "app_version_name"}) {
            report.addProperty(key, c.p(key));
        }
        String phone = "";
        try {
            phone = s.session(c).phone;
        } catch (StandInServer.Fail loggedOut) {
            // a crash before login still counts
        }
        report.addProperty("phone", phone);
        s.state().getAsJsonArray("crashReports").add(report);
        return null;
    }

    /** The current release's package: apkSize bytes that start with a zip header and name the version. */
    static Object apk(StandInServer s) {
        JsonObject app = s.state().getAsJsonObject("app");
        byte[] apk = new byte[StandInServer.toInt(str(app, "apkSize"), 0)];
        byte[] head = ("PK\u0003\u0004" + str(app, "versionName")).getBytes(StandardCharsets.UTF_8);
        System.arraycopy(head, 0, apk, 0, Math.min(head.length, apk.length));
        return new StandInServer.Raw(200, "application/vnd.android.package-archive", apk);
    }
}
