/*
 * Robolectric tests of the friends tab and the screens it leads to, run against a fake server
 * whose JSON state the tests both read and change. Each test starts from friendsTab, which logs
 * in, stores the first screen home starts into newFriends and switches home to its third tab.
 * Navigation finds list rows by the text they show. Each started intent is checked by args, which
 * asserts the hosted fragment's simple class name and returns its argument bundle. Server-side
 * effects such as joining or declining a company are read back from this phone's account object.
 */
package com.talritix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;


import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talritix.driver.activity.HomeActivity;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.contact.PinyinComparator;
import com.talritix.driver.data.DataCompanyInfo;
import com.talritix.driver.view.DoubleDatePickerDialog;
import com.talritix.luodipei.driver.R;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The 朋友 tab, a thread's notices, new friends, bills with a company, the contact book and company detail. */
public class FriendsTest extends AppTestBase {

    /**
     * Phone of the logged-in account; account() finds the server record by it, so it must match
     * the login in friendsTab.
     */
    private static final String PHONE = "13800001401";

    /** The new-friends screen home opened on start. */
    private Intent newFriends;

    @Test
    public void friendsTabListsThreadsAndOpensEach() {
        HomeActivity home = friendsTab();
        List<String> feed = texts(home);
        // These three checks fix the feed order of the invite summary and the three latest notices
        // by comparing their indexes in the collected texts.
        assertTrue(feed.indexOf("2家物流公司邀请您加入") < feed.indexOf("运费到账"));
        assertTrue(feed.indexOf("运费到账") < feed.indexOf("干线批次已完成"));
        assertTrue(feed.indexOf("干线批次已完成") < feed.indexOf("欢迎加入熟车圈"));
        assertTrue(feed.containsAll(Arrays.asList("新的朋友", "顺达物流", "安达快运", "系统消息", "2024-05-08 18:00:00")));

        // 系统消息 opens the notice list with id sys and no right-hand action text, while a company
        // thread such as 安达快运 gets its company id and the 账单 action.
        row(home, "系统消息").performClick();
        Bundle sys = args(started(), "FriendsMsgListFragment");
        assertEquals("sys", sys.getString("id"));
        assertNull(sys.getString("textRight"));
        row(home, "安达快运").performClick();
        Bundle company = args(started(), "FriendsMsgListFragment");
        assertEquals("c4", company.getString("id"));
        assertEquals("账单", company.getString("textRight"));
        row(home, "新的朋友").performClick();
        args(started(), "ContactNewFriendsFragment");
        // The right action in the tab's top bar opens the company contact book.
        click(home, R.id.top_action_bar_right);
        args(started(), "ContactCompanyFragment");
    }

    @Test
    public void noticesOfACompanyOpenTheirBillOrBatch() {
        Activity notices = open(row(friendsTab(), "顺达物流"), "运费到账");
        List<String> shown = texts(notices);
        // The slice from just after 账单 to the first 配送批次已完成 pins the full layout of the first
        // notice row: date, title, time, and the bill's labelled amount, batch number and company,
        // followed by the next row's date and title.
        assertEquals(Arrays.asList("05-08", "运费到账", "2024-05-08 18:00:00", "到账金额：", "¥100.00", "批次号：", "PS20240508001", "公司：",
                "顺达物流", "05-08", "配送批次已完成"), shown.subList(shown.indexOf("账单") + 1, shown.indexOf("配送批次已完成") + 1));

        // Each notice type opens its own detail: the bill by bill_id, city batches by batchNum
        // with jumpType 1 or 2, and the trunk batch by batchId.
        row(notices, "运费到账").performClick();
        assertEquals("fbill1", args(started(), "BalanceOfPaymentDetailFragmentV2").getString("bill_id"));
        row(notices, "配送批次已完成").performClick();
        assertBatch(args(started(), "TcBatchDetailFragment"), "f1", 1);
        row(notices, "提货批次已完成").performClick();
        assertBatch(args(started(), "TcBatchDetailFragment"), "f2", 2);
        row(notices, "干线批次已完成").performClick();
        assertEquals("f3", args(started(), "GxBatchDetailFragment").getString("batchId"));

        // 账单 in the notices' top bar opens the bill list for the same company, carrying its id and
        // its name as title.
        click(notices, R.id.top_action_bar_right);
        Bundle bills = args(started(), "BillListFragment");
        assertEquals("c1", bills.getString("id"));
        assertEquals("顺达物流", bills.getString("title"));
    }

    @Test
    public void newFriendsAreJoinedOrDeclined() {
        HomeActivity home = friendsTab();
        // Checks that the stored intent targets the new-friends fragment before a TerminalActivity
        // is built from it.
        args(newFriends, "ContactNewFriendsFragment");
        Activity list = Robolectric.buildActivity(TerminalActivity.class, newFriends).setup().get();
        idleUntil(() -> texts(list).contains("明珠物流"));
        assertTrue(texts(list).containsAll(Arrays.asList("通汇货运", "江苏 干线运输", "上海 冷链配送")));

        // Accepting an invite asks first, and the dialog text names the inviting company twice.
        row(list, "通汇货运").findViewById(R.id.right_btn).performClick();
        assertEquals("同意加入通汇货运的熟车圈，您将授权通汇货运审核查看你的实名认证信息和车辆信息。", text(dialog(), R.id.confirm_dialog_content_tv));
        dialog().findViewById(R.id.confirm_dialog_right_tv).performClick();
        idleUntil(() -> !texts(list).contains("通汇货运"));
        // After confirming, c2 is appended to the end of the account's companies, and the home
        // feed's invite count drops from 2 to 1.
        assertEquals("[\"c1\",\"c3\",\"c4\",\"c6\",\"c2\"]", account().get("companies").toString());
        idleUntil(() -> texts(home).contains("1家物流公司邀请您加入"));

        // The server's notices are emptied before the second invite is answered.
        server.state().add("notices", new JsonArray());
        row(list, "明珠物流").findViewById(R.id.right_btn).performClick();
        // The left button declines: the invite leaves the account, the company count stays at
        // five, and both the list and home show the empty new-friends text.
        dialog().findViewById(R.id.confirm_dialog_left_tv).performClick();
        idleUntil(() -> texts(list).contains("暂无新好友"));
        assertEquals(0, account().getAsJsonArray("invites").size());
        assertEquals(5, account().getAsJsonArray("companies").size());
        idleUntil(() -> texts(home).containsAll(Arrays.asList("暂无新好友", "你可以去添加新的好友哦!")));
    }

    @Test
    public void billsOfTheLastWeekThenFiltered() {
        Activity bills = bills();
        List<String> week = texts(bills);
        // By default the bill list covers the last week only, larger amount first, so the older
        // +1200.00 bill is absent.
        assertTrue(week.containsAll(Arrays.asList("筛选", "未结清", "已结清", "上海浦东仓 TH20240506001")));
        assertTrue(week.indexOf("+300.00") < week.indexOf("+150.00"));
        assertFalse(week.contains("+1200.00"));

        click(bills, R.id.top_action_bar_right);
        View filter = popup();
        // Filter picks are the last month, outstanding bills only and ascending order, then
        // confirm; after the reload +1200.00 comes before +300.00 and +150.00 drops out.
        tap(filter.findViewById(R.id.tv_recently_month));
        tap(filter.findViewById(R.id.tv_status_outstanding));
        tap(filter.findViewById(R.id.tv_positive_sequence));
        tap(filter.findViewById(R.id.tv_sure));
        idleUntil(() -> texts(bills).contains("+1200.00"));
        List<String> month = texts(bills);
        assertTrue(month.indexOf("+1200.00") < month.indexOf("+300.00"));
        assertFalse(month.contains("+150.00"));

        // A trunk bill opens the trunk batch detail, and a city one opens the city batch detail
        // for company c1 with jumpType 1.
        row(bills, "+1200.00").performClick();
        assertEquals("f3", args(started(), "GxBatchDetailFragment").getString("batchId"));
        row(bills, "+300.00").performClick();
        assertBatch(args(started(), "TcBatchDetailFragment"), "f1", 1);
    }

    @Test
    public void customRangeIsCheckedAndClearingFallsBackToTheLastWeek() {
        Activity bills = bills();
        click(bills, R.id.top_action_bar_right);
        View filter = popup();
        tap(filter.findViewById(R.id.tv_customer_time));
        DoubleDatePickerDialog picker = (DoubleDatePickerDialog) dialog();
        LocalDate today = LocalDate.now();
        // A start after the end is refused with a toast, and so is a span of 120 days; the picker
        // stays open after both.
        pick(picker, today.minusDays(10), today.minusDays(12));
        assertEquals("开始时间大于结束时间", toast());
        pick(picker, today.minusDays(120), today);
        assertEquals("起止日期间隔不能超过三个月！", toast());
        assertTrue(picker.isShowing());
        LocalDate from = today.minusDays(25);
        LocalDate to = today.minusDays(15);
        pick(picker, from, to);
        assertFalse(picker.isShowing());
        // The button then shows the range as two-digit month, dot, unpadded day: month 3 day 5 to
        // month 3 day 15 reads 03.5-03.15.
        assertEquals(String.format("%02d.%d-%02d.%d", from.getMonthValue(), from.getDayOfMonth(), to.getMonthValue(), to.getDayOfMonth()),
                text(filter, R.id.tv_customer_time));
        tap(filter.findViewById(R.id.tv_sure));
        // The custom range from 25 to 15 days ago holds the +1200.00 bill but not the +300.00 one.
        idleUntil(() -> texts(bills).contains("+1200.00") && !texts(bills).contains("+300.00"));

        click(bills, R.id.top_action_bar_right);
        // ll_clear resets the time button to 自定义时间, and confirming then falls back to the
        // last-week list.
        tap(popup().findViewById(R.id.ll_clear));
        assertEquals("自定义时间", text(popup(), R.id.tv_customer_time));
        tap(popup().findViewById(R.id.tv_sure));
        idleUntil(() -> texts(bills).contains("+300.00") && texts(bills).contains("+150.00"));
        assertFalse(texts(bills).contains("+1200.00"));
    }

    @Test
    public void contactBookSortsCompaniesAndShowsWhatIsOwed() {
        Activity book = open(friendsTab().findViewById(R.id.top_action_bar_right), "安达快运");
        idleUntil(() -> book.findViewById(R.id.top_title_tv).isShown());
        List<String> shown = texts(book);
        // Companies are grouped under letter headers, each row showing a full name and a short
        // name, with the new-friends entry and its count of 2 above them.
        assertEquals(Arrays.asList("新的朋友", "2", "A", "安达快运", "安达", "H", "和运达物流", "和运", "S", "顺达物流", "顺达"),
                shown.subList(shown.indexOf("新的朋友"), shown.indexOf("顺达") + 1));
        // A name starting with a digit is listed under #.
        assertEquals(Arrays.asList("#", "8号仓储", "8号"), texts(row(book, "8号仓储")));
        DataCompanyInfo hash1 = new DataCompanyInfo();
        DataCompanyInfo hash2 = new DataCompanyInfo();
        hash1.setSortLetters("#");
        hash2.setSortLetters("#");
        assertEquals(0, new PinyinComparator().compare(hash1, hash2)); // two companies under # keep their order
        View index = book.findViewById(R.id.contacts_letter_lv);
        // The letter strip is split into 27 equal slots; the touch lands at the vertical middle of
        // the slot at zero-based index 13, and the overlay in the content view must then read S.
        float slot = index.getHeight() / 27f;
        index.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, slot * 13.5f, 0));
        assertEquals("S", text(book.findViewById(android.R.id.content), R.id.contacts_dialog));
        tap(book.findViewById(R.id.new_friends));
        args(started(), "ContactNewFriendsFragment");

        // The detail shows the company's contact, address, a totals line and its trunk batch rows;
        // the accept and decline bar stays hidden for a company already joined.
        Activity detail = open(row(book, "顺达物流").findViewById(R.id.contact_touch_area), "赵总");
        assertTrue(texts(detail).containsAll(Arrays.asList("顺达物流", "13900000001", "上海市浦东新区张江路100号",
                "总计：1200.00 已付：0.00 未付：1200.00", "上海市-苏州市", "1200.00")));
        assertFalse(texts(detail).contains("200.00")); // the same-city batch's row would open a trunk detail
        assertFalse(detail.findViewById(R.id.ll_btn).isShown());
        // The phone icon starts an intent with the tel: URI of the company's number.
        tap(detail.findViewById(R.id.telephone_icon));
        assertEquals("tel:13900000001", started().getDataString());
        row(detail, "上海市-苏州市").findViewById(R.id.vftfh_item).performClick();
        assertEquals("f3", args(started(), "GxBatchDetailFragment").getString("batchId"));
    }

    @Test
    public void anInvitingCompanyIsPassedFromItsDetailAndALapsedInviteKeepsItOpen() {
        friendsTab();
        Activity list = Robolectric.buildActivity(TerminalActivity.class, newFriends).setup().get();
        idleUntil(() -> texts(list).contains("明珠物流"));
        // An invite's detail, opened from the new-friends list, hides the batch list and offers
        // tv_yes and tv_no.
        Activity detail = open(row(list, "明珠物流").findViewById(R.id.ll_item), "郑总");
        assertFalse(detail.findViewById(R.id.ll_list).isShown());
        // Accepting from the detail finishes it, adds c5 to the account and removes the row from
        // the list.
        tap(detail.findViewById(R.id.tv_yes));
        idleUntil(detail::isFinishing);
        assertTrue(account().getAsJsonArray("companies").toString().contains("c5"));
        idleUntil(() -> !texts(list).contains("明珠物流"));

        Activity lapsed = open(row(list, "通汇货运").findViewById(R.id.ll_item), "钱总");
        // Empties the account's invites after the detail is open, so declining targets an invite
        // the server no longer holds: a toast appears, the screen stays, tv_no is enabled again
        // and c2 is never joined.
        account().add("invites", new JsonArray());
        tap(lapsed.findViewById(R.id.tv_no));
        idleUntil(() -> "该邀请已失效".equals(toast()));
        assertFalse(lapsed.isFinishing());
        assertTrue(lapsed.findViewById(R.id.tv_no).isEnabled());
        assertFalse(account().getAsJsonArray("companies").toString().contains("c2"));
    }

    // ---- helpers ----

    /** Logs in, keeps the new-friends screen home opens, hands home its 我 tab intent, then shows 朋友. */
    private HomeActivity friendsTab() {
        HomeActivity home = loginToHome(PHONE, "friends2024");
        // Drains one started intent per pass into opened and stops once opened holds at least one;
        // the first one recorded becomes newFriends.
        idleUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && opened.add(i) || !opened.isEmpty();
        });
        newFriends = opened.get(0);
        // Index 2 is the third tab; waiting for 顺达物流 means its threads have loaded.
        home.selectTab(2);
        idleUntil(() -> texts(home).contains("顺达物流"));
        return home;
    }

    /** The bills with 顺达物流, reached through its thread's 账单. */
    private Activity bills() {
        Activity notices = open(row(friendsTab(), "顺达物流"), "运费到账");
        // Waiting for +300.00 means the default last-week bills have arrived.
        return open(notices.findViewById(R.id.top_action_bar_right), "+300.00");
    }

    /** Taps the view and waits for the screen it opens to show this text. */
    private Activity open(View tap, String shown) {
        // Drops intents still pending, so next() returns the screen this tap starts and not an
        // earlier one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap.performClick();
        Activity screen = next();
        idleUntil(() -> texts(screen).contains(shown));
        return screen;
    }

    /** The list row that shows this text, scrolled to. */
    private static View row(Activity screen, String text) {
        // Every shown ListView under the window is searched in order, and the first child whose
        // texts include the text is returned.
        for (ListView list : lists(screen.getWindow().getDecorView())) {
            for (int i = 0; i < list.getCount(); i++) {
                // setSelection scrolls each position into view so rows that were off-screen get a
                // child view; idle lets the list lay them out before its children are read.
                list.setSelection(i);
                idle();
                for (int c = 0; c < list.getChildCount(); c++) {
                    if (texts(list.getChildAt(c)).contains(text)) {
                        return list.getChildAt(c);
                    }
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static List<ListView> lists(View root) {
        List<ListView> out = new ArrayList<>();
        // A shown ListView is collected without looking inside it; any other ViewGroup, a hidden
        // ListView included, is searched through its children.
        if (root instanceof ListView && root.isShown()) {
            out.add((ListView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(lists(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static void pick(DoubleDatePickerDialog picker, LocalDate from, LocalDate to) {
        // LocalDate months run 1 to 12, so one is subtracted for the picker's setters; tv_sure
        // then applies or rejects the range.
        picker.setStartDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        picker.setEndDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        picker.findViewById(R.id.tv_sure).performClick();
    }

    private static void assertBatch(Bundle args, String batchId, int jumpType) {
        // City-batch arguments always name company c1 in these tests, and jumpType tells the two
        // kinds apart.
        assertEquals(batchId, args.getString("batchNum"));
        assertEquals("c1", args.getString("companyId"));
        assertEquals(jumpType, args.getInt("jumpType"));
    }

    private static Bundle args(Intent intent, String fragment) {
        // Only the end of the class name is matched, so the fragment's package is not fixed.
        assertTrue(intent.getStringExtra("arg_fragment_class_name").endsWith("." + fragment));
        return intent.getBundleExtra("arg_fragment_args");
    }

    private static View popup() {
        // The latest popup Robolectric tracked must be showing; its content view holds the filter
        // controls.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static Dialog dialog() {
        // The most recent dialog Robolectric saw, whether or not it is still showing.
        return ShadowDialog.getLatestDialog();
    }

    private static JsonObject account() {
        // Reads the live server state, so the result reflects every change made so far; fails with
        // the phone number as message if no account matches.
        for (JsonElement e : server.state().getAsJsonArray("accounts")) {
            if (PHONE.equals(e.getAsJsonObject().get("phone").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(PHONE);
    }
}
