/*
 * Lets the driver withdraw balance to a bank card. On view creation it registers with EventBus,
 * fetches the balance and the bound card list, and preselects the first card unless one is already
 * chosen. A chosen or deleted card arrives as a DataBankCardInfo event. confirm validates the card
 * and amount, then previews the contract. If the driver agrees, it passes the amount, card id and
 * contract number to BankCardPassWordFragment. An UpdateBalance event then closes the screen.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.data.DataBankCardInfo;
import com.talritix.driver.data.DataItemBankCard;
import com.talritix.driver.event.UpdateBalance;
import com.talritix.driver.view.CommonDialog;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.luodipei.driver.R;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * 余额提现：选银行卡、填金额，预览合同后输入交易密码提现
 */
public class BalanceCashWithdrawalFragment extends BaseFragment {

    private TextView tvBankCard;
    private TextView tvBalance;
    private EditText etAmount;
    private TextView tvConfirm;
    /**
     * The currently selected card. null means no card is selected: confirm rejects it, and the
     * picker receives an empty id.
     */
    private DataBankCardInfo bankCard;

    public static void launch(Context context) {
        TerminalActivity.startFragment(context, BalanceCashWithdrawalFragment.class, new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_balance_cash_withdrawal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so card and balance events reach this
        // fragment only while its views exist.
        EventBus.getDefault().register(this);
        TopActionBar actionBar = (TopActionBar) view.findViewById(R.id.action_bar);
        actionBar.setTitle("提现");
        actionBar.setLeftButton("返回", 1, R.color.color_grey_5, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);

        tvBankCard = (TextView) view.findViewById(R.id.tv_bank_card);
        tvBalance = (TextView) view.findViewById(R.id.tv_balance);
        etAmount = (EditText) view.findViewById(R.id.et_amount);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current card id, or an empty string when no card is chosen.
                BindBankCardFragment.start(getActivity(), BindBankCardFragment.FROM_SELECT,
                        bankCard != null ? bankCard.getBankCardId() : "");
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // Both requests start together. Their callbacks can arrive in either order, and each
        // touches only its own view or field.
        loadBalance();
        loadBankCards();
    }

    private void loadBalance() {
        ApiRequestFactory.getBalance(this, new ApiRequestListener() {
            @Override
            public void onSuccess(Object data) {
                try {
                    // data is a JSON string. A missing balance key throws JSONException, which is
                    // caught, so the label keeps its previous text. Request errors also leave the
                    // label unchanged.
                    tvBalance.setText("可提现余额 " + new JSONObject((String) data).getString("balance") + "元");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    private void loadBankCards() {
        ApiRequestFactory.getBindBankcardList(this, new ApiRequestListener() {
            @Override
            public void onSuccess(Object data) {
                DataItemBankCard cards = (DataItemBankCard) data;
                // Fills in the first card only when nothing is selected yet, so a card that
                // arrived by event before this response is not overwritten. A null or empty list
                // leaves the selection empty.
                if (bankCard == null && cards.getList() != null && !cards.getList().isEmpty()) {
                    showBankCard(cards.getList().get(0));
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    final void showBankCard(DataBankCardInfo card) {
        bankCard = card;
        // null clears the label. This happens when the selected card is reported as deleted.
        tvBankCard.setText(card == null ? "" : card.getBankName() + " 尾号" + card.getLastNumber());
    }

    final void confirm() {
        final String amount = etAmount.getText().toString().trim();
        // The card check comes first, so with no card selected the amount is never examined.
        if (bankCard == null) {
            showToast("请选择银行卡");
            return;
        }
        double value = 0;
        try {
            // Empty or non-numeric input such as "abc" throws and leaves value at 0. It then fails
            // the check below, just like "0" or "-5". "12.50" passes, and the trimmed original
            // text is sent, not the parsed double.
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (value <= 0) {
            showToast("请输入金额");
            return;
        }
        final String bankCardId = bankCard.getBankCardId();
        // Stays disabled until the preview answers and is re-enabled in both callbacks, so
        // repeated taps cannot start duplicate previews.
        tvConfirm.setEnabled(false);
        ApiRequestFactory.previewContract(this, amount, bankCardId, new ApiRequestListener() {
            @Override
            public void onSuccess(Object data) {
                tvConfirm.setEnabled(true);
                JSONObject contract;
                try {
                    contract = new JSONObject((String) data);
                } catch (JSONException e) {
                    // An unparseable response becomes an empty object. contractNo and content then
                    // become empty strings, and the dialog still opens.
                    contract = new JSONObject();
                }
                final String contractNo = contract.optString("contractNo");
                CommonDialog dialog = CommonDialog.createWithTitle(getActivity(), "提现合同", contract.optString("content"),
                        new CommonDialog.OnDialogListener() {
                            @Override
                            public void onDialogClick(int buttonId, CommonDialog dialog) {
                                dialog.dismiss();
                                // Only button 0 continues to password entry; any other button just
                                // closes the dialog.
                                if (buttonId == 0) {
                                    // bankCardId and amount were captured when confirm ran. A card
                                    // change while the dialog is open does not alter what is
                                    // submitted.
                                    BankCardPassWordFragment.launchWithBankInfo(getActivity(),
                                            BankCardPassWordFragment.MODE_INPUT_PASSWORD, bankCardId, amount, contractNo);
                                }
                            }
                        });
                dialog.setLeftText("取消");
                dialog.setRightText("同意");
                dialog.showWithAnimation();
            }

            @Override
            public void onError(VolleyError error) {
                tvConfirm.setEnabled(true);
            }
        });
    }

    /**
     * A card that is not deleted becomes the selection. A deleted card clears the selection only
     * if its id matches the current one; deletion of any other card is ignored.
     */
    public void onEventMainThread(DataBankCardInfo card) {
        if (!card.isDeleteBankCard()) {
            showBankCard(card);
        } else if (bankCard != null && TextUtils.equals(bankCard.getBankCardId(), card.getBankCardId())) {
            showBankCard(null);
        }
    }

    public void onEventMainThread(UpdateBalance event) {
        // Closes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected String getTitle() {
        return BalanceCashWithdrawalFragment.class.getSimpleName();
    }
}
