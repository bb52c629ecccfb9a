/*
 * Shows a menu of three CommonActionBar rows, each of which opens another screen when clicked.
 * onCreateView inflates the layout and binds the fields and @OnClick handlers. onViewCreated then
 * sets the back button and each row's label and icon, which needs that binding to have run first.
 * start opens the fragment through TerminalActivity with an empty argument bundle.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.view.CommonActionBar;
import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

public class CarServiceFragment extends BaseFragment {

    @InjectView(R.id.action_bar)
    TopActionBar actionBar;
    @InjectView(R.id.cab_weizhang)
    CommonActionBar cabWeizhang;
    @InjectView(R.id.cab_real_time_traffic)
    CommonActionBar cabRealTimeTraffic;
    @InjectView(R.id.cab_near_by)
    CommonActionBar cabNearBy;

    @OnClick(R.id.cab_weizhang)
    void jumpWeiZhang() {
        ChaWeiZhangFragment.launch(getActivity());
    }

    @OnClick(R.id.cab_real_time_traffic)
    void jumpRealTimeTraffic() {
        // Starts RealtimeTrafficFragment directly through TerminalActivity with null arguments,
        // while the other two rows use their target fragment's own launcher.
        TerminalActivity.startFragment(getActivity(), RealtimeTrafficFragment.class, null);
    }

    @OnClick(R.id.cab_near_by)
    void jumpNearBy() {
        SearchNearByFragment.start(getActivity());
    }

    public static void start(Context context) {
        Bundle args = new Bundle();
        TerminalActivity.startFragment(context, CarServiceFragment.class, args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching, because the fragment manager adds the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_car_service, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setIconButton("返回", 1, R.color.color_grey_5, R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        // The empty second argument and the trailing 0 are the same for all three rows; only the
        // label and the icon differ.
        cabWeizhang.updateBar("违章查询", "", R.drawable.icon_weizhang, 0);
        cabRealTimeTraffic.updateBar("实时路况", "", R.drawable.nsdk_drawable_rg_route_desc_bg_above, 0);
        cabNearBy.updateBar("周边", "", R.drawable.nsdk_drawable_rg_ic_turn_tollgate, 0);
    }

    @Override
    protected String getTitle() {
        return CarServiceFragment.class.getSimpleName();
    }
}
