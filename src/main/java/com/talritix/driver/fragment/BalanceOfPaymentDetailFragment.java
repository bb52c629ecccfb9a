/*
 * Shows the details of one balance entry, fetched by bill id. openDetail puts the id into the
 * arguments and starts this fragment in TerminalActivity, and prepareView reads it back into
 * billId. loadData then requests the detail for that billId, and onDataLoaded stores the result
 * and fills the rows. The showKeys list in the response decides which rows appear. When the batch
 * row is shown and tapped, it opens a batch detail screen chosen by the batch type.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseRefreshFragment;
import com.talritix.driver.data.DataBalanceOfPaymentDetail;
import com.talritix.driver.view.CommonActionBar;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;

/**
 * 余额明细
 *
 */

public class BalanceOfPaymentDetailFragment extends BaseRefreshFragment<DataBalanceOfPaymentDetail> {

    /**
     * bill_id
     */
    private String billId;
    /**
     * Last loaded detail, kept so batch() can read the batch id, company id and batch type. It
     * stays null until onDataLoaded runs.
     */
    private DataBalanceOfPaymentDetail detail;
    @InjectView(R.id.action_bar)
    TopActionBar actionBar;
    @InjectView(com.talritix.luodipei.driver.R.id.cab_number)
    CommonActionBar cabNumber;
    @InjectView(com.talritix.luodipei.driver.R.id.cab_type)
    CommonActionBar cabType;
    @InjectView(com.talritix.luodipei.driver.R.id.cab_pay_type)
    CommonActionBar cabPayType;
    @InjectView(com.talritix.luodipei.driver.R.id.cab_time)
    CommonActionBar cabTime;
    @InjectView(com.talritix.luodipei.driver.R.id.cab_balance)
    CommonActionBar cabBalance;
    @InjectView(com.talritix.luodipei.driver.R.id.cab_batch)
    CommonActionBar cabBatch;
    @InjectView(com.talritix.luodipei.driver.R.id.cab_status)
    CommonActionBar cabStatus;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_money_title)
    TextView tvMoneyTitle;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_money)
    TextView tvMoney;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_remark)
    TextView tvRemark;
    @InjectView(com.talritix.luodipei.driver.R.id.rl_remark)
    LinearLayout rlRemark;

    @OnClick(com.talritix.luodipei.driver.R.id.cab_batch)
    void batch() {
        // The batch row's right text is set only when showKeys contains carBatch, so empty text
        // means there is no batch to open.
        if (TextUtils.isEmpty(cabBatch.getRightText()))
            return;

        // Types 1 and 2 both open TcBatchDetailFragment with that same number. Any other value,
        // including null, opens GxBatchDetailFragment with 3. For example, type 2 calls
        // TcBatchDetailFragment.start with the batch id, the company id and 2.
        if ("1".equals(detail.getCarBatchType())) {
            TcBatchDetailFragment.start(getActivity(), detail.getCarBatchId(), detail.getCompanyId(), 1);
        } else if ("2".equals(detail.getCarBatchType())) {
            TcBatchDetailFragment.start(getActivity(), detail.getCarBatchId(), detail.getCompanyId(), 2);
        } else {
            GxBatchDetailFragment.start(getActivity(), detail.getCarBatchId(), 3);
        }
    }

    public static void openDetail(Context context, String billId) {
        Bundle bundle = new Bundle();
        // The key bill_id must match the one read in prepareView.
        bundle.putString("bill_id", billId);
        TerminalActivity.startFragment(context, BalanceOfPaymentDetailFragment.class, bundle);
    }


    @Override
    protected int getLayoutId() {
        // Returns the shared refresh layout; the detail layout itself comes from
        // getContentLayoutId.
        return com.talritix.luodipei.driver.R.layout.common_refresh_view;
    }

    @Override
    protected int getContentLayoutId() {
        return com.talritix.luodipei.driver.R.layout.fragment_balance_of_payment_detail;
    }

    @Override
    protected void initView(View root) {
        // initData, batch and the posted row updates all use these fields, so they are null until
        // this binding has run on the inflated root.
        ButterKnife.inject(this, root);
    }

    @Override
    protected void loadData() {
        // If prepareView found no arguments, billId is null when this request is sent. The result
        // is reported to the base class's requestListener.
        ApiRequestFactory.getAccountBillDetail(this, billId, requestListener);
    }

    @Override
    protected void onDataLoaded(final DataBalanceOfPaymentDetail dataBalanceOfPaymentDetail) {

        // The detail is stored before the row updates are posted, so batch() reads the same object
        // the rows are built from.
        detail = dataBalanceOfPaymentDetail;

        // The row updates are posted to AppInfo's handler, so they run later on that handler's
        // thread, not inside this call.
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {

                tvMoneyTitle.setText(dataBalanceOfPaymentDetail.getType());
                tvMoney.setText(dataBalanceOfPaymentDetail.getAmount());

                // Each row follows the same pattern. If showKeys contains its key, the row gets
                // its label, the value on the right and grey left text; otherwise the row is
                // hidden.
                if (dataBalanceOfPaymentDetail.getShowKeys().contains("tradeNumber")) {
                    cabNumber.updateBar("流水号", "", -1, -1);
                    cabNumber.setRightText(dataBalanceOfPaymentDetail.getTradeNumber());
                    cabNumber.setLeftTextColor(com.talritix.luodipei.driver.R.color.color_grey_4);
                } else
                    cabNumber.setVisibility(View.GONE);

                if (dataBalanceOfPaymentDetail.getShowKeys().contains("type")) {
                    cabType.updateBar("类型", "", -1, -1);
                    cabType.setRightText(dataBalanceOfPaymentDetail.getType());
                    cabType.setLeftTextColor(com.talritix.luodipei.driver.R.color.color_grey_4);
                } else
                    cabType.setVisibility(View.GONE);

                if (dataBalanceOfPaymentDetail.getShowKeys().contains("direct")) {
                    cabPayType.updateBar("支出收入", "", -1, -1);
                    cabPayType.setRightText(dataBalanceOfPaymentDetail.getDirect());
                    cabPayType.setLeftTextColor(com.talritix.luodipei.driver.R.color.color_grey_4);
                } else
                    cabPayType.setVisibility(View.GONE);

                if (dataBalanceOfPaymentDetail.getShowKeys().contains("time")) {
                    cabTime.updateBar("时间", "", -1, -1);
                    cabTime.setRightText(dataBalanceOfPaymentDetail.getTime());
                    cabTime.setLeftTextColor(com.talritix.luodipei.driver.R.color.color_grey_4);
                } else
                    cabTime.setVisibility(View.GONE);

                if (dataBalanceOfPaymentDetail.getShowKeys().contains("balance")) {
                    cabBalance.updateBar("余额", "", -1, -1);
                    cabBalance.setRightText(dataBalanceOfPaymentDetail.getBalance());
                    cabBalance.setLeftTextColor(com.talritix.luodipei.driver.R.color.color_grey_4);
                } else
                    cabBalance.setVisibility(View.GONE);

                if (dataBalanceOfPaymentDetail.getShowKeys().contains("carBatch")) {
                    cabBatch.updateBar("批次号", "", -1, -1);
                    cabBatch.setRightText(dataBalanceOfPaymentDetail.getCarBatch());
                    cabBatch.setLeftTextColor(com.talritix.luodipei.driver.R.color.color_grey_4);
                    // Only the batch value gets blue right text, which sets apart the row that
                    // batch() handles on tap.
                    cabBatch.setRightTextColor(com.talritix.luodipei.driver.R.color.color_blue);
                } else
                    cabBatch.setVisibility(View.GONE);

                // The remark sits in its own container rather than an action bar row, and its
                // visibility is set explicitly on both branches.
                if (dataBalanceOfPaymentDetail.getShowKeys().contains("remark")) {
                    rlRemark.setVisibility(View.VISIBLE);
                    tvRemark.setText(dataBalanceOfPaymentDetail.getRemark());
                } else
                    rlRemark.setVisibility(View.GONE);

                if (dataBalanceOfPaymentDetail.getShowKeys().contains("status")) {
                    cabStatus.updateBar("状态", "", -1, -1);
                    cabStatus.setRightText(dataBalanceOfPaymentDetail.getStatus());
                    cabStatus.setLeftTextColor(com.talritix.luodipei.driver.R.color.color_grey_4);
                } else
                    cabStatus.setVisibility(View.GONE);

            }
        });
    }

    @Override
    public void prepareView() {
        Bundle bundle = getArguments();
        // Without arguments, billId stays null.
        if (bundle != null)
            billId = bundle.getString("bill_id");
    }

    @Override
    protected void initData() {
        actionBar.setTitle("明细详情");
        actionBar.setLeftButton("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
    }


    @Override
    protected String getTitle() {
        // Returns the simple class name as the title string supplied to the base class.
        return BalanceOfPaymentDetailFragment.class.getSimpleName();
    }
}
