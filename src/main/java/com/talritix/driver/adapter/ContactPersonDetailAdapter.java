/*
 * Lists the unsettled entries of a contact's settlement info, one ViewFourTextFourHorn per entry.
 * Each row shows the entry's joined city route, creation time and unsettled price. Rows are
 * recycled through a ViewHolder stored in the view's tag. Tapping a row opens the batch detail
 * screen for that entry's batch id.
 */
package com.talritix.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.data.DataContactPersonDetailItem;
import com.talritix.driver.fragment.GxBatchDetailFragment;
import com.talritix.driver.view.CommonAdapter;
import com.talritix.driver.view.ViewFourTextFourHorn;
import com.talritix.luodipei.driver.R;

import java.util.List;

/**
 * 我的联系人--详情
 */
public class ContactPersonDetailAdapter extends CommonAdapter {
    /**
     * The same context handed to the superclass, kept here for starting the batch detail screen.
     */
    Context context3;

    public ContactPersonDetailAdapter(Context context, List items) {
        super(context, items);
        this.context3 = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DataContactPersonDetailItem.SettleInfoEntity.UnsettledListEntity entity = (DataContactPersonDetailItem.SettleInfoEntity.UnsettledListEntity) items.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_friend_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StringBuffer buffer = new StringBuffer();
        for (String str:entity.getSiteCity()){

        }
        // Joins the site cities with "-" and no trailing dash. For example, [A, B, C] gives
        // "A-B-C", a single city gives just that city, and an empty list gives an empty string.
        for (int i=0;i<entity.getSiteCity().size();i++){
            String str = entity.getSiteCity().get(i);
            if (i == entity.getSiteCity().size()-1){
                buffer.append(str);
            }else{
                buffer.append(str+"-");
            }

        }

        // The fourth text is passed empty. The three colours are reapplied on every bind so
        // recycled rows keep the same styling.
        holder.viewFourTextFourHorn.setTexts(buffer.toString(),entity.getCreateTime(),entity.getUnsettlePrice(),"");
        holder.viewFourTextFourHorn.setTvRightBottomColor(R.color.color_grey_5);
        holder.viewFourTextFourHorn.setTvRightUpColor(R.color.color_orange);
        holder.viewFourTextFourHorn.setTvLeftBottomColor(R.color.color_grey_5);
        holder.viewFourTextFourHorn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The batch detail screen opens with 3 as its type argument.
                GxBatchDetailFragment.start(context3,entity.getBatchId(),3);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.vftfh_item)
        public ViewFourTextFourHorn viewFourTextFourHorn;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
