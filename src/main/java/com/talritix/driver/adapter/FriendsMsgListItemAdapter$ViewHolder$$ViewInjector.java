/*
 * Binds the name and value TextViews of a FriendsMsgListItemAdapter row to its ViewHolder through
 * the finder, which fails when an id is missing. reset sets both fields to null.
 */
package com.talritix.driver.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class FriendsMsgListItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FriendsMsgListItemAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
    target.tvValue = (TextView) view;
  }

  public static void reset(FriendsMsgListItemAdapter.ViewHolder target) {
    target.tvName = null;
    target.tvValue = null;
  }
}
