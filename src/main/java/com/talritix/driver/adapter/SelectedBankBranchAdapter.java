/*
 * Lists bank branches held as KeyValue pairs and shows each value as the row text. Rows between
 * branches get an indented divider and the last row a full-width one. Inflation uses a context
 * from AppInfo.
 */
package com.talritix.driver.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.data.KeyValue;
import com.talritix.luodipei.driver.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedBankBranchAdapter extends BaseAdapter {
    /**
     * Public, and shared with the caller when the List overload of setBranches is used.
     */
    public List<KeyValue> branches = new ArrayList<>();
    private ViewHolder holder;
    private final LayoutInflater inflater;

    public SelectedBankBranchAdapter() {
        inflater = LayoutInflater.from(AppInfo.getContext());
    }

    public Object getItem(int position) {
        return this.getBranch(position);
    }


    /**
     * Copies the entries into the adapter's own list, while the List overload below adopts the
     * caller's list; the argument's static type decides which one runs.
     */
    public void setBranches(ArrayList<KeyValue> beanList) {
        branches.clear();
        branches.addAll(beanList);
        notifyDataSetChanged();
    }

    public void setBranches(List<KeyValue> branches) {
        this.branches = branches;
        notifyDataSetChanged();
    }

    public int getCount() {
        return branches.size();
    }

    public KeyValue getBranch(int position) {
        return (KeyValue) branches.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_bank_branch_selection, (ViewGroup) null);
            this.holder = new ViewHolder(view);
            view.setTag(this.holder);
        } else {
            this.holder = (ViewHolder) view.getTag();
        }

        KeyValue branch = getBranch(position);
        // Only value is displayed; key is not shown in the row.
        holder.mTvText.setText(branch.value);

        // Example with three branches: positions 0 and 1 show the indented line and position 2 the
        // full line. Both branches set both views because rows are recycled.
        if (position == getCount() - 1) {
            holder.mLine.setVisibility(View.VISIBLE);
            holder.mLineMarginLeft.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.GONE);
            holder.mLineMarginLeft.setVisibility(View.VISIBLE);
        }

        return view;
    }


    static class ViewHolder {
        @InjectView(R.id.tv_text)
        TextView mTvText;
        @InjectView(R.id.line)
        View mLine;
        @InjectView(R.id.line_margin_left)
        View mLineMarginLeft;

        ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
