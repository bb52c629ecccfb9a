/*
 * Shows a full-screen photo choice popup over a transparent background and sends select, take and
 * cancel choices to the callback given at construction. It never dismisses itself, and its
 * handlers call the callback without a null check, so callBack must be non-null.
 */
package com.talritix.driver.popupwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.luodipei.driver.R;

// 拍照或选择图库
public class PopwindowPhoto extends PopupWindow {

    private CallBack callBack;

    public PopwindowPhoto(Activity activity, CallBack callBack) {
        super(activity);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
        View conentView = View.inflate(activity, R.layout.popwindow_photo, null);

        ButterKnife.inject(this, conentView);
        setContentView(conentView);

        this.callBack = callBack;
    }

    @OnClick(R.id.photo_select_bt)
    void selectPhoto() {
        callBack.onSelectPhoto();
    }

    @OnClick(R.id.photo_bt)
    void photo() {
        callBack.onTakePhoto();
    }

    /**
     * Reports the same onCancel as the cancel button does.
     */
    @OnClick(R.id.photo_after_bt)
    void photoAfter() {
        callBack.onCancel();
    }

    @OnClick(R.id.cancel_bt)
    void cancel() {
        callBack.onCancel();
    }

    public interface CallBack {

        void onSelectPhoto();

        void onTakePhoto();

        void onCancel();
    }

}
