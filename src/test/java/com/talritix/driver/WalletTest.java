/*
 * Runs the driver app's wallet screens end to end under Robolectric and checks both what the
 * screens show and what the server's JSON state holds afterward. Each test logs in, opens screens
 * by tapping views, and moves from screen to screen through screen(). That helper takes the next
 * started intent whose target matches a name, builds the activity from it, and keeps the intent in
 * the request field so that pickResult can hand a result back to the caller. The tap helpers run
 * the main looper after every tap. The conditions given to idleUntil check for text or state that
 * only appears once the server has answered. The static wallet(phone) reads the account's wallet
 * object, and setPassword writes a digest into it before the app asks for it.
 */
package com.talritix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talritix.driver.activity.HomeActivity;
import com.talritix.driver.activity.RechargeByYiBaoActivity;
import com.talritix.driver.utils.Md5;
import com.talritix.luodipei.driver.R;
import com.talritix.luodipei.driver.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class WalletTest extends AppTestBase {

    /**
     * The intent matched by the latest screen() call, which pickResult passes back to
     * receiveResult. Each later screen() call overwrites it, so pickResult reads it before it
     * opens anything else.
     */
    private Intent request;

    // ---- one test per job ----

    @Test
    public void walletShowsBalancesHelpPagesAndPasswordMenu() {
        // Each test logs in again through wallet(), so no screen is carried over from an earlier
        // test.
        Activity wallet = wallet();
        // The balance 1280.50 matches the wallet state that later tests assert stays unchanged
        // when nothing is paid or withdrawn.
        assertTrue(texts(wallet).containsAll(Arrays.asList("1280.50", "即将到账", "350.00")));
        clickText(wallet.getWindow().getDecorView(), "如何立即到账");
        // Each help link opens a WebViewActivity, and the check compares the URL it last loaded
        // with the server base URL plus the note's path.
        assertEquals(server.getBaseUrl() + "/driver.php/Wap/toAccountNote.shtml", loadedUrl(screen("WebViewActivity")));
        click(wallet, R.id.cab_withdrawals_explain);
        assertEquals(server.getBaseUrl() + "/driver.php/Wap/withdrawNote.shtml", loadedUrl(screen("WebViewActivity")));
        click(wallet, R.id.top_action_bar_right);
        // With no payment password stored, the menu offers only the set entry. After setPassword,
        // the other tests find the change and forgot entries there instead.
        assertEquals(Arrays.asList("设置交易密码"), texts(popup()));
    }

    @Test
    public void transactionRecordsAreGroupedByMonth() {
        Activity records = open(wallet(), R.id.cab_balance_of_payment, "BalanceOfPaymentFragment");
        // The record rows arrive from the server after the fragment starts, so the test waits for
        // a known row before it checks the month header and its totals.
        idleUntil(() -> texts(records).contains("+420.00"));
        assertTrue(texts(records).containsAll(Arrays.asList("2024年4月 收:420.00 支:0.00", "收入", "余额：1280.50")));
    }

    @Test
    public void billDetailShowsItsRowsAndOpensTheBatch() {
        Activity records = open(wallet(), R.id.cab_balance_of_payment, "BalanceOfPaymentFragment");
        idleUntil(() -> texts(records).contains("+420.00"));
        // Tapping the bill row opens its detail screen, and that screen loads its rows
        // asynchronously as well.
        clickRow(records, "+420.00");
        Activity detail = screen("BalanceOfPaymentDetailFragmentV2");
        idleUntil(() -> texts(detail).contains("PS20240428003"));
        assertTrue(texts(detail).containsAll(Arrays.asList("收入", "+420.00", "交易后余额", "顺达物流")));
        clickRow(detail, "PS20240428003");
        // Reaching this screen is the check: screen() only returns once an intent for
        // TcBatchDetailFragment has been started.
        screen("TcBatchDetailFragment");
    }

    @Test
    public void comingIntoAccountListsUnsettledBatches() {
        Activity coming = open(wallet(), R.id.cab_coming_into_account, "ComingIntoAccountFragment");
        idleUntil(() -> texts(coming).contains("PS20240428003"));
        // tv_money shows the same incoming total, 350.00, that the wallet screen lists.
        assertEquals("350.00", ((TextView) coming.findViewById(R.id.tv_money)).getText().toString());
        click(coming, R.id.tv_how_fast);
        assertEquals(server.getBaseUrl() + "/driver.php/Wap/toAccountNote.shtml", loadedUrl(screen("WebViewActivity")));
        clickRow(coming, "PS20240428003");
        Activity batch = screen("TcBatchDetailFragment");
        idleUntil(() -> texts(batch).contains("上海市徐汇区漕溪北路88号"));
    }

    @Test
    public void rechargeOpensEachPayChannelAndNothingGetsPaid() {
        Activity recharge = open(wallet(), R.id.cab_recharge, "RechargeFragment");
        idleUntil(() -> texts(recharge).contains("银行卡支付"));
        type(recharge, R.id.ev_money, "100");
        click(recharge, R.id.tv_confirm);
        // The test waits both for the server to hold one recharge and for confirm to be enabled
        // again, otherwise the next channel's tap would be ignored.
        idleUntil(() -> recharges().size() == 1 && recharge.findViewById(R.id.tv_confirm).isEnabled());
        // WeChat answers the app through WXPayEntryActivity: the stand-in's answer is a cancel
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()).setup();
        assertEquals("取消支付", toast());
        // The second channel is chosen from the list rows and confirmed, and its failure arrives
        // only as a toast.
        clickRow(recharge, "支付宝支付");
        click(recharge, R.id.tv_confirm);
        idleUntil(() -> "支付失败".equals(toast()));
        clickRow(recharge, "银行卡支付");
        click(recharge, R.id.tv_confirm);
        Activity yee = screen("RechargeByYiBaoActivity");
        // The bank channel opens a web page whose URL carries the new order's id as a query
        // parameter.
        assertTrue(loadedUrl(yee).startsWith(server.getBaseUrl() + "/driver.php/DriverPay/yeePay?orderId="));
        // closeSelf(1) is called on the object the page sees as "wst", and here it reports a
        // failed payment.
        bridge(yee).closeSelf(1);
        idle();
        assertEquals("支付失败!", toast());
        // Three recharge records exist, one per channel, in the order the channels were tried.
        assertEquals(Arrays.asList("11", "12", "13"), field(recharges(), "payMode"));
        assertEquals(Arrays.asList("unpaid", "unpaid", "unpaid"), field(recharges(), "status"));
        // Since every record is unpaid, the balance remains 1280.50.
        assertEquals("1280.50", wallet(DRIVER_PHONE).get("balance").getAsString());
    }

    @Test
    public void transactionPasswordIsSetThenChanged() {
        Activity wallet = wallet();
        click(wallet, R.id.top_action_bar_right);
        clickText(popup(), "设置交易密码");
        Activity pin = screen("BankCardPassWordFragment");
        assertTrue(texts(pin).contains("设置6位数字交易密码"));
        // The first six digits switch the prompt to the confirm step, and the same six digits
        // complete the setting.
        typePin(pin, "123456");
        assertTrue(texts(pin).contains("请再次输入确认"));
        typePin(pin, "123456");
        idleUntil(() -> "设置密码成功".equals(toast()));
        // The server keeps the Md5.getStringMd5 digest of the PIN, so the test compares digests
        // rather than digits.
        assertEquals(Md5.getStringMd5("123456"), wallet(DRIVER_PHONE).get("payPassword").getAsString());
        settle();
        click(wallet, R.id.top_action_bar_right);
        clickText(popup(), "修改交易密码");
        Activity change = screen("BankCardPassWordFragment");
        // Changing the password first checks the old PIN, then asks for the new one twice.
        typePin(change, "123456");
        idleUntil(() -> texts(change).contains("请输入新交易密码"));
        typePin(change, "654321");
        typePin(change, "654321");
        idleUntil(() -> "修改密码成功".equals(toast()));
        assertEquals(Md5.getStringMd5("654321"), wallet(DRIVER_PHONE).get("payPassword").getAsString());
    }

    @Test
    public void forgottenPasswordIsResetAfterVerifyingIdentity() {
        // Writing the digest straight into the wallet makes the forgot-password entry available
        // without going through the set flow.
        setPassword("123456");
        Activity wallet = wallet();
        click(wallet, R.id.top_action_bar_right);
        clickText(popup(), "忘记交易密码");
        Activity find = screen("FindPasswordFragment");
        click(find, R.id.rl_1);
        Activity through = screen("FindPasswordThroughFragment");
        click(through, R.id.cdb_get_verification_code);
        // The test waits until the server has recorded a code for this phone, then types that same
        // code.
        idleUntil(() -> server.lastCode(DRIVER_PHONE) != null);
        type(through, R.id.et_name, "张伟");
        type(through, R.id.et_number, "310115198505051233");
        type(through, R.id.et_verification_code, server.lastCode(DRIVER_PHONE));
        click(through, R.id.tv_confirm);
        Activity pin = screen("BankCardPassWordFragment");
        typePin(pin, "112233");
        typePin(pin, "112233");
        idleUntil(() -> "找回密码成功".equals(toast()));
        assertEquals(Md5.getStringMd5("112233"), wallet(DRIVER_PHONE).get("payPassword").getAsString());
        // After the reset, the identity screen finishes, leaving the FindPasswordFragment screen
        // open for the next tap.
        assertTrue(through.isFinishing());
        click(find, R.id.rl_3);
        // The rl_3 entry leads to the manual recovery page rather than to a form.
        assertTrue(texts(screen("CertificationFragment")).contains("客服人工找回"));
    }

    @Test
    public void boundCardIsPickedAndDeleted() {
        Activity withdraw = open(wallet(), R.id.fl_withdrawals, "BalanceCashWithdrawalFragment");
        Activity cards = open(withdraw, R.id.tv_bank_card, "BindBankCardFragment");
        idleUntil(() -> texts(cards).contains("尾号1234"));
        assertTrue(texts(cards).containsAll(Arrays.asList("中国工商银行", "添加银行卡")));
        click(cards, R.id.top_action_bar_right);
        clickText(cards.getWindow().getDecorView(), "删除");
        // Deleting asks for confirmation in a dialog, and only 是 sends the request.
        clickText(dialog(), "是");
        idleUntil(() -> !texts(cards).contains("尾号1234"));
        // The server's cards array is empty afterward, which is why withdrawal then asks for a
        // card to be chosen.
        assertEquals(0, wallet(DRIVER_PHONE).getAsJsonArray("cards").size());
        type(withdraw, R.id.et_amount, "100");
        click(withdraw, R.id.tv_confirm);
        assertEquals("请选择银行卡", toast());
    }

    @Test
    public void cardIsAddedWithBankRegionAndBranch() {
        setPassword("123456");
        Activity cards = open(open(wallet(), R.id.fl_withdrawals, "BalanceCashWithdrawalFragment"), R.id.tv_bank_card, "BindBankCardFragment");
        idleUntil(() -> texts(cards).contains("尾号1234"));
        clickText(cards.getWindow().getDecorView(), "添加银行卡");
        // Adding a card first asks for the payment password set above.
        typePin(screen("BankCardPassWordFragment"), "123456");
        FragmentActivity add = screen("AddBankCardFragment");
        edit(add, R.id.ceb_bank_carder, "张伟");
        edit(add, R.id.ceb_number, "6217000010001234567");
        chooseBankRegionAndBranch(add, "中国建设银行", "江苏省", "南京市", "玄武区", "中国建设银行南京中山路支行");
        assertTrue(texts(add).contains("江苏省 南京市 玄武区"));
        click(add, R.id.tv_save);
        idleUntil(() -> texts(cards).contains("尾号4567"));
        // The new card is appended after the existing one, so it sits at index 1.
        JsonObject card = wallet(DRIVER_PHONE).getAsJsonArray("cards").get(1).getAsJsonObject();
        assertEquals("中国建设银行", card.get("bankName").getAsString());
        assertEquals("br2", card.get("bankId").getAsString());
    }

    @Test
    public void cardBranchIsChangedAfterThePassword() {
        setPassword("123456");
        Activity cards = open(open(wallet(), R.id.fl_withdrawals, "BalanceCashWithdrawalFragment"), R.id.tv_bank_card, "BindBankCardFragment");
        idleUntil(() -> texts(cards).contains("尾号1234"));
        click(cards, R.id.top_action_bar_right);
        clickText(cards.getWindow().getDecorView(), "修改");
        typePin(screen("BankCardPassWordFragment"), "123456");
        FragmentActivity edit = screen("AddBankCardFragment");
        // The card list finishes as soon as the edit screen opens, which is why saving starts a
        // fresh BindBankCardFragment.
        assertTrue(cards.isFinishing());
        assertTrue(texts(edit).containsAll(Arrays.asList("修改银行卡信息", "张伟", "6222020000001234")));
        chooseBankRegionAndBranch(edit, "中国建设银行", "江苏省", "南京市", "玄武区", "中国建设银行南京中山路支行");
        click(edit, R.id.tv_save);
        Activity picked = screen("BindBankCardFragment");
        idleUntil(() -> texts(picked).contains("中国建设银行"));
        JsonObject card = wallet(DRIVER_PHONE).getAsJsonArray("cards").get(0).getAsJsonObject();
        assertEquals("br2", card.get("bankId").getAsString());
        // Editing changes the bank and branch but keeps the card number.
        assertEquals("6222020000001234", card.get("bankcardNumber").getAsString());
    }

    @Test
    public void cashIsWithdrawnToTheCardAfterContractAndPassword() {
        setPassword("123456");
        Activity withdraw = open(wallet(), R.id.fl_withdrawals, "BalanceCashWithdrawalFragment");
        // Both the default card label and the available balance load from the server, so the test
        // waits for both.
        idleUntil(() -> texts(withdraw).contains("中国工商银行 尾号1234") && texts(withdraw).contains("可提现余额 1280.50元"));
        type(withdraw, R.id.et_amount, "200");
        click(withdraw, R.id.tv_confirm);
        idleUntil(() -> texts(dialog()).contains("同意"));
        // The contract dialog repeats the amount with two decimals, 200 shown as 200.00, together
        // with the holder's name and the card.
        assertTrue(texts(dialog()).contains("本人张伟申请将账户余额200.00元提现至中国工商银行尾号1234的银行卡。"));
        clickText(dialog(), "同意");
        Activity pin = screen("BankCardPassWordFragment");
        assertTrue(texts(pin).contains("输入交易密码"));
        typePin(pin, "123456");
        idleUntil(() -> texts(dialog()).contains("确定"));
        assertTrue(texts(dialog()).contains("提现申请已提交，200.00元将在1-3个工作日内到账（中国工商银行 尾号1234）"));
        // The withdraw screen finishes before the success dialog is confirmed, while the pin
        // screen finishes only when 确定 is tapped.
        assertTrue(withdraw.isFinishing());
        clickText(dialog(), "确定");
        assertTrue(pin.isFinishing());
        // 1280.50 minus 200.00 leaves 1080.50, and the withdrawal is recorded as a second bill
        // with a negative amount.
        assertEquals("1080.50", wallet(DRIVER_PHONE).get("balance").getAsString());
        assertEquals("-200.00", wallet(DRIVER_PHONE).getAsJsonArray("bills").get(1).getAsJsonObject().get("amount").getAsString());
    }

    // ---- checks and error paths ----

    @Test
    public void rechargeNeedsAnAmountAndAPayMode() {
        // failNext makes the next getPayMode call answer errno 1 with a message. The app shows
        // that message as a toast and lists no pay channels.
        server.failNext("/driver.php/DriverPay/getPayMode", 200, "{\"errno\":1,\"errmsg\":\"暂无可用支付方式\"}");
        Activity recharge = open(wallet(), R.id.cab_recharge, "RechargeFragment");
        idleUntil(() -> "暂无可用支付方式".equals(toast()));
        click(recharge, R.id.tv_confirm);
        // An empty amount and an amount of 0 are both rejected with the same toast, before any
        // channel check.
        assertEquals("请输入金额", toast());
        type(recharge, R.id.ev_money, "0");
        click(recharge, R.id.tv_confirm);
        assertEquals("请输入金额", toast());
        type(recharge, R.id.ev_money, "50");
        click(recharge, R.id.tv_confirm);
        assertEquals("请选择支付方式", toast());
        // None of the rejected attempts creates a recharge record on the server.
        assertTrue(recharges().isEmpty());
    }

    @Test
    public void paidBankPageClosesRecharge() {
        Activity recharge = open(wallet(), R.id.cab_recharge, "RechargeFragment");
        idleUntil(() -> texts(recharge).contains("银行卡支付"));
        type(recharge, R.id.ev_money, "30");
        clickRow(recharge, "银行卡支付");
        click(recharge, R.id.tv_confirm);
        Activity yee = screen("RechargeByYiBaoActivity");
        // a paid answer, set by the test: the page reports success through its bridge
        bridge(yee).closeSelf(0);
        idle();
        assertEquals("支付成功!", toast());
        assertTrue(yee.isFinishing() && recharge.isFinishing());
    }

    @Test
    public void passwordEntriesMustMatchAndBeRight() {
        Activity wallet = wallet();
        click(wallet, R.id.top_action_bar_right);
        clickText(popup(), "设置交易密码");
        Activity pin = screen("BankCardPassWordFragment");
        typePin(pin, "123456");
        typePin(pin, "123457");
        // A mismatched confirmation sends the flow back to the first prompt and leaves payPassword
        // empty.
        assertEquals("两次输入密码不一致重新设置", toast());
        assertTrue(texts(pin).contains("设置6位数字交易密码"));
        assertEquals("", wallet(DRIVER_PHONE).get("payPassword").getAsString());
        // Typing 12345, deleting one digit, then typing 69 gives 123469, which is six digits, so
        // the confirm prompt appears.
        typePin(pin, "12345");
        clickText(pin.findViewById(R.id.nibv_input_board), "删除");
        typePin(pin, "69");
        assertTrue(texts(pin).contains("请再次输入确认"));
        pin.finish();
        // The digest is stored directly so that the card-edit check below has a password to
        // compare against.
        setPassword("123456");
        Activity cards = open(open(wallet, R.id.fl_withdrawals, "BalanceCashWithdrawalFragment"), R.id.tv_bank_card, "BindBankCardFragment");
        idleUntil(() -> texts(cards).contains("尾号1234"));
        click(cards, R.id.top_action_bar_right);
        clickText(cards.getWindow().getDecorView(), "修改");
        Activity check = screen("BankCardPassWordFragment");
        typePin(check, "111111");
        idleUntil(() -> "交易密码错误".equals(toast()));
        // A wrong PIN leaves the check screen open so the driver can try again.
        assertFalse(check.isFinishing());
    }

    @Test
    public void bankCardFormChecksEachStep() {
        setPassword("123456");
        Activity cards = open(open(wallet(), R.id.fl_withdrawals, "BalanceCashWithdrawalFragment"), R.id.tv_bank_card, "BindBankCardFragment");
        idleUntil(() -> texts(cards).contains("尾号1234"));
        clickText(cards.getWindow().getDecorView(), "添加银行卡");
        typePin(screen("BankCardPassWordFragment"), "123456");
        FragmentActivity add = screen("AddBankCardFragment");
        // Each save is rejected in order: holder name, card number, bank, city, then branch. Each
        // step is filled only after its toast has been checked.
        click(add, R.id.tv_save);
        assertEquals("请填写持卡人姓名", toast());
        edit(add, R.id.ceb_bank_carder, "李四");
        click(add, R.id.tv_save);
        assertEquals("请填写银行卡号", toast());
        edit(add, R.id.ceb_number, "6222020000005678");
        click(add, R.id.tv_save);
        assertEquals("请选择开户行", toast());
        // Picking a city before a bank, or a branch before a city, is refused with its own toast.
        click(add, R.id.cab_city);
        assertEquals("请先选择开户行", toast());
        pickBank(add, "中国工商银行");
        click(add, R.id.ceb_branch_bank);
        assertEquals("请先选择开户行所在城市", toast());
        click(add, R.id.tv_save);
        assertEquals("请选择开户行所在城市", toast());
        // Passing null for the bank and the branch skips those picks, so only the region is chosen
        // here.
        chooseBankRegionAndBranch(add, null, "上海市", "上海市", "浦东新区", null);
        click(add, R.id.tv_save);
        assertEquals("请选择支行", toast());
        click(add, R.id.ceb_branch_bank);
        pickResult(add, "中国工商银行上海张江支行");
        click(add, R.id.tv_save);
        // The server refuses a holder name that differs from the real-name name, so the card count
        // stays at 1.
        idleUntil(() -> "持卡人须与实名认证姓名一致".equals(toast()));
        assertEquals(1, wallet(DRIVER_PHONE).getAsJsonArray("cards").size());
    }

    @Test
    public void withdrawalChecksAmountBalanceAndPassword() {
        setPassword("123456");
        Activity withdraw = open(wallet(), R.id.fl_withdrawals, "BalanceCashWithdrawalFragment");
        idleUntil(() -> texts(withdraw).contains("中国工商银行 尾号1234"));
        click(withdraw, R.id.tv_confirm);
        assertEquals("请输入金额", toast());
        type(withdraw, R.id.et_amount, "5000");
        click(withdraw, R.id.tv_confirm);
        // 5000 is above the 1280.50 balance, and the server rejects it.
        idleUntil(() -> "余额不足".equals(toast()));
        type(withdraw, R.id.et_amount, "100");
        click(withdraw, R.id.tv_confirm);
        idleUntil(() -> texts(dialog()).contains("同意"));
        clickText(dialog(), "同意");
        Activity pin = screen("BankCardPassWordFragment");
        typePin(pin, "000000");
        idleUntil(() -> "交易密码错误".equals(toast()));
        // After the wrong PIN, nothing is withdrawn and the withdraw screen stays open.
        assertEquals("1280.50", wallet(DRIVER_PHONE).get("balance").getAsString());
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void selfServiceRecoveryChecksItsInput() {
        setPassword("123456");
        Activity wallet = wallet();
        click(wallet, R.id.top_action_bar_right);
        clickText(popup(), "忘记交易密码");
        Activity find = screen("FindPasswordFragment");
        click(find, R.id.rl_1);
        Activity through = screen("FindPasswordThroughFragment");
        click(through, R.id.tv_confirm);
        assertEquals("请输入姓名", toast());
        type(through, R.id.et_name, "张伟");
        type(through, R.id.et_number, "310115198505051234");
        click(through, R.id.tv_confirm);
        // An ID number in the wrong format is rejected at once, with no server round trip.
        assertEquals("请输入正确身份证号", toast());
        type(through, R.id.et_number, "11010519491231002X");
        click(through, R.id.tv_confirm);
        assertEquals("请输入验证码", toast());
        click(through, R.id.cdb_get_verification_code);
        idleUntil(() -> server.lastCode(DRIVER_PHONE) != null);
        type(through, R.id.et_verification_code, server.lastCode(DRIVER_PHONE));
        click(through, R.id.tv_confirm);
        // A well-formed ID that does not match the account's real-name data is rejected by the
        // server.
        idleUntil(() -> "姓名或身份证号与实名信息不符".equals(toast()));
        click(find, R.id.rl_2);
        // The rl_2 entry opens the same fragment, and its number field now takes the bank card
        // number.
        Activity byCard = screen("FindPasswordThroughFragment");
        type(byCard, R.id.et_name, "张伟");
        click(byCard, R.id.tv_confirm);
        assertEquals("请填写银行卡号", toast());
        type(byCard, R.id.et_number, "6222020000001234");
        type(byCard, R.id.et_verification_code, "000000");
        click(byCard, R.id.tv_confirm);
        idleUntil(() -> "验证码错误或已过期".equals(toast()));
        // None of the failed attempts changes the stored password digest.
        assertEquals(Md5.getStringMd5("123456"), wallet(DRIVER_PHONE).get("payPassword").getAsString());
    }

    // ---- helpers ----

    private Activity wallet() {
        HomeActivity home = loginAs(DRIVER_PHONE, DRIVER_PASSWORD);
        // selectTab(3) brings up the tab that holds rl_money, and idle lets it lay out before the
        // tap.
        home.selectTab(3);
        idle();
        return open(home, R.id.rl_money, "WalletFragment");
    }

    /**
     * T is not checked here: the cast happens inside screen(), so a caller that names the wrong
     * type fails only when it uses the result.
     */
    private <T extends Activity> T open(Activity from, int id, String screen) {
        click(from, id);
        return screen(screen);
    }

    /** Starts the screen (activity, or fragment in a TerminalActivity) the app last asked for by this name; drops others. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T screen(String name) {
        idleUntil(() -> {
            // Started intents are drained one by one. Those that do not match are dropped, and
            // intents after the first match stay queued for the next call.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // Fragments hosted in a container activity carry their class in the
                // arg_fragment_class_name extra, so that extra is matched before the component
                // name.
                String target = i.hasExtra("arg_fragment_class_name") ? i.getStringExtra("arg_fragment_class_name") : i.getComponent().getClassName();
                // Matching on "." plus the name keeps a short name from matching a longer class
                // name that merely ends with it.
                if (target.endsWith("." + name)) {
                    request = i;
                    return true;
                }
            }
            return false;
        });
        try {
            // The activity of the intent's component is built with the intent itself, so a hosted
            // fragment receives its extras. setup() takes it through create, start and resume.
            T activity = (T) Robolectric.buildActivity(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            // The checked exception is rethrown as a test failure.
            throw new AssertionError(e);
        }
    }


    private static JsonObject wallet(String phone) {
        // The accounts are scanned in order and the first matching phone wins. An AssertionError
        // naming the phone is thrown when none matches.
        for (JsonElement a : server.state().getAsJsonArray("accounts")) {
            if (phone.equals(a.getAsJsonObject().get("phone").getAsString())) {
                return a.getAsJsonObject().getAsJsonObject("wallet");
            }
        }
        throw new AssertionError(phone);
    }

    private static void setPassword(String pin) {
        wallet(DRIVER_PHONE).addProperty("payPassword", Md5.getStringMd5(pin));
    }

    private static List<JsonObject> recharges() {
        List<JsonObject> out = new ArrayList<>();
        // An empty list is returned when the wallet has no recharges key yet, so isEmpty() works
        // before the first recharge.
        if (wallet(DRIVER_PHONE).has("recharges")) {
            for (JsonElement e : wallet(DRIVER_PHONE).getAsJsonArray("recharges")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<String> field(List<JsonObject> items, String key) {
        List<String> out = new ArrayList<>();
        for (JsonObject o : items) {
            // The values keep the order of the records, which the tests rely on when they compare
            // lists.
            out.add(o.get(key).getAsString());
        }
        return out;
    }

    private static View popup() {
        // Only the most recently shown popup is read, so a test opens the menu again before each
        // use.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When no dialog has been shown, an empty view is returned instead of null. That way
        // texts() finds nothing and idleUntil conditions stay false rather than failing.
        return dialog == null ? new View(RuntimeEnvironment.getApplication()) : dialog.getWindow().getDecorView();
    }

    private static String loadedUrl(Activity activity) {
        // The first WebView found in a depth-first walk of the decor view is used.
        return shadowOf(find(activity.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    private static RechargeByYiBaoActivity bridge(Activity yee) {
        // The object the page sees as "wst" is the activity itself, so the test can call closeSelf
        // just as the page would.
        return (RechargeByYiBaoActivity) shadowOf(find(yee.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("wst");
    }

    /** Presses the digits on the screen's number board. */
    private static void typePin(Activity pin, String digits) {
        for (char d : digits.toCharArray()) {
            // Each digit is pressed by its label on the number board, and the looper runs once
            // after all the digits.
            clickText(pin.findViewById(R.id.nibv_input_board), String.valueOf(d));
        }
        idle();
    }

    /** 开户行 popup, then 开户城市 and 支行 screens (whose results come back as Android would return them). */
    private void chooseBankRegionAndBranch(FragmentActivity add, String bank, String prov, String city, String area, String branch) {
        if (bank != null) {
            pickBank(add, bank);
        }
        click(add, R.id.cab_city);
        pickResult(add, prov, city, area);
        // The test waits for the combined region label before opening the branch picker, since
        // that picker is refused until a city is set.
        idleUntil(() -> texts(add).contains(prov + " " + city + " " + area));
        if (branch != null) {
            click(add, R.id.ceb_branch_bank);
            pickResult(add, branch);
        }
    }

    private static void pickBank(Activity add, String bank) {
        click(add, R.id.cab_bank);
        idleUntil(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Clicking inside the condition retries until the popup is showing and the bank row
            // has loaded.
            return p != null && p.isShowing() && clickRowIfShown(p.getContentView(), bank);
        });
        idle();
    }

    /** Runs the screen the app started for a result: taps the rows in order, then hands the result back. */
    private void pickResult(Activity caller, String... rows) {
        // One row means the branch picker. Three rows, for province, city and area, mean the
        // address picker.
        Activity screen = screen(rows.length == 1 ? "SelectBankBranchFragment" : "SelectAddressFragment");
        for (String row : rows) {
            // Each row may only load after the tap on the previous one, so every tap is retried
            // until its row is there.
            idleUntil(() -> clickRowIfShown(screen.getWindow().getDecorView(), row));
        }
        assertTrue(screen.isFinishing());
        // The two activities were built separately, so the picker's result code and intent are
        // handed to the caller by hand, together with the request it was started with.
        shadowOf(caller).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    protected static void click(Activity activity, int id) {
        // This static method hides the base class's click, so every tap in these tests is followed
        // by a looper run.
        AppTestBase.click(activity, id);
        idle();
    }

    private static void clickRow(Activity activity, String text) {
        assertTrue("no row " + text, clickRowIfShown(activity.getWindow().getDecorView(), text));
        idle();
    }

    /** Clicks the row of a list under root whose view shows this text; false if there is none (yet). */
    private static boolean clickRowIfShown(View root, String text) {
        // Only the first list found under root is searched, and false is returned if no list is
        // there yet.
        AbsListView list = find(root, AbsListView.class);
        if (list == null) {
            return false;
        }
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the convert view builds a fresh row view whose texts can be read,
            // and that view is then passed to performItemClick.
            View row = adapter.getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, adapter.getItemId(i));
                return true;
            }
        }
        return false;
    }

    /** Clicks the shown view with this text, or its nearest clickable parent. */
    private static void clickText(View root, String text) {
        View v = findText(root, text);
        assertTrue("no text " + text, v != null);
        // The walk climbs the parents until it finds a clickable one, and stops at the root, whose
        // parent is not a View.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static View findText(View v, String text) {
        // Hidden subtrees, whether gone or invisible, are skipped, so text in views that are not
        // shown is never matched.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match of the whole text counts, and the first hit in a depth-first walk is
        // returned.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <V> V find(View v, Class<V> type) {
        // The root itself is returned if it matches. Otherwise the children are searched depth
        // first, and null means no view of that type exists.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            V found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
