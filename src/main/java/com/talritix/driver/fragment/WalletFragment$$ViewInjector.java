/*
 * Binds WalletFragment's widgets and click handlers from the given source and clears those
 * references again. inject looks up each view through the Finder and stores it in the matching
 * package-private field. For five views it also attaches a debouncing click listener that calls
 * back into the fragment. reset nulls the seven fields that inject assigned.
 */
package com.talritix.driver.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talritix.driver.view.CommonActionBar;
import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

public class WalletFragment$$ViewInjector {

    /**
     * Every lookup is required, so a layout missing one of these ids fails here instead of leaving
     * a null field. The quoted text names the field or method only for that failure message.
     * target is final because the anonymous listeners keep calling it after inject returns.
     */
    public static void inject(ButterKnife.Finder finder, final WalletFragment target, Object source) {
        target.actionBar = (TopActionBar) finder.findRequiredView(source, android.support.design.R.id.action_bar, "field 'actionBar'");
        target.vTopLine = finder.findRequiredView(source, R.id.v_top_line, "field 'vTopLine'");
        target.tvTotalMoney = (TextView) finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
        View view;
        // One local view is reused for each widget that both fills a field and carries a click
        // handler, so the cast and the listener apply to the same lookup.
        view = finder.findRequiredView(source, R.id.cab_balance_of_payment, "field 'cabBalanceOfPayment' and method 'jumpToBalanceOfPaymengt'");
        target.cabBalanceOfPayment = (CommonActionBar) view;
        // The debouncing listener ignores a click that comes too soon after the last accepted one,
        // so a quick double tap opens the payment screen only once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.jumpToBalanceOfPaymengt();
                    }
                });
        view = finder.findRequiredView(source, R.id.cab_recharge, "field 'cabRecharge' and method 'jumpToRecharge'");
        target.cabRecharge = (CommonActionBar) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.jumpToRecharge();
                    }
                });
        view = finder.findRequiredView(source, R.id.cab_coming_into_account, "field 'cabComingIntoAccount' and method 'comingIntoAccount'");
        target.cabComingIntoAccount = (CommonActionBar) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.comingIntoAccount();
                    }
                });
        view = finder.findRequiredView(source, R.id.cab_withdrawals_explain, "field 'cabWithdrawalsExplain' and method 'explain'");
        target.cabWithdrawalsExplain = (CommonActionBar) view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.explain();
                    }
                });
        // The withdrawal container is looked up only to attach its listener; no field holds it, so
        // reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.fl_withdrawals, "method 'jumpToBalanceCashWithdrawal'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.jumpToBalanceCashWithdrawal();
                    }
                });
    }

    /**
     * Releases only the view references inject stored; the click listeners attached above are not
     * removed here.
     */
    public static void reset(WalletFragment target) {
        target.actionBar = null;
        target.vTopLine = null;
        target.tvTotalMoney = null;
        target.cabBalanceOfPayment = null;
        target.cabRecharge = null;
        target.cabComingIntoAccount = null;
        target.cabWithdrawalsExplain = null;
    }
}
