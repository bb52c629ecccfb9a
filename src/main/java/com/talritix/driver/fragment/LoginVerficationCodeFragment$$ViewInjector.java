/*
 * Binds the verification-code login fragment to its inflated layout. inject finds each required
 * view in source by id, casts it to its field's type and stores it on the target; five of the
 * views also get a click listener that forwards to a fragment method. reset sets all eight fields
 * back to null. inject has to run before the fragment reads any of these fields or receives
 * clicks.
 */
package com.talritix.driver.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.CountDownButton;
import com.talritix.driver.view.TopActionBar;
import com.talritix.luodipei.driver.R;

public class LoginVerficationCodeFragment$$ViewInjector
{
    /**
     * Each findRequiredView call fails with its description string when the id is absent, so a
     * layout missing any of these eight views cannot be bound partially. The final modifier on
     * target lets the anonymous listeners call back into it.
     */
    public static void inject(final ButterKnife.Finder finder, final LoginVerficationCodeFragment target, Object source)
    {
        target.evPhone = (EditText) finder.findRequiredView(source, R.id.ev_phone, "field 'evPhone'");
        target.etVerificationCode = (EditText) finder.findRequiredView(source, R.id.et_verification_code, "field 'etVerificationCode'");
        // One local is reused for every view that needs both a field and a click listener, so the
        // listener is set on the same instance that was stored.
        View view;
        view = finder.findRequiredView(source, R.id.cdb_get_verification_code, "field 'cdbGetVerificationCode' and method 'clickVertifyCode'");
        target.cdbGetVerificationCode = (CountDownButton) view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick, so one
        // tap requests one code even if the finger bounces.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(
                    android.view.View v)
            {
                target.clickVertifyCode();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'confirm'");
        target.tvConfirm = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(
                    android.view.View v)
            {
                target.confirm();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'forgetPassword'");
        target.tvForgetPassword = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(
                    android.view.View v)
            {
                target.forgetPassword();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_password, "field 'tvPassword' and method 'password'");
        target.tvPassword = (TextView) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(
                    android.view.View v)
            {
                target.password();
            }
        });
        view = finder.findRequiredView(source, R.id.cdb_no_code, "field 'cdbNoCode' and method 'noCode'");
        target.cdbNoCode = (CountDownButton) view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(
                    android.view.View v)
            {
                target.noCode();
            }
        });
        // The action bar id comes from android.support.design.R rather than the app's R, matching
        // the id used in the fragment's annotation.
        target.actionBar = (TopActionBar) finder.findRequiredView(source, android.support.design.R.id.action_bar, "field 'actionBar'");
    }

    /**
     * Only fields are cleared; the click listeners set in inject stay on the views, which are
     * released with the view tree.
     */
    public static void reset(LoginVerficationCodeFragment target) {
        target.evPhone = null;
        target.etVerificationCode = null;
        target.cdbGetVerificationCode = null;
        target.tvConfirm = null;
        target.tvForgetPassword = null;
        target.tvPassword = null;
        target.cdbNoCode = null;
        target.actionBar = null;
    }
}
