/*
 * Shows a dropdown menu of password actions under an anchor view. It offers set when no password
 * exists, and change and forget when one does, choosing between them from the passwordSet flag.
 * The caller sets that flag with setPasswordSet and then calls showForPasswordState, which applies
 * the visibility and shows the popup. A tap on an entry calls the callback and dismisses, while a
 * tap on the outer area only dismisses.
 */
package com.talritix.driver.popupwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talritix.luodipei.driver.R;

public class PopwindowPassword extends PopupWindow {

    @InjectView(R.id.tv_set_password)
    TextView tvSetPassword;
    @InjectView(R.id.v_line)
    View vLine;
    @InjectView(R.id.v_forget_line)
    View vForgetLine;
    @InjectView(R.id.tv_change_password)
    TextView tvChangePassword;
    @InjectView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    private CallBack callBack;
    /**
     * Starts as false, so without a call to setPasswordSet the popup offers only the set entry.
     */
    private boolean passwordSet = false;

    public PopwindowPassword(Activity context, CallBack callBack) {
        super(context);
        View view = View.inflate(context, R.layout.popupwindow_password, null);
        ButterKnife.inject(this, view);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        this.callBack = callBack;
    }

    public boolean getPasswordSet() {
        return passwordSet;
    }

    public void setPasswordSet(boolean passwordSet) {
        this.passwordSet = passwordSet;
    }

    @OnClick(R.id.tv_set_password)
    void set(){
        if(callBack != null){
            callBack.onSet();
            dismiss();
        }
    }

    @OnClick(R.id.tv_change_password)
    void change(){
        if(callBack != null){
            callBack.onChange();
            dismiss();
        }
    }

    /**
     * This path has no callback, and the isShowing check makes a tap after dismissal do nothing.
     */
    @OnClick(R.id.rl_out)
    void out() {
        if (isShowing()) {
            dismiss();
        }
    }

    @OnClick(R.id.tv_forget_password)
    void forget() {
        if (callBack != null) {
            callBack.onForget();
            dismiss();
        }
    }

    public void showForPasswordState(View anchor) {

        // vLine is hidden in both states. For example, passwordSet true shows change, the forget
        // divider and forget, while false shows only set.
        vLine.setVisibility(View.GONE);
        if (passwordSet) {
            tvSetPassword.setVisibility(View.GONE);

            tvChangePassword.setVisibility(View.VISIBLE);
            vForgetLine.setVisibility(View.VISIBLE);
            tvForgetPassword.setVisibility(View.VISIBLE);
        }
        else {
            tvSetPassword.setVisibility(View.VISIBLE);

            tvChangePassword.setVisibility(View.GONE);
            vForgetLine.setVisibility(View.GONE);
            tvForgetPassword.setVisibility(View.GONE);
        }

        // Places the popup at the anchor's bottom-left corner with no extra offset.
        showAsDropDown(anchor);
    }

    public interface CallBack {
        void onSet();
        void onChange();
        void onForget();
    }
}
