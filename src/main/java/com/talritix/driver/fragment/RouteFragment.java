/*
 * Shows and edits a driver's list of frequent routes, at most three, each made of a start and an
 * end address. The caller passes a notice, an existing route list and an edit flag through start,
 * and the fragment copies the list into routeItems, which the RouteAdapter displays. Adding a
 * route opens a dialog whose start and end buttons launch an address picker. The picked addresses
 * come back through onActivityResult into startAddressInfo and endAddressInfo before the dialog's
 * confirm adds the item. Saving posts the list as JSON and, on success, returns it to the caller
 * and finishes the activity.
 */
package com.talritix.driver.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.R;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.adapter.RouteAdapter;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.data.DataAddressInfo;
import com.talritix.driver.data.DataRoute;
import com.talritix.driver.view.CommonOtherDialog;
import com.talritix.driver.view.TopActionBar;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteFragment extends BaseFragment {

    /**
     * Request codes for the address picker; onActivityResult uses them to tell whether the start
     * or the end address came back.
     */
    private final static int REQUEST_CODE_START_ADDRESS = 1001;
    private final static int REQUEST_CODE_END_ADDRESS = 1002;
    @InjectView(R.id.action_bar)
    TopActionBar actionBar;
    @InjectView(com.obvitia.androidbase.lib.R.id.list_view)
    ListView listView;
    @InjectView(com.talritix.luodipei.driver.R.id.ll_empty)
    LinearLayout llEmpty;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_notice)
    TextView tvNotice;
    @InjectView(com.talritix.luodipei.driver.R.id.tv_confirm)
    TextView tvConfirm;
    RouteAdapter adapter;
    private String notice;
    private boolean canEdit;
    /**
     * Route list read from the arguments; it is only used to seed routeItems.
     */
    private DataRoute dataRoute;
    /**
     * Add-route dialog currently open; onActivityResult writes the picked address text into it, so
     * it must be set before a picker result arrives.
     */
    private CommonOtherDialog dialog;
    /**
     * Addresses picked for the route being added; both are cleared each time the add dialog opens.
     */
    DataAddressInfo startAddressInfo = null;
    DataAddressInfo endAddressInfo = null;
    /**
     * Working list shared with the adapter; the add flow, the three-route limit and the save all
     * use this same list.
     */
    ArrayList<DataRoute.DataRouteItem> routeItems = new ArrayList<>();

    @Override
    protected String getTitle() {
        return RouteFragment.class.getSimpleName();
    }

    /**
     * Packs the arguments under the keys readArguments reads back and opens the fragment for a
     * result, so the caller's requestCode later receives the saved list as the dataRoute extra.
     */
    public static void start(Fragment fragment, String notice, DataRoute dataRoute, int requestCode, boolean canEdit) {
        Bundle bundle = new Bundle();
        bundle.putString("notice", notice);
        bundle.putSerializable("dataRoute", dataRoute);
        bundle.putBoolean("isCanEdit", canEdit);
        TerminalActivity.startForResult(fragment, RouteFragment.class, bundle, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.talritix.luodipei.driver.R.layout.fragment_route, null);

        // Views must be injected and arguments read before initView runs in onViewCreated, because
        // initView uses both.
        ButterKnife.inject(this, view);

        readArguments();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            notice = bundle.getString("notice");
            dataRoute = (DataRoute) bundle.getSerializable("dataRoute");
            canEdit = bundle.getBoolean("isCanEdit");
        }
    }

    private void initView() {
        actionBar.setButtonWithIcon("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        // The left button is a back button; the right save button is only made visible when
        // canEdit is true.
        actionBar.setButton("保存", 4, com.talritix.luodipei.driver.R.color.color_orange);

        actionBar.setRightButtonClickListener(new TopActionBar.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick(View view) {
                // 提交
                submitRoutes();
            }
        });

        // Starts from the empty view and switches to the list only when the passed route has
        // items.
        showEmptyView();

        tvNotice.setText(notice);
        tvNotice.setVisibility(TextUtils.isEmpty(notice) ? View.GONE : View.VISIBLE);

        // The items are copied into routeItems rather than using dataRoute's list, and
        // updateEmptyState then enables the add button for one or two items.
        if (dataRoute != null && dataRoute.getList().size() != 0) {
            routeItems.clear();
            routeItems.addAll(dataRoute.getList());
            showListView();
            updateEmptyState(dataRoute.getList().size());
        }

        // The adapter works on routeItems itself and reports new sizes through the callback, which
        // keeps the add button and empty view in step with each reported size.
        adapter = new RouteAdapter(getActivity(), routeItems, new RouteAdapter.ListSizeCallBack() {
            @Override
            public void onSizeChanged(int size) {
                updateEmptyState(size);
            }
        });
        listView.setAdapter(adapter);

        // Read-only mode hides both the save button and the add button and passes false to the
        // adapter's setEditable.
        if (canEdit) {
            actionBar.setRightVisibility(View.VISIBLE);
            adapter.setEditable(canEdit);
            tvConfirm.setVisibility(View.VISIBLE);
        } else {
            actionBar.setRightVisibility(View.GONE);
            adapter.setEditable(canEdit);
            tvConfirm.setVisibility(View.GONE);
        }
    }

    /**
     * Size 0 shows the empty view and leaves the add button's enabled state as it was, sizes 1 and
     * 2 enable it, and 3 or more disable it. Example: with two routes the button is enabled, and
     * the call with 3 after a third is added disables it.
     */
    private void updateEmptyState(int size) {
        if (size == 0) {
            showEmptyView();
        } else {
            if (size < 3) {
                tvConfirm.setEnabled(true);
            } else {
                tvConfirm.setEnabled(false);
            }
        }
    }

    @OnClick(com.talritix.luodipei.driver.R.id.tv_confirm)
    void confirm() {
        // With three or more routes, a toast says at most three routes can be added and no dialog
        // opens.
        if (routeItems.size() >= 3) {
            showToast("常用线路最多可添加三条");
        } else {
            // Clears the addresses picked for any previous route, so each new route needs both
            // ends picked again.
            startAddressInfo = null;
            endAddressInfo = null;
            dialog = CommonOtherDialog.newRouteDialog(getActivity(), new CommonOtherDialog.OnEditRouteListener() {
                @Override
                public void onRouteConfirm(CommonOtherDialog dialog) {
                    // Both ends must be picked before anything is added; otherwise a toast asks
                    // for the missing city and the dialog stays open.
                    if (startAddressInfo == null) {
                        showToast("请选择起点城市");
                        return;
                    }
                    if (endAddressInfo == null) {
                        showToast("请选择终点城市");
                        return;
                    }
                    // Checks the three-route limit again at the moment of adding.
                    if (routeItems.size() == 3) {
                        showToast("常用线路最多可添加三条");
                    } else {
                        DataRoute route = new DataRoute();
                        // DataRouteItem is an inner class, so it is created through a DataRoute
                        // instance; only its start and end addresses are set.
                        DataRoute.DataRouteItem routeItem = route.new DataRouteItem();
                        routeItem.setStartAddressInfo(startAddressInfo);
                        routeItem.setEndAddressInfo(endAddressInfo);
                        routeItems.add(routeItem);
                        // The adapter is told about the new item, and the list view is shown in
                        // case the list was empty and hidden before.
                        adapter.notifyDataSetChanged();
                        if (!isListShown()) {
                            showListView();
                        }
                        updateEmptyState(routeItems.size());
                        dialog.dismiss();
                    }
                }

                @Override
                public void onStartClick() {
                    // Both pickers pass an empty string and a distinct request code, and their
                    // results are handled in onActivityResult.
                    AddressSelectionFragment.start(RouteFragment.this, "", REQUEST_CODE_START_ADDRESS);
                }

                @Override
                public void onEndClick() {
                    AddressSelectionFragment.start(RouteFragment.this, "", REQUEST_CODE_END_ADDRESS);
                }
            });
            dialog.showRouteDialog();
        }

    }

    final void showListView() {
        listView.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

    /**
     * isShown is true only if the list view and every one of its ancestors are visible.
     */
    final boolean isListShown() {
        return listView.isShown();
    }

    private void showEmptyView() {
        listView.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the whole of routeItems, wrapped in a new DataRoute that refers to the same list. On
     * success that route object goes back to the caller as the dataRoute extra and the activity
     * finishes; on failure only a toast appears and the edits remain on screen.
     */
    final void submitRoutes() {
        final DataRoute route = new DataRoute();
        route.setList(routeItems);
        ApiRequestFactory.saveOftenRouteLine(this, buildRoutesJson(route), new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                showToast("保存成功");
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("dataRoute", route));
                getActivity().finish();
            }

            @Override
            public void onError(VolleyError error) {
                showToast("保存失败");
            }
        });
    }

    /**
     * Builds one JSON object per item holding oftenStartLine and oftenEndLine, each with province
     * and city names and ids, the address as zoneName and the address id as zoneId. Example: two
     * items give a two-element array, and an empty list gives "[]".
     */
    private String buildRoutesJson(DataRoute routes) {
        JSONArray jsonArray = new JSONArray();

        for (DataRoute.DataRouteItem item : routes.getList()) {
            JSONObject obj = new JSONObject();
            JSONObject startObj = new JSONObject();
            JSONObject endObj = new JSONObject();
            try {
                startObj.put("provinceName", item.getStartAddressInfo().getProvinceName());
                startObj.put("provinceId", item.getStartAddressInfo().getProvinceId());
                startObj.put("cityName", item.getStartAddressInfo().getCityName());
                startObj.put("cityId", item.getStartAddressInfo().getCityId());
                startObj.put("zoneName", item.getStartAddressInfo().getAddress());
                startObj.put("zoneId", item.getStartAddressInfo().getId());
                obj.put("oftenStartLine", startObj);
                endObj.put("provinceName", item.getEndAddressInfo().getProvinceName());
                endObj.put("provinceId", item.getEndAddressInfo().getProvinceId());
                endObj.put("cityName", item.getEndAddressInfo().getCityName());
                endObj.put("cityId", item.getEndAddressInfo().getCityId());
                endObj.put("zoneName", item.getEndAddressInfo().getAddress());
                endObj.put("zoneId", item.getEndAddressInfo().getId());
                obj.put("oftenEndLine", endObj);
                jsonArray.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks are used, so a cancelled picker leaves the earlier start or end
        // value unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_START_ADDRESS && null != data) {
                // The picked address arrives as the address extra and is shown in the dialog as
                // province, city and address joined by single spaces.
                startAddressInfo = (DataAddressInfo) data.getSerializableExtra("address");
                dialog.setStartText(startAddressInfo.getProvinceName() + " " + startAddressInfo.getCityName() + " " + startAddressInfo.getAddress());
            }
            if (requestCode == REQUEST_CODE_END_ADDRESS && null != data) {
                endAddressInfo = (DataAddressInfo) data.getSerializableExtra("address");
                dialog.setEndText(endAddressInfo.getProvinceName() + " " + endAddressInfo.getCityName() + " " + endAddressInfo.getAddress());
            }
        }
    }
}
