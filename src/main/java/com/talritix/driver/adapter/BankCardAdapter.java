/*
 * Lists bank cards as rows showing the bank icon, name, full number and last digits on a
 * background that cycles by position. When showOptions is on, each row offers delete and modify.
 * Delete asks for confirmation, sends an unbind request, and on success posts the card on EventBus
 * flagged as deleted. Modify notifies the optional listener and opens the password screen. In
 * modes 2 and 3, tapping a row finishes the hosting activity and posts the card on EventBus as the
 * chosen one. Both flags are read during getView, so rows already drawn keep their old behavior
 * until rebound.
 */
package com.talritix.driver.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.talritix.common.util.CommonUtils;
import com.talritix.driver.data.DataBankCardInfo;
import com.talritix.driver.fragment.BankCardPassWordFragment;
import com.talritix.driver.view.CommonDialog;
import com.talritix.driver.view.CommonAdapter;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;
import com.talritix.luodipei.driver.R;

import java.util.List;

import de.greenrobot.event.EventBus;

public class BankCardAdapter extends CommonAdapter {

    /**
     * When true, every row shows the delete and modify actions and their click handlers.
     */
    private boolean showOptions = false;
    /**
     * Only values 2 and 3 change behavior here, by making the row background a selection target.
     */
    private int mode = 0;
    /**
     * The constructor context, used by the dialog, the request, the fragment launch and the
     * Activity cast.
     */
    Context context2;
    OnItemOptionClickListener optionClickListener;

    public BankCardAdapter(Context context, List items) {
        super(context, items);
        this.context2 = context;
    }

    public void setOptionClickListener(OnItemOptionClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }

    public void setShowOptions(boolean showOptions) {
        this.showOptions = showOptions;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int isFromOrder) {
        this.mode = isFromOrder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads the card straight from the base class's items list.
        final DataBankCardInfo info = (DataBankCardInfo) items.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_bank_card, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvBankName.setText(info.getBankName());
        viewHolder.tvBankNumber.setText(info.getBankcardNumber());
        viewHolder.tvEndNumber.setText("尾号" + info.getLastNumber());
        // Cycles three backgrounds: positions 0, 3, 6 get the first, 1 and 4 the second, 2 and 5
        // the third. Each remainder sets one, so a recycled row never keeps a stale background.
        int inedx = position % 3;
        if (inedx == 0) {
            viewHolder.rlBg.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_normal);
        }
        if (inedx == 1) {
            viewHolder.rlBg.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_selector);
        }
        if (inedx == 2) {
            viewHolder.rlBg.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_selector_night);
        }
        // Listeners are reattached on every bind and capture this row's info, so a recycled row
        // acts on the card it currently shows.
        if (showOptions) {
            viewHolder.tvDelete.setVisibility(View.VISIBLE);
            viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog dialog = CommonDialog.create(context2, "是否删除银行卡", new CommonDialog.OnDialogListener() {
                        @Override
                        public void onDialogClick(int dialogId, CommonDialog dialog) {
                            // Only dialog id 0 sends the unbind request; any other id just closes
                            // the dialog.
                            switch (dialogId) {
                                case 0:
                                    ApiRequestFactory.unbindBankcard(context2, info.getBankCardId(), new ApiRequestListener() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            info.setIsDeleteBankCard(true);
                                            EventBus.getDefault().post(info);
                                        }

                                        @Override
                                        public void onError(VolleyError error) {

                                        }
                                    });
                                    break;

                            }
                            // Runs for every id, right after the request is queued, so the dialog
                            // closes before any result arrives.
                            dialog.dismiss();
                        }
                    });
                    dialog.setLeftText("否");
                    dialog.setRightText("是");
                    dialog.showWithAnimation();
                }
            });

            viewHolder.tvModify.setVisibility(View.VISIBLE);
            viewHolder.tvModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional, but the password screen is launched with 6 either
                    // way.
                    if (optionClickListener != null) {
                        optionClickListener.onOptionClick(info);
                    }
                    BankCardPassWordFragment.launch(context2, 6);
                }
            });
        } else {
            viewHolder.tvDelete.setVisibility(View.GONE);
            viewHolder.tvModify.setVisibility(View.GONE);
        }

        // These modes require context2 to be an Activity because of the cast. The activity is
        // finished before the card is posted.
        if (mode == 2 || mode == 3) {
            viewHolder.rlBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context2).finish();
                    EventBus.getDefault().post(info);
                }
            });
        }
        convertView.setClickable(true);
        // The icon resource is looked up from the bank name through CommonUtils.
        viewHolder.ivIcon.setImageResource(CommonUtils.getBankIconRes(info.getBankName()));
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_icon)
        ImageView ivIcon;
        @InjectView(R.id.tv_bank_name)
        TextView tvBankName;
        @InjectView(R.id.tv_end_number)
        TextView tvEndNumber;
        @InjectView(R.id.tv_modify)
        TextView tvModify;
        @InjectView(R.id.tv_delete)
        TextView tvDelete;
        @InjectView(R.id.tv_bank_number)
        TextView tvBankNumber;
        @InjectView(R.id.rl_bg)
        RelativeLayout rlBg;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Receives the card whose modify action was tapped, just before the password screen is
     * launched.
     */
    public interface OnItemOptionClickListener {

        void onOptionClick(DataBankCardInfo info);
    }
}
