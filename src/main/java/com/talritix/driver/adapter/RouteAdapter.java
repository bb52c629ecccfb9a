/*
 * Shows saved routes as start and end city pairs, with a delete icon per row that is visible only
 * after setEditable(true). Deleting asks for confirmation in a CommonDialog, removes the route
 * from the items list, reports the new size through ListSizeCallBack and redraws. getItems returns
 * that same list, so the caller sees deletions.
 */
package com.talritix.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.data.DataRoute;
import com.talritix.driver.view.CommonAdapter;
import com.talritix.driver.view.CommonDialog;
import com.talritix.luodipei.driver.R;

import java.util.List;

public class RouteAdapter extends CommonAdapter {
    private boolean editable = false;
    private Context mContext;
    /**
     * May be null; the size report is then skipped.
     */
    ListSizeCallBack sizeCallBack;

    public interface ListSizeCallBack {
        /**
         * Receives the item count after each confirmed deletion, for example 2 after removing one
         * of three routes.
         */
        public void onSizeChanged(int listSize);
    }

    public RouteAdapter(Context context, List items, ListSizeCallBack callBack) {
        super(context, items);
        this.mContext = context;
        this.sizeCallBack = callBack;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public List<DataRoute.DataRouteItem> getItems() {
        return items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reads items directly; each entry must be a DataRoute.DataRouteItem with start and end
        // address info, or binding fails.
        DataRoute.DataRouteItem route = (DataRoute.DataRouteItem) items.get(position);
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_route, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvStartAddress.setText(route.getStartAddressInfo().getCityName());
        viewHolder.tvEndAddress.setText(route.getEndAddressInfo().getCityName());
        viewHolder.ivDelete.setVisibility(editable ? View.VISIBLE : View.GONE);
        // The listener captures this bind's position; after a removal notifyDataSetChanged rebinds
        // the rows, so each listener gets its new index.
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog.create(context, "是否确定要删除", new CommonDialog.OnDialogListener() {
                    @Override
                    public void onDialogClick(int id, CommonDialog dialog) {
                        // Id 1 deletes and id 0 does nothing; for these and any other id the
                        // dialog is dismissed afterwards.
                        switch (id) {
                            case 0:
                                break;
                            case 1:
                                items.remove(position);
                                if (null != sizeCallBack) {
                                    sizeCallBack.onSizeChanged(items.size());
                                }
                                notifyDataSetChanged();
                                break;
                        }
                        dialog.dismiss();
                    }
                }).setLeftText("确定").setRightText("取消").showWithAnimation();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_start_address)
        TextView tvStartAddress;
        @InjectView(R.id.tv_end_address)
        TextView tvEndAddress;
        @InjectView(R.id.iv_delete)
        ImageView ivDelete;

        ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
