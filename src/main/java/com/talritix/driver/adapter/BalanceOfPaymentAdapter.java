/*
 * Groups balance-of-payment records into month buckets and feeds them to an expandable list.
 * loadItem clears the buckets, then groupItems files each record under the bucket whose year-month
 * label matches the record's creation time, creating a bucket when none matches. Buckets appear in
 * the order their first record arrived, and records keep their input order inside a bucket. Group
 * rows show the month label with its income and pay totals. Child rows show one record each, with
 * the amount colored by its sign.
 */
package com.talritix.driver.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.data.DataBalanceOfPayment;
import com.talritix.driver.data.DataBalanceOfPaymentItem;
import com.talritix.driver.utils.TimeUtils;
import com.talritix.driver.view.ViewFourTextFourHorn;
import com.talritix.luodipei.driver.R;

import java.util.ArrayList;

public class BalanceOfPaymentAdapter extends BaseExpandableListAdapter {

    /**
     * The month buckets behind every position lookup; an index in this list is the group position
     * the list view passes in.
     */
    private ArrayList<DataBalanceOfPayment> groups = new ArrayList<DataBalanceOfPayment>();
    private ArrayList<DataBalanceOfPayment> unpayGroups = new ArrayList<DataBalanceOfPayment>();

    /**
     * Holds the bucket most recently created by groupItems; the matching loop uses its own local
     * of the same name.
     */
    DataBalanceOfPayment group = null;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    public ArrayList<DataBalanceOfPayment> getGroups() {
        return groups;
    }

    /**
     * Rebuilds the buckets from scratch, whereas calling groupItems directly adds records to the
     * buckets already present.
     */
    public void loadItem(DataBalanceOfPaymentItem item) {
        groups.clear();
        groupItems(item);
    }

    public void groupItems(DataBalanceOfPaymentItem item) {
        // Example: records created in two different days of one month and one in the next month
        // give two buckets, the first with two children and the second with one.
        for (int i = 0; i < item.getList().size(); i++) {
            DataBalanceOfPayment.DataBalanceOfPaymentInfo info = (DataBalanceOfPayment.DataBalanceOfPaymentInfo) item.getList().get(i);
            String time = TimeUtils.formatYearMonth(TimeUtils.parseDateTimeSeconds(info.getCreate_time()));
            // The empty case and the no-match case both add a new bucket; the match is a linear
            // scan, so work grows with buckets times records.
            if (getGroupCount() != 0) {
                boolean isInGroup = false;
                for (int j = 0; j < getGroupCount(); j++) {
                    DataBalanceOfPayment group = groups.get(j);
                    // TextUtils.equals also treats two null labels as equal, so records whose
                    // labels come back null would share one bucket.
                    if (TextUtils.equals(group.getTime(), time)) {
                        group.addInfo(info);
                        isInGroup = true;
                        break;
                    }
                }
                if (!isInGroup) {
                    group = new DataBalanceOfPayment();
                    group.setTime(time);
                    group.addInfo(info);
                    groups.add(group);
                }
            } else {
                group = new DataBalanceOfPayment();
                group.setTime(time);
                group.addInfo(info);
                groups.add(group);
            }
        }
        // Notifies once after the whole batch, so the list redraws a single time.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a null bucket or a null or empty record list; an out-of-range position
        // still throws from groups.get.
        if (groups.get(groupPosition) == null || groups.get(groupPosition).getDatas() == null || groups
                .get(groupPosition).getDatas().size() == 0) {
            return 0;
        }
        return groups.get(groupPosition).getDatas().size();
    }


    public DataBalanceOfPayment getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }


    public DataBalanceOfPayment.DataBalanceOfPaymentInfo getChildItem(int groupPosition, int childPosition) {
        return (DataBalanceOfPayment.DataBalanceOfPaymentInfo) groups.get(groupPosition).getDatas().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false; child ids repeat
        // across groups.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        DataBalanceOfPayment group = getGroupItem(groupPosition);
        // Inflates a new row on every call instead of reusing convertView.
        View contentView = View.inflate(AppInfo.getContext(), R.layout.item_banks, null);
        contentView.setBackgroundResource(R.color.color_background);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_content);
        textView.setTextColor(AppInfo.getContext().getResources().getColor(R.color.color_grey_4));
        // Builds the header text: the month label, then the absolute income after the income
        // marker, then the absolute pay after the pay marker.
        String content = group.getTime() + " 收:" + group.getAbsIncome() + " 支:" + group.getAbsPay();
        textView.setText(content);
        View v = contentView.findViewById(R.id.v_bottom_line);
        v.setVisibility(View.VISIBLE);
        return contentView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup
            parent) {
        DataBalanceOfPayment.DataBalanceOfPaymentInfo info = getChildItem(groupPosition, childPosition);
        ViewFourTextFourHorn viewGroup = new ViewFourTextFourHorn(AppInfo.getContext());
        viewGroup.setBackgroundResource(R.drawable.selector_item);
        // Puts the record type, its raw creation time, its amount, and its balance behind the
        // balance prefix into the four text slots.
        viewGroup.setTexts(info.getType(), info.getCreate_time(), info.getAmount(), "余额：" + info.getBalance());
        viewGroup.showBottomLine();
        viewGroup.setTvLeftBottomColor(R.color.color_grey_5);
        viewGroup.setTvRightBottomColor(R.color.color_grey_4);
        // A negative amount is drawn green, and zero or positive is drawn red; a null or
        // non-numeric amount throws, is caught, and leaves the default color.
        try {
            Float amount = Float.valueOf(info.getAmount());
            if (amount < 0) {
                viewGroup.setTvRightUpColor(R.color.color_green);
            } else {
                viewGroup.setTvRightUpColor(R.color.text_red);
            }
        } catch (Exception e) {
        }
        return viewGroup;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
