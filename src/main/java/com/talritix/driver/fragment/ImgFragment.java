/*
 * Shows one image whose URL is passed in the arguments, hosted in its own screen. show stores the
 * URL under "imgUrl" and asks TerminalActivity to host this fragment. onCreateView inflates and
 * binds the views, and onViewCreated adds the back button, reads the URL and hands it to Universal
 * Image Loader to load into ivImg. Without arguments, imageUrl stays null.
 */
package com.talritix.driver.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.activity.TerminalActivity;
import com.talritix.driver.base.BaseFragment;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.view.TopActionBar;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 照片视图
 */

public class ImgFragment extends BaseFragment {
    @InjectView(com.talritix.luodipei.driver.R.id.iv_img)
    ImageView ivImg;
    @InjectView(R.id.action_bar)
    TopActionBar actionBar;

    private String imageUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here, before onViewCreated uses actionBar and ivImg.
        View rootView = inflater.inflate(com.talritix.luodipei.driver.R.layout.fragment_img, null);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar.setLeftButton("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        // This must run before displayImage, otherwise the loader gets a null URL.
        readImageUrl();
        ImageLoader.getInstance().displayImage(imageUrl, ivImg);
    }

    private void readImageUrl() {
        Bundle arg = getArguments();
        if (arg != null) {
            // The key must match the one show writes.
            imageUrl = arg.getString("imgUrl");
            // Logs the URL under the tag returned by getTitle.
            LogUtils.info(getTitle(), imageUrl);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static void show(Context context, String imgUrl) {
        Bundle arg = new Bundle();
        // The URL only travels through the arguments Bundle, and readImageUrl reads it back.
        arg.putString("imgUrl", imgUrl);
        TerminalActivity.startFragment(context, ImgFragment.class, arg);
    }

    @Override
    protected String getTitle() {
        return ImgFragment.class.getSimpleName();
    }
}
