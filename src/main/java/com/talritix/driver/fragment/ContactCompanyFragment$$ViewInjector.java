/*
 * Binds the company-contact fragment's widgets from a layout root through ButterKnife's finder,
 * and attaches a debounced click on the new-friends view that calls the fragment's newFriend
 * method. reset nulls the nine bound fields again so the fragment no longer holds the destroyed
 * views.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.contact.LetterListView;
import com.talritix.driver.view.SwipeRefreshLayout;
import com.talritix.driver.view.TopActionBar;

public class ContactCompanyFragment$$ViewInjector
{

    /**
     * obj is the root that each id is looked up in. findRequiredView throws when an id is missing,
     * and the quoted text names the member in that error. The fragment parameter is final because
     * the anonymous listener captures it.
     */
    public static void inject(final ButterKnife.Finder finder, final ContactCompanyFragment contactCompanyFragment, Object obj)
    {
        contactCompanyFragment.actionBar = (TopActionBar)finder.findRequiredView(obj, R.id.action_bar, "field 'actionBar'");
        contactCompanyFragment.listviewTitleBar = (TopActionBar)finder.findRequiredView(obj, com.talritix.luodipei.driver.R.id.listview_title_bar, "field 'listviewTitleBar'");
        contactCompanyFragment.listView = (ListView)finder.findRequiredView(obj, com.obvitia.androidbase.lib.R.id.list_view, "field 'listView'");
        contactCompanyFragment.swipeContainer = (SwipeRefreshLayout)finder.findRequiredView(obj, com.obvitia.androidbase.lib.R.id.swipe_container, "field 'swipeContainer'");
        // Two different SwipeRefreshLayout classes are bound here: the app's own view and the
        // support-library one. Each cast must match the class declared in the layout, or a
        // ClassCastException results.
        contactCompanyFragment.emptySwipeContainer = (android.support.v4.widget.SwipeRefreshLayout)finder.findRequiredView(obj, com.obvitia.androidbase.lib.R.id.empty_swipe_container, "field 'emptySwipeContainer'");
        contactCompanyFragment.attentionMain = (LinearLayout)finder.findRequiredView(obj, com.talritix.luodipei.driver.R.id.attention_main, "field 'attentionMain'");
        contactCompanyFragment.contactsDialog = (TextView)finder.findRequiredView(obj, com.talritix.luodipei.driver.R.id.contacts_dialog, "field 'contactsDialog'");
        contactCompanyFragment.contactsLetterLv = (LetterListView)finder.findRequiredView(obj, com.talritix.luodipei.driver.R.id.contacts_letter_lv, "field 'contactsLetterLv'");
        contactCompanyFragment.topTitleTv = (TextView)finder.findRequiredView(obj, com.talritix.luodipei.driver.R.id.top_title_tv, "field 'topTitleTv'");
        // The new-friends view is not stored in any field. It only receives this listener.
        finder.findRequiredView(obj, com.talritix.luodipei.driver.R.id.new_friends, "method 'newFriend'").setOnClickListener(new DebouncingOnClickListener()
        {
            // ButterKnife's debouncing base drops a click that arrives while an earlier one is
            // still being dispatched, so fast double taps open the screen once.
            @Override
            public void doClick(View view)
            {
                contactCompanyFragment.newFriend();
            }
        });
    }

    /**
     * Only the fields are cleared. The click listener set in inject stays on the view.
     */
    public static void reset(ContactCompanyFragment fragment)
    {
        fragment.actionBar = null;
        fragment.listviewTitleBar = null;
        fragment.listView = null;
        fragment.swipeContainer = null;
        fragment.emptySwipeContainer = null;
        fragment.attentionMain = null;
        fragment.contactsDialog = null;
        fragment.contactsLetterLv = null;
        fragment.topTitleTv = null;
    }
}
