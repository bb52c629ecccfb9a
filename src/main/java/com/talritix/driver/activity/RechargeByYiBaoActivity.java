/*
 * Shows a web page whose address comes from the launching intent and closes itself when that page
 * reports a result through JavaScript. onCreate reads yeeUrl from the "data" bundle, then sets up
 * the WebView. The WebView gets JavaScript enabled, a client that handles link loads and
 * certificate errors, and this activity exposed to scripts as "wst". The page calls closeSelf,
 * which moves to the UI thread to show the outcome, post balance events and finish.
 */
package com.talritix.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.R;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.log.LogUtils;
import com.talritix.driver.view.TopActionBar;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.event.UpdateBalance;
import com.talritix.driver.event.UpdatePaySuccess;
import de.greenrobot.event.EventBus;

/**
 * 易宝支付 class
 * 1, show_title 显示 标题的来源。
 */
public class RechargeByYiBaoActivity extends BaseActivity {

    private final static String TAG = RechargeByYiBaoActivity.class.getSimpleName();
    @InjectView(R.id.action_bar)
    TopActionBar actionBar;
    private String yeeUrl="";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.talritix.luodipei.driver.R.layout.activity_recharge_by_yibao);
        ButterKnife.inject(this);
        readIntentData();
        initWebView();
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("data")) {
                Bundle bundle = intent.getBundleExtra("data");
                // Bundle.getString returns null when the key is missing, and that value is then
                // passed to loadUrl.
                yeeUrl = bundle.getString("yeeUrl");
                LogUtils.info(TAG,yeeUrl);
            }
        }
    }

    private void initWebView() {
        actionBar.setLeftButton("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        webView = (WebView)findViewById(com.talritix.luodipei.driver.R.id.webView);
        // The client is set before loadUrl, so its certificate handling applies to the first load
        // as well.
        webView.setWebViewClient(new PaymentPageClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(yeeUrl);
        // Pages reach this activity's closeSelf as wst.closeSelf(result).
        webView.addJavascriptInterface(this,"wst");

    }

    @JavascriptInterface
    public void closeSelf(final int result) {
        // JavaScript interface calls arrive on a background thread, so the toast, events and
        // finish are posted to the UI thread.
        runOnUiThread(new PayResultAction(this, result));
    }

    static class PaymentPageClient extends WebViewClient {

       final RechargeByYiBaoActivity activity;

       PaymentPageClient(final RechargeByYiBaoActivity activity) {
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
          // Every link is loaded in this same WebView, and returning true keeps the system from
          // handling it as well.
          webView.loadUrl(url);
          try {
             final Uri uri = Uri.parse(url);
             // When the new address carries a show_title query parameter, its value becomes the
             // action bar title; any parse error is printed and ignored.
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

    static class PayResultAction implements Runnable {

       final RechargeByYiBaoActivity activity;
       final int result;

       PayResultAction(final RechargeByYiBaoActivity activity, final int result) {
          super();
          this.activity = activity;
          this.result = result;
       }

       @Override
       public void run() {
          // Result 0 shows a success toast and posts UpdateBalance and UpdatePaySuccess for any
          // subscribers, and result 1 shows a failure toast. Any other value closes the screen
          // without a message.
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
}
