/*
 * Shows one of four filtered lists of pushed freight orders, chosen by the integer from passed to
 * start, and lets the driver switch order taking on or off. The from value, read in onCreate,
 * drives the title, the status code in each page request, the adapter mode, the empty-state text
 * and which static shown flag is set between onStart and onDestroy. Network callbacks do not touch
 * views directly: each listener posts a Runnable through AppInfo's handler, and that Runnable
 * updates the list or calls showTakingState or showIdleState. Those two methods own the taking
 * flag and the two animators built in onViewCreated. EventBus events refresh the list and can show
 * a banner that hides itself after a set time.
 */
package com.talritix.driver.fragment;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.design.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.adapter.SupplyOfGoodsAdapter;
import com.talritix.driver.base.BasePageListFragment;
import com.talritix.driver.data.DataOrderPushListlItem;
import com.talritix.driver.event.UpdateApp;
import com.talritix.driver.event.UpdateAppRefresh;
import com.talritix.driver.view.CommonDialog;
import com.talritix.driver.view.CountDownButton;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import com.android.volley.VolleyError;
import com.talritix.driver.volley.ApiRequestListener;
import org.json.JSONException;
import org.json.JSONObject;
import com.talritix.driver.data.DataOrderPush;

public class SupplyOfGoodsFragment extends BasePageListFragment<DataOrderPushListlItem> {

    /**
     * Flag values sent to opOrderPush. ShowTakingStateAction compares the stored flag with "1", so
     * CONFIRM_FLAG leads to the taking state and any other flag leads to idle.
     */
    public static final String CONFIRM_FLAG = "1";// 开始接单
    public static final String STOP_FLAG = "0";// 停止接单

    /**
     * Values accepted for from. Any other value leaves the title unset, sends status "-1" like
     * STATE_ALL, and sets none of the static shown flags.
     */
    public static final int STATE_WAIT_QUOTE = 3;// 待报价
    public static final int STATE_WON= 4;// 已中标
    public static final int STATE_ALL = 5;// 全部货源
    public static final int STATE_QUOTED = 6;// 已报价

    /**
     * Filled from the "from" argument in readArguments; stays 0 when the fragment has no
     * arguments.
     */
    public int from;

    @InjectView(R.id.action_bar)
    TopActionBar actionBar;

    @InjectView(com.talritix.luodipei.driver.R.id.rl_info)
    RelativeLayout rlInfo;
    @InjectView(com.talritix.luodipei.driver.R.id.rl_take_order)
    RelativeLayout rlTakeOrder;

    @InjectView(com.talritix.luodipei.driver.R.id.iv_bg_order_take)
    ImageView ivBgOrderTake;
    @InjectView(com.talritix.luodipei.driver.R.id.iv_bg_order_taking)
    ImageView ivBgOrderTaking;

    @InjectView(com.talritix.luodipei.driver.R.id.tv_stop)
    TextView tvStop;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_confirm)
    TextView tvConfirm;

    @InjectView(com.talritix.luodipei.driver.R.id.cdb_info)
    CountDownButton cdbInfo;
    @InjectView(com.talritix.luodipei.driver.R.id.iv_app_info_close)
    ImageView ivAppInfoClose;

    /**
     * Static, so shared by every instance. Each flag is true from onStart until onDestroy of a
     * fragment opened with the matching from value.
     */
    public static boolean waitQuoteShown = false;
    public static boolean wonShown = false;
    public static boolean allShown = false;
    public static boolean quotedShown = false;

    private ObjectAnimator rotateAnimator;
    private ObjectAnimator alphaAnimator;

    /**
     * Sent with each request for page 2 and beyond; page 1 sends an empty string instead.
     */
    String lastCreateTime;
    /**
     * Set only by showTakingState (true) and showIdleState (false); confirm reads it to decide
     * whether to submit.
     */
    private boolean taking = false;

    /**
     * Unlike confirm, stop has no guard, so it submits STOP_FLAG even when the UI is already idle.
     */
    @OnClick(com.talritix.luodipei.driver.R.id.tv_stop)
    void stop() {
        submitTake(STOP_FLAG);
    }

    @OnClick(com.talritix.luodipei.driver.R.id.tv_confirm)
    void confirm() {
        // While taking, tvConfirm only displays the current state, so a tap sends nothing.
        if (taking) {
            return;
        }
        submitTake(CONFIRM_FLAG);
    }

    @OnClick(com.talritix.luodipei.driver.R.id.iv_app_info_close)
    void close() {
        // Cancelling the countdown keeps a pending onFinish from hiding a banner that a later
        // UpdateApp event shows again.
        if (rlInfo.isShown()) {
            rlInfo.setVisibility(View.GONE);
            cdbInfo.cancelCountDown();
        }

    }

    /**
     * Starts this fragment inside TerminalActivity, with from stored under the "from" key that
     * readArguments reads back.
     */
    public static void start(Context context, int from) {

        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        TerminalActivity.startFragment(context, SupplyOfGoodsFragment.class, bundle);


    }

    @Override
    protected int getLayoutId() {
        return com.talritix.luodipei.driver.R.layout.fragment_supply_of_goods;
    }

    @Override
    protected void initViews(View rootView) {
        // Injection comes before EventBus registration, so an event handler never finds the view
        // fields still null.
        ButterKnife.inject(this, rootView);
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        // The animators repeat without end and would keep running unless cancelled here.
        EventBus.getDefault().unregister(this);
        rotateAnimator.cancel();
        alphaAnimator.cancel();
        super.onDestroyView();
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread. The banner and its countdown
     * start only when the banner is hidden, so repeated events do not restart the timer; the list
     * refreshes either way.
     */
    public void onEventMainThread(UpdateApp event) {
        if (!rlInfo.isShown()) {
            rlInfo.setVisibility(View.VISIBLE);
            cdbInfo.startCountDown();
        }
        onRefresh();
    }

    public void onEventMainThread(UpdateAppRefresh event) {// 需要被动刷新数据
        onRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the flag that matches from is set, and onDestroy clears the same one.
        if (from == STATE_WAIT_QUOTE) {
            waitQuoteShown = true;
        } else if (from == STATE_WON) {
            wonShown = true;
        } else if (from == STATE_ALL) {
            allShown = true;
        } else if (from == STATE_QUOTED) {
            quotedShown = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (from == STATE_WAIT_QUOTE) {
            waitQuoteShown = false;
        } else if (from == STATE_WON) {
            wonShown = false;
        } else if (from == STATE_ALL) {
            allShown = false;
        } else if (from == STATE_QUOTED) {
            quotedShown = false;
        }
    }

    @Override
    protected View createHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here makes from known before any view setup or page request, and
        // also starts the order-status request.
        readArguments();
    }

    @Override
    protected String getTitle() {
        return SupplyOfGoodsFragment.class.getSimpleName();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        actionBar.setLeftButton("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);

        if (from == STATE_WAIT_QUOTE) {
            actionBar.setTitle("待报价");
        } else if (from == STATE_WON) {
            actionBar.setTitle("已中标");
        } else if (from == STATE_ALL) {
            actionBar.setTitle("全部货源");
        } else if (from == STATE_QUOTED) {
            actionBar.setTitle("已报价");
        }

        // Three seconds after startCountDown, InfoCountDownListener hides the banner unless close
        // cancels the countdown first.
        cdbInfo.setTimer(3 * 1000);
        cdbInfo.setCountDownListener(new InfoCountDownListener(this));

        // Keyframes at fractions 0, 0.5 and 1 give 0°, 180° and 360°. Over 2000 ms the image turns
        // 90° every 500 ms, making one full turn per cycle and restarting at 0°.
        PropertyValuesHolder rotation = PropertyValuesHolder.ofKeyframe("rotation",
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(.5f, 180f), Keyframe.ofFloat(1f, 360f));
        rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(
                ivBgOrderTaking, rotation).setDuration(2 * 1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);

        // With a single value, the animation runs from the view's current alpha down to 0. RESTART
        // makes the idle image fade out every 1500 ms and then jump back.
        alphaAnimator = ObjectAnimator.ofFloat(ivBgOrderTake, "alpha", 0f);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
        alphaAnimator.setDuration(1500);
    }

    CommonDialog dialog;

    @Override
    protected BaseAdapter createAdapter() {
        // The adapter starts empty; OrdersLoadedAction fills it through replaceItems or addItems.
        return new SupplyOfGoodsAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    protected void requestPage(int page) {

        // Maps from to the status code sent with each request: wait-quote "1", won "3", quoted
        // "2", and all or any other value "-1".
        String status = "-1";
        if (from == STATE_WAIT_QUOTE) {
            status = "1";
        } else if (from == STATE_WON) {
            status = "3";
        } else if (from == STATE_ALL) {
            status = "-1";
        } else if (from == STATE_QUOTED) {
            status = "2";
        }

        // Both branches request 20 items per page. Example: after a refresh whose first item has
        // createTime T, the request for page 2 carries T, and page 1 always carries "".
        if (page == 1)
            ApiRequestFactory.getOrderPushList(this, "", status, page, 20, requestListener);
        else
            ApiRequestFactory.getOrderPushList(this, lastCreateTime, status, page, 20, requestListener);

    }

    @Override
    protected void onDataLoaded(final DataOrderPushListlItem data, final boolean refreshMode) {
        // pageNo becomes the next page to load; for example, a response with pageIndex 2 sets it
        // to 3.
        pageNo = data.getPageIndex() + 1;
        reachedEnd = data.isLastPage();

        // The adapter and views are updated in OrdersLoadedAction, posted through AppInfo's
        // handler, not inside this callback.
        AppInfo.getHandler().post(new OrdersLoadedAction(this, data, refreshMode));

    }

    private void submitTake(final String flag) {
        // Disabled until the request finishes. TakeOrdersListener re-enables it on error, and
        // ShowTakingStateAction re-enables it on success.
        tvConfirm.setEnabled(false);
        ApiRequestFactory.opOrderPush(this, flag, new TakeOrdersListener(this, flag));
    }

    private void loadOrderStatus() {
        // ShowOrderStatusAction applies the response. On error nothing changes, and the UI keeps
        // the state it already shows.
        ApiRequestFactory.getOpOrderPush(this, new OrderStatusListener(this));
    }

    private void readArguments() {

        Bundle bundle = getArguments();
        // Without arguments, from stays 0 and the order status is never requested.
        if (bundle != null) {
            from = bundle.getInt("from");
            // 获取接单状态
            loadOrderStatus();
        }

    }

    /**
     * 显示正在接单状态
     */
    final void showTakingState() {
        // Set before the UI changes, so confirm ignores taps from here on.
        taking = true;
        ivBgOrderTaking.setVisibility(View.VISIBLE);
        ivBgOrderTake.setVisibility(View.GONE);
        tvStop.setVisibility(View.VISIBLE);

        tvConfirm.setText("接单中");
        tvConfirm.setTextColor(AppInfo.getContext().getResources().getColor(com.talritix.luodipei.driver.R.color.color_orange));
        tvConfirm.setBackgroundResource(com.talritix.luodipei.driver.R.drawable.selector_order_while);

        // Each state method cancels the other state's animator before starting its own, so once
        // either method has run, the two animations never run together.
        alphaAnimator.cancel();
        rotateAnimator.start();
    }

    /**
     * 显示空闲接单状态
     */
    final void showIdleState() {
        // Clearing taking lets confirm submit CONFIRM_FLAG again.
        taking = false;
        tvStop.setVisibility(View.GONE);
        ivBgOrderTaking.setVisibility(View.GONE);
        ivBgOrderTake.setVisibility(View.VISIBLE);

        tvConfirm.setText("开始\n接单");
        tvConfirm.setTextColor(AppInfo.getContext().getResources().getColor(com.talritix.luodipei.driver.R.color.white));
        tvConfirm.setBackgroundResource(com.talritix.luodipei.driver.R.drawable.selector_order_take);

        rotateAnimator.cancel();
        alphaAnimator.start();
    }

    static class InfoCountDownListener implements CountDownButton.CountDownListener {

        final SupplyOfGoodsFragment fragment;
        InfoCountDownListener(SupplyOfGoodsFragment supplyofgoodsfragment) {
            fragment = supplyofgoodsfragment;
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Checks isShown, so a banner already closed through close is left alone.
            if (fragment.rlInfo.isShown()) {
                fragment.rlInfo.setVisibility(View.GONE);
            }
        }
    }

    static class TakeOrdersListener implements ApiRequestListener {

        TakeOrdersListener(SupplyOfGoodsFragment supplyofgoodsfragment, String s) {
            fragment = supplyofgoodsfragment;
            flag = s;
        }

        @Override
        public void onSuccess(Object response) {
            // The flag stays in this listener, so the posted action knows which state was
            // submitted.
            AppInfo.getHandler().post(new ShowTakingStateAction(this));
        }

        @Override
        public void onError(VolleyError error) {
            // Only re-enables the button; the displayed taking or idle state stays as it was.
            fragment.tvConfirm.setEnabled(true);
        }
        final SupplyOfGoodsFragment fragment;
        final String flag;
    }

    static class ShowTakingStateAction
        implements Runnable {

        final TakeOrdersListener listener;
        ShowTakingStateAction(TakeOrdersListener requestListener) {
            this.listener = requestListener;
        }

        @Override
        public void run() {
            // Re-enabled first, so the button works in whichever state follows.
            listener.fragment.tvConfirm.setEnabled(true);
            if ("1".equals(listener.flag)) {
                listener.fragment.showTakingState();
            } else {
                listener.fragment.showIdleState();
            }
        }
    }

    static class OrderStatusListener implements ApiRequestListener {

        OrderStatusListener(SupplyOfGoodsFragment supplyofgoodsfragment) {
            fragment = supplyofgoodsfragment;
        }

        @Override
        public void onSuccess(Object response) {
            // The action casts response to a String holding the JSON body.
            AppInfo.getHandler().post(new ShowOrderStatusAction(this, response));
        }

        @Override
        public void onError(VolleyError volleyerror) {
        }
        final SupplyOfGoodsFragment fragment;
    }

    static class ShowOrderStatusAction
        implements Runnable {

        final OrderStatusListener listener;
        final Object response;
        ShowOrderStatusAction(OrderStatusListener requestListener, Object result) {
            this.listener = requestListener;
            this.response = result;
        }

        @Override
        public void run() {
            // Expects JSON with a "flag" field: "1" shows the taking state and any other value
            // shows idle. Malformed JSON or a missing field only prints the stack trace and leaves
            // the UI unchanged.
            String s = (String)response;
            try {
                if ("1".equals(new JSONObject(s).getString("flag")))
                    listener.fragment.showTakingState();
                else
                    listener.fragment.showIdleState();
            }
            catch (JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
        }
    }

    static class OrdersLoadedAction implements Runnable {

        OrdersLoadedAction(SupplyOfGoodsFragment supplyofgoodsfragment, DataOrderPushListlItem dataorderpushlistlitem, boolean flag) {
            fragment = supplyofgoodsfragment;
            item = dataorderpushlistlitem;
            refreshMode = flag;
        }

        @Override
        public void run() {
            // An uncertified account gets no list update and no take-order panel; it sees the
            // certification dialog instead.
            if (item.isCertificated()) {
                ((SupplyOfGoodsAdapter) fragment.getAdapter())
                        .setMode(fragment.from);
                // A refresh replaces the list and records the first item's createTime for later
                // pages. An empty refresh keeps the previous lastCreateTime.
                if (refreshMode) {
                    if (item.getList().size() != 0) {
                        fragment.lastCreateTime = ((DataOrderPush) item
                                .getList().get(0))
                                .getCreateTime();
                    }
                    ((SupplyOfGoodsAdapter) fragment.getAdapter())
                            .replaceItems(item
                                    .getList());
                } else {
                    ((SupplyOfGoodsAdapter) fragment.getAdapter())
                            .addItems(item.getList());
                }
                // The take-order panel is shown only for the wait-quote and all lists, and nothing
                // here hides it again.
                if (fragment.from == SupplyOfGoodsFragment.STATE_WAIT_QUOTE
                        || fragment.from == SupplyOfGoodsFragment.STATE_ALL) {
                    fragment.rlTakeOrder
                            .setVisibility(View.VISIBLE);
                }
            } else {
                // Skips the dialog when the fragment has no activity or its activity is finishing.
                if (fragment.getActivity() != null
                        && !fragment.getActivity()
                        .isFinishing()) {
                    fragment.dialog = CommonDialog
                            .create(fragment.getActivity(),
                                    "你尚未进行实名认证，完善实名认证信息之后，方可接单。",
                                    new CertifyDialogListener(this));
                    // The back key finishes the host activity through CertifyDialogBackListener,
                    // just as dialog state 1 does.
                    fragment.dialog.setBackDownListener(new CertifyDialogBackListener(this));

                    fragment.dialog.setLeftText("忽略");
                    fragment.dialog.setRightText("完善认证信息");
                    fragment.dialog.showWithAnimation();
                }
            }

            // Runs for certified and uncertified data alike. For STATE_ALL only the title is set,
            // so emptyContentView keeps its earlier text.
            if (fragment.isEmptyState()) {
                fragment.emptyIconView
                        .setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_view);
                if (fragment.from == SupplyOfGoodsFragment.STATE_ALL) {
                    fragment.emptyTitleView.setText("暂无数据");
                }
                if (fragment.from == SupplyOfGoodsFragment.STATE_WAIT_QUOTE) {
                    fragment.emptyTitleView.setText("暂无待报价货源");
                    fragment.emptyContentView
                            .setText("你可以去全部货源中开始接单哦!");
                }
                if (fragment.from == SupplyOfGoodsFragment.STATE_WON) {
                    fragment.emptyTitleView.setText("暂无已中标货源");
                    fragment.emptyContentView
                            .setText("你可以去全部货源中开始接单哦!");
                }
                if (fragment.from == SupplyOfGoodsFragment.STATE_QUOTED) {
                    fragment.emptyTitleView.setText("暂无已报价货源");
                    fragment.emptyContentView
                            .setText("你可以去全部货源中开始接单哦!");
                }
            }
        }
        final SupplyOfGoodsFragment fragment;
        final DataOrderPushListlItem item;
        final boolean refreshMode;
    }

    static class CertifyDialogListener
        implements CommonDialog.OnDialogListener {

        final OrdersLoadedAction task;
        CertifyDialogListener(OrdersLoadedAction loadTask) {
            this.task = loadTask;
        }

        @Override
        public void onDialogClick(int state, CommonDialog d) {
            // State 1 finishes the host activity. State 0 opens CertificationFragment with 3, an
            // empty string and the car id from the loaded data. For any state, the dialog is then
            // dismissed.
            if (state == 1) {
                task.fragment.getActivity().finish();
            } else if (state == 0) {
                CertificationFragment.start(task.fragment.getActivity(), 3, "", task.item.getCarId());
            }
            d.dismiss();
        }

    }

    static class CertifyDialogBackListener
        implements CommonDialog.OnBackDown {

        final OrdersLoadedAction task;
        CertifyDialogBackListener(OrdersLoadedAction loadTask) {
            this.task = loadTask;
        }

        @Override
        public void onBackDown() {
            // Backing out of the dialog closes the whole host activity, not just the dialog.
            task.fragment.getActivity().finish();
        }
    }
}
