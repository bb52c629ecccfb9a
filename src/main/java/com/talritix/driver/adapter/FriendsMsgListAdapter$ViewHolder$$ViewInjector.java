/*
 * Binds the seven views of a FriendsMsgListAdapter card to its ViewHolder, and clears them again.
 * inject looks up each id through the finder and casts it to its field's type. These include the
 * ListViewForScroll that holds the nested name/value rows and the detail LinearLayout. reset sets
 * all seven fields to null.
 */
package com.talritix.driver.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.driver.view.ListViewForScroll;
import com.talritix.luodipei.driver.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class FriendsMsgListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each findRequiredView fails with the quoted field name when the id is missing. The ViewHolder
   * constructor relies on listContent being set before it attaches the nested adapter.
   */
  public static void inject(ButterKnife.Finder finder, final FriendsMsgListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_month_and_day, "field 'tvMonthAndDay'");
    target.tvMonthAndDay = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money_desc, "field 'tvMoneyDesc'");
    target.tvMoneyDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.list_content, "field 'listContent'");
    target.listContent = (ListViewForScroll) view;
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail'");
    target.llDetail = (LinearLayout) view;
  }

  /**
   * Only the fields are cleared. The itemAdapter field is not touched here.
   */
  public static void reset(FriendsMsgListAdapter.ViewHolder target) {
    target.tvTime = null;
    target.tvTitle = null;
    target.tvMonthAndDay = null;
    target.tvMoneyDesc = null;
    target.tvMoney = null;
    target.listContent = null;
    target.llDetail = null;
  }
}
