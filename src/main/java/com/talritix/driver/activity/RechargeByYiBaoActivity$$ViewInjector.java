/*
 * Binds the action bar view of RechargeByYiBaoActivity on inject and nulls it on reset; the lookup
 * fails if the view is absent.
 */
package com.talritix.driver.activity;

import android.support.design.R;

import butterknife.ButterKnife;

import com.talritix.driver.view.TopActionBar;

public class RechargeByYiBaoActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, RechargeByYiBaoActivity target, Object source) {
		target.actionBar = (TopActionBar)finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
	}
	
	public static void reset(RechargeByYiBaoActivity target) {
		target.actionBar = null;
	}
}
