/*
 * Binds the seven child views of a batch-list row to the matching fields of
 * ProBatchListAdapter.ViewHolder, and clears them again. inject looks up each id through the
 * finder against the given source and casts it to the field's widget type. reset sets all seven
 * fields back to null. The holder's constructor runs inject through ButterKnife.inject before any
 * field is read.
 */
package com.talritix.profession.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.luodipei.driver.R;

public class ProBatchListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProBatchListAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so every id
    // here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = view;
     view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = (ImageView) view;
     view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
     view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = (TextView) view;
     view = finder.findRequiredView(source, R.id.tv_batch_id, "field 'tvBatchId'");
    target.tvBatchId = (TextView) view;
     view = finder.findRequiredView(source, R.id.tv_site_name, "field 'tvSiteName'");
    target.tvSiteName = (TextView) view;
     view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = (LinearLayout) view;
  }

  public static void reset(ProBatchListAdapter.ViewHolder target) {
    target.vLine = null;
    target.ivIcon = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.tvBatchId = null;
    target.tvSiteName = null;
    target.llAddress = null;
  }
}
