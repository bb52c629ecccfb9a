/*
 * Fragment with an ad banner, a scan button in the top bar, a profile label and a set of rows that
 * open other screens. onCreateView inflates the layout, binds the views through ButterKnife and
 * registers with EventBus. onViewCreated then fills the banner from ConfigManager, wires the scan
 * button and sets the profile label, and onDestroyView unregisters from EventBus. A scan result
 * comes back through onActivityResult: a recommendfriend link with an invite code and type=user
 * sends an applyCompany request, and any other scanned text goes to openUri.
 */
package com.talritix.driver.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.R;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.talritix.driver.activity.SystemCheckActivity;
import com.talritix.driver.activity.WebViewActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.config.ConfigManager;
import com.talritix.driver.event.UpdateFriend;
import com.talritix.driver.event.UpdateMyInfoComplete;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.utils.SharedPreferencesUtil;
import com.talritix.driver.view.BannerView;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.google.zxing.client.android.CaptureActivity;

import de.greenrobot.event.EventBus;

/**
 * 应用对应的fragment
 */

public class AppFragment extends BaseFragment {

    /**
     * Tags the scanner activity so onActivityResult can pick out its result. It must be a
     * compile-time constant because it is also used as a switch case label.
     */
    private static final int scanRequestCode = 1000;

    @InjectView(com.talritix.luodipei.driver.R.id.bv_banner)
    BannerView bvBanner;
    @InjectView(R.id.action_bar)
    TopActionBar actionBar;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_person_info)
    TextView tvPersonInfo;

    /**
     * The four supply rows differ only in the integer they pass to SupplyOfGoodsFragment.start: 3,
     * 4, 5 and 6.
     */
    @OnClick(com.talritix.luodipei.driver.R.id.rl_to_be_quoted)
    void toBeQuoted() {
        SupplyOfGoodsFragment.start(getActivity(), 3);
    }

    @OnClick(com.talritix.luodipei.driver.R.id.rl_has_won_the_bid)
    void hasWonTheBid() {
        SupplyOfGoodsFragment.start(getActivity(), 4);
    }

    @OnClick(com.talritix.luodipei.driver.R.id.rl_all_supply)
    void allSupply() {
        SupplyOfGoodsFragment.start(getActivity(), 5);
    }

    @OnClick(com.talritix.luodipei.driver.R.id.rl_quoted_price)
    void quotedPrice() {
        SupplyOfGoodsFragment.start(getActivity(), 6);
    }

    @OnClick(com.talritix.luodipei.driver.R.id.rl_detecting_connection)
    void check() {
        SystemCheckActivity.start(this.getActivity());
    }

    @OnClick(com.talritix.luodipei.driver.R.id.rl_need_to_know)
    void needKnow() {
        // TextUtils.isEmpty covers both null and empty, so the row does nothing until
        // ConfigManager holds an introduction URL.
        if (!TextUtils.isEmpty(ConfigManager.getInstance().getOrderIntroductionUrl()))
            WebViewActivity.start(this.getActivity(), ConfigManager.getInstance().getOrderIntroductionUrl());
    }

    @OnClick(com.talritix.luodipei.driver.R.id.rl_data)
    void data() {
        CertificationFragment.start(getActivity(), 5, "", "");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.talritix.luodipei.driver.R.layout.fragment_app, null);
        // Binding must happen here, because onViewCreated runs after this method and uses
        // bvBanner, actionBar and tvPersonInfo.
        ButterKnife.inject(this, view);
        // Registration here is paired with unregister in onDestroyView, so UpdateMyInfoComplete
        // events reach tvPersonInfo only while the view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {

        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    /**
     * EventBus calls this on the main thread when an UpdateMyInfoComplete is posted, so the label
     * is refreshed without rebuilding the view.
     */
    public void onEventMainThread(UpdateMyInfoComplete event) {
        updatePersonInfo();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty ad list hides the banner. Otherwise the banner gets the list, and tapping an ad
        // opens its URL in WebViewActivity; ads with an empty URL do nothing.
        if (ConfigManager.getInstance().getAdList().size() == 0) {
            bvBanner.setVisibility(View.GONE);
        } else {
            bvBanner.setVisibility(View.VISIBLE);
            bvBanner.setData(ConfigManager.getInstance().getAdList());
            bvBanner.setOnUrlClick(new BannerView.OnUrlClick() {
                @Override
                public void onUrlClick(String url, int position) {
                    if (!TextUtils.isEmpty(url))
                        WebViewActivity.start(getActivity(), url);
                }
            });
        }

        actionBar.setRightIcon(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_space_search_gas_station_normal, 4);
        // The right button opens the ZXing CaptureActivity for a result. The result returns to
        // onActivityResult under scanRequestCode.
        actionBar.setRightButtonClickListener(new TopActionBar.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View v) {
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, scanRequestCode);
            }
        });

        updatePersonInfo();
    }

    private void updatePersonInfo() {
        // The label reads 个人信息 when the stored profile-complete flag is true and 完善资料 when it is
        // false.
        tvPersonInfo.setText(SharedPreferencesUtil.getInstance().isPersonInfoComplete() ? "个人信息" : "完善资料");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are dropped here, whatever the request code.
        if (Activity.RESULT_OK != resultCode)
            return;
        switch (requestCode) {

            case scanRequestCode: {
                if (data == null)
                    return;

                // The scanner returns the decoded text under the extra key data.
                String text = data.getStringExtra("data");

                // Null or empty text becomes an empty Uri. Its last path segment is null, so it
                // takes the openUri branch below.
                Uri scanResult = Uri.parse(TextUtils.isEmpty(text) ? "" : text);

                if (TextUtils.isEmpty(scanResult.getLastPathSegment()) || !"recommendfriend".equals(scanResult.getLastPathSegment().toLowerCase())) {
                    openUri(scanResult);
                    break;
                }

                String inviteCode = scanResult.getQueryParameter("inviteCode");
                String type = scanResult.getQueryParameter("type");
                // The request is sent only when an invite code is present and type is exactly
                // user. Otherwise the text is handled like any other scan.
                if (TextUtils.isEmpty(inviteCode) || !TextUtils.equals("user", type)) {
                    openUri(scanResult);
                    break;
                }
                LogUtils.info(inviteCode);
                // Sends the scanned invite code with an empty first argument. On success it posts
                // UpdateFriend so subscribers can refresh, then shows a success toast; on a Volley
                // error it shows a failure toast.
                ApiRequestFactory.applyCompany(this, "", inviteCode, new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        EventBus.getDefault().post(new UpdateFriend());
                        showToast("添加物流公司成功");
                    }

                    @Override
                    public void onError(VolleyError error) {
                        showToast("添加物流公司失败");
                    }
                });

            }
            break;

            default:
                break;

        }

    }

    private void openUri(Uri uri) {
        // A scheme starting with http, which includes https, opens in WebViewActivity. Any other
        // scheme, or no scheme at all, passes the whole string to CommonTextFragment.
        if (!TextUtils.isEmpty(uri.getScheme()) && (uri.getScheme().startsWith("http") || uri.getScheme().startsWith("https"))) {
            WebViewActivity.start(getActivity(), uri.toString());
        } else {
            CommonTextFragment.start(getActivity(), uri.toString());

        }
    }


    @Override
    protected String getTitle() {
        return AppFragment.class.getSimpleName();
    }
}
