/*
 * Footer click handler that opens the password screen in mode 5 when a payment password is already
 * set, and in mode 1 otherwise.
 */
package com.talritix.driver.fragment;

import android.view.View;

class BindBankCardFragment$4 implements android.view.View.OnClickListener
{
    final BindBankCardFragment fragment;

    BindBankCardFragment$4(BindBankCardFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view)
    {
        // hasPassword comes from the password check, which sets it to true on a successful
        // response.
        if (fragment.hasPassword )
        {
            com.talritix.driver.fragment.BankCardPassWordFragment.launch(fragment.getActivity(), 5);
        }
        else
        {
            com.talritix.driver.fragment.BankCardPassWordFragment.launch(fragment.getActivity(), 1);
        }
}
}
