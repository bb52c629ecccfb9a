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
                yeeUrl = bundle.getString("yeeUrl");
                LogUtils.info(TAG,yeeUrl);
            }
        }
    }

    private void initWebView() {
        actionBar.setLeftButton("返回", 1, com.talritix.luodipei.driver.R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        webView = (WebView)findViewById(com.talritix.luodipei.driver.R.id.webView);
        webView.setWebViewClient(new RechargeByYiBaoActivity$1(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(yeeUrl);
        webView.addJavascriptInterface(this,"wst");

    }

    @JavascriptInterface
    public void closeSelf(final int result) {
        runOnUiThread(new RechargeByYiBaoActivity$2(this, result));
    }


}
