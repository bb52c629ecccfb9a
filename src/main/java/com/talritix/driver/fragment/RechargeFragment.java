/*
 * Lets a driver enter an amount, pick one of the pay modes loaded from the server, and start a
 * recharge. onViewCreated reads the amount argument, builds the list adapter, then requests the
 * pay modes, whose result fills the adapter through the app handler. Pressing confirm validates
 * the amount and maps the adapter's selected id to a recharge request. Its reply either hands a
 * config to WeiXinPay, runs the Alipay PayTask on a worker thread whose result returns through the
 * static payResultHandler, or opens RechargeByYiBaoActivity with a returned URL. A successful
 * Alipay result posts UpdatePaySuccess, which this fragment receives to finish its activity.
 */
package com.talritix.driver.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.R;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.common.util.CommonUtils;
import com.talritix.driver.activity.RechargeByYiBaoActivity;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.adapter.PayModeAdapter;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.data.DataPayAliPayConfig;
import com.talritix.driver.data.DataPayBankConfig;
import com.talritix.driver.data.DataPayMode;
import com.talritix.driver.data.DataPayWeiXinConfig;
import com.talritix.driver.data.PayResult;
import com.talritix.driver.event.UpdateBalance;
import com.talritix.driver.event.UpdatePaySuccess;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.luodipei.driver.wxapi.WeiXinPay;
import com.talritix.luodipei.driver.wxapi.model.WeiXinPayConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class RechargeFragment extends BaseFragment {

    /**
     * Tags an Alipay result message; payResultHandler ignores any other what value.
     */
    private static final int MSG_PAY_RESULT = 1;

    public static final String EMPTY_TEXT_1 = "";
    public static final String EMPTY_TEXT_2 = "";
    public static final String EMPTY_TEXT_3 = "";
    public static final String EMPTY_TEXT_4 = "";

    // 支付宝支付结果处理
    @SuppressLint("HandlerLeak")
    static Handler payResultHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_PAY_RESULT:
                PayResult payResult = new PayResult((String) msg.obj);

                // 获取第一个参数源数据
                String resultInfo = payResult.getResult();

                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    AppMethods.showToast("充值成功，充值金额会在半小时之内到账！");
                    // UpdateBalance goes to any other subscribers. UpdatePaySuccess also reaches
                    // onEventMainThread of any registered RechargeFragment, which finishes the
                    // hosting activity.
                    EventBus.getDefault().post(new UpdateBalance());
                    EventBus.getDefault().post(new UpdatePaySuccess());
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"
                    // 代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                    if (TextUtils.equals(resultStatus, "8000")) {
                        AppMethods.showToast("支付结果确认中");
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        AppMethods.showToast("支付失败");
                    }
                }
                break;
            default:
                break;
            }
        }
    };
    private static final int MSG_SECOND = 2;
    @InjectView(R.id.action_bar)
    TopActionBar actionBar;

    @InjectView(com.talritix.luodipei.driver.R.id.ev_money)
    EditText evMoney;

    @InjectView(com.obvitia.androidbase.lib.R.id.list_view)
    ListView listView;

    @InjectView(com.talritix.luodipei.driver.R.id.tv_confirm)
    TextView tvConfirm;

    @InjectView(com.talritix.luodipei.driver.R.id.tv_info)
    TextView tvInfo;
    /**
     * Starts empty, is overwritten from the arguments, and then by the trimmed text each time
     * confirm runs.
     */
    private String money = "";

    /**
     * 支付模式，多个充值方式等。
     */
    DataPayMode payMode;

    /**
     * Created in setupViews with an empty list and given tvInfo. It holds the selected pay mode
     * whose id confirm reads back.
     */
    PayModeAdapter payModeAdapter;

    /**
     * 启动本界面
     * 
     * @param context
     * @param money
     *            充值金额
     */
    public static void launch(Context context, String money) {
        // The amount travels as the "money" argument that readArguments reads, and
        // TerminalActivity hosts the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("money", money);
        TerminalActivity.startFragment(context, RechargeFragment.class, bundle);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = View.inflate(activity, com.talritix.luodipei.driver.R.layout.fragment_recharge, null);
        ButterKnife.inject(this, contentView);
        // Paired with the unregister in onDestroyView, so events only arrive while the view
        // exists.
        EventBus.getDefault().register(this);
        return contentView;
    }

    /**
     * Runs on the main thread for any posted UpdatePaySuccess, including the one from
     * payResultHandler, and closes the screen after a successful payment.
     */
    public void onEventMainThread(UpdatePaySuccess event) {
        this.getActivity().finish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters here: setupViews needs money from readArguments to prefill the field, and
        // loadPayMode needs the payModeAdapter that setupViews creates.
        readArguments();

        setupViews();

        loadPayMode();

    }

    private void loadPayMode() {
        ApiRequestFactory.getPayMode(this, new ApiRequestListener() {
            // A failed load leaves payMode null and the list empty, so phone returns early.
            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(Object obj) {
                payMode = (DataPayMode) obj;

                LogUtils.info(getTitle(), payMode.toString());

                // payMode is stored before this post, so phone can use it even before the list
                // refreshes.
                AppInfo.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        payModeAdapter.replaceItems(payMode.getPay_mode());
                    }
                });

            }
        });
    }

    @Override
    protected String getTitle() {
        return RechargeFragment.class.getSimpleName();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments, money keeps its empty default. A missing key gives null, which the
        // isEmpty check in setupViews also treats as no amount.
        if (bundle != null) {
            money = bundle.getString("money");
        }
    }

    protected void setupViews() {

        actionBar.setLeftButton("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);

        // 填入充值金额
        if (!TextUtils.isEmpty(money)) {
            evMoney.setText(money);
            // Puts the cursor after the prefilled amount; for example, "100" leaves it at index 3.
            evMoney.setSelection(money.length());
        }

        payModeAdapter = new PayModeAdapter(getActivity(), new ArrayList<>(), tvInfo);

        listView.setAdapter(payModeAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The selection lives in the adapter, and confirm reads it back through
                // getSelectedId.
                payModeAdapter.selectItem(i);
            }
        });
    }

    /**
     * @param requestCode
     *            11,12,13
     */
    private void submitPayment(final String money, final int requestCode, final Class typeOfT) {
        // Stays disabled until the request returns with an error or a success, so confirm cannot
        // submit again in the meantime.
        tvConfirm.setEnabled(false);
        showLoading();

        // typeOfT tells the request which reply class to build, and onSuccess casts obj to that
        // same class as chosen by requestCode.
        ApiRequestFactory.recharge(this, money, requestCode, typeOfT, new ApiRequestListener() {
            @Override
            public void onError(VolleyError error) {
                hideLoading();
                tvConfirm.setEnabled(true);
            }

            @Override
            public void onSuccess(Object obj) {
                tvConfirm.setEnabled(true);
                hideLoading();

                // requestCode picks the channel: 11 hands the config to WeiXinPay, 12 runs
                // PayTask, and 13 opens RechargeByYiBaoActivity.
                if (11 == requestCode) {
                    // 微信支付
                    DataPayWeiXinConfig dataPayWeiXinConfig = (DataPayWeiXinConfig) obj;
                    WeiXinPayConfig weiXinPayConfig = new WeiXinPayConfig(dataPayWeiXinConfig);

                    // 微信支付
                    WeiXinPay.getInstance().pay(weiXinPayConfig);

                } else if (12 == requestCode) {
                    // 支付宝支付
                    DataPayAliPayConfig dataPayAliPayConfig = (DataPayAliPayConfig) obj;

                    String signString = dataPayAliPayConfig.getSign();
                    String signType = dataPayAliPayConfig.getSign_type();

                    // Appends the quoted sign and sign_type to the server-supplied sign_string;
                    // for example, sign_string "a=1" with sign S and type T gives
                    // a=1&sign="S"&sign_type="T".
                    final String payInfo = dataPayAliPayConfig.getSign_string() + "&sign=\"" + signString + "\"&sign_type=\""
                            + signType + "\"";

                    // 完整的符合支付宝参数规范的订单信息, 必须遵循范例格式
                    Thread payThread = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // PayTask.pay blocks until the payment finishes, so it runs on this
                            // worker thread. The result string reaches the main code only through
                            // payResultHandler as MSG_PAY_RESULT.
                            PayTask payTask = new PayTask(getActivity());
                            // 调用支付接口
                            String result = payTask.pay(payInfo, true);
                            Message msg = Message.obtain();
                            msg.what = MSG_PAY_RESULT;
                            msg.obj = result;
                            payResultHandler.sendMessage(msg);
                        }
                    };
                    payThread.start();

                } else if (13 == requestCode) {
                    DataPayBankConfig dataPayBankConfig = (DataPayBankConfig) obj;

                    Intent intent = new Intent(getActivity(), RechargeByYiBaoActivity.class);
                    Bundle yeeBundle = new Bundle();

                    yeeBundle.putString("yeeUrl", dataPayBankConfig.getYee_url());
                    // The URL is nested in a Bundle stored under the "data" extra with key
                    // "yeeUrl", so the activity must read it in that shape.
                    intent.putExtra("data", yeeBundle);
                    startActivity(intent);

                }
            }
        });
    }

    @OnClick(com.talritix.luodipei.driver.R.id.tv_info)
    void phone() {
        // 支付方式尚未加载时无电话号码
        if (payMode == null) {
            return;
        }
        // The phone number comes from the loaded pay mode's desc, so it only exists after
        // loadPayMode succeeds.
        CommonUtils.callPhone(getActivity(), payMode.getDesc().getPhone());

    }

    @OnClick(com.talritix.luodipei.driver.R.id.tv_confirm)
    void confirm() {
        // The selected id is read before validation but only matters once the amount passes.
        int payID = payModeAdapter.getSelectedId();

        money = evMoney.getText().toString().trim();

        if (TextUtils.isEmpty(money)) {
            showToast("请输入金额");
        } else {
            try {
                // Blank, unparsable and zero amounts all get the same toast. For example, "0.00"
                // parses to 0 and "abc" throws, and both return before any request is sent.
                float f = Float.valueOf(Float.parseFloat(money));
                if (f == 0) {
                    showToast("请输入金额");
                    return;
                }

            } catch (Exception e) {
                showToast("请输入金额");
                return;
            }

            // 11,12,13
            if (11 == payID) {
                submitPayment(money, 11, DataPayWeiXinConfig.class);
            } else if (12 == payID) {
                submitPayment(money, 12, DataPayAliPayConfig.class);
            } else if (13 == payID) {
                submitPayment(money, 13, DataPayBankConfig.class);
            } else {
                // Any id other than 11, 12 or 13 sends no request.
                showToast("请选择支付方式");
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Once unregistered, UpdatePaySuccess no longer finishes the activity through this
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
