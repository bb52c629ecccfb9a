/*
 * Shows a list of DataCarConfig.FlagString options whose flag marks the selected one. getView sets
 * each row's background from the flag, clear unsets every flag, and getSelectedContent returns the
 * first flagged content. Selection state lives on the item objects, not in the adapter.
 */
package com.talritix.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.data.DataCarConfig;
import com.talritix.driver.view.CommonAdapter;
import com.talritix.luodipei.driver.R;

import java.util.List;

/**
 * 车辆配置adapter
 */
public class CarConfigAdapter extends CommonAdapter {

	public CarConfigAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataCarConfig.FlagString item = (DataCarConfig.FlagString) getItem(position);

		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.item_car_config, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvContent.setText(item.getContent());
		// A flagged item gets one drawable and an unflagged item the other. Rebinding after a flag
		// change therefore refreshes a recycled row's look.
		if(item.isFlag()){
            holder.tvContent.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_selector);
        }else{
            holder.tvContent.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_pressed_night);
        }

		return convertView;
	}

    /**
     * Keeps every item and only sets its flag to false. No change notification is sent here.
     */
    @Override
    public void clear() {
        for(int i=0;i<getCount();i++){
            DataCarConfig.FlagString item = (DataCarConfig.FlagString) getItem(i);
            item.setFlag(false);
        }
    }

    /**
     * Scans in list order and returns the content of the first flagged item. It returns an empty
     * string when nothing is flagged or the list is empty.
     */
    public String getSelectedContent(){
        for(int i=0;i<getCount();i++){
            DataCarConfig.FlagString item = (DataCarConfig.FlagString) getItem(i);
            if(item.isFlag()){
                return item.getContent();
            }
        }
        return "";
    }

    static class ViewHolder {
		@InjectView(R.id.tv_content)
		TextView tvContent;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}

}
