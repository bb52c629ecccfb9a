/*
 * Robolectric tests for the 我 and 应用 tabs of HomeActivity and the screens their rows open, with
 * account data taken from server and changed per test. home logs in and gathers the activity
 * intents started meanwhile into opened. It then waits until the balance text and the
 * certification icon are filled. selectTab, click and scan drive the tabs, and assertOpens checks
 * that a row asks for a fragment screen by its class name. Certification states are read as the
 * resource a drawable was created from, and scan results are handed in as the scanner activity's
 * result.
 */
package com.talritix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;


import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.talritix.driver.activity.FirstActivity;
import com.talritix.driver.activity.HomeActivity;
import com.talritix.driver.activity.ResizeActivity;
import com.talritix.driver.activity.SystemCheckActivity;
import com.talritix.driver.config.ConfigManager;
import com.talritix.driver.fragment.AboutUsFragment;
import com.talritix.driver.fragment.CarFragment;
import com.talritix.driver.fragment.CarServiceFragment;
import com.talritix.driver.fragment.CertificationFragment;
import com.talritix.driver.fragment.ChaWeiZhangFragment;
import com.talritix.driver.fragment.MyDriverListFragment;
import com.talritix.driver.fragment.RealtimeTrafficFragment;
import com.talritix.driver.fragment.SearchNearByFragment;
import com.talritix.driver.fragment.SupplyOfGoodsFragment;
import com.talritix.driver.fragment.WalletFragment;
import com.talritix.luodipei.driver.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class UserCenterTest extends AppTestBase {

    /**
     * A second account, used where the 我 tab should hide 我的司机 and where its certification fields
     * are changed.
     */
    private static final String WANG_PHONE = "13800000003";
    private static final String WANG_PASSWORD = "123456";

    @Test
    public void meTabShowsProfileBalanceAndOpensEachRow() {
        FragmentActivity home = home(DRIVER_PHONE, DRIVER_PASSWORD);
        List<String> texts = texts(home);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张伟", "13800000001", "1630.50", "我的车辆", "我的司机",
                "车辆服务", "功能检测", "版本信息", "4.4", "关于我们", "退出登录", "应用", "我的批次", "朋友", "我")));
        // Icons are compared by the resource id their drawable was created from, read through
        // Robolectric's shadow.
        assertEquals(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj, drawableOf(home, R.id.authentication));
        assertEquals(R.drawable.nsdk_drawable_rg_ic_turn_branch_left_straight_s, drawableOf(home, R.id.iv_car_owner_certificate));

        assertOpens(home, R.id.cab_my_car, CarFragment.class);
        assertOpens(home, R.id.cab_my_driver, MyDriverListFragment.class);
        assertOpens(home, R.id.cab_tab_car_service, CarServiceFragment.class);
        assertOpens(home, R.id.cab_about, AboutUsFragment.class);
        assertOpens(home, R.id.rl_money, WalletFragment.class);
        // The certification row passes from 1; the supply entries pass 3 to 6 and the data row
        // passes 5.
        assertEquals(1, assertOpens(home, R.id.rl_certificate, CertificationFragment.class).getInt("from"));
        click(home, R.id.cab_check);
        assertEquals(SystemCheckActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void meTabFollowsTheCertificationStates() {
        JsonObject wang = server.account(WANG_PHONE);
        // carOwnerCertStatus 10 is set before login; the 我 tab then hides 我的司机 and shows the night
        // icons, on the QR card as well.
        wang.addProperty("carOwnerCertStatus", "10");
        FragmentActivity home = home(WANG_PHONE, WANG_PASSWORD);
        List<String> texts = texts(home);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("王芳", "0.00", "我的车辆")));
        assertFalse(texts.contains("我的司机"));
        assertEquals(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night, drawableOf(home, R.id.authentication));
        assertEquals(R.drawable.nsdk_drawable_rg_ic_turn_branch_right, drawableOf(home, R.id.iv_car_owner_certificate));
        click(home, R.id.iv_qr_code);
        View card = app().getLatestPopupWindow().getContentView();
        assertEquals(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night,
                shadowOf(((ImageView) card.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId());

        // The new statuses show only after a fresh load: going from tab 3 to tab 0 and back
        // reloads the 我 tab, and the owner icon is then GONE.
        wang.addProperty("carOwnerCertStatus", "0");
        wang.addProperty("certificateStatus", "20");
        selectTab(home, 0);
        selectTab(home, 3);
        idleUntil(() -> ((ImageView) home.findViewById(R.id.authentication)).getDrawable() != null);
        assertEquals(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj, drawableOf(home, R.id.authentication));
        assertEquals(View.GONE, home.findViewById(R.id.iv_car_owner_certificate).getVisibility());
    }

    @Test
    public void qrIconShowsMyInviteCard() {
        FragmentActivity home = home(DRIVER_PHONE, DRIVER_PASSWORD);
        click(home, R.id.iv_qr_code);
        PopupWindow card = app().getLatestPopupWindow();
        assertTrue(card.isShowing());
        View view = card.getContentView();
        // The name appears twice, in two text views on the card.
        assertEquals(Arrays.asList("张伟", "张伟", "13800000001", "扫一扫二维码，加我为熟车司机"), texts(view));
        ImageView qr = (ImageView) view.findViewById(R.id.iv_qr_code);
        // The QR image is set asynchronously; the wait ends once it has a drawable.
        idleUntil(() -> qr.getDrawable() != null);
        assertEquals(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj,
                shadowOf(((ImageView) view.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId());
        idle();
        // Tapping the card's background closes the popup.
        view.findViewById(R.id.rl_bg).performClick();
        assertFalse(card.isShowing());
    }

    @Test
    public void appTabShowsTheBannerAdsAndEntries() {
        // The launcher activity and the welcome screen it opens load the remote config, which must
        // hold two ads before login.
        Robolectric.buildActivity(FirstActivity.class).setup();
        next(); // the welcome screen fetches the remote config
        idleUntil(() -> ConfigManager.getInstance().getAdList().size() == 2);
        // Drains the activities the welcome flow queued, so none are left when login starts.
        while (app().getNextStartedActivity() != null) {
            idle();
        }
        FragmentActivity home = home(DRIVER_PHONE, DRIVER_PASSWORD);
        selectTab(home, 0);
        assertTrue(texts(home).containsAll(Arrays.asList("待报价", "已中标", "全部货源", "已报价", "功能检测", "接单须知", "个人信息")));
        ViewPager pager = (ViewPager) home.findViewById(R.id.operate_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // The first banner page opens a web screen at the ad's URL under the server's base URL.
        pager.getChildAt(0).performClick();
        assertEquals(server.getBaseUrl() + "/driver.php/Wap/adDriverInsurance.shtml", started().getStringExtra("wap_url"));

        int[] supply = {R.id.rl_to_be_quoted, R.id.rl_has_won_the_bid, R.id.rl_all_supply, R.id.rl_quoted_price};
        for (int i = 0; i < supply.length; i++) {
            // The four supply entries pass from 3, 4, 5 and 6 in that order.
            assertEquals(3 + i, assertOpens(home, supply[i], SupplyOfGoodsFragment.class).getInt("from"));
        }
        assertEquals(5, assertOpens(home, R.id.rl_data, CertificationFragment.class).getInt("from"));
        click(home, R.id.rl_detecting_connection);
        assertEquals(SystemCheckActivity.class.getName(), started().getComponent().getClassName());
        idle();
        click(home, R.id.rl_need_to_know);
        assertEquals(ConfigManager.getInstance().getOrderIntroductionUrl(), started().getStringExtra("wap_url"));
    }

    @Test
    public void scanningACompanyInviteJoinsIt() {
        FragmentActivity home = home(WANG_PHONE, WANG_PASSWORD);
        selectTab(home, 0);
        assertTrue(texts(home).contains("完善资料"));
        // An invite URL with a company code and type=user; scanning it adds company c91 to the
        // account.
        scan(home, server.getBaseUrl() + "/driver.php/Wap/recommendfriend?inviteCode=C9101&type=user");
        idleUntil(() -> "添加物流公司成功".equals(toast()));
        assertTrue(server.account(WANG_PHONE).getAsJsonArray("companies").contains(new JsonPrimitive("c91")));
    }

    @Test
    public void scanResultsThatAreNoNewInviteOpenOrFail() {
        FragmentActivity home = home(DRIVER_PHONE, DRIVER_PASSWORD);
        selectTab(home, 0);
        String invite = server.getBaseUrl() + "/driver.php/Wap/recommendfriend?type=user&inviteCode=";
        scan(home, invite + "C9101");
        idleUntil(() -> "添加物流公司成功".equals(toast()));
        // The same invite scanned again fails, and so does an unknown code; c91 stays in the list
        // only once.
        scan(home, invite + "C9101");
        idleUntil(() -> "添加物流公司失败".equals(toast()));
        // The last toast already has the failure text, so the record is reset to make the next
        // wait need a new toast.
        ShadowToast.reset();
        scan(home, invite + "X0000");
        idleUntil(() -> "添加物流公司失败".equals(toast()));
        assertEquals(1, count(server.account(DRIVER_PHONE).getAsJsonArray("companies"), "c91"));

        // A type=driver invite is not joined but opened as a web page at the scanned URL; plain
        // text opens a screen that shows it.
        String driverCard = server.getBaseUrl() + "/driver.php/Wap/recommendfriend?inviteCode=D1003&type=driver";
        scan(home, driverCard);
        assertEquals(driverCard, started().getStringExtra("wap_url"));
        scan(home, "沪A12345 周师傅");
        Activity text = next();
        assertTrue(texts(text).contains("沪A12345 周师傅"));
    }

    @Test
    public void carServicesOpenTheirScreens() {
        FragmentActivity home = home(DRIVER_PHONE, DRIVER_PASSWORD);
        click(home, R.id.cab_tab_car_service);
        Activity services = next();
        assertTrue(texts(services).containsAll(Arrays.asList("违章查询", "实时路况", "周边")));
        assertOpens(services, R.id.cab_weizhang, ChaWeiZhangFragment.class);
        assertOpens(services, R.id.cab_real_time_traffic, RealtimeTrafficFragment.class);
        assertOpens(services, R.id.cab_near_by, SearchNearByFragment.class);
    }

    @Test
    public void aboutUsShowsTheVersion() {
        FragmentActivity home = home(DRIVER_PHONE, DRIVER_PASSWORD);
        click(home, R.id.cab_about);
        Activity about = next();
        assertTrue(texts(about).containsAll(Arrays.asList("关于我们", "版本 4.4")));
    }

    // ---- helpers ----

    /**
     * Logs in and lands on the tab the app picks: HomeActivity is singleTask, so its own startWithTab(3) reaches
     * it through onNewIntent. Waits for the 我 tab's answers (and the new-friends screen the app opens on invites).
     */
    private FragmentActivity home(String phone, String password) {
        FragmentActivity home = loginToHome(phone, password);
        // With pending invites the app also opens a fragment screen, so the wait ends only once an
        // intent with FRAGMENT_CLASS_KEY has been seen.
        boolean invited = server.account(phone).getAsJsonArray("invites").size() > 0;
        idleUntil(() -> {
            // Each started intent is moved into opened, so it is kept after the queue is read.
            for (Intent i; (i = app().getNextStartedActivity()) != null; ) {
                opened.add(i);
            }
            return !invited || opened.stream().anyMatch(i -> i.hasExtra(ResizeActivity.FRAGMENT_CLASS_KEY));
        });
        // The balance and the certification icon come from a server answer, so both being set
        // shows the 我 tab has loaded.
        idleUntil(() -> home.findViewById(R.id.tv_money) != null && ((TextView) home.findViewById(R.id.tv_money)).length() > 0
                && ((ImageView) home.findViewById(R.id.authentication)).getDrawable() != null);
        return home;
    }


    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** The user taps a tab (Robolectric's TabHost keeps no TabWidget: what the tap calls). */
    private static void selectTab(FragmentActivity home, int index) {
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        idle();
    }

    /** Taps a row and checks it asks for a TerminalActivity holding the fragment; returns the fragment's arguments. */
    private static Bundle assertOpens(Activity activity, int row, Class<?> fragment) {
        click(activity, row);
        Intent intent = started();
        idle(); // lets the row take clicks again
        // Compares the full class name stored under FRAGMENT_CLASS_KEY.
        assertEquals(fragment.getName(), intent.getStringExtra(ResizeActivity.FRAGMENT_CLASS_KEY));
        return intent.getBundleExtra("arg_fragment_args");
    }

    /** Taps the scan icon, then hands the scanner's result to the app as Android would. */
    private static void scan(FragmentActivity home, String text) {
        click(home, R.id.top_action_bar_right);
        // The scan icon starts the zxing CaptureActivity for a result; the request is read from
        // the shadow activity's for-result queue.
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.CaptureActivity", scan.intent.getComponent().getClassName());
        // The same request also sits in the application's started queue; it is read off here so it
        // is not taken for a screen later.
        app().getNextStartedActivity();
        // The result is returned with the request's own intent and RESULT_OK, with the scanned
        // text under the extra "data".
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("data", text));
        idle();
    }

    private static int drawableOf(Activity activity, int id) {
        ImageView view = (ImageView) activity.findViewById(id);
        // The view must be VISIBLE, so a hidden icon fails here before its drawable is read.
        assertEquals(View.VISIBLE, view.getVisibility());
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static int count(JsonArray array, String value) {
        int n = 0;
        for (JsonElement e : array) {
            // Counts exact matches; each element is read as a string.
            n += value.equals(e.getAsString()) ? 1 : 0;
        }
        return n;
    }
}
