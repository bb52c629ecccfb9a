/*
 * Shows one row per ChaWeiZhangRequestData.DataEntity.ListsEntity, reusing row views through a
 * ViewHolder kept in the view's tag. Each row shows the time as given, plus four fields each
 * prefixed with a fixed label.
 */
package com.talritix.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.data.ChaWeiZhangRequestData;
import com.talritix.driver.view.CommonAdapter;
import com.talritix.luodipei.driver.R;

import java.util.List;

/**
 * Description:查违章列表适配器
 */

public class ChaWeiZhangAdapter extends CommonAdapter {


    public ChaWeiZhangAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reads items directly by position, so the list must hold only ListsEntity objects or the
        // cast throws ClassCastException.
        ChaWeiZhangRequestData.DataEntity.ListsEntity item= (ChaWeiZhangRequestData.DataEntity.ListsEntity) items.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_wei_zhang,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder= (ViewHolder) convertView.getTag();
        }
        holder.time.setText(item.getTime());
        // String concatenation turns a null field into the text "null" after the label.
        holder.weizhangAddress.setText("违章地点："+item.getAddress());
        holder.weizhangType.setText("违章行为："+item.getViolation_type());
        holder.weizhangPoint.setText("违章记分："+item.getPoint());
        holder.weizhangFine.setText("违章罚款："+item.getFine());
        return convertView;
    }

    static class ViewHolder {
        /**
         * The time id is taken from the support design R class, unlike the four below, and it must
         * match the id the generated injector looks up.
         */
        @InjectView(android.support.design.R.id.time)
        TextView time;
        @InjectView(R.id.weizhang_address)
        TextView weizhangAddress;
        @InjectView(R.id.weizhang_type)
        TextView weizhangType;
        @InjectView(R.id.weizhang_point)
        TextView weizhangPoint;
        @InjectView(R.id.weizhang_fine)
        TextView weizhangFine;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
