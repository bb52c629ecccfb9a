/*
 * Inflates the about screen, sets the action bar title and back button, and shows
 * AppInfo.versionName after the word for version. It fetches nothing and keeps no state beyond the
 * inflated views.
 */
package com.talritix.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

/**
 * 关于我们：应用名与版本
 */
public class AboutUsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_us, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TopActionBar actionBar = (TopActionBar) view.findViewById(R.id.action_bar);
        actionBar.setTitle("关于我们");
        actionBar.setLeftButton("返回", 1, R.color.color_grey_5, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        ((TextView) view.findViewById(R.id.tv_version)).setText("版本 " + AppInfo.versionName);
    }

    @Override
    protected String getTitle() {
        // Returns the simple class name rather than display text. The visible title is set on the
        // action bar in onViewCreated instead.
        return AboutUsFragment.class.getSimpleName();
    }
}
