/*
 * Lists payment modes and tracks the chosen one by the isSelect flag on each PayModeEntity. The
 * first getView call picks the default through selectItem, which clears every flag, sets the
 * chosen one, fills the detail TextView given to the constructor and redraws the list. Rows then
 * mirror the flags, and getSelectedId reads the chosen mode's id back for the caller.
 */
package com.talritix.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.common.util.CommonUtils;
import com.talritix.driver.data.DataPayMode;
import com.talritix.driver.view.CommonAdapter;
import com.talritix.luodipei.driver.R;

import java.util.List;

public class PayModeAdapter extends CommonAdapter {
    /**
     * Becomes true in selectItem, so the default selection runs once and not on each redraw that
     * notifyDataSetChanged causes.
     */
    private boolean selectInitialized = false;
    private TextView tvDetail;

    public PayModeAdapter(Context context, List items, TextView tvDetail) {
        super(context, items);
        this.tvDetail = tvDetail;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataPayMode.PayModeEntity payMode = (DataPayMode.PayModeEntity) getItem(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pay_mode, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Ids 11, 12 and 13 each get their own icon; any other id leaves the image view as it was.
        if (11 == payMode.getId()) {
            viewHolder.ivIcon.setImageResource(R.drawable.icon_weixin_pay);
        } else if (12 == payMode.getId()) {
            viewHolder.ivIcon.setImageResource(R.drawable.icon_zhifubao_pay);
        } else if (13 == payMode.getId()) {
            viewHolder.ivIcon.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_back_s);
        }


        viewHolder.tvTitle.setText(payMode.getName());
        viewHolder.tvInfo.setText(payMode.getDesc());

        // the first rendered item triggers the initial selection of the default mode once
        if (!selectInitialized) {

            int initial = position;
            for (int i = 0; i < items.size(); i++) {
                if (((DataPayMode.PayModeEntity) getItem(i)).getIs_default()) {
                    initial = i;
                    break;
                }
            }
            selectItem(initial);
        }
        // Read after any initial selection, so this row already reflects the flags selectItem just
        // changed.
        viewHolder.ivSelect.setSelected(payMode.isSelect());
        if (position == getCount() - 1) {
            viewHolder.vLine.setVisibility(View.GONE);
        } else {
            viewHolder.vLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void selectItem(int position) {
        selectInitialized = true;

        for (int i = 0; i < items.size(); i++) {
            ((DataPayMode.PayModeEntity) getItem(i)).setIsSelect(false);
        }
        DataPayMode.PayModeEntity payMode = (DataPayMode.PayModeEntity) getItem(position);
        payMode.setIsSelect(true);
        // No text lines hides the detail. With one or two lines, the lines and the phone are
        // joined by newlines and only the trailing phone is colored color_blue. Example: ["Call"]
        // with phone "123" gives "Call\n123", length 8, coloring characters 5 to 8. With more than
        // two lines the view is shown but its text is not set here.
        if (payMode.getText() == null || payMode.getText().size() == 0) {
            tvDetail.setVisibility(View.GONE);
        } else {
            tvDetail.setVisibility(View.VISIBLE);
            if (payMode.getText().size() == 1) {
                String text = payMode.getText().get(0) + "\n" + payMode.getPhone();
                CommonUtils.setSpanColor(tvDetail, text, text.length() - payMode.getPhone().length(), text.length(), R.color.color_blue);
            }

            if (payMode.getText().size() == 2) {
                String text = payMode.getText().get(0) + "\n" + payMode.getText().get(1) + "\n" + payMode.getPhone();
                CommonUtils.setSpanColor(tvDetail, text, text.length() - payMode.getPhone().length(), text.length(), R.color.color_blue);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the id of the first selected entry whose id is 11, 12 or 13; a selected entry with
     * any other id is passed over, and 0 means no match.
     */
    public int getSelectedId() {
        for (int i = 0; i < items.size(); i++) {
            DataPayMode.PayModeEntity payMode = (DataPayMode.PayModeEntity) getItem(i);
            if (payMode.isSelect()) {
                if (11 == payMode.getId()) {
                    return 11;
                } else if (12 == payMode.getId()) {
                    return 12;
                } else if (13 == payMode.getId()) {
                    return 13;
                }
            }
        }
        return 0;
    }

    static class ViewHolder {
        @InjectView(R.id.iv_icon)
        ImageView ivIcon;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_info)
        TextView tvInfo;
        @InjectView(R.id.iv_select)
        ImageView ivSelect;
        @InjectView(R.id.v_line)
        View vLine;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
