/*
 * Offers three choices that each open another screen. rl1 and rl2 open FindPasswordThroughFragment
 * with 1 or 2, and rl3 opens CertificationFragment with 4 and two empty strings. start opens this
 * fragment with an empty bundle. onCreateView inflates its layout and binds the views, and
 * onViewCreated then sets the back button on the action bar.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.view.TopActionBar;

public class FindPasswordFragment extends BaseFragment {

    @InjectView(R.id.action_bar) TopActionBar actionBar;

    @OnClick(com.talritix.luodipei.driver.R.id.rl_1)
    void rl1() {
        FindPasswordThroughFragment.start(getActivity(), 1);
    }

    @OnClick(com.talritix.luodipei.driver.R.id.rl_2)
    void rl2() {
        FindPasswordThroughFragment.start(getActivity(), 2);
    }

    @OnClick(com.talritix.luodipei.driver.R.id.rl_3)
    void rl3() {
        CertificationFragment.start(getActivity(), 4, "", "");
    }

    public static void start(Context context) {
        Bundle bundle = new Bundle();
        TerminalActivity.startFragment(context, FindPasswordFragment.class, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent. Binding must follow inflation and come before the
        // view is returned, so actionBar is set by the time onViewCreated runs.
        View view = inflater.inflate(com.talritix.luodipei.driver.R.layout.fragment_find_password, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setLeftButton("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
    }

    @Override
    protected String getTitle() {
        // Returns the simple class name as this screen's title string, as
        // ContactPersonDetailFragment does.
        return FindPasswordFragment.class.getSimpleName();
    }
}
