/*
 * Robolectric tests of the driver app's supply lists, reached through the 应用 tab of HomeActivity
 * and run against the JSON state held by server. Each test logs in with appTab, opens a list with
 * open, acts on a card, and then checks the screen, a toast or dialog, and the server's records.
 * order finds a supply order by id in the state's supplyOrders array, and response finds this
 * driver's entry in that order's responses. Tests change server state before login to set up a
 * case, or between steps to change the answer to the next request.
 */
package com.talritix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;


import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talritix.driver.activity.HomeActivity;
import com.talritix.driver.adapter.SupplyOfGoodsAdapter;
import com.talritix.driver.data.DataOrderPush;
import com.talritix.luodipei.driver.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Supply lists, the taking-orders switch, grabs and quotes, supply detail, calling the shipper. */
public class SupplyTest extends AppTestBase {

    /**
     * Account whose driver and vehicle review has not passed; a grab from it gets the not-approved
     * dialog.
     */
    private static final String NOT_VERIFIED_PHONE = "13800001201";

    @Test
    public void listsByState() {
        HomeActivity home = appTab(DRIVER_PHONE, DRIVER_PASSWORD);
        // The won list must show the won order, with its price and the driver's quote, and none of
        // the other orders; the taking-orders switch is not shown here.
        Activity won = open(home, R.id.rl_has_won_the_bid, "南京市");
        assertTrue(texts(won).containsAll(Arrays.asList("已中标", "上海市", "900.00元（报价850元）", "抢单\n成功")));
        assertFalse(texts(won).contains("杭州市"));
        assertFalse(won.findViewById(R.id.rl_take_order).isShown());
        won.finish();
        Activity quoted = open(home, R.id.rl_quoted_price, "暂无已报价货源");
        assertTrue(texts(quoted).contains("你可以去全部货源中开始接单哦!"));
    }

    @Test
    public void uncertifiedDriverIsAskedToCertifyOrLeaves() {
        // With certificateStatus 10 set before login, the list shows the real-name dialog; its
        // right button opens certification with from 3 and the car id, and the list stays open.
        server.account(DRIVER_PHONE).addProperty("certificateStatus", "10");
        HomeActivity home = appTab(DRIVER_PHONE, DRIVER_PASSWORD);
        Activity list = open(home, R.id.rl_to_be_quoted, "暂无待报价货源");
        assertEquals("你尚未进行实名认证，完善实名认证信息之后，方可接单。", text(dialog(), R.id.confirm_dialog_content_tv));
        dialog().findViewById(R.id.confirm_dialog_right_tv).performClick();
        Bundle args = fragmentArgs(started(), "CertificationFragment");
        assertEquals(3, args.getInt("from"));
        assertEquals("1", args.getString("carId"));
        assertFalse(list.isFinishing());

        // A second list is opened from the same home screen; this time the dialog's left button
        // closes the list.
        list = open(home, R.id.rl_all_supply, "暂无数据");
        dialog().findViewById(R.id.confirm_dialog_left_tv).performClick();
        assertTrue(list.isFinishing());
    }

    /** A later page is asked from the first item of page 1 on, so an offer pushed meanwhile shifts nothing. */
    @Test
    public void laterPagesStartFromTheFirstItemOfPageOne() {
        // Adds 21 copies of so4, with ids p10 to p30 and rising times, so the all-supply list
        // spans more than one page: 20 items come first, 27 in all after the second page.
        for (int i = 10; i < 31; i++) {
            JsonObject copy = order("so4").deepCopy();
            copy.addProperty("orderId", "p" + i);
            copy.addProperty("createTime", "2024-05-01 08:" + i + ":00");
            server.state().getAsJsonArray("supplyOrders").add(copy);
        }
        HomeActivity home = appTab(DRIVER_PHONE, DRIVER_PASSWORD);
        Activity list = open(home, R.id.rl_all_supply, "杭州市");
        ListView view = list.findViewById(R.id.list_view);
        SupplyOfGoodsAdapter adapter = (SupplyOfGoodsAdapter) ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
        assertEquals(20, adapter.getCount());
        // An offer added after page one, with a later time, must not enter the second page, and 27
        // distinct ids among 27 items mean no item came twice.
        JsonObject pushed = order("so3").deepCopy();
        pushed.addProperty("orderId", "new1");
        pushed.addProperty("createTime", "2024-05-09 10:00:00");
        server.state().getAsJsonArray("supplyOrders").add(pushed);

        // Scrolling to the end asks for the next page; the wait ends once the count grows past 20.
        view.setSelection(adapter.getCount());
        idleUntil(() -> adapter.getCount() > 20);
        Set<String> ids = new HashSet<>();
        for (Object push : adapter.items) {
            ids.add(((DataOrderPush) push).getOrderId());
        }
        assertEquals(27, adapter.getCount());
        assertEquals(27, ids.size());
        assertFalse(ids.contains("new1"));
    }

    @Test
    public void startAndStopTakingOrders() {
        HomeActivity home = appTab(DRIVER_PHONE, DRIVER_PASSWORD);
        Activity list = open(home, R.id.rl_all_supply, "杭州市");
        View switcher = list.findViewById(R.id.rl_take_order);
        assertTrue(switcher.isShown());
        // The button text holds a newline, as the switch lays it out.
        assertEquals("开始\n接单", text(switcher, R.id.tv_confirm));
        switcher.findViewById(R.id.tv_confirm).performClick();
        idleUntil(() -> "接单中".equals(text(switcher, R.id.tv_confirm)));
        assertTrue(switcher.findViewById(R.id.tv_stop).isShown());
        // The server keeps the switch on the account as orderPush "1"; stopping sets "0".
        assertEquals("1", server.account(DRIVER_PHONE).get("orderPush").getAsString());
        list.finish();

        // Another list opened later shows the state the server kept: the switch comes back as 接单中
        // without a tap.
        list = open(home, R.id.rl_to_be_quoted, "杭州市");
        View again = list.findViewById(R.id.rl_take_order);
        idleUntil(() -> "接单中".equals(text(again, R.id.tv_confirm)));
        again.findViewById(R.id.tv_stop).performClick();
        idleUntil(() -> "开始\n接单".equals(text(again, R.id.tv_confirm)));
        assertFalse(again.findViewById(R.id.tv_stop).isShown());
        assertEquals("0", server.account(DRIVER_PHONE).get("orderPush").getAsString());
    }

    @Test
    public void quoteAndGrabOffers() {
        HomeActivity home = appTab(DRIVER_PHONE, DRIVER_PASSWORD);
        Activity list = open(home, R.id.rl_to_be_quoted, "杭州市");
        // Confirm on the 杭州市 card opens the amount dialog; with no amount it only shows a toast.
        card(list, "杭州市").findViewById(R.id.tv_confirm).performClick();
        Dialog money = dialog();
        money.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入金额", toast());
        ((EditText) money.findViewById(R.id.ev_edit)).setText("1400");
        money.findViewById(R.id.tv_confirm).performClick();
        idleUntil(() -> "已抢单，待客户确认，请耐心等待".equals(toast()));
        assertTrue(list.findViewById(R.id.rl_info).isShown());
        // After the quote, the offer leaves the to-be-quoted list and the server holds the quote
        // at price 1400.
        idleUntil(() -> !texts(list).contains("杭州市"));
        assertEquals("1400", response("so3").get("price").getAsString());

        // On the 无锡市 card the same button grabs at once: the server stores price "0" and sets the
        // order's orderFlag to "20".
        card(list, "无锡市").findViewById(R.id.tv_confirm).performClick();
        idleUntil(() -> response("so4") != null);
        assertEquals("0", response("so4").get("price").getAsString());
        assertEquals("20", order("so4").get("orderFlag").getAsString());
    }

    @Test
    public void unverifiedDriverAsksForAFasterReview() {
        HomeActivity home = appTab(NOT_VERIFIED_PHONE, "supply2024");
        Activity list = open(home, R.id.rl_to_be_quoted, "无锡市");
        card(list, "无锡市").findViewById(R.id.tv_confirm).performClick();
        assertEquals("你的个人和车辆信息尚未审核通过，不能参与抢单。", text(dialog(), R.id.tv_content));
        dialog().findViewById(R.id.tv_left).performClick();
        idleUntil(() -> "已申请加快审核，请耐心等待".equals(toast()));
        // The account's verifyRequests becomes exactly ["c1"], and so4 still has no response.
        assertEquals("[\"c1\"]", server.account(NOT_VERIFIED_PHONE).get("verifyRequests").toString());
        assertEquals(0, order("so4").getAsJsonArray("responses").size());
    }

    @Test
    public void outsiderAppliesToJoinAndAClosedOfferIsRefused() {
        HomeActivity home = appTab(DRIVER_PHONE, DRIVER_PASSWORD);
        Activity list = open(home, R.id.rl_to_be_quoted, "杭州市");
        // The 合肥市 offer shows the app_friend dialog; its left button opens certification with from
        // 2 and companyId c2.
        card(list, "合肥市").findViewById(R.id.tv_confirm).performClick();
        assertEquals(list.getString(R.string.app_friend), text(dialog(), R.id.confirm_dialog_content_tv));
        dialog().findViewById(R.id.confirm_dialog_left_tv).performClick();
        Bundle args = fragmentArgs(started(), "CertificationFragment");
        assertEquals(2, args.getInt("from"));
        assertEquals("c2", args.getString("companyId"));

        // orderFlag "40" is set on the server after the list loaded, so the card still shows but
        // the grab is refused with a toast and nothing is recorded.
        order("so4").addProperty("orderFlag", "40");
        card(list, "无锡市").findViewById(R.id.tv_confirm).performClick();
        idleUntil(() -> "该货源已结束".equals(toast()));
        assertEquals(null, response("so4"));
    }

    @Test
    public void detailShowsTheGoodsPhotos() {
        HomeActivity home = appTab(DRIVER_PHONE, DRIVER_PASSWORD);
        Activity list = open(home, R.id.rl_has_won_the_bid, "南京市");
        card(list, "南京市").findViewById(R.id.ll_info).performClick();
        Activity detail = next();
        // The detail screen loads its data after it opens, so the test waits for the quote line
        // before checking the rest.
        idleUntil(() -> texts(detail).contains("抢单成功（报价850元）"));
        assertTrue(texts(detail).containsAll(Arrays.asList("上海市-南京市（900.00元）", "上海市浦东新区张江路100号",
                "南京市鼓楼区中央路3号", "车型：7.6米厢式货车", "称重：3/15", "描述：日用品", "我的报价：850元")));
        ImageView photo = detail.findViewById(R.id.iv_photo_2);
        assertTrue(photo.isShown());
        photo.performClick();
        Activity viewer = next();
        // The viewer gets the image URL as a fragment argument, with the path URL-encoded ('/' as
        // %2F).
        assertTrue(fragmentArgs(viewer.getIntent(), "ImgFragment").getString("imgUrl").contains("path=goods%2Fso5-2.jpg"));
        ImageView image = viewer.findViewById(R.id.iv_img);
        idleUntil(() -> image.getDrawable() != null);
    }

    @Test
    public void callTheShipperOnlyOnAnOpenNumber() {
        HomeActivity home = appTab(DRIVER_PHONE, DRIVER_PASSWORD);
        Activity list = open(home, R.id.rl_all_supply, "杭州市");
        // A card without an open number keeps its phone icon GONE; the other dials through
        // ACTION_DIAL with a tel: URI, which opens the dialer without placing the call.
        assertEquals(View.GONE, card(list, "无锡市").findViewById(R.id.iv_phone).getVisibility());
        card(list, "杭州市").findViewById(R.id.iv_phone).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }

    // ---- helpers ----

    /** Logs in, lets home go to its 我 tab as it asks, then opens 应用 once the server shows it. */
    private HomeActivity appTab(String phone, String password) {
        // loginToHome returns once HomeActivity is up; waiting for tab 0's indicator covers home
        // first switching itself to its 我 tab, and clearing the started-activity queue drops
        // intents from login so later checks start empty.
        HomeActivity home = loginToHome(phone, password);
        idleUntil(() -> home.getTabs().get(0).indicator.isShown());
        home.selectTab(0);
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    /** Taps an entry of the 应用 tab and waits for the list to show this text. */
    private Activity open(HomeActivity home, int entry, String shown) {
        click(home, entry);
        // The list opens as a new activity; the wait covers its data arriving after the first
        // layout.
        Activity list = next();
        idleUntil(() -> texts(list).contains(shown));
        return list;
    }

    private static Bundle fragmentArgs(Intent intent, String fragment) {
        // Fragment screens are asked for by intent, with the fragment's class name under
        // arg_fragment_class_name and its arguments under arg_fragment_args; only the simple name
        // is matched, as a suffix after a dot.
        assertTrue(intent.getStringExtra("arg_fragment_class_name").endsWith("." + fragment));
        return intent.getBundleExtra("arg_fragment_args");
    }

    private static Dialog dialog() {
        // The latest dialog shown anywhere in the app; if no new one appeared, it is one from an
        // earlier step.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }


    /**
     * Returns the live JsonObject inside the server's state, so changes to it change what the
     * server answers; an unknown id fails the test.
     */
    private static JsonObject order(String orderId) {
        for (JsonElement e : server.state().getAsJsonArray("supplyOrders")) {
            if (orderId.equals(e.getAsJsonObject().get("orderId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(orderId);
    }

    /** The driver's grab or quote on this offer, or null. */
    private static JsonObject response(String orderId) {
        // Matches the phone field against DRIVER_PHONE only; with no entry from that phone the
        // result is null.
        for (JsonElement e : order(orderId).getAsJsonArray("responses")) {
            if (DRIVER_PHONE.equals(e.getAsJsonObject().get("phone").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
