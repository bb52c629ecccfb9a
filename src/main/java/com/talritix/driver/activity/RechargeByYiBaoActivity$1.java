package com.talritix.driver.activity;

import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RechargeByYiBaoActivity$1 extends WebViewClient {
   
   final RechargeByYiBaoActivity activity;
   
   RechargeByYiBaoActivity$1(final RechargeByYiBaoActivity activity) {
      super();
      this.activity = activity;
   }
   
   @Override
   public void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
      // Refuse pages whose certificate cannot be verified
      sslErrorHandler.cancel();
   }
   
   @Override
   public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
      webView.loadUrl(url);
      try {
         final Uri uri = Uri.parse(url);
         if (uri.getQueryParameterNames().contains("show_title")) {
            this.activity.actionBar.setTitle(uri.getQueryParameter("show_title"));
         }
      }
      catch (Exception e) {
         e.printStackTrace();
      }
      return true;
   }
}
