/*
 * Shows a list of companies as DataCompanyInfo rows, each with a cycling icon, the company name,
 * an optional description and an accept button. The button opens a confirmation dialog, and the
 * choice goes back through OnAcceptButtonClick with the company id and a type. Tapping the row
 * itself opens the contact detail screen. Rows are recycled through a ViewHolder kept in the
 * view's tag, so every bind resets text, visibility and listeners for the current item.
 */
package com.talritix.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.data.DataCompanyInfo;
import com.talritix.driver.fragment.ContactPersonDetailFragment;
import com.talritix.driver.view.CommonAdapter;
import com.talritix.driver.view.CommonDialog;
import com.talritix.luodipei.driver.R;

import java.util.List;

/**
 * 我的联系人
 */
public class ContactFriendsAdapter extends CommonAdapter {

    /**
     * The listener is kept for the adapter's lifetime and is called from the dialog of every row.
     */
    public ContactFriendsAdapter(Context context, List items,  OnAcceptButtonClick listener) {
        super(context, items);
        this.acceptListener = listener;
    }

    /**
     * Receives the join decision. Type 0 is sent when the dialog reports button id 1, and type 1
     * when it reports id 0.
     */
    public interface OnAcceptButtonClick{
        void onAcceptClick(String userId,int type);
    }

    OnAcceptButtonClick acceptListener;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DataCompanyInfo info = (DataCompanyInfo) items.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_friends, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Same four-step icon cycle by position, so position 5 shows the same drawable as position
        // 1.
        switch (position%4){
            case 0:
                holder.leftArrowIv.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side);
                break;
            case 1:
                holder.leftArrowIv.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side_ic);
                break;
            case 2:
                holder.leftArrowIv.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side_main_s);
                break;
            default:
                holder.leftArrowIv.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_turn_left_side_s);
                break;
        }
        holder.titleTv.setText(info.getCompanyName());
        // The description line collapses with GONE when empty, and its text is cleared so a
        // recycled row keeps nothing from the previous item.
        if (!TextUtils.isEmpty(info.getDesc())){
            holder.bottomTitleTv.setText(info.getDesc());
            holder.bottomTitleTv.setVisibility(View.VISIBLE);
        } else {
            holder.bottomTitleTv.setText("");
            holder.bottomTitleTv.setVisibility(View.GONE);
        }

            // The button is made visible and given a new listener on every bind, so a recycled row
            // acts on the current info.
            holder.rightBtn.setVisibility(View.VISIBLE);
              holder.rightBtn.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // Button id 1 sends type 0 and id 0 sends type 1, and in both cases the
                      // dialog is dismissed before the callback runs. Any other id leaves the
                      // dialog open and sends nothing.
                      CommonDialog dialog = CommonDialog.create(context, "", new CommonDialog.OnDialogListener() {
                          @Override
                          public void onDialogClick(int dialogId, CommonDialog dialog) {
                              if (1 == dialogId) {
                                  if (dialog != null) {
                                      dialog.dismiss();
                                      acceptListener.onAcceptClick(info.getCompanyId(),0);
                                  }
                              } else if (dialogId == 0) {
                                  dialog.dismiss();
                                  acceptListener.onAcceptClick(info.getCompanyId(),1);
                              }
                          }
                      });
                      // The message names the company twice: joining its circle lets that company
                      // review the driver's real-name and vehicle details. The left button
                      // declines and the right one agrees.
                      dialog.setContent("同意加入"+info.getCompanyName()+"的熟车圈，您将授权"+info.getCompanyName()+"审核查看你的实名认证信息和车辆信息。");
                      dialog.setLeftText("不加入了");
                      dialog.setRightText("同意加入");
                      dialog.showWithAnimation();
                  }
              });


        // A row tap opens the detail screen with type 1, where the company list passes 2.
        holder.llitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactPersonDetailFragment.start(context,1,info.getCompanyId(),info.getCompanyName());
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views, bound once at inflation and fetched again from the tag on reuse.
     */
    static class ViewHolder {


        @InjectView(R.id.left_arrow_iv)
        ImageView leftArrowIv;
        @InjectView(R.id.title_tv)
        TextView titleTv;
        @InjectView(R.id.bottom_title_tv)
        TextView bottomTitleTv;
        @InjectView(R.id.right_btn)
        TextView rightBtn;
        @InjectView(R.id.ll_item)
        LinearLayout llitem;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
