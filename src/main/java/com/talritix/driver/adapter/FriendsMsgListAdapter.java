/*
 * Turns each DataNotice.NoticeBeen into a notice card with a date, a title, an amount line and a
 * nested table of name/value rows. A click on the card or on any nested row opens a detail screen
 * that openDetail picks from the notice's type. Each ViewHolder owns one
 * FriendsMsgListItemAdapter, created together with the card. Every bind replaces that adapter's
 * rows with the notice's content.
 */
package com.talritix.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.data.DataNotice;
import com.talritix.driver.fragment.BalanceOfPaymentDetailFragmentV2;
import com.talritix.driver.fragment.GxBatchDetailFragment;
import com.talritix.driver.fragment.TcBatchDetailFragment;
import com.talritix.driver.view.CommonAdapter;
import com.talritix.driver.view.ListViewForScroll;
import com.talritix.luodipei.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 朋友圈讯息
 */

public class FriendsMsgListAdapter extends CommonAdapter {
    public FriendsMsgListAdapter(Context context,List items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type and ids are final so that both click listeners below can capture them for this
        // card.
        DataNotice.NoticeBeen noticeBeen = (DataNotice.NoticeBeen) items.get(position);
        final String type = noticeBeen.getType();
        final String bodyId = noticeBeen.getBodyId();
        final String friendId = noticeBeen.getFriendId();

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_friends_msg_list, null);
            holder = new ViewHolder(convertView, context);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTime.setText(noticeBeen.getDateTop());
        holder.tvTitle.setText(noticeBeen.getTitle());
        holder.tvMonthAndDay.setText(noticeBeen.getDate());
        // A full-width colon is added after the amount description, and the amount is shown with a
        // yuan sign in front of it.
        holder.tvMoneyDesc.setText(noticeBeen.getAmountDesc() + "：");
        holder.tvMoney.setText("¥" + noticeBeen.getAmount());
        // The nested rows are swapped on every bind, so a recycled card never keeps the table of
        // the notice it showed before.
        holder.itemAdapter.replaceItems(noticeBeen.getContent());

        // The nested list takes clicks on its own rows, so it gets the same action as the card.
        // This way a tap anywhere on the table still opens the detail screen.
        holder.listContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDetail(bodyId, friendId, type);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDetail(bodyId, friendId, type);
            }
        });

        return convertView;
    }

    /**
     * Types "1" and "2" open the payment detail screen with bodyId. Types "3" and "6" open the Gx
     * screen with 3. Type "4" opens the Tc screen with 2. Types "5", "7" and "8" open the Tc
     * screen with 1. Type "9", null or any other value opens nothing.
     */
    final void openDetail(String bodyId, String friendId, String type) {
        if ("1".equals(type)) {
            BalanceOfPaymentDetailFragmentV2.start(context, bodyId);
        } else if("2".equals(type)){
            BalanceOfPaymentDetailFragmentV2.start(context, bodyId);
        } else if("3".equals(type)){
            GxBatchDetailFragment.start(context,bodyId,3);
        } else if("4".equals(type)){
            TcBatchDetailFragment.start(context, bodyId, friendId,2);
        } else if("5".equals(type)){
            TcBatchDetailFragment.start(context, bodyId, friendId,1);
        } else if("6".equals(type)){
            GxBatchDetailFragment.start(context,bodyId,3);
        } else if("7".equals(type)){
            TcBatchDetailFragment.start(context, bodyId, friendId,1);
        } else if("8".equals(type)){
            TcBatchDetailFragment.start(context, bodyId, friendId,1);
        } else if("9".equals(type)){
        }
    }

    static class ViewHolder {
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_month_and_day)
        TextView tvMonthAndDay;
        @InjectView(R.id.tv_money_desc)
        TextView tvMoneyDesc;
        @InjectView(R.id.tv_money)
        TextView tvMoney;
        @InjectView(R.id.list_content)
        ListViewForScroll listContent;
        @InjectView(R.id.ll_detail)
        LinearLayout llDetail;

        /**
         * This adapter is created once for each holder and is reused for every notice the card
         * shows later.
         */
        FriendsMsgListItemAdapter itemAdapter;

        ViewHolder(View view, Context context) {
            ButterKnife.inject(this, view);

            // The nested adapter starts empty and is filled by replaceItems in getView. Enabling
            // the list keeps it able to deliver item clicks.
            itemAdapter = new FriendsMsgListItemAdapter(context, new ArrayList());
            listContent.setAdapter(itemAdapter);
            listContent.setEnabled(true);
        }

    }
}
