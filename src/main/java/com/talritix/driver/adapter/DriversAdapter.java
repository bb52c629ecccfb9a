/*
 * Renders a list of DataCarDriver entries as rows with name, phone, licence number and a status
 * badge. Rows are recycled through a ViewHolder stored in the view's tag. The status code chooses
 * the badge's text colour and background.
 */
package com.talritix.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.data.DataCarDriver;
import com.talritix.driver.view.CommonAdapter;
import com.talritix.luodipei.driver.R;

import java.util.List;

public class DriversAdapter extends CommonAdapter {

    private Context mContext;

    public DriversAdapter(Context context, List items) {
        super(context, items);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataCarDriver driverInfo = (DataCarDriver) items.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_driver, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mTvName.setText(driverInfo.getRealName());
        holder.mTvPhone.setText(driverInfo.getTelephone());
        holder.mTvDriverNum.setText(driverInfo.getDriverLicense());
        holder.mTvStatus.setText(driverInfo.getStatus().getStatus());
        // Code "20" gets blue text and the normal background. Any other code, including null, gets
        // orange text and the night background. Both branches set the colour and the background,
        // so a recycled row never keeps the previous driver's styling.
        if ("20".equals(driverInfo.getStatus().getCode())) {
            holder.mTvStatus.setTextColor(context.getResources().getColor(R.color.color_6a9df8));
            holder.mTvStatus.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_btn_zoom_out_normal);
        } else {
            holder.mTvStatus.setTextColor(context.getResources().getColor(R.color.color_orange));
            holder.mTvStatus.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_btn_zoom_out_normal_night);
        }
        return convertView;
    }

    /**
     * mTvDriverNumHint is bound but never set in getView, so it keeps the text from the layout.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_name)
        TextView mTvName;
        @InjectView(R.id.tv_phone)
        TextView mTvPhone;
        @InjectView(R.id.tv_status)
        TextView mTvStatus;
        @InjectView(R.id.tv_driver_num_hint)
        TextView mTvDriverNumHint;
        @InjectView(R.id.tv_driver_num)
        TextView mTvDriverNum;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
