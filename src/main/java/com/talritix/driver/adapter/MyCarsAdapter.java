/*
 * Renders one row per DataMyCarInfo in a list of cars, reusing recycled row views through a
 * ButterKnife-bound ViewHolder kept in the view tag. Each bind fills the car number and shows a
 * top separator only on the first row. It attaches click handlers that open the driver-management,
 * traffic-dynamics and car-detail screens for that car, and styles the status badge. The
 * manage-driver button shows only for status code "20" after setManageable(true).
 */
package com.talritix.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.data.DataMyCarInfo;
import com.talritix.driver.fragment.CarDetailFragment;
import com.talritix.driver.fragment.ManagementDriverFragment;
import com.talritix.driver.fragment.TrafficDynamicsFragmeng;
import com.talritix.driver.view.CommonAdapter;
import com.talritix.luodipei.driver.R;

import java.util.List;

public class MyCarsAdapter extends CommonAdapter {
    /**
     * Used by the click handlers to launch screens.
     */
    Context mContext;
    private boolean manageable = false; //管理控制按钮是否可用

    public MyCarsAdapter(Context context, List items) {
        super(context, items);
        this.mContext = context;
    }

    /**
     * Only stores the flag; rows already on screen change only when the list redraws, for example
     * after notifyDataSetChanged.
     */
    public void setManageable(boolean manageable) {
        this.manageable = manageable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DataMyCarInfo myCarInfo = (DataMyCarInfo) getItem(position);
        ViewHolder viewHolder;

        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder cached in the tag; otherwise the cached holder is reused without another view
        // lookup.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_car, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvCarNumber.setText(myCarInfo.getCarNum());
        // Rows are recycled, so both branches set visibility; otherwise a reused first-row view
        // would keep its separator at other positions.
        if (position != 0) {
            viewHolder.v.setVisibility(View.GONE);
        } else {
            viewHolder.v.setVisibility(View.VISIBLE);
        }

        //管理司机
        viewHolder.tvManagementDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManagementDriverFragment.launchForCar(mContext, myCarInfo.getCarNum(), myCarInfo.getCarId());
            }
        });

        //道路动态
        viewHolder.tvTrafficDynamics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrafficDynamicsFragmeng.start(mContext,myCarInfo.getCarNum());
            }
        });

        //进车辆信息详情
        viewHolder.rlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarDetailFragment.startWithId(mContext,2,myCarInfo.getCarId());
            }
        });

        //车辆状态控制
        if (myCarInfo.getStatus() == null) {
            viewHolder.tvState.setVisibility(View.GONE);
            viewHolder.tvManagementDriver.setVisibility(View.GONE);
        } else {
            viewHolder.tvState.setVisibility(View.VISIBLE);
            viewHolder.tvState.setText(myCarInfo.getStatus().getStatus());

            // Example: code "20" with manageable false hides the button, and any other code hides
            // it whatever manageable is.
            if ("20".equals(myCarInfo.getStatus().getCode()) && manageable) {
                viewHolder.tvManagementDriver.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvManagementDriver.setVisibility(View.GONE);
            }

            // Code "20" gets the color_6a9df8 text and the normal background; every other code
            // gets the orange text and the night background.
            if ("20".equals(myCarInfo.getStatus().getCode())) {
                viewHolder.tvState.setTextColor(context.getResources().getColor(R.color.color_6a9df8));
                viewHolder.tvState.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_btn_zoom_out_normal);

            } else {
                viewHolder.tvState.setTextColor(context.getResources().getColor(R.color.color_orange));
                viewHolder.tvState.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_btn_zoom_out_normal_night);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_car_number)
        TextView tvCarNumber;
        @InjectView(R.id.tv_management_driver)
        TextView tvManagementDriver;
        @InjectView(R.id.tv_traffic_dynamics)
        TextView tvTrafficDynamics;
        @InjectView(R.id.v)
        View v;
        @InjectView(R.id.rl_bg)
        RelativeLayout rlBg;
        @InjectView(R.id.tv_state)
        TextView tvState;


        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
