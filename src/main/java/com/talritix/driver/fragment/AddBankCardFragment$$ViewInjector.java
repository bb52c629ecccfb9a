/*
 * Binds the views of AddBankCardFragment's layout to its fields and wires four of them to the
 * fragment's click methods; reset undoes the field binding. inject must run before the fragment
 * touches any of these fields, and every lookup is required, so a layout missing one of the ids
 * fails at injection time and not later with a null. The string passed with each lookup names the
 * field and method, and ButterKnife uses it in the error it raises when the view is absent.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AddBankCardFragment$$ViewInjector {
    /**
     * Each clickable view is looked up once into the shared local view, cast into its field, and
     * then given a listener. The cast assumes the layout declares the matching widget class.
     */
    public static void inject(ButterKnife.Finder finder, final com.talritix.driver.fragment.AddBankCardFragment target, Object source) {
        target.actionBar = (com.talritix.driver.view.TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'");
        target.cebBankCarder = (com.talritix.driver.view.CommonEditBar) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ceb_bank_carder, "field 'cebBankCarder'");
        target.cebNumber = (com.talritix.driver.view.CommonEditBar) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ceb_number, "field 'cebNumber'");
        View view;
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.cab_bank, "field 'cabBank' and method 'bank'");
        target.cabBank = (com.talritix.driver.view.CommonActionBar) view;
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself,
        // so a quick double tap calls target.bank() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.bank();
            }
        });
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.cab_city, "field 'cabCity' and method 'selectCity'");
        target.cabCity = (com.talritix.driver.view.CommonActionBar) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.selectCity();
            }
        });
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ceb_branch_bank, "field 'cebBranchBank' and method 'bankBranch'");
        target.cebBranchBank = (com.talritix.driver.view.CommonActionBar) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.bankBranch();
            }
        });
        view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_save, "field 'tvSave' and method 'save'");
        target.tvSave = (android.widget.TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View v
            ) {
                target.save();
            }
        });
        target.tvInfo = (android.widget.TextView) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_info, "field 'tvInfo'");
    }

    /**
     * Nulls every injected field so the fragment no longer holds the views after they are
     * released. The listeners set in inject stay on the views themselves.
     */
    public static void reset(com.talritix.driver.fragment.AddBankCardFragment target) {
        target.actionBar = null;
        target.cebBankCarder = null;
        target.cebNumber = null;
        target.cabBank = null;
        target.cabCity = null;
        target.cebBranchBank = null;
        target.tvSave = null;
        target.tvInfo = null;
    }
}
