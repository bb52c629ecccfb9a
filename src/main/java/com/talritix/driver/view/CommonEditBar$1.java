package com.talritix.driver.view;

import android.view.View;

/**
 * 获得焦点时清空提示，失去焦点时恢复提示。
 */
class CommonEditBar$1 implements View.OnFocusChangeListener {
    final CommonEditBar editBar;

    CommonEditBar$1(CommonEditBar commonEditBar) {
        this.editBar = commonEditBar;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.editBar.evRightContent.setHint("");
        } else {
            this.editBar.evRightContent.setHint(this.editBar.rightHint);
        }
    }
}
