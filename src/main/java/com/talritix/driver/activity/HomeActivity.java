/*
 * Hosts the home tabs, whose set depends on UserInfo.isTmsVersionValid(): a batch-and-profile
 * layout, or an app, batch, friends and profile layout. Push arguments arrive through
 * handleIntent. EventBus events handled on the main thread open detail or supply screens, switch
 * tabs, refresh screens already showing, or toggle the app tab. Bus registration in onCreate is
 * undone in onDestroy, and the first resume starts location, push and speech setup.
 */
package com.talritix.driver.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.DriverApplication;
import com.talritix.driver.data.DataContactNewFriendsItem;
import com.talritix.driver.event.BusinessDBEvent;
import com.talritix.driver.event.BusinessDBRequest;
import com.talritix.driver.event.EventInfo;
import com.talritix.driver.event.UpdateAppRefresh;
import com.talritix.driver.event.UpdateFriend;
import com.talritix.driver.event.UpdateIsShowAppTab;
import com.talritix.driver.event.UpdateNotice;
import com.talritix.driver.fragment.AppFragment;
import com.talritix.driver.fragment.BalanceOfPaymentDetailFragmentV2;
import com.talritix.driver.fragment.ContactNewFriendsFragment;
import com.talritix.driver.fragment.FriendsFragment;
import com.talritix.driver.fragment.MyBatchFragment;
import com.talritix.driver.fragment.SupplyOfGoodsFragment;
import com.talritix.driver.fragment.UserPageFragment;
import com.talritix.driver.user.UserInfo;
import com.talritix.driver.utils.BaiduTtsUtil;
import com.talritix.driver.utils.Md5;
import com.talritix.driver.utils.ServiceHelper;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.luodipei.driver.R;
import com.talritix.profession.ProBatchListFragment;
import com.talritix.profession.ProGxBatchDetailFragment;
import com.talritix.profession.ProTcBatchDetailFragment;
import com.talritix.profession.even.UpdateBatch;
import com.umeng.analytics.MobclickAgent;
import com.telrerix.update.CheckUpdateServerHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 类描述：登录成功后的首页
 */
public class HomeActivity extends com.obvitia.androidbase.lib.ui.base.HomeActivity {

    private final static String TAG = HomeActivity.class.getSimpleName();

    /**
     * Filled lazily and cached by getTabs; showAppTab and hideAppTab index into it, so getTabs
     * must have filled it first.
     */
    private ArrayList<HomeTab> tabs = new ArrayList<HomeTab>();
    private TextView noticeView;
    private String action;
    private String billId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CheckUpdateServerHelper.getInstance().checkUpdate(this, false);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Registering here lets the onEventMainThread methods receive posts until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        // Non-TMS only: checks for pending invitations, passes 3 to startWithTab (user_center in
        // that layout's order) and hides the app tab at position 0, which throws
        // IndexOutOfBoundsException if tabs is still empty.
        if(!UserInfo.getInstance().isTmsVersionValid()){
            initTabs();
            startWithTab(this, 3);
            hideAppTab();
        }

    }


    /**
     * Requests invite info and, on success, opens ContactNewFriendsFragment when the result
     * reports a new friend; errors are ignored, and a result that is not a
     * DataContactNewFriendsItem throws ClassCastException.
     */
    private void initTabs() {
        ApiRequestFactory.getInviteInfo(this, new ApiRequestListener() {
            @Override
            public void onSuccess(Object msg) {
                if (((DataContactNewFriendsItem) msg).hasNewFriend()) {
                    ContactNewFriendsFragment.start(HomeActivity.this);
                }
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {

        super.handleIntent(intent);

        //推送处理
        Bundle bundle =intent.getBundleExtra("arg_activity_args");
        // Push arguments come in the Bundle extra under arg_activity_args; intents without it skip
        // push handling after the superclass has processed them.
        if(bundle!=null){
            handlePushArgs(bundle);
        }
    }

    /**
     * InviteDriversPushState passes 2 to startWithTab (contact in the non-TMS list) and posts
     * UpdateFriend, and proMyBatchPushState passes 0. The payment, ProGx and ProTc detail actions
     * open only with a non-empty billId. The checks are separate ifs, but action matches at most
     * one string, so at most one branch runs.
     */
    private void handlePushArgs(Bundle bundle){

        if (bundle != null) {

            Log.i("走这里了", bundle.toString());
            action = bundle.getString("action");
            billId = bundle.getString("billId");

            if (TextUtils.equals(action, "InviteDriversPushState")) {
                startWithTab(this, 2);
                EventBus.getDefault().post(new UpdateFriend());
            }
            if (TextUtils.equals(action, "CarMoneyPushState") && !TextUtils.isEmpty(billId)) {

                BalanceOfPaymentDetailFragmentV2.start(this, billId);

            }
            if (TextUtils.equals(action, "proGxBatchDetailPushState")  && !TextUtils.isEmpty(billId)){

                ProGxBatchDetailFragment.openBatchForEdit(this, billId);
            }
            if (TextUtils.equals(action, "proTcBatchDetailPushState")  && !TextUtils.isEmpty(billId)){

                ProTcBatchDetailFragment.start(this, billId);
            }
            if (TextUtils.equals(action, "proMyBatchPushState")){

                startWithTab(this, 0);

            }
        }
    }

    /**
     * The request has no input and its store step does nothing. Its load step starts the location
     * service, calls initPush with the MD5 of the user's phone number, and initializes Baidu TTS.
     */
    private void syncBusinessData() {
        BusinessDBEvent.send(new BusinessDBRequest<Object, Object>(null) {
            @Override
            public Object load(Object obj) {

                ServiceHelper.startLocationService(HomeActivity.this);
                ServiceHelper.initPush(AppInfo.getContext(), Md5.getStringMd5(UserInfo.getInstance().getPhone()), true);

                BaiduTtsUtil.getInstance().initialize();

                return null;
            }

            @Override
            public void store(Object orgData, Object mappedData) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public ArrayList<HomeTab> getTabs() {
        // Built only on the first call, so a later change in isTmsVersionValid does not rebuild
        // the list. List order fixes positions: TMS gives pickup_batch 0 and user_center 1;
        // otherwise app 0, pickup_batch 1, contact 2, user_center 3.
        if(tabs.isEmpty()){

            if(UserInfo.getInstance().isTmsVersionValid()){

                HomeTab tab2 = new HomeTab();
                tab2.tag = "pickup_batch";
                tab2.indicator = createTabView("我的批次", R.drawable.selector_batch);
                tab2.contentClass = ProBatchListFragment.class;
                tabs.add(tab2);

                HomeTab tab5 = new HomeTab();
                tab5.tag = "user_center";
                tab5.indicator = createTabView("我", R.drawable.selector_user_center);
                tab5.contentClass = UserPageFragment.class;
                tabs.add(tab5);

            }else{

                HomeTab tab1 = new HomeTab();
                tab1.tag = "app";
                tab1.indicator = createTabView("应用", R.drawable.selector_app);
                tab1.contentClass = AppFragment.class;
                tabs.add(tab1);

                HomeTab tab2 = new HomeTab();
                tab2.tag = "pickup_batch";
                tab2.indicator = createTabView("我的批次", R.drawable.selector_batch);
                tab2.contentClass = MyBatchFragment.class;

                tabs.add(tab2);
                HomeTab tab3 = new HomeTab();
                tab3.tag = "contact";
                tab3.indicator = createTabView("朋友", R.drawable.selector_friends);
                tab3.contentClass = FriendsFragment.class;
                tabs.add(tab3);

                HomeTab tab5 = new HomeTab();
                tab5.tag = "user_center";
                tab5.indicator = createTabView("我", R.drawable.selector_user_center);
                tab5.contentClass = UserPageFragment.class;
                tabs.add(tab5);
            }

        }

        return tabs;
    }

    private static class ViewHolder {
        ImageView ivIcon;
        TextView tvText;
        LinearLayout llBackground;
    }

    /**
     * Inflates one indicator with its label, icon and white background; the ViewHolder only groups
     * the looked-up views locally and is not attached to the view.
     */
    private View createTabView(String tabName, int iconId) {

        View view = getLayoutInflater().inflate(R.layout.tab_indicator, null);
        ViewHolder holder = new ViewHolder();

        holder.tvText = (TextView) view.findViewById(R.id.tab_text_tv);
        holder.tvText.setText(tabName);

        holder.ivIcon = (ImageView) view.findViewById(R.id.tab_icon_img);
        holder.ivIcon.setImageResource(iconId);

        holder.llBackground = (LinearLayout) view.findViewById(R.id.tab_background_ll);
        holder.llBackground.setBackgroundResource(R.color.white);

        // noticeView is captured only for a tab labelled 客户管理; for any other label it keeps its
        // earlier value.
        if (TextUtils.equals("客户管理", tabName)) {
            noticeView = (TextView) view.findViewById(R.id.tab_notice);
        }

        return view;
    }

    /**
     * Works as a toggle. A visible badge is hidden whatever the notice says, and a hidden badge
     * shows the notice text unless that text is empty. For example, a badge showing 2 that
     * receives notice 5 is hidden, not changed to 5.
     */
    public void onEventMainThread(UpdateNotice notice) {
        if(!UserInfo.getInstance().isTmsVersionValid()){
            // the notice badge only exists when a matching tab was created
            if (noticeView == null) {
                return;
            }
            if (noticeView.isShown()) {

                noticeView.setVisibility(View.GONE);

            } else {

                if (TextUtils.isEmpty(notice.getNotice())) {

                    noticeView.setVisibility(View.GONE);

                } else {

                    noticeView.setText(notice.getNotice());
                    noticeView.setVisibility(View.VISIBLE);

                }

            }
        }
    }

    /**
     * Toggles position 0, the app tab in the non-TMS layout.
     */
    public void onEventMainThread(UpdateIsShowAppTab tab) {
        if(!UserInfo.getInstance().isTmsVersionValid()) {
            if (tab.isShowAppTab()) {
                showAppTab();
            } else {
                hideAppTab();
            }
        }
    }

    /**
     * In TMS mode, types 3 and 4 open or refresh a batch detail, and type 5 passes 0 to
     * startWithTab (pickup_batch there). Otherwise, type 2 handles supply-of-goods screens by
     * priority, and type 1 passes 1 (pickup_batch there). Other types do nothing.
     */
    public void onEventMainThread(EventInfo eventInfo) {

        Log.i("走这里了", eventInfo.getType() + "--" + eventInfo.getMessage());

        if(UserInfo.getInstance().isTmsVersionValid()){

            switch (eventInfo.getType()) {
                case 3:
                case 4:

                    // isEnabled picks ProGx, otherwise ProTc. If that screen's static flag says it
                    // is up, UpdateBatch is posted so it refreshes in place instead of opening a
                    // second copy; the message serves as the bill id either way.
                    if(eventInfo.isEnabled()){//干线

                        if(ProGxBatchDetailFragment.isStarted){

                            Log.i("走这里了", "干线详情啊在前台");
                            EventBus.getDefault().post(new UpdateBatch(eventInfo.getMessage()));

                        }else{

                            ProGxBatchDetailFragment.openBatchForEdit(this, eventInfo.getMessage());

                        }

                    }else{//同城

                        if(ProTcBatchDetailFragment.resumed){

                            Log.i("走这里了", "同城详情啊在前台");

                            EventBus.getDefault().post(new UpdateBatch(eventInfo.getMessage()));

                        }else{

                            ProTcBatchDetailFragment.start(this, eventInfo.getMessage());
                        }

                    }


                    break;
                case 5:
                    startWithTab(this, 0);
                    break;
            }

        }else{


            if (eventInfo.getType() == 2) {

                // A backgrounded app is brought to the front, with the home screen placed behind
                // it, before any supply screen is shown.
                if (!AppMethods.isAppOnForeground()) {
                    ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
                }

                // Priorities 3 to 6 pair with waitQuoteShown, wonShown, allShown and quotedShown.
                // If the matching list is showing, UpdateAppRefresh is posted; otherwise the
                // fragment starts with that priority. For example, priority 4 with wonShown false
                // calls start(this, 4).
                if (eventInfo.getPriority() == 3) {

                    if (SupplyOfGoodsFragment.waitQuoteShown) {

                        EventBus.getDefault().post(new UpdateAppRefresh());

                    } else {

                        SupplyOfGoodsFragment.start(this, eventInfo.getPriority());

                    }

                } else if (eventInfo.getPriority() == 4) {

                    if (SupplyOfGoodsFragment.wonShown) {

                        EventBus.getDefault().post(new UpdateAppRefresh());

                    } else {

                        SupplyOfGoodsFragment.start(this, eventInfo.getPriority());

                    }

                } else if (eventInfo.getPriority() == 5) {

                    if (SupplyOfGoodsFragment.allShown) {

                        EventBus.getDefault().post(new UpdateAppRefresh());

                    } else {

                        SupplyOfGoodsFragment.start(this, eventInfo.getPriority());

                    }

                } else if (eventInfo.getPriority() == 6) {

                    if (SupplyOfGoodsFragment.quotedShown) {

                        EventBus.getDefault().post(new UpdateAppRefresh());

                    } else {

                        SupplyOfGoodsFragment.start(this, eventInfo.getPriority());

                    }

                }
            }

            if (eventInfo.getType() == 1) {

                startWithTab(this, 1);

            }
        }

    }

    /**
     * This class extends the library HomeActivity, not the app's BaseActivity, so it repeats the
     * Umeng and DriverApplication reporting itself.
     */
    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);

        // Limits syncBusinessData to once per activity instance, on the first resume.
        if (firstResume) {
            syncBusinessData();
            firstResume = false;
        }

        DriverApplication.activityResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);

        DriverApplication.activityPaused();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before superclass teardown, which pairs with onCreate; otherwise the bus
        // would keep a reference to this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private boolean firstResume = true;

    /**
     * Both helpers assume that tabs is non-empty and that position 0 is the tab to toggle.
     */
    private void showAppTab() {

        tabs.get(0).indicator.setVisibility(View.VISIBLE);

    }

    private void hideAppTab() {

        tabs.get(0).indicator.setVisibility(View.GONE);

    }
}
