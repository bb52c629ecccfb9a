/*
 * Offers change, delete and cancel as a full-screen popup over a half-transparent background, and
 * reports the chosen action through a callback. Each handler calls the callback first and only
 * then dismisses, so the callback runs while the popup is still showing.
 */
package com.talritix.driver.popupwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.luodipei.driver.R;

public class PopwindowChangeSaveDelete extends PopupWindow {

    private CallBack callBack;

    public PopwindowChangeSaveDelete(Activity context, CallBack callBack) {
        super(context);
        View view = View.inflate(context, R.layout.popupwindow_change_delete_cancel, null);
        ButterKnife.inject(this, view);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent_half));
        this.callBack = callBack;
    }

    @OnClick(R.id.tv_change)
    void change(){
        // With a null callBack the tap is ignored and the popup stays open, and the same holds for
        // the cancel entry.
        if(callBack != null){
            callBack.onChange();
            dismiss();
        }
    }

    @OnClick(R.id.tv_delete)
    void delete(){
        if(callBack != null){
            callBack.onDelete();
            dismiss();
        }
    }

    @OnClick(R.id.tv_cancel)
    void cancel(){
        if(callBack != null){
            callBack.onCancel();
            dismiss();
        }
    }

    public interface CallBack {

        void onChange();

        void onDelete();

        void onCancel();
    }


}
