/*
 * Binds the view fields and click handlers of GxBatchDetailFragment to a view tree, and releases
 * them again. inject looks up each id under source through the ButterKnife Finder, casts the view
 * to the field's widget type and stores it on target. Three of the ids also get click listeners
 * that call back into the fragment's click, openGps and closeGps. reset clears the same fields.
 * Both methods have to stay in step with the fragment's @InjectView and @OnClick annotations and
 * with the ids in the layout.
 */
package com.talritix.driver.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.ListViewForScroll;
import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

public class GxBatchDetailFragment$$ViewInjector
{
  /**
   * findRequiredView throws when an id is missing under source, and it puts the quoted description
   * into the error. Every id listed here must therefore exist in the layout that was inflated. A
   * cast throws ClassCastException if the layout uses a different widget class for an id.
   */
  public static void inject(ButterKnife.Finder finder, final GxBatchDetailFragment target, Object source)
  {
    target.emptySwipeLl = ((LinearLayout)finder.findRequiredView(source, R.id.empty_swipe_ll, "field 'emptySwipeLl'"));
    target.tvStartAddress = ((TextView)finder.findRequiredView(source, R.id.tv_start_address, "field 'tvStartAddress'"));
    target.tvEndAddress = ((TextView)finder.findRequiredView(source, R.id.tv_end_address, "field 'tvEndAddress'"));
    target.time = ((TextView)finder.findRequiredView(source, R.id.time, "field 'time'"));
    target.siteAddressListview = ((ListViewForScroll)finder.findRequiredView(source, R.id.site_address_listview, "field 'siteAddressListview'"));
    target.siteAddressContainerLl = ((LinearLayout)finder.findRequiredView(source, R.id.site_address_container_ll, "field 'siteAddressContainerLl'"));
    target.totalCost = ((TextView)finder.findRequiredView(source, R.id.total_cost, "field 'totalCost'"));
    target.costInfoListview = ((ListViewForScroll)finder.findRequiredView(source, R.id.cost_info_listview, "field 'costInfoListview'"));
    target.feeAddressContainerLl = ((LinearLayout)finder.findRequiredView(source, R.id.fee_address_container_ll, "field 'feeAddressContainerLl'"));
    target.totalBillNum = ((TextView)finder.findRequiredView(source, R.id.total_bill_num, "field 'totalBillNum'"));
    target.totalBillNumLl = ((LinearLayout)finder.findRequiredView(source, R.id.total_bill_num_ll, "field 'totalBillNumLl'"));
    target.weightAndVolume = ((TextView)finder.findRequiredView(source, R.id.weight_and_volume, "field 'weightAndVolume'"));
    target.weightAndVolumeLl = ((LinearLayout)finder.findRequiredView(source, R.id.weight_and_volume_ll, "field 'weightAndVolumeLl'"));
    target.receiptNum = ((TextView)finder.findRequiredView(source, R.id.receipt_num, "field 'receiptNum'"));
    target.receiptNumLl = ((LinearLayout)finder.findRequiredView(source, R.id.receipt_num_ll, "field 'receiptNumLl'"));
    target.extralGoodsImformationLl = ((LinearLayout)finder.findRequiredView(source, R.id.extral_goods_imformation_ll, "field 'extralGoodsImformationLl'"));
    target.remark = ((TextView)finder.findRequiredView(source, R.id.remark, "field 'remark'"));
    target.remarkLl = ((LinearLayout)finder.findRequiredView(source, R.id.remark_ll, "field 'remarkLl'"));
    target.ordersListview = ((ListViewForScroll)finder.findRequiredView(source, R.id.orders_listview, "field 'ordersListview'"));
    target.contentLl = ((LinearLayout)finder.findRequiredView(source, R.id.content_ll, "field 'contentLl'"));
    target.scrollview = ((ScrollView)finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'"));
    target.actionBar = ((TopActionBar)finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'"));
    // The tv_btn view is looked up once and used twice: it is assigned to the field and it is
    // given the listener. That is why its description names both the field and the method.
    View view = finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn' and method 'click'");
    target.tvBtn = ((TextView)view);
    // DebouncingOnClickListener ignores further taps until the current one has been dispatched, so
    // a fast double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.click();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gps, "field 'llGps' and method 'openGps'");
    target.llGps = ((LinearLayout)view);
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.openGps();
      }
    });
    // iv_gps_close has no field on the fragment, so only its listener is attached, and reset has
    // nothing to clear for it.
    finder.findRequiredView(source, R.id.iv_gps_close, "method 'closeGps'").setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clicked)
      {
        target.closeGps();
      }
    });
  }

  /**
   * Nulls each field that inject assigned. The click listeners set on the views are left in place.
   */
  public static void reset(GxBatchDetailFragment target)
  {
    target.emptySwipeLl = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.time = null;
    target.siteAddressListview = null;
    target.siteAddressContainerLl = null;
    target.totalCost = null;
    target.costInfoListview = null;
    target.feeAddressContainerLl = null;
    target.totalBillNum = null;
    target.totalBillNumLl = null;
    target.weightAndVolume = null;
    target.weightAndVolumeLl = null;
    target.receiptNum = null;
    target.receiptNumLl = null;
    target.extralGoodsImformationLl = null;
    target.remark = null;
    target.remarkLl = null;
    target.ordersListview = null;
    target.contentLl = null;
    target.scrollview = null;
    target.actionBar = null;
    target.tvBtn = null;
    target.llGps = null;
  }
}
