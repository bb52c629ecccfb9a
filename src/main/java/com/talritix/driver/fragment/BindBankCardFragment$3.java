/*
 * Option-click callback that records the tapped card as the fragment's selected card, which the
 * back button and the CheckPassword handler read later.
 */
package com.talritix.driver.fragment;

import com.talritix.driver.adapter.BankCardAdapter;
import com.talritix.driver.data.DataBankCardInfo;

class BindBankCardFragment$3 implements BankCardAdapter.OnItemOptionClickListener {
    final BindBankCardFragment fragment;

    BindBankCardFragment$3(BindBankCardFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onOptionClick(DataBankCardInfo bankInfo)
    {
        fragment.selectedCard = bankInfo;
    }
}
