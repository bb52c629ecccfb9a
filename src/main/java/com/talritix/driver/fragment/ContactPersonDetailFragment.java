/*
 * Shows a boss name, phone and company address with settlement totals and a list of unsettled
 * records, and lets the user accept or reject an invitation for that company. start packs the
 * entry type, company id and name into arguments that prepareView reads back. onCreateView binds
 * the views, onViewCreated sets up the action bar and button row, and requestPage fetches the
 * contact info whose reply arrives in onDataLoaded. The accept and reject buttons send
 * confirmInvite, post UpdateFriend on success and close the activity.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.R;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.common.util.CommonUtils;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.adapter.ContactPersonDetailAdapter;
import com.talritix.driver.base.BasePageListFragment;
import com.talritix.driver.data.DataContactPersonDetailItem;
import com.talritix.driver.event.UpdateFriend;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ContactPersonDetailFragment extends BasePageListFragment<DataContactPersonDetailItem> {

    /**
     * Entry types stored in from. Only FROM_TYPE_ONE changes the screen, by showing the
     * accept/reject row.
     */
    public static final int FROM_TYPE_ONE = 1;
    public static final int FROM_TYPE_TWO = 2;

    @InjectView(R.id.action_bar) TopActionBar actionBar;
    @InjectView(com.talritix.luodipei.driver.R.id.contacts_detail_person) TextView contactsDetailPerson;
    @InjectView(com.talritix.luodipei.driver.R.id.contacts_person_role) TextView contactsPersonRole;
    @InjectView(com.talritix.luodipei.driver.R.id.telephone) TextView telephone;
    @InjectView(com.talritix.luodipei.driver.R.id.address) TextView address;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_no) TextView tvNo;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_yes) TextView tvYes;
    @InjectView(com.talritix.luodipei.driver.R.id.ll_btn) LinearLayout llBtn;
    @InjectView(com.talritix.luodipei.driver.R.id.ll_list) LinearLayout lllist;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_money) TextView tvMoney;

    private int from;  // 标识界面从哪种情况下进入
    private String companyId;  // 获取数据时需要的公司id
    private String companyName;  // 公司名称

    /**
     * These bundle keys must match the ones prepareView reads, or the fields stay at their
     * defaults.
     */
    public static void start(Context context, int from, String companyId, String companyName) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", from);
        bundle.putString("company_id", companyId);
        bundle.putString("company_name", companyName);
        TerminalActivity.startFragment(context, ContactPersonDetailFragment.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return com.talritix.luodipei.driver.R.layout.fragment_contact_detail;
    }

    @Override
    public void prepareView() {
        Bundle bundle = getArguments();
        // Without arguments, from stays 0, which matches neither entry type. companyId stays null
        // until requestPage replaces it with an empty string.
        if (null != bundle) {
            from = bundle.getInt("from");
            companyId = bundle.getString("company_id");
            companyName = bundle.getString("company_name");
        }
    }

    @Override
    protected void initViews(View rootView) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setLeftButton("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        actionBar.setLeftButtonClickListener(new TopActionBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                getActivity().finish();
            }
        });
        actionBar.setTitle(companyName);

        // FROM_TYPE_TWO, and any other value, leaves llBtn as the layout sets it.
        if (from == FROM_TYPE_ONE) {
            llBtn.setVisibility(View.VISIBLE);
        } else if (from == FROM_TYPE_TWO) {
            // 不做处理
        }

    }

    @Override
    protected View createHeaderView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new ContactPersonDetailAdapter(getActivity(), new ArrayList<>());
    }

    /**
     * The page argument is ignored: the request always asks for "1", and onDataLoaded sets
     * reachedEnd after the first reply.
     */
    @Override
    protected void requestPage(int page) {
        // A null id is replaced so the request always receives a non-null string.
        if (companyId == null) {
            companyId = "";
        }
        ApiRequestFactory.getContactInfo(this, companyId, "1", requestListener);
    }

    @Override
    protected void onDataLoaded(final DataContactPersonDetailItem item, boolean isFromNet) {
        reachedEnd = true;

        // The view updates run in a Runnable posted to AppInfo.getHandler() rather than directly
        // inside this callback.
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                contactsDetailPerson.setText(item.getBossName());
                telephone.setText(item.getBossPhone());
                address.setText(item.getCompanyAddress());

                // 无未结算记录时金额全部置为0
                if (item.getSettleInfo().getUnsettledList().size() == 0) {
                    item.getSettleInfo().setUnsettled("0");
                    item.getSettleInfo().setTotal("0");
                    item.getSettleInfo().setSettled("0");
                    // The summary below reads the values just set, so with no records it shows 0
                    // for total, paid and unpaid.
                    lllist.setVisibility(View.GONE);
                } else {
                    lllist.setVisibility(View.VISIBLE);
                    ((ContactPersonDetailAdapter) getAdapter()).replaceItems(item.getSettleInfo().getUnsettledList());
                }

                String total = "总计：" + item.getSettleInfo().getTotal() + " 已付：" + item.getSettleInfo().getSettled() + " 未付：" + item.getSettleInfo().getUnsettled();
                // The colored span covers only the trailing unsettled amount. For a summary ending
                // in "未付：60", the unsettled string "60" has length 2, so the span runs from
                // total.length() - 2 to total.length() and colors just "60".
                CommonUtils.setSpanColor(tvMoney, total, total.length() - item.getSettleInfo().getUnsettled().length(), total.length(), com.talritix.luodipei.driver.R.color.color_orange);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The simple class name from getTitle serves as the analytics page name, and onPause ends
        // that same page.
        MobclickAgent.onPageStart(getTitle());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getTitle());
    }

    @Override
    protected String getTitle() {
        return ContactPersonDetailFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here, after the base class builds the view, makes the injected fields ready
        // before onViewCreated uses actionBar and llBtn.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(com.talritix.luodipei.driver.R.id.telephone_icon)
    public void onClick() {
        // Dialing happens only when the telephone field has text, which onDataLoaded fills from
        // the boss phone.
        if (!TextUtils.isEmpty(telephone.getText())) {
            CommonUtils.callPhone(getActivity(), telephone.getText().toString());
        }
    }

    /**
     * 不通过
     */
    @OnClick(com.talritix.luodipei.driver.R.id.tv_no)
    void no() {
        // Disabling the button until the reply arrives blocks a second confirmInvite; it is
        // re-enabled on both success and error. no() sends 0 and yes() sends 1 for the same
        // company id.
        tvNo.setEnabled(false);
        ApiRequestFactory.confirmInvite(this, companyId, 0, new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                tvNo.setEnabled(true);
                // On success an UpdateFriend event goes out on the default EventBus before the
                // hosting activity is finished.
                EventBus.getDefault().post(new UpdateFriend());
                getActivity().finish();
            }

            @Override
            public void onError(VolleyError error) {
                tvNo.setEnabled(true);
            }
        });
    }

    /**
     * 通过
     */
    @OnClick(com.talritix.luodipei.driver.R.id.tv_yes)
    void yes() {
        // Mirrors no() with the value 1: the button is disabled for the request and re-enabled on
        // either outcome.
        tvYes.setEnabled(false);
        ApiRequestFactory.confirmInvite(this, companyId, 1, new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                tvYes.setEnabled(true);
                EventBus.getDefault().post(new UpdateFriend());
                getActivity().finish();
            }

            @Override
            public void onError(VolleyError error) {
                tvYes.setEnabled(true);
            }
        });
    }

}
