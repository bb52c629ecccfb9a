/*
 * Shows a full-screen popup over a transparent background that offers photo selection, photo
 * capture and cancel for certificate recognition, and passes each choice to a callback supplied by
 * the caller. The constructor inflates the layout and injects the views, so the visibility and
 * text setters can be called right after construction. The popup never dismisses itself, so
 * closing it is left to the callback or the caller.
 */
package com.talritix.driver.popupwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talritix.luodipei.driver.R;

// 证件识别相关拍照或选择图库
public class PopwindowCertificationPhoto extends PopupWindow {

    private CallBack callBack;

    @InjectView(R.id.show_img_ll)
    LinearLayout showImgLl;
    @InjectView(R.id.show_text_ll)
    LinearLayout showTextLl;
    @InjectView(R.id.photo_select_bt)
    Button photoSelectBt;
    @InjectView(R.id.photo_bt)
    Button photoBt;
    @InjectView(R.id.cancel_bt)
    Button cancelBt;

    public PopwindowCertificationPhoto(Activity activity, CallBack callBack) {
        super(activity);

        setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
        View conentView = View.inflate(activity, R.layout.popwindow_certification_photo, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // This must come before any setter is used, because the annotated fields stay null until
        // it runs.
        ButterKnife.inject(this, conentView);
        setContentView(conentView);

        this.callBack = callBack;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden section gives up its space in the layout.
     */
    public void setShowImgVisible(boolean visible) {
        if (visible) {
            showImgLl.setVisibility(View.VISIBLE);
        } else {
            showImgLl.setVisibility(View.GONE);
        }
    }

    public void setShowTextVisible(boolean visible) {
        if (visible) {
            showTextLl.setVisibility(View.VISIBLE);
        } else {
            showTextLl.setVisibility(View.GONE);
        }
    }

    public void setPhotoSelectText(String t) {
        photoSelectBt.setText(t);
    }

    public void setPhotoText(String t) {
        photoBt.setText(t);
    }

    public void setCancelText(String t) {
        cancelBt.setText(t);
    }

    /**
     * There is no null check here, so a null callBack passed to the constructor fails on the first
     * tap.
     */
    @OnClick(R.id.photo_select_bt)
    void selectPhoto() {
        callBack.onSelectPhoto();
    }

    @OnClick(R.id.photo_bt)
    void photo() {
        callBack.onTakePhoto();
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
