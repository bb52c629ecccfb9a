package standin;

import static standin.StandInServer.C;
import static standin.StandInServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/** Wallet, bills, bank cards, transaction password and payments. Payments are never paid here. */
final class WalletApi {

    private static final String PAY = "/driver.php/DriverPay/";

    private WalletApi() {
    }

    static void routes(StandInServer s) {
        s.on(C + "isSetPayPasswd", c -> {
            if (str(wallet(s, c), "payPassword").isEmpty()) {
                throw new StandInServer.Fail(330, ""); // a plain "no": nothing for the app to show
            }
            return null;
        });
        s.on(C + "setPayPasswd", c -> setPayPasswd(s, c));
        s.on(C + "checkPayPasswd", c -> checkPayPasswd(s, c));
        s.on(C + "resetPayPassword", c -> resetPayPassword(s, c));
        s.on(C + "verifyInfo", c -> verifyInfo(s, c));
        s.on(C + "getAccountBillList", c -> getAccountBillList(s, c));
        s.on(C + "getAccountBillDetailV2", c -> getAccountBillDetail(s, c));
        s.on(C + "getUnsettledBillList", c -> getUnsettledBillList(s, c));
        s.on(C + "bindBankcardList", c -> bindBankcardList(s, c));
        s.on(C + "bindBankcard", c -> bindBankcard(s, c));
        s.on(C + "modifyBankCard", c -> modifyBankCard(s, c));
        s.on(C + "unbindBankcard", c -> unbindBankcard(s, c));
        s.on("/driver.php/BankCard/getAllBank", c -> getAllBank(s, c));
        s.on(C + "previewContract", c -> previewContract(s, c));
        s.on(C + "drawCash", c -> drawCash(s, c));
        s.on(PAY + "getPayMode", c -> {
            s.user(c);
            return s.state().get("payModes");
        });
        s.on(PAY + "recharge", c -> recharge(s, c));
        s.on(PAY + "yeePay", c -> yeePay(s, c));
    }

    static JsonObject wallet(StandInServer s, StandInServer.Call c) {
        return s.user(c).getAsJsonObject("wallet");
    }

    /** The wallet's pay password (md5); errno 330 while none is set. */
    static String payPassword(StandInServer s, StandInServer.Call c) {
        String md5 = str(wallet(s, c), "payPassword");
        if (md5.isEmpty()) {
            throw new StandInServer.Fail(330, "请先设置交易密码");
        }
        return md5;
    }

    static String newPassword(StandInServer.Call c, String key) {
        if (!c.p(key).matches("[0-9a-fA-F]{32}")) {
            throw new StandInServer.Fail(1, "请输入6位数字交易密码");
        }
        return c.p(key).toLowerCase();
    }

    static Object setPayPasswd(StandInServer s, StandInServer.Call c) {
        JsonObject w = wallet(s, c);
        String md5 = newPassword(c, "passwd");
        // changing a set password needs the old one checked first in this session
        if (!str(w, "payPassword").isEmpty() && !c.sid.equals(str(w, "passwordCheckedBy"))) {
            throw new StandInServer.Fail(1, "请先验证原交易密码");
        }
        w.addProperty("payPassword", md5);
        w.remove("passwordCheckedBy");
        return null;
    }

    static Object checkPayPasswd(StandInServer s, StandInServer.Call c) {
        checkPassword(s, c, "passwd");
        wallet(s, c).addProperty("passwordCheckedBy", c.sid);
        return null;
    }

    static void checkPassword(StandInServer s, StandInServer.Call c, String key) {
        if (!payPassword(s, c).equalsIgnoreCase(c.p(key))) {
            throw new StandInServer.Fail(1, "交易密码错误");
        }
    }

    static Object resetPayPassword(StandInServer s, StandInServer.Call c) {
        JsonObject w = wallet(s, c);
        String md5 = newPassword(c, "payPassword");
        if (!c.sid.equals(str(w, "identityVerifiedBy"))) {
            throw new StandInServer.Fail(1, "请先验证身份信息");
        }
        w.addProperty("payPassword", md5);
        w.remove("identityVerifiedBy");
        return new JsonObject();
    }

    /** type 0: name + ID number, 1: name + a bound card (both with an SMS code); 2: photos for a manual reset. */
    static Object verifyInfo(StandInServer s, StandInServer.Call c) {
        JsonObject a = s.user(c);
        JsonObject w = a.getAsJsonObject("wallet");
        String type = c.p("type");
        if ("2".equals(type)) {
            JsonObject request = new JsonObject();
            for (String key : new String[] {"photoPath", "certificateFrontPhotoPath", "certificateBackPhotoPath", "licensePhotoPath"}) {
                if (c.p(key).isEmpty()) {
                    throw new StandInServer.Fail(1, "请上传证件照片");
                }
                request.addProperty(key, c.p(key));
            }
            request.addProperty("isChange", c.p("isChange"));
            request.addProperty("createTime", now());
            request.addProperty("status", "pending");
            if (!w.has("resetRequests")) {
                w.add("resetRequests", new JsonArray());
            }
            w.getAsJsonArray("resetRequests").add(request);
            return new JsonObject();
        }
        s.useCode(str(a, "phone"), c.p("dynamicCode"));
        boolean match;
        if ("0".equals(type)) {
            List<JsonObject> owner = s.where("realNames", "phone", str(a, "phone"));
            match = !owner.isEmpty() && str(owner.get(0), "name").equals(c.p("name"))
                    && str(owner.get(0), "idNum").equalsIgnoreCase(c.p("idNumber"));
        } else if ("1".equals(type)) {
            match = false;
            for (JsonObject card : list(w, "cards")) {
                match |= str(card, "cardHolder").equals(c.p("name")) && str(card, "bankcardNumber").equals(c.p("cardNum"));
            }
        } else {
            throw new StandInServer.Fail(1, "验证方式不正确");
        }
        if (!match) {
            throw new StandInServer.Fail(1, "0".equals(type) ? "姓名或身份证号与实名信息不符" : "姓名或银行卡号与绑定的银行卡不符");
        }
        w.addProperty("identityVerifiedBy", c.sid);
        return new JsonObject();
    }

    static Object getAccountBillList(StandInServer s, StandInServer.Call c) {
        List<JsonObject> bills = list(wallet(s, c), "bills");
        Collections.sort(bills, Comparator.comparing((JsonObject b) -> str(b, "createTime")).reversed());
        return StandInServer.page(bills, c);
    }

    static Object getAccountBillDetail(StandInServer s, StandInServer.Call c) {
        JsonObject bill = find(wallet(s, c), "bills", "billId", c.p("billId"), "账单不存在");
        JsonObject o = new JsonObject();
        o.addProperty("tradeType", str(bill, "type"));
        o.addProperty("amount", str(bill, "amount"));
        JsonArray rows = new JsonArray();
        rows.add(row("交易类型", str(bill, "type")));
        rows.add(row("交易时间", str(bill, "createTime")));
        rows.add(row("交易后余额", str(bill, "balance")));
        if (!str(bill, "bankCard").isEmpty()) {
            rows.add(row("银行卡", str(bill, "bankCard")));
        }
        List<JsonObject> batch = s.where("batches", "batchId", str(bill, "batchId"));
        if (!batch.isEmpty()) {
            JsonObject b = batch.get(0);
            o.addProperty("batchId", str(b, "batchId"));
            o.addProperty("batchType", str(b, "batchType"));
            o.addProperty("companyId", str(b, "companyId"));
            rows.add(row("批次号", str(b, "batchNum")));
            List<JsonObject> company = s.where("companies", "companyId", str(b, "companyId"));
            rows.add(row("公司", company.isEmpty() ? "" : str(company.get(0), "companyName")));
        }
        o.add("list", rows);
        return o;
    }

    static Object getUnsettledBillList(StandInServer s, StandInServer.Call c) {
        JsonObject o = StandInServer.page(list(wallet(s, c), "unsettled"), c);
        o.addProperty("unsettledAmount", str((JsonObject) s.getBalance(c), "unsettledAmount"));
        return o;
    }

    static Object bindBankcardList(StandInServer s, StandInServer.Call c) {
        JsonObject o = new JsonObject();
        o.add("list", wallet(s, c).getAsJsonArray("cards").deepCopy());
        return o;
    }

    static Object bindBankcard(StandInServer s, StandInServer.Call c) {
        JsonObject a = s.user(c);
        JsonObject w = a.getAsJsonObject("wallet");
        String number = cardNumber(c.p("cardNum"));
        if (!c.p("cardHolder").equals(str(a, "name"))) {
            throw new StandInServer.Fail(1, "持卡人须与实名认证姓名一致");
        }
        for (JsonObject card : list(w, "cards")) {
            if (str(card, "bankcardNumber").equals(number)) {
                throw new StandInServer.Fail(1, "该银行卡已绑定");
            }
        }
        JsonObject card = new JsonObject();
        card.addProperty("bankcardId", "k" + StandInServer.md5(number).substring(0, 8));
        card.addProperty("bankcardNumber", number);
        card.addProperty("lastNumber", number.substring(number.length() - 4));
        card.addProperty("desc", "储蓄卡");
        card.addProperty("cardHolder", c.p("cardHolder"));
        card.addProperty("isDeleteBankCard", false);
        setBranch(s, card, c.p("bank_id"));
        w.getAsJsonArray("cards").add(card);
        return null;
    }

    static Object modifyBankCard(StandInServer s, StandInServer.Call c) {
        JsonObject card = find(wallet(s, c), "cards", "bankcardId", c.p("id"), "银行卡不存在");
        if (!str(card, "bankcardNumber").equals(c.p("card_num")) || !str(card, "cardHolder").equals(c.p("card_holder"))) {
            throw new StandInServer.Fail(1, "卡号和持卡人不可修改");
        }
        setBranch(s, card, c.p("bank_id"));
        return null;
    }

    static Object unbindBankcard(StandInServer s, StandInServer.Call c) {
        JsonObject w = wallet(s, c);
        w.getAsJsonArray("cards").remove(find(w, "cards", "bankcardId", c.p("bankCardId"), "银行卡不存在"));
        return null;
    }

    static String cardNumber(String number) {
        if (!number.matches("\\d{12,19}")) {
            throw new StandInServer.Fail(1, "请输入正确的银行卡号");
        }
        return number;
    }

    /** Points the card at a branch of getAllBank, taking the bank's name from it. */
    static void setBranch(StandInServer s, JsonObject card, String branchId) {
        for (JsonObject bank : s.all("banks")) {
            for (JsonObject prov : list(bank, "branches")) {
                for (JsonObject city : list(prov, "cities")) {
                    for (JsonObject area : list(city, "areas")) {
                        for (JsonObject branch : list(area, "branches")) {
                            if (str(branch, "id").equals(branchId)) {
                                card.addProperty("bankId", branchId);
                                card.addProperty("bankName", str(bank, "name"));
                                card.addProperty("branchName", str(branch, "name"));
                                return;
                            }
                        }
                    }
                }
            }
        }
        throw new StandInServer.Fail(1, "请选择支行");
    }

    /** The banks (by name when given), their region tree cut down to the given province / city / area. */
    static Object getAllBank(StandInServer s, StandInServer.Call c) {
        s.user(c);
        JsonArray out = new JsonArray();
        for (JsonObject bank : s.all("banks")) {
            if (!c.p("open_bank").isEmpty() && !c.p("open_bank").equals(str(bank, "name"))) {
                continue;
            }
            JsonObject b = bank.deepCopy();
            JsonArray provs = new JsonArray();
            for (JsonObject prov : keep(list(b, "branches"), "prov_code", c.p("prov_code"))) {
                JsonArray cities = new JsonArray();
                for (JsonObject city : keep(list(prov, "cities"), "city_code", c.p("city_code"))) {
                    JsonArray areas = new JsonArray();
                    for (JsonObject area : keep(list(city, "areas"), "area_code", c.p("area_code"))) {
                        areas.add(area);
                    }
                    city.add("areas", areas);
                    if (areas.size() > 0) {
                        cities.add(city);
                    }
                }
                prov.add("cities", cities);
                if (cities.size() > 0) {
                    provs.add(prov);
                }
            }
            b.add("branches", provs);
            out.add(b);
        }
        return out;
    }

    static List<JsonObject> keep(List<JsonObject> items, String key, String value) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject o : items) {
            if (value.isEmpty() || value.equals(str(o, key))) {
                kept.add(o);
            }
        }
        return kept;
    }

    static Object previewContract(StandInServer s, StandInServer.Call c) {
        JsonObject a = s.user(c);
        JsonObject w = a.getAsJsonObject("wallet");
        JsonObject card = find(w, "cards", "bankcardId", c.p("bankCardId"), "请选择银行卡");
        BigDecimal amount = withdrawable(w, c.p("amount"));
        JsonObject contract = new JsonObject();
        contract.addProperty("contractNo", "HT" + System.currentTimeMillis() + w.getAsJsonArray("bills").size());
        contract.addProperty("bankCardId", str(card, "bankcardId"));
        contract.addProperty("amount", amount.toPlainString());
        contract.addProperty("content", "本人" + str(a, "name") + "申请将账户余额" + amount.toPlainString() + "元提现至"
                + str(card, "bankName") + "尾号" + str(card, "lastNumber") + "的银行卡。");
        w.add("contract", contract);
        return contract;
    }

    static BigDecimal withdrawable(JsonObject w, String text) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(text.trim()).setScale(2);
        } catch (RuntimeException e) {
            throw new StandInServer.Fail(1, "请输入正确的金额");
        }
        if (amount.signum() <= 0) {
            throw new StandInServer.Fail(1, "请输入正确的金额");
        }
        if (amount.compareTo(new BigDecimal(str(w, "balance"))) > 0) {
            throw new StandInServer.Fail(1, "余额不足");
        }
        return amount;
    }

    static Object drawCash(StandInServer s, StandInServer.Call c) {
        JsonObject w = wallet(s, c);
        checkPassword(s, c, "passwd");
        JsonObject contract = w.has("contract") ? w.getAsJsonObject("contract") : new JsonObject();
        if (!str(contract, "contractNo").equals(c.p("contractNo")) || !str(contract, "bankCardId").equals(c.p("bankCardId"))) {
            throw new StandInServer.Fail(1, "提现合同已失效，请重新提交");
        }
        JsonObject card = find(w, "cards", "bankcardId", c.p("bankCardId"), "请选择银行卡");
        BigDecimal amount = withdrawable(w, c.p("amount"));
        if (amount.compareTo(new BigDecimal(str(contract, "amount"))) != 0) {
            throw new StandInServer.Fail(1, "提现金额与合同不符");
        }
        BigDecimal balance = new BigDecimal(str(w, "balance")).subtract(amount).setScale(2);
        w.addProperty("balance", balance.toPlainString());
        w.remove("contract");
        String bankCard = str(card, "bankName") + " 尾号" + str(card, "lastNumber");
        JsonObject bill = new JsonObject();
        bill.addProperty("billId", "bill" + (w.getAsJsonArray("bills").size() + 1) + "_" + System.currentTimeMillis());
        bill.addProperty("type", "提现");
        bill.addProperty("amount", "-" + amount.toPlainString());
        bill.addProperty("balance", balance.toPlainString());
        bill.addProperty("createTime", now());
        bill.addProperty("bankCard", bankCard);
        w.getAsJsonArray("bills").add(bill);
        JsonObject o = new JsonObject();
        o.addProperty("desc", "提现申请已提交，" + amount.toPlainString() + "元将在1-3个工作日内到账（" + bankCard + "）");
        return o;
    }

    /** Opens an order for the amount; the answer is what the chosen pay channel needs. Nothing here ever pays it. */
    static Object recharge(StandInServer s, StandInServer.Call c) {
        JsonObject a = s.user(c);
        JsonObject w = a.getAsJsonObject("wallet");
        if (!str(a, "did").equals(c.p("driverId"))) {
            throw new StandInServer.Fail(1, "司机信息有误");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(c.p("amount").trim()).setScale(2);
        } catch (RuntimeException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.signum() <= 0) {
            throw new StandInServer.Fail(1, "请输入正确的金额");
        }
        String mode = c.p("payMode");
        boolean offered = false;
        for (JsonElement m : s.state().getAsJsonObject("payModes").getAsJsonArray("pay_mode")) {
            offered |= str(m.getAsJsonObject(), "id").equals(mode);
        }
        if (!offered) {
            throw new StandInServer.Fail(1, "不支持的支付方式");
        }
        if (!w.has("recharges")) {
            w.add("recharges", new JsonArray());
        }
        String orderId = "CZ" + System.currentTimeMillis() + w.getAsJsonArray("recharges").size();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("amount", amount.toPlainString());
        order.addProperty("payMode", mode);
        order.addProperty("status", "unpaid");
        w.getAsJsonArray("recharges").add(order);
        JsonObject o = new JsonObject();
        String sign = StandInServer.md5(orderId + amount.toPlainString());
        if ("11".equals(mode)) {
            // The appid is a fixed placeholder, and sign is only an MD5 of the order id and
            // amount, so a real payment SDK given these fields would not accept them as a signed
            // merchant order.
            o.addProperty("appid", "YOUR_WX_APP_ID");
            o.addProperty("partnerid", "standin");
            o.addProperty("prepayid", orderId);
            o.addProperty("package", "Sign=WXPay");
            o.addProperty("noncestr", sign.substring(0, 16));
            o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            o.addProperty("sign", sign);
        } else if ("12".equals(mode)) {
            o.addProperty("sign_string", "out_trade_no=\"" + orderId + "\"&subject=\"账户充值\"&total_fee=\"" + amount.toPlainString() + "\"");
            o.addProperty("sign", sign);
            // sign_type says RSA, but the sign sent is the same 32-character MD5 hex used above,
            // not an RSA signature of sign_string.
            o.addProperty("sign_type", "RSA");
        } else {
            o.addProperty("yee_url", s.getBaseUrl() + PAY + "yeePay?orderId=" + orderId + "&show_title=" + "%E6%98%93%E5%AE%9D%E6%94%AF%E4%BB%98");
        }
        return o;
    }

    /** The bank-card pay page: there is no bank here, so it can only report the order unpaid (wst.closeSelf(1)). */
    static Object yeePay(StandInServer s, StandInServer.Call c) {
        String amount = "";
        for (JsonObject a : s.all("accounts")) {
            for (JsonObject order : list(a.getAsJsonObject("wallet"), "recharges")) {
                if (str(order, "orderId").equals(c.p("orderId"))) {
                    amount = str(order, "amount");
                }
            }
        }
        String html = amount.isEmpty() ? "<html><body><p>订单不存在</p></body></html>"
                : "<html><body><p>充值 " + amount + " 元</p><p>银行卡支付暂不可用</p>"
                + "<button onclick=\"wst.closeSelf(1)\">返回</button></body></html>";
        return new StandInServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    static List<JsonObject> list(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonObject find(JsonObject o, String key, String idKey, String id, String missing) {
        for (JsonObject item : list(o, key)) {
            if (str(item, idKey).equals(id)) {
                return item;
            }
        }
        throw new StandInServer.Fail(1, missing);
    }

    static JsonObject row(String title, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("content", content);
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
