/*
 * Binds ContactPersonDetailFragment's view fields and click handlers to a layout through
 * ButterKnife. inject must run only after the layout exists, because each findRequiredView looks
 * up a view inside source and fails with the quoted field or method description when that view is
 * absent. reset later nulls the stored view fields.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.TopActionBar;

public class ContactPersonDetailFragment$$ViewInjector
{
  /**
   * Each lookup is cast to the target field's type, so a layout view of another class fails at the
   * cast.
   */
  public static void inject(ButterKnife.Finder finder, final ContactPersonDetailFragment target, Object source)
  {
    target.actionBar = ((TopActionBar)finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'"));
    target.contactsDetailPerson = ((TextView)finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.contacts_detail_person, "field 'contactsDetailPerson'"));
    target.contactsPersonRole = ((TextView)finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.contacts_person_role, "field 'contactsPersonRole'"));
    target.telephone = ((TextView)finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.telephone, "field 'telephone'"));
    target.address = ((TextView)finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.address, "field 'address'"));
    // The same view fills tvNo and gets a debounced listener that calls no(); tv_yes below is
    // wired the same way to yes().
    View view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_no, "field 'tvNo' and method 'no'");
    target.tvNo = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.no();
      }
    });
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_yes, "field 'tvYes' and method 'yes'");
    target.tvYes = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.yes();
      }
    });
    target.llBtn = ((LinearLayout)finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ll_btn, "field 'llBtn'"));
    target.lllist = ((LinearLayout)finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ll_list, "field 'lllist'"));
    target.tvMoney = ((TextView)finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_money, "field 'tvMoney'"));
    // The phone icon is kept in no field. Only its listener, which calls onClick(), links it to
    // the fragment.
    finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.telephone_icon, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick();
      }
    });
  }
  
  /**
   * Clears the ten view fields that inject set; the click listeners stay attached to their views.
   */
  public static void reset(ContactPersonDetailFragment target)
  {
    target.actionBar = null;
    target.contactsDetailPerson = null;
    target.contactsPersonRole = null;
    target.telephone = null;
    target.address = null;
    target.tvNo = null;
    target.tvYes = null;
    target.llBtn = null;
    target.lllist = null;
    target.tvMoney = null;
  }
}
