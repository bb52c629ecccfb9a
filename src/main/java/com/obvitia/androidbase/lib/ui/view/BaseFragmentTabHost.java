/*
 * FragmentTabHost subclass that adds nothing yet and keeps the code and XML-inflation constructors
 * so layouts can use this type.
 */
package com.obvitia.androidbase.lib.ui.view;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

public class BaseFragmentTabHost extends FragmentTabHost {

    public BaseFragmentTabHost(Context context) {
        super(context);
    }

    public BaseFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
