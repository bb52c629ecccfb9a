/*
 * Turns each DataNotice.NoticeBeen.ContentBean of one notice into a name/value row inside the
 * nested list of a notice card. Row views are recycled through a ViewHolder kept in the view's
 * tag.
 */
package com.talritix.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.data.DataNotice;
import com.talritix.driver.view.CommonAdapter;
import com.talritix.luodipei.driver.R;

import java.util.List;

/**
 * Describe: 朋友圈讯息 item 表格列表
 */

public class FriendsMsgListItemAdapter extends CommonAdapter {
    public FriendsMsgListItemAdapter(Context context,List items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list holds whatever FriendsMsgListAdapter passed to replaceItems, and each element
        // must be a ContentBean.
        DataNotice.NoticeBeen.ContentBean contentBean = (DataNotice.NoticeBeen.ContentBean) items.get(position);


        ViewHolder holder = null;

        // A row is inflated only when no recycled view is offered. Both texts are set on every
        // bind, so nothing from an earlier row is left behind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_friends_msg_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title is shown with a full-width colon after it, matching the amount line of the
        // card.
        holder.tvName.setText(contentBean.getTitle() + "：");
        holder.tvValue.setText(contentBean.getContent());

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_value)
        TextView tvValue;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
