/*
 * Binds the six views of a FriendsMsgAdapter row to the fields of its ViewHolder, and clears them
 * again. inject looks up each id through the finder and casts four of them to TextView. The two
 * divider views stay plain View. reset sets all six fields to null.
 */
package com.talritix.driver.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class FriendsMsgAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FriendsMsgAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the row layout,
    // and the quoted field name goes into that failure message.
    view = finder.findRequiredView(source, R.id.iv_msg_tag, "field 'ivMsgTag'");
    target.ivMsgTag = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
    target.tvDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.line_margin_left, "field 'lineMarginLeft'");
    target.lineMarginLeft = view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  public static void reset(FriendsMsgAdapter.ViewHolder target) {
    target.ivMsgTag = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvDesc = null;
    target.lineMarginLeft = null;
    target.line = null;
  }
}
