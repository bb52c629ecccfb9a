/*
 * Manage/done toggle for the bank card list: it flips edit mode, shows or hides each card's
 * options, and swaps the button label and the add-card footer.
 */
package com.talritix.driver.fragment;

import android.view.View;

import com.talritix.driver.adapter.BankCardAdapter;
import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

class BindBankCardFragment$1 implements TopActionBar.OnRightButtonClickListener {
    final BindBankCardFragment fragment;

    BindBankCardFragment$1(BindBankCardFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onRightButtonClick(View view)
    {
        // notifyDataSetChanged is needed so the existing rows redraw with the new option state.
        fragment.isEditMode = (!fragment.isEditMode);
        ((BankCardAdapter)fragment.getAdapter()).setShowOptions(fragment.isEditMode);
        ((BankCardAdapter)fragment.getAdapter()).notifyDataSetChanged();
        // In edit mode the button reads "done" and the footer is hidden; leaving edit mode
        // restores "manage" and shows the footer again.
        if (fragment.isEditMode)
        {
            fragment.actionBar.setButtonWithColor("完成", 4, R.color.color_orange);
            fragment.hideFooter();
        }
        else
        {
            fragment.actionBar.setButtonWithColor("管理", 4, R.color.color_orange);
            fragment.showFooter();
        }
    }
}
