package com.talritix.driver.activity;

import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.event.UpdateBalance;
import com.talritix.driver.event.UpdatePaySuccess;

import de.greenrobot.event.EventBus;

class RechargeByYiBaoActivity$2 implements Runnable {
   
   final RechargeByYiBaoActivity activity;
   final int result;
   
   RechargeByYiBaoActivity$2(final RechargeByYiBaoActivity activity, final int result) {
      super();
      this.activity = activity;
      this.result = result;
   }
   
   @Override
   public void run() {
      if (this.result == 0) {
         AppMethods.showToast("支付成功!");
         EventBus.getDefault().post(new UpdateBalance());
         EventBus.getDefault().post(new UpdatePaySuccess());
         this.activity.finish();
      }
      else if (this.result == 1) {
         AppMethods.showToast("支付失败!");
      }
      this.activity.finish();
   }
}
