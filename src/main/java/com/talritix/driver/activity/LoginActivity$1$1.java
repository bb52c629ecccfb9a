package com.talritix.driver.activity;

import com.android.volley.VolleyError;
import com.talritix.driver.user.UserInfo;
import com.talritix.driver.user.UserItem;
import com.talritix.driver.volley.ApiRequestListener;

class LoginActivity$1$1 implements ApiRequestListener {
   
   final LoginActivity$1 loginListener;
   final UserItem userItem;
   
   LoginActivity$1$1(final LoginActivity$1 loginListener, final UserItem userItem) {
      super();
      this.loginListener = loginListener;
      this.userItem = userItem;
   }
   
   @Override
   public void onError(final VolleyError volleyError) {
      this.loginListener.activity.tvConfirm.setEnabled(true);
      UserInfo.getInstance().reset();
   }
   
   @Override
   public void onSuccess(final Object o) {
      this.loginListener.activity.tvConfirm.setEnabled(true);
      this.loginListener.activity.onLoginSuccess(this.userItem);
   }
}
