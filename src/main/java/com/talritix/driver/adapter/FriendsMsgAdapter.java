/*
 * Turns each DataFriends.FriendsBeen into one message row. The entry's type picks the tag
 * background and the title colour, and the same type picks which screen a click opens. For types
 * other than "1" and "3", the tag shows two characters cut from the title, and the background
 * cycles with the row position. Rows are recycled through a ViewHolder kept in the view's tag, so
 * every bind sets each visual property again. The divider setup also depends on whether the row is
 * the last in the list.
 */
package com.talritix.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.data.DataFriends;
import com.talritix.driver.fragment.ContactNewFriendsFragment;
import com.talritix.driver.fragment.FriendsMsgListFragment;
import com.talritix.driver.view.CommonAdapter;
import com.talritix.luodipei.driver.R;

import java.util.List;

/**
 * Describe: 讯息页
 */

public class FriendsMsgAdapter extends CommonAdapter {

    /**
     * getView reads the inherited items list and casts each element to DataFriends.FriendsBeen, so
     * the list must hold only that type.
     */
    public FriendsMsgAdapter(Context context,List items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DataFriends.FriendsBeen friendsBeen = (DataFriends.FriendsBeen) items.get(position);
        // These values are final so that the click listener created below can capture the values
        // of this position.
        final String id = friendsBeen.getId();
        final String type = friendsBeen.getType();
        final String title = friendsBeen.getTitle();
        String tagResult = abbreviateTitle(title);

        ViewHolder holder = null;

        // A row is inflated only when no recycled view is offered. Otherwise the holder stored in
        // the tag is reused, so earlier settings stay until they are overwritten.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_msg_friend, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For types "1" and "3" the tag text is cleared and the title turns blue. A recycled row
        // may still carry tag text from an ordinary row, and without this it would keep showing
        // it.
        if ("1".equals(type)) {
            holder.ivMsgTag.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic_s);
            holder.ivMsgTag.setText("");
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_516990));       // 好友讯息字体为蓝色
        } else if ("3".equals(type)) {
            holder.ivMsgTag.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side_main);
            holder.ivMsgTag.setText("");
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_516990));
        } else {
            // All other types cycle through four backgrounds by position. For example, position 6
            // gives 6 % 4 = 2. The title colour is set back to black because the recycled view may
            // have been blue.
            int index = position % 4;

            if (index == 0) {
                holder.ivMsgTag.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side);
                holder.ivMsgTag.setText(tagResult);
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.text_black));
            } else if(index == 1) {
                holder.ivMsgTag.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic);
                holder.ivMsgTag.setText(tagResult);
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.text_black));
            } else if(index == 2){
                holder.ivMsgTag.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s);
                holder.ivMsgTag.setText(tagResult);
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.text_black));
            } else if(index == 3){
                holder.ivMsgTag.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side_s);
                holder.ivMsgTag.setText(tagResult);
                holder.tvTitle.setTextColor(context.getResources().getColor(R.color.text_black));
            }
        }

        holder.tvTitle.setText(title);
        holder.tvTime.setText(friendsBeen.getDate());
        holder.tvDesc.setText(friendsBeen.getDesc());

        // The listener is replaced on every bind so that a recycled view opens the target of its
        // current row. Type "1" opens the message list with no label, "3" opens the friend request
        // screen, and any other type opens the list with a fixed label.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(type)) {
                    FriendsMsgListFragment.start(context, title, null, id, type);
                } else if("3".equals(type)){
                    ContactNewFriendsFragment.start(context);  // 进入好友请求界面
                } else {
                    FriendsMsgListFragment.start(context, title, "账单", id, type);
                }
            }
        });

        // Only the last position shows the full line and hides the indented one. Both visibilities
        // are set in both branches, because a recycled view keeps whatever state its earlier row
        // gave it.
        if (position == items.size() -1) {
            holder.line.setVisibility(View.VISIBLE);
            holder.lineMarginLeft.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.GONE);
            holder.lineMarginLeft.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Null or empty gives "". One character is doubled, so "A" gives "AA". Two characters are kept
     * as they are. Three characters give the last two, so "ABC" gives "BC". Longer titles give the
     * characters at index 2 and 3, so "ABCDE" gives "CD".
     */
    private String abbreviateTitle(String title) {
        String tagResult = "";

        if(title == null || "".equals(title)) {
            title = "";
        } else if (title.length() == 1){
            tagResult = title + title;
        } else if(title.length() == 2) {
            tagResult = title;
        } else if(title.length() == 3) {
            int startIndex = title.length() - 2;
            int endIndex = title.length();
            tagResult = title.substring(startIndex,endIndex);
        } else if(title.length() > 3) {
            tagResult = title.substring(2,4);
        }

        return tagResult;
    }

    /**
     * Butter Knife fills these fields through the generated injector. That injector requires every
     * listed id to exist in item_msg_friend.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_msg_tag)
        TextView ivMsgTag;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_desc)
        TextView tvDesc;
        @InjectView(R.id.line_margin_left)
        View lineMarginLeft;
        @InjectView(R.id.line)
        View line;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
