/*
 * Runnable that applies a loaded bank card list to the screen. It shows or hides the manage button
 * depending on whether any card exists, leaves edit mode after a reload, adds the footer once, and
 * fills the adapter. In selection mode it then finds the card chosen earlier again.
 */
package com.talritix.driver.fragment;

import android.text.TextUtils;

import com.talritix.driver.adapter.BankCardAdapter;
import com.talritix.driver.data.DataBankCardInfo;
import com.talritix.driver.data.DataItemBankCard;

class BindBankCardFragment$5 extends Object implements Runnable {
    final BindBankCardFragment fragment;
    final DataItemBankCard card;
    BindBankCardFragment$5(BindBankCardFragment fragment, DataItemBankCard card)
    {
        this.fragment = fragment;
        this.card = card;
    }
    @Override
    public void run() {
        // hasData reflects only whether this response held any cards.
        if (card.getList().size() == 0 )
        {
            fragment.hasData = false;
        }
        else
        {
            fragment.hasData = true;
        }
        if (fragment.hasData)
        {
            // 0 and 4 are the values of View.VISIBLE and View.INVISIBLE.
            fragment.actionBar.setRightVisibility(0);
            if (fragment.isEditMode)
            {
                // Edit mode is flipped off, so the inner check is always false and the branch sets
                // "manage" and shows the footer; here the label is set without a colour.
                fragment.isEditMode = (!fragment.isEditMode);
                ((BankCardAdapter)fragment.getAdapter()).setShowOptions(fragment.isEditMode);
                if (fragment.isEditMode) {
                    fragment.actionBar.setButton("完成", 4);
                    fragment.hideFooter();
                } else {
                    fragment.actionBar.setButton("管理", 4);
                    fragment.showFooter();
                }
            }
        }
        else
        {
            fragment.actionBar.setRightVisibility(4);
            // With no cards the footer stays visible, so a card can still be added.
            if (!fragment.footerLayout.isShown()) {
                fragment.showFooter();
            }
        }
        // footerAdded keeps the same footer view from being added to the list twice.
        if (!fragment.footerAdded)
        {
            fragment.addFooter();
            fragment.footerAdded = true;
        }


        ((BankCardAdapter) fragment.getAdapter()).setMode(fragment.fromType);
        ((BankCardAdapter) fragment.getAdapter()).replaceItems(card.getList());
        if (fragment.fromType == 3) {
            for (int i = 0; i < card.getList().size(); i++) {
                // Cards are matched by id with TextUtils.equals, which also treats two nulls as
                // equal; if ids repeat, the last match wins.
                if (TextUtils.equals(fragment.bankCardId, ((DataBankCardInfo) card.getList().get(i)).getBankCardId())) {
                    fragment.selectedCard = ((DataBankCardInfo) card.getList().get(i));
                }
            }
            return;
        }

    }
}
