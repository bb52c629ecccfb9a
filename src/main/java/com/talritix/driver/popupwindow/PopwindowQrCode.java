/*
 * Full-screen popup with a transparent background that shows the current user's invite QR code, a
 * short name badge, the full name and the phone number. All of these are read from the UserInfo
 * singleton once, in the constructor. The certification icon is chosen on each showAsDropDown call
 * instead, so it reflects the state at show time. Tapping the rl_bg background dismisses the popup
 * through bg.
 */
package com.talritix.driver.popupwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talritix.driver.user.UserInfo;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.luodipei.driver.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PopwindowQrCode extends PopupWindow {

    @InjectView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @InjectView(R.id.iv_icon)
    ImageView ivIcon;
    @InjectView(R.id.tv_icon_name)
    TextView tvIconName;
    @InjectView(R.id.rl_name)
    RelativeLayout rlName;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.iv_status)
    ImageView ivStatus;
    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.rl_bg)
    RelativeLayout rlBg;

    public PopwindowQrCode(Activity context) {
        super(context);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        View view2 = View.inflate(context, R.layout.popwindow_qr_code_photo, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Injection has to happen before the lines below, which use ivQrCode, tvIconName, tvName
        // and tvPhone and would otherwise find them null.
        ButterKnife.inject(this,view2);
        setContentView(view2);
        // The QR image is loaded asynchronously from a URL built from the user's invite code.
        ImageLoader.getInstance().displayImage(ApiRequestFactory.getInviteChartUrl(UserInfo.getInstance().getInviteCode()), ivQrCode);
        // The badge shows at most the first two characters of the name, so "Zhang" becomes "Zh"
        // and "Li" stays "Li". A null or empty name leaves the badge empty, while tvName is still
        // given the raw value.
        String name2 = "";
        if (!TextUtils.isEmpty(UserInfo.getInstance().getName())) {
            if (UserInfo.getInstance().getName().length() > 2){
                name2 = UserInfo.getInstance().getName().substring(0, 2);
            } else {
                name2 = UserInfo.getInstance().getName();
            }
        }
        tvIconName.setText(name2);
        tvName.setText(UserInfo.getInstance().getName());
        tvPhone.setText(UserInfo.getInstance().getPhone());
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (UserInfo.getInstance().isCertified()) {
            ivStatus.setImageResource(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj);
        } else {
            ivStatus.setImageResource(R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night);
        }
        // Although the method overrides showAsDropDown, it centres the popup with zero offset in
        // the window that anchor belongs to, so the anchor's own position has no effect.
        super.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    @OnClick(R.id.rl_bg)
    void bg() {
        // The isShowing check means a click on the background calls dismiss only while the popup
        // is actually displayed.
        if (isShowing()) {
            dismiss();
        }
    }
}
