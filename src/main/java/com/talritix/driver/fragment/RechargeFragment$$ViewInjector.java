/*
 * Binds the views of a RechargeFragment layout to the fragment's fields and wires two click
 * handlers, and reset clears those fields again. inject must run on an inflated view before the
 * fields are used.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.TopActionBar;

public class RechargeFragment$$ViewInjector
{
  /**
   * findRequiredView fails with the quoted description if the layout lacks that id, so every bound
   * field is non-null once inject returns.
   */
  public static void inject(ButterKnife.Finder finder, final RechargeFragment target, Object source)
  {
    target.actionBar = ((TopActionBar)finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'"));
    target.evMoney = ((EditText)finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.ev_money, "field 'evMoney'"));
    // One view fills tvConfirm and also triggers confirm. The debouncing listener drops rapid
    // repeat clicks, and tv_info below is wired to phone the same way.
    View view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_confirm, "field 'tvConfirm' and method 'confirm'");
    target.tvConfirm = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.confirm();
      }
    });
    view = finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.tv_info, "field 'tvInfo' and method 'phone'");
    target.tvInfo = ((TextView)view);
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.phone();
      }
    });
    target.listView = ((ListView)finder.findRequiredView(source, com.obvitia.androidbase.lib.R.id.list_view, "field 'listView'"));
  }

  /**
   * After this the fragment's view fields are null, so code that touches them must not run until
   * inject is called again.
   */
  public static void reset(RechargeFragment target)
  {
    target.actionBar = null;
    target.evMoney = null;
    target.tvConfirm = null;
    target.tvInfo = null;
    target.listView = null;
  }
}
