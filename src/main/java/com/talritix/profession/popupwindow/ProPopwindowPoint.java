/*
 * Shows a full-screen popup listing sites and reports the one the user taps. The constructor
 * inflates the layout, has ButterKnife fill the list and background fields and wire the cancel
 * handlers, then attaches an inner adapter whose rows show each site's name. Callers pass sites
 * through setSites and register a callback. Picking a row hands that site to the callback and
 * closes the popup, while the background and cancel views just close it.
 */
package com.talritix.profession.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.obvitia.androidbase.lib.R;
import com.talritix.profession.modle.ProGxBatchInfo;

import java.util.ArrayList;
import java.util.List;

public class ProPopwindowPoint extends PopupWindow {

    private Context             context;
    /**
     * Created along with the popup, so the list shows nothing until setSites supplies data.
     */
    PopunWindowAdapter          adapter = new PopunWindowAdapter();

    @InjectView(R.id.list_view)
    ListView                    listView;
    PopupWindowBanksCallback    callback;
    @InjectView(com.talritix.luodipei.driver.R.id.ll_bg)
    LinearLayout                llBg;

    public PopupWindowBanksCallback getCallback() {
        return callback;
    }

    public void setCallback(PopupWindowBanksCallback callback) {
        this.callback = callback;
    }

    @OnClick(com.talritix.luodipei.driver.R.id.ll_bg)
    void cancel(){
        dismiss();
    }

    @OnClick(com.talritix.luodipei.driver.R.id.tv_cancel)
    void cancel2(){
        cancel();
    }

    public ProPopwindowPoint(Context context) {
        super(context);
        View view = View.inflate(context, com.talritix.luodipei.driver.R.layout.pro_layout_popupwindow_list_point, null);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Must run before listView is used below, since that field stays null until injection
        // fills it from the inflated view.
        ButterKnife.inject(this, view);
        setContentView(view);
        this.context = context;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a callback a row tap does nothing, so the popup then closes only through
                // the background or cancel views.
                if (callback != null) {
                    callback.onSiteSelected(adapter.getSite(position));
                    dismiss();
                }

            }
        });
    }

    /**
     * Replaces the shown list with the caller's list object and redraws the rows; a null list
     * gives a count of zero and shows no rows.
     */
    public void setSites(List<ProGxBatchInfo.SiteInfoEntity> siteList) {
        adapter.setSiteList(siteList);
        adapter.notifyDataSetChanged();
    }


    class PopunWindowAdapter extends BaseAdapter {
        private List<ProGxBatchInfo.SiteInfoEntity> siteList = new ArrayList<>();

        private PopunWindowAdapter() {}

        @Override
        public int getCount() {
            return siteList == null ? 0 : siteList.size();
        }

        @Override
        public Object getItem(int position) {
            return getSite(position);
        }

        public ProGxBatchInfo.SiteInfoEntity getSite(int position) {
            return siteList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on each call, and its title is set to the name of the
            // site at that position.
            View view = View.inflate(context, com.talritix.luodipei.driver.R.layout.pro_item_popwindow_point, null);
            TextView tvTitle = (TextView) view.findViewById(com.talritix.luodipei.driver.R.id.tv_title);
            tvTitle.setText(getSite(position).name);
            view.findViewById(com.talritix.luodipei.driver.R.id.v_line);
            return view;
        }

        public void setSiteList(List<ProGxBatchInfo.SiteInfoEntity> siteList) {
            // Keeps the caller's list itself rather than a copy, so later changes to it appear
            // after the next refresh.
            this.siteList = siteList;
        }
    }

    public interface PopupWindowBanksCallback {
        void onSiteSelected(ProGxBatchInfo.SiteInfoEntity siteInfo);
    }
}
