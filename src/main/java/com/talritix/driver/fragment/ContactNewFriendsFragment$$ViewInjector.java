/*
 * Binds the new-friends fragment's action bar and list-title layout from the given root, and reset
 * nulls both fields.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.talritix.driver.view.TopActionBar;

public class ContactNewFriendsFragment$$ViewInjector
{

    public static void inject(ButterKnife.Finder finder, ContactNewFriendsFragment contactNewFriendsFragment, Object obj)
    {
        // findRequiredView throws if either id is missing from the root.
        contactNewFriendsFragment.actionBar = (TopActionBar)finder.findRequiredView(obj, R.id.action_bar, "field 'actionBar'");
        contactNewFriendsFragment.llListTitle = (LinearLayout)finder.findRequiredView(obj, com.talritix.luodipei.driver.R.id.ll_list_title, "field 'llListTitle'");
    }

    public static void reset(ContactNewFriendsFragment fragment)
    {
        fragment.actionBar = null;
        fragment.llListTitle = null;
    }
}
