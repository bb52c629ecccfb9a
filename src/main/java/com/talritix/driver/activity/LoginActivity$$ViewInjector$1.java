package com.talritix.driver.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class LoginActivity$$ViewInjector$1 extends DebouncingOnClickListener {
   
   final LoginActivity target;
   
   LoginActivity$$ViewInjector$1(final LoginActivity target) {
      super();
      this.target = target;
   }
   
   @Override
   public void doClick(final View view) {
      this.target.open();
   }
}
