/*
 * Fills a list of DataBillInfo.BillItem rows grouped by month. A month header shows only on the
 * first row of each run of equal months. The divider under a row is inset while the next row has
 * the same month, and full width where the month changes or the list ends. Rows are recycled
 * through a ViewHolder kept as the view's tag, and tapping a row opens a batch detail screen
 * chosen by the item's type. previousMonth, currentMonth and monthTitleHidden are rewritten on
 * every getView call and carry state only within that call.
 */
package com.talritix.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.data.DataBillInfo;
import com.talritix.driver.fragment.GxBatchDetailFragment;
import com.talritix.driver.fragment.TcBatchDetailFragment;
import com.talritix.driver.view.CommonAdapter;
import com.talritix.luodipei.driver.R;

import java.util.List;

/**
 * 账单adapter
 */
public class BillListAdapter extends CommonAdapter {
	private String previousMonth = "";//	前面一条数据的月份
	private String currentMonth;
	/**
	 * 1 hides the month header for the row being bound and 0 shows it; it is set afresh at the
	 * start of each getView.
	 */
	private int monthTitleHidden;

	public BillListAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final DataBillInfo.BillItem item = (DataBillInfo.BillItem) items.get(position);

		// The month is compared with the item before it in the list, not with the previously bound
		// view, so the result does not depend on scroll order. For example, months "A","A" at
		// positions 4 and 5 give monthTitleHidden 1 for position 5.
		currentMonth = item.getMonth();
        if (position > 0){//不是第一项
			previousMonth = ((DataBillInfo.BillItem) items.get(position - 1)).getMonth();
			if (previousMonth.equals(currentMonth)){//与上一条一样
				monthTitleHidden = 1;
			}else{
				monthTitleHidden = 0;
			}
		}else{
			monthTitleHidden = 0;
		}

		// A null convertView means a fresh row is inflated and its holder stored in the tag.
		// Otherwise the recycled row's holder is reused, so every view below must be set on each
		// call.
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.item_list_bill, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		if (monthTitleHidden == 1){//与上一条一样
			holder.llTitleMonth.setVisibility(View.GONE);
		}else{
			holder.llTitleMonth.setVisibility(View.VISIBLE);
			holder.tvMonth.setText(item.getMonth());
		}

		//不是最后一条
		if (position < items.size() - 1){
			// Position p below size-1 has a next item at p+1. An equal month shows the inset
			// lineMarginLeft, a different month shows the full line, and the last row always gets
			// the full line.
			DataBillInfo.BillItem nextItem = (DataBillInfo.BillItem) items.get(position + 1);
			if (item.getMonth().equals(nextItem.getMonth())){//当前一条与下一条月份一致
				holder.line.setVisibility(View.GONE);
				holder.lineMarginLeft.setVisibility(View.VISIBLE);
			}else{//当前一条与下一条月份不一致
				holder.line.setVisibility(View.VISIBLE);
				holder.lineMarginLeft.setVisibility(View.GONE);
			}
		}else{//最后一条
			holder.line.setVisibility(View.VISIBLE);
			holder.lineMarginLeft.setVisibility(View.GONE);
		}

		//周
		holder.tvWeek.setText(item.getDate().get(0));
		//月日
		holder.tvMonthAndDay.setText(item.getDate().get(1));
		//流水与正负号 看incomeFlag
		if("1".equals(item.getIncomeFlag())){
			// Flag "1" adds a plus sign and "0" a minus sign, while any other value, null
			// included, shows the amount unchanged. For example, flag "0" with amount "12.5" shows
			// "-12.5".
			holder.tvBill.setText("+"+item.getAmount());
		}else if("0".equals(item.getIncomeFlag())){
			holder.tvBill.setText("-"+item.getAmount());
		}else {
			holder.tvBill.setText(item.getAmount());
		}
		//描述
		StringBuilder desc = new StringBuilder();
		// The description pieces are joined with no separator; an empty list leaves the text
		// empty.
		for (String descItem : item.getDesc()){
			desc.append(descItem);
		}
		holder.tvDesc.setText(desc.toString());
		//订单的结算状态
		if("2".equals(item.getSettleStatus())){
			// Status "2" is shown in grey and any other status in orange; the status text is the
			// same in both branches.
			holder.tvStatus.setText(item.getSettleStatusDesc());
			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_grey_5));
		}else{
			holder.tvStatus.setText(item.getSettleStatusDesc());
			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_orange_1));
		}


		// A new listener is set on each bind so that a recycled row opens the item it now shows.
		// item is final so the anonymous class can capture it.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type "10" opens GxBatchDetailFragment with 3. Type "20" opens
				// TcBatchDetailFragment with 1, and any other type opens it with 2; these last two
				// also pass the company id.
				if ("10".equals(item.getType())){//干线
					GxBatchDetailFragment.start(context,item.getBatchId(),3);
				}else if ("20".equals(item.getType())){//统仓
					TcBatchDetailFragment.start(context,item.getBatchId(),item.getCompanyId(),1);
				}else {
					TcBatchDetailFragment.start(context,item.getBatchId(),item.getCompanyId(),2);
				}
			}
		});


		return convertView;
	}

    /**
     * Filled by the generated injector when it is constructed. Being non-static, each holder also
     * keeps a reference to its adapter.
     */
    class ViewHolder {
		@InjectView(R.id.tv_month)
		TextView tvMonth;
		@InjectView(R.id.ll_title_month)
		LinearLayout llTitleMonth;
		@InjectView(R.id.tv_week)
		TextView tvWeek;
		@InjectView(R.id.tv_month_and_day)
		TextView tvMonthAndDay;
		@InjectView(R.id.tv_bill)
		TextView tvBill;
		@InjectView(R.id.tv_desc)
		TextView tvDesc;
		@InjectView(R.id.tv_status)
		TextView tvStatus;
		@InjectView(R.id.line_margin_left)
		View lineMarginLeft;
		@InjectView(R.id.line)
		View line;
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}

}
