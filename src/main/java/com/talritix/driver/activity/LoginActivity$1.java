package com.talritix.driver.activity;

import com.android.volley.VolleyError;
import com.talritix.driver.user.UserInfo;
import com.talritix.driver.user.UserItem;
import com.talritix.driver.utils.Md5;
import com.talritix.driver.volley.ApiRequestFactory;
import com.talritix.driver.volley.ApiRequestListener;

class LoginActivity$1 implements ApiRequestListener {
   
   final LoginActivity activity;
   final String phone;
   final String password;
   
   LoginActivity$1(final LoginActivity activity, final String phone, final String password) {
      super();
      this.activity = activity;
      this.phone = phone;
      this.password = password;
   }
   
   @Override
   public void onError(final VolleyError volleyError) {
      this.activity.tvConfirm.setEnabled(true);
   }
   
   @Override
   public void onSuccess(Object o) {
      final UserItem userItem = (UserItem)o;
      UserInfo.getInstance().update(userItem);
      if (UserInfo.getInstance().isTmsVersionValid()) {
         ApiRequestFactory.loginWithReq(this, this.phone, Md5.getStringMd5(this.password), new LoginActivity$1$1(this, userItem));
         return;
      }
      this.activity.onLoginSuccess(userItem);
   }
}
