/*
 * Shows a wallet screen with the account balance, a pending amount, and rows leading to payment
 * history, recharge, withdrawal and two explanatory web pages. initView injects the views and
 * registers for events, and initData styles the top bar and builds the password popup. onResume
 * fetches the balance each time the fragment comes back to the front. onDataLoaded then parses the
 * JSON reply on the main thread and stores the note URLs that the click handlers read later.
 * loadData and each UpdateIsSetPasswordEvent ask the server whether a pay password exists and pass
 * the answer to the popup, which the top bar's right button opens.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.activity.WebViewActivity;
import com.talritix.driver.base.BaseRefreshFragment;
import com.talritix.driver.event.UpdateIsSetPasswordEvent;
import com.talritix.driver.popupwindow.PopwindowPassword;
import com.talritix.driver.view.CommonActionBar;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiError;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.luodipei.driver.R;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/*******************************************
 功能：我的钱包
 *******************************************/

public class WalletFragment extends BaseRefreshFragment<String> {

    /******************************************
     1、变量区
     ********************************************/

    @InjectView(android.support.design.R.id.action_bar)
    TopActionBar actionBar;
    @InjectView(R.id.v_top_line)
    View vTopLine;

    @InjectView(R.id.tv_total_money)
    TextView tvTotalMoney; //账户总余额

    @InjectView(R.id.cab_balance_of_payment)
    CommonActionBar cabBalanceOfPayment; //交易记录

    @InjectView(R.id.cab_recharge)
    CommonActionBar cabRecharge; //充值

    @InjectView(R.id.cab_coming_into_account)
    CommonActionBar cabComingIntoAccount; //即将到账

    @InjectView(R.id.cab_withdrawals_explain)
    CommonActionBar cabWithdrawalsExplain; //提现说明

    /**
     * Created in initData. The password-check callbacks and both top-bar listeners use it without
     * a null check, so initData has to run before any of them fire.
     */
    PopwindowPassword passwordPopup;

    /**
     * Starts as "0.00" and keeps its last parsed value when a later reply stops parsing before
     * this key.
     */
    String unsettledAmount = "0.00";
    /**
     * Both URLs stay null until a balance reply is parsed. explain and the subtitle link skip
     * opening a page while they are empty, but comingIntoAccount passes toAccountNoteUrl on as it
     * is.
     */
    String toAccountNoteUrl;
    String withdrawNoteUrl;


    /******************************************
     2、接口区
     ********************************************/

    public static void launch(Context context) {

        TerminalActivity.startFragment(context, WalletFragment.class, new Bundle());
    }


    /******************************************
     3、事件区
     ********************************************/

    @OnClick(R.id.cab_balance_of_payment)
    void jumpToBalanceOfPaymengt() {

        BalanceOfPaymentFragment.start(getActivity());
    }



    @OnClick(R.id.fl_withdrawals)
    void jumpToBalanceCashWithdrawal() {

        BalanceCashWithdrawalFragment.launch(getActivity());
    }

    @OnClick(R.id.cab_recharge)
    void jumpToRecharge() {

        RechargeFragment.launch(getActivity(), "");
    }

    @OnClick(R.id.cab_withdrawals_explain)
    void explain() {

        if (!TextUtils.isEmpty(withdrawNoteUrl)) {

            WebViewActivity.start(getActivity(), withdrawNoteUrl);
        }
    }

    @OnClick(R.id.cab_coming_into_account)
    void comingIntoAccount() {

        ComingIntoAccountFragment.start(getActivity(), toAccountNoteUrl);
    }


    /******************************************
     4、网络请求区
     ********************************************/

    @Override
    protected int getLayoutId() {

        return R.layout.common_refresh_view;
    }

    @Override
    protected int getContentLayoutId() {

        return R.layout.fragment_wallet;
    }

    /**
     * Asks the server only whether a pay password is set and records the answer on the popup; the
     * balance itself is fetched in onResume.
     */
    private void requestBalance() {

        ApiRequestFactory.isSetPayPassword(this, new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {

                passwordPopup.setPasswordSet(true);
            }

            @Override
            public void onError(VolleyError error) {

                // Only an ApiError carrying code 330 marks the password as not set. Network
                // failures and other codes leave the popup's current state unchanged.
                if (error instanceof ApiError) {

                    int errorCode = ((ApiError) error).getErrorCode();

                    if (errorCode == 330) {

                        passwordPopup.setPasswordSet(false);
                    }
                }
            }
        });
    }

    @Override
    protected void loadData() {

        requestBalance();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume rather than in loadData, so the balance is fetched again each time
        // the fragment returns to the front. The reply goes to the inherited requestListener.
        ApiRequestFactory.getBalance(this, requestListener);
    }

    @Override
    protected void onDataLoaded(final String response) {

        // The widget updates are posted to the main thread's handler because views may only be
        // changed there. response is final so the runnable can read it.
        AppInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {

                // Fallback that is shown when parsing fails before the balance key is read.
                String balance = "0.00";

                // getString throws at the first missing key, so later fields keep their previous
                // values. For example, a reply lacking toAccountNoteUrl still updates balance and
                // unsettledAmount but leaves both URLs as they were.
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    balance = jsonObject.getString("balance");
                    unsettledAmount = jsonObject.getString("unsettledAmount");
                    toAccountNoteUrl = jsonObject.getString("toAccountNoteUrl");
                    withdrawNoteUrl = jsonObject.getString("withdrawNoteUrl");

                } catch (JSONException e) {

                    e.printStackTrace();
                }

                tvTotalMoney.setText(balance);

                // An empty pending amount leaves the row's right text unchanged.
                if (!TextUtils.isEmpty(unsettledAmount)) {

                    cabComingIntoAccount.setRightText(unsettledAmount);
                }
            }
        });
    }


    /******************************************
     5、功能区
     ********************************************/

    @Override
    protected void initData() {

        // Styles the top bar with a white title and white buttons on a custom background, and
        // hides the separator line below it.
        actionBar.setTitle("我的钱包", getResources().getColor(R.color.white));
        actionBar.setTextButton("更多", 4, R.color.white);
        actionBar.setIconButton("返回", 1, R.color.white, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_back);
        actionBar.setBackgroundColor(getResources().getColor(R.color.color_f56a29));
        vTopLine.setVisibility(View.GONE);

        //初始化密码弹出框
        passwordPopup = new PopwindowPassword(getActivity(), new PopwindowPassword.CallBack() {
            @Override
            public void onSet() {

                // Setting and changing the password both open BankCardPassWordFragment, with
                // different mode values; forgetting it opens FindPasswordFragment.
                BankCardPassWordFragment.launch(getActivity(), 1);
            }

            @Override
            public void onChange() {

                BankCardPassWordFragment.launch(getActivity(), 3);
            }

            @Override
            public void onForget() {

                FindPasswordFragment.start(getActivity());
            }
        });

        actionBar.setRightButtonClickListener(new TopActionBar.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View v) {

                // Guarded so a second tap while the popup is open does not show it again; the
                // popup is anchored to the top bar.
                if (!passwordPopup.isShowing()) {

                    passwordPopup.showForPasswordState(actionBar);
                }
            }
        });

        actionBar.setLeftButtonClickListener(new TopActionBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {

                // The popup is dismissed before the activity finishes, so it does not outlive the
                // window it is attached to.
                if (passwordPopup.isShowing()) {

                    passwordPopup.dismiss();
                }

                getActivity().finish();
            }
        });

        cabBalanceOfPayment.updateBar("交易记录", "", com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_pressed, 0);
        cabRecharge.updateBar("充值", "", com.baidu.navisdk.R.drawable.nsdk_drawable_rg_route_desc_bg_below, 0);
        cabComingIntoAccount.updateBar("即将到账", "", com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_front, 0);
        cabComingIntoAccount.setSubTitle("如何立即到账");
        cabComingIntoAccount.setSubTitleColor(R.color.color_ff534c);
        cabComingIntoAccount.setSubTitleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The subtitle link opens its page only after a reply has supplied the URL.
                if (!TextUtils.isEmpty(toAccountNoteUrl)) {

                    WebViewActivity.start(getActivity(), toAccountNoteUrl);
                }
            }
        });

        cabWithdrawalsExplain.updateBar("提现说明", "", R.drawable.icon_withdrawals_explain, 0);
    }


    /******************************************
     6、生命周期
     ********************************************/

    @Override
    public void onDestroyView() {
        // Unregisters here to pair with the registration in initView, since both follow the view's
        // lifetime rather than the fragment's. The popup is dismissed for the same reason.
        EventBus.getDefault().unregister(this);

        if (passwordPopup != null && passwordPopup.isShowing()) {
            passwordPopup.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    protected void initView(View rootView) {

        // Injection happens here, so the view fields stay null until initView runs.
        ButterKnife.inject(this, rootView);
        EventBus.getDefault().register(this);
    }

    @Override
    protected String getTitle() {

        return WalletFragment.class.getSimpleName();
    }


    /******************************************
     7、通信区
     ********************************************/

    public void onEventMainThread(UpdateIsSetPasswordEvent event) {

        // Re-runs the password check so the popup reflects a password set or changed after the
        // fragment loaded. EventBus delivers this method on the main thread because of its
        // onEventMainThread name.
        requestBalance();
    }
}
