/*
 * Displays text passed as the "content" argument under a back button. start puts the text into the
 * argument bundle and opens the fragment through TerminalActivity. onCreateView binds the views,
 * then onViewCreated reads the argument and only after that fills the TextView.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

public class CommonTextFragment extends BaseFragment {

    @InjectView(R.id.content_tv)
    TextView mContentTv;
    private String content;

    @InjectView(R.id.action_bar)
    TopActionBar actionBar;

    public static void start(Context context, String content) {
        Bundle args = new Bundle();
        args.putString("content", content);

        TerminalActivity.startFragment(context, CommonTextFragment.class, args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent; the fragment manager attaches the returned view later.
        View rootView = inflater.inflate(R.layout.fragment_common_text, null);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadArguments();
        setupViews();
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            content = args.getString("content");
        }
    }

    /**
     * Runs after loadArguments. If there were no arguments, content is null and the TextView shows
     * empty text.
     */
    private void setupViews() {
        mContentTv.setText(content);
        actionBar.setIconButton("返回", 1, R.color.color_grey_5, R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);

    }

    @Override
    protected String getTitle() {
        return CommonTextFragment.class.getSimpleName();
    }
}
