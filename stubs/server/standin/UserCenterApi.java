package standin;

import static standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.imageio.ImageIO;

/** Home tabs and user center: the invite QR card, joining a logistics company, the banner pictures. */
final class UserCenterApi {

    private UserCenterApi() {
    }

    static void routes(StandInServer s) {
        s.on(StandInServer.C + "invitechart", c -> inviteChart(s, c));
        s.on(StandInServer.C + "applyCompany", c -> applyCompany(s, c));
        // Each banner here is one PNG of 8 by 8 pixels in a single colour, taken from the color
        // parameter (six hex digits, otherwise grey), rather than a stored picture file.
        s.on("/static/ad.png", c -> new StandInServer.Raw(200, "image/png", png(new boolean[] {true}, 1, 0, color(c.p("color")))));
    }

    /** The invite card's code: the modules are the bits of the driver's invite link (a stand-in for a real QR code). */
    static Object inviteChart(StandInServer s, StandInServer.Call c) {
        String code = c.p("inviteCode");
        if (code.isEmpty() || s.where("accounts", "inviteCode", code).isEmpty()) {
            throw new StandInServer.Fail(1, "邀请码无效");
        }
        byte[] link = (s.getBaseUrl() + "/driver.php/Wap/recommendfriend?inviteCode=" + code + "&type=driver")
                .getBytes(StandardCharsets.UTF_8);
        int side = (int) Math.ceil(Math.sqrt(link.length * 8));
        boolean[] modules = new boolean[side * side];
        for (int i = 0; i < link.length * 8; i++) {
            modules[i] = (link[i / 8] >> (7 - i % 8) & 1) == 1;
        }
        return new StandInServer.Raw(200, "image/png", png(modules, side, 2, Color.BLACK));
    }

    /** Joins the company named by companyId, or by the inviteCode of its QR code. */
    static Object applyCompany(StandInServer s, StandInServer.Call c) {
        JsonObject a = s.user(c);
        String id = c.p("companyId");
        List<JsonObject> found = !id.isEmpty() ? s.where("companies", "companyId", id)
                : c.p("inviteCode").isEmpty() ? null : s.where("companies", "inviteCode", c.p("inviteCode"));
        if (found == null || found.isEmpty()) {
            throw new StandInServer.Fail(1, "物流公司不存在");
        }
        JsonPrimitive company = new JsonPrimitive(str(found.get(0), "companyId"));
        for (String list : new String[] {"companies", "invites"}) {
            if (!a.has(list)) {
                a.add(list, new JsonArray());
            }
        }
        if (a.getAsJsonArray("companies").contains(company)) {
            throw new StandInServer.Fail(1, "您已加入该物流公司");
        }
        a.getAsJsonArray("companies").add(company);
        a.getAsJsonArray("invites").remove(company);
        return null;
    }

    static Color color(String hex) {
        return hex.matches("[0-9a-fA-F]{6}") ? new Color(Integer.parseInt(hex, 16)) : Color.GRAY;
    }

    /** A square PNG of side x side modules (8 px each) in a white margin, set modules in the colour. */
    static byte[] png(boolean[] modules, int side, int margin, Color color) {
        int px = (side + 2 * margin) * 8;
        BufferedImage image = new BufferedImage(px, px, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < px; y++) {
            for (int x = 0; x < px; x++) {
                int mx = x / 8 - margin;
                int my = y / 8 - margin;
                boolean set = mx >= 0 && my >= 0 && mx < side && my < side && modules[my * side + mx];
                image.setRGB(x, y, set ? color.getRGB() : Color.WHITE.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
