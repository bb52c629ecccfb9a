/*
 * Back-button handler that closes the activity, first posting the selected card on the EventBus
 * when the screen was opened for selection, where fromType is 3.
 */
package com.talritix.driver.fragment;

import android.view.View;

import com.talritix.driver.view.TopActionBar;

import de.greenrobot.event.EventBus;

class BindBankCardFragment$2 implements TopActionBar.OnLeftButtonClickListener {
    final BindBankCardFragment fragment;

    BindBankCardFragment$2(BindBankCardFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onLeftButtonClick(View view)
    {
        // Both branches finish the activity; only the selection case also publishes a card.
        if (fragment.fromType == 3) {
            EventBus.getDefault().post(fragment.selectedCard);
            fragment.getActivity().finish();
            return;
        }
        fragment.getActivity().finish();
    }
}
