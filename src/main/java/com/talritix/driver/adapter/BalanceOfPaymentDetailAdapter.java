/*
 * Shows the title and content pairs of one payment detail as two-column rows. Recycled rows are
 * reused through a ViewHolder kept in the view's tag. Only the last row shows its divider.
 */
package com.talritix.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.data.DataBalanceOfPaymentDetailV2;
import com.talritix.driver.view.CommonAdapter;
import com.talritix.luodipei.driver.R;

import java.util.List;

public class BalanceOfPaymentDetailAdapter extends CommonAdapter{

    public BalanceOfPaymentDetailAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataBalanceOfPaymentDetailV2.ListEntity listEntity = (DataBalanceOfPaymentDetailV2.ListEntity) getItem(position);
        ViewHolder viewHolder;
        // A recycled view already carries its holder in the tag, so inflation and id binding run
        // only for new rows.
        if (convertView == null) {
            convertView = View.inflate(AppInfo.getContext(), R.layout.item_payment_detail, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvLeft.setText(listEntity.getTitle());
        // context is the field inherited from CommonAdapter.
        viewHolder.tvLeft.setTextColor(context.getResources().getColor(R.color.color_grey_5));

        // Only the row titled with the batch-number label gets the accent color. Both colors are
        // set on every bind because a recycled row keeps whatever color it had last.
        if (TextUtils.equals("批次号", listEntity.getTitle())) {
            viewHolder.tvRight.setTextColor(context.getResources().getColor(R.color.color_6a9df8));
        } else {
            viewHolder.tvRight.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        viewHolder.tvRight.setText(listEntity.getContent());
        // With 5 items, only position 4 shows the line; GONE on every other row clears the line
        // left by recycling.
        if (getCount() - 1 == position) {
            viewHolder.line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.line.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Its fields are filled by ButterKnife.inject from the annotated ids in the row layout.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_left)
        TextView tvLeft;
        @InjectView(R.id.tv_right)
        TextView tvRight;
        @InjectView(R.id.line)
        View line;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
