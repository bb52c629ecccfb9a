/*
 * Copies the url, selected and editing arguments under the keys the preview parent uses, then lets
 * the parent build the screen.
 */
package com.talritix.driver.fragment;

import android.os.Bundle;

/**
 * 全屏查看已上传的照片（编辑时可删除）；参数 editing / url / selected，结果 urls
 */
public class UrlPhotoViewFragment extends PicturePreviewFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        args.putSerializable("pic_urls", args.getSerializable("url"));
        // Unboxing throws NullPointerException if "selected" or "editing" is missing, so both must
        // be supplied.
        args.putInt("init_pos", (Integer) args.getSerializable("selected"));
        args.putBoolean("can_delete", (Boolean) args.getSerializable("editing"));
        // Runs after the copies, so the parent already finds the new keys in the bundle.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getTitle() {
        return UrlPhotoViewFragment.class.getSimpleName();
    }
}
