/*
 * Connects FindPasswordFragment's action bar field and three option rows to a layout with
 * ButterKnife. The rows rl_1, rl_2 and rl_3 each get a debounced listener that calls rl1(), rl2()
 * or rl3(), and each lookup fails when its view is absent from source.
 */
package com.talritix.driver.fragment;

import android.support.design.R;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talritix.driver.view.TopActionBar;

public class FindPasswordFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final FindPasswordFragment target, Object source)
  {
    target.actionBar = ((TopActionBar)finder.findRequiredView(source, R.id.action_bar, "field 'actionBar'"));
    finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.rl_1, "method 'rl1'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.rl1();
      }
    });
    finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.rl_2, "method 'rl2'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.rl2();
      }
    });
    finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.rl_3, "method 'rl3'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.rl3();
      }
    });
  }
  
  /**
   * Only actionBar is cleared. The row listeners are never stored in fields and stay attached to
   * their views.
   */
  public static void reset(FindPasswordFragment target)
  {
    target.actionBar = null;
  }
}
