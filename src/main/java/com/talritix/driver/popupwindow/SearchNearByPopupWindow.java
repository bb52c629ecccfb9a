/*
 * Full-screen list popup offering fixed nearby-place categories, with a cancel entry as the last
 * row. The constructor builds the whole list and wires the adapter and click handling.
 * showWithSelection records which text to tick before showing. A tapped row other than the last is
 * passed to itemCallback, and any tap dismisses the popup, but only while a callback is set; with
 * no callback, taps do nothing.
 */
package com.talritix.driver.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obvitia.androidbase.lib.R;
import com.talritix.driver.view.CommonActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜素附近的停车场、加油站、维修站popupwindow
 *
 */
public class SearchNearByPopupWindow extends PopupWindow {

    @InjectView(R.id.list_view)
    ListView listView;
    /**
     * The adapter receives this same list object, so getItems hands out the live data behind the
     * rows.
     */
    List<String> items = new ArrayList<>();
    OnSearchNearByPopupWindowtItemCallback itemCallback;
    SearchNearByAdapter adapter = new SearchNearByAdapter();

    /**
     * Compared against rows in getView; when it is null or not in the list, no row gets the check
     * icon.
     */
    private String selectedText;

    private Context context;

    public SearchNearByPopupWindow(Context context) {
        super(context);

        setBackgroundDrawable(context.getResources().getDrawable(com.talritix.luodipei.driver.R.color.transparent));
        View view = View.inflate(context, com.talritix.luodipei.driver.R.layout.popupwindow_list, null);
        ButterKnife.inject(this, view);
        setContentView(view);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // This replaces the transparent background set above. PopupWindow needs a non-null
        // background for setOutsideTouchable to dismiss it on outside touches.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);



        // Order matters: the click handler and the row colouring treat the last position as cancel
        // by index, not by text, so an entry appended after "取消" would become the cancel row.
        items.add("加油站");
        items.add("维修站");
        items.add("停车场");
        items.add("物流园");
        items.add("餐馆");
        items.add("住宿");
        items.add("取消");

        this.context = context;
        adapter.setData(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (itemCallback != null) {

                    // With the seven entries above, positions 0 to 5 are reported to the callback,
                    // and position 6 only dismisses.
                    if (i != adapter.getCount() - 1) {
                        itemCallback.onItemSelected(items.get(i));
                    }

                    dismiss();
                }
            }
        });
    }

    /**
     * selectedText is stored before showing so that getView, which runs while the list lays out,
     * can tick the matching row.
     */
    public void showWithSelection(TextView anchor, String selectedStr) {
        selectedText = selectedStr;
        showAsDropDown(anchor);
    }

    public OnSearchNearByPopupWindowtItemCallback getItemCallback() {
        return itemCallback;
    }

    public void setItemCallback(OnSearchNearByPopupWindowtItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }


    public List<String> getItems() {
        return items;
    }

    public interface OnSearchNearByPopupWindowtItemCallback {
        void onItemSelected(String item);
    }

    class SearchNearByAdapter extends BaseAdapter {

        /**
         * Held untyped; getView casts each element to String, so setData must be given a list of
         * strings.
         */
        private List<?> data = new ArrayList<>();

        public void setData(List<?> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            String bean = (String) data.get(i);


            // A new row view is built on every call and the recycled view argument is ignored.
            CommonActionBar commonActionBar = new CommonActionBar(context);
            commonActionBar.setBackgroundResource(com.talritix.luodipei.driver.R.color.white);
            // indexOf returns the first match, so if the same text appeared twice only the earlier
            // row would be ticked.
            if (data.contains(selectedText)) {
                if (i == data.indexOf(selectedText)) {
                    commonActionBar.updateBar("", "", -1, com.talritix.luodipei.driver.R.drawable.ldp_icon_checkbox_active);
                } else {
                    commonActionBar.updateBar("", "", -1, -1);
                }

            } else {
                commonActionBar.updateBar("", "", -1, -1);
            }

            commonActionBar.setMiddleText(bean);
            // Every row except the last gets the blue text colour, which leaves the cancel row in
            // the default colour.
            if (i != getCount() - 1) {
                commonActionBar.setMiddleTextColor(com.talritix.luodipei.driver.R.color.text_blue);

            }

            return commonActionBar;
        }
    }

}
