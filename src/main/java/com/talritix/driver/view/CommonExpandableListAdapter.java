/*
 * Base for expandable list adapters that keeps the constructor's context for subclasses, which
 * implement all the adapter methods.
 */
package com.talritix.driver.view;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

public abstract class CommonExpandableListAdapter extends BaseExpandableListAdapter {

    protected Context context;

    public CommonExpandableListAdapter(Context context) {
        this.context = context;
    }
}
