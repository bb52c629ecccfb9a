/*
 * Shows a web page whose address arrives in the wap_url extra, with JavaScript on, a progress bar
 * and an action bar titled from the page's show_title query parameter. The url field starts as
 * that extra and is replaced by each finished page's address, which then sets the title and is
 * reloaded on restart. Back, from the key or the action bar button, steps back through web history
 * until the starting page and otherwise closes the screen.
 */
package com.talritix.driver.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.R;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talritix.driver.view.TopActionBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgentJSInterface;

public class WebViewActivity extends BaseFragmentActivity {

    private static final String TAG = "WebViewActivity";
    private static final String SHOW_TITLE_KEY = "show_title";


    @InjectView(R.id.action_bar) TopActionBar mActionBar;
    @InjectView(com.talritix.luodipei.driver.R.id.webview) WebView mWebView;
    @InjectView(com.talritix.luodipei.driver.R.id.progressBar) ProgressBar mProgressBar;

    String url = "";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("wap_url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.talritix.luodipei.driver.R.layout.activity_web_view);
        ButterKnife.inject(this);
        // The web view is set up before the URL is read because readUrlFromIntent may finish the
        // activity; isFinishing then skips the title and the load.
        initWebView();
        readUrlFromIntent();
        if (isFinishing()) {
            return;
        }
        initActionBar();
        mWebView.loadUrl(url);
    }

    private void initActionBar() {
        mActionBar.setLeftButtonClickListener(new TopActionBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                goBackOrFinish();
            }
        });
        mActionBar.setButton("返回", 1,
                com.talritix.luodipei.driver.R.color.color_grey_5,
                com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_straight_horizontal_night);
        updateTitle();
    }

    final void updateTitle(){
        // For example, the help URL with show_title=帮助文档 yields that title; getQueryParameter
        // returns null when the key is absent, which becomes an empty title.
        String title = parseTitle(url);
        if (TextUtils.isEmpty(title)) {
            mActionBar.setTitle("");
        }else {
            mActionBar.setTitle(title);
        }
    }

    private String parseTitle(String url) {
        return Uri.parse(url).getQueryParameter(SHOW_TITLE_KEY);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // 启用支持Javascript
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                WebViewActivity.this.url = url;
                updateTitle();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading any link that is not http or
                // https, such as a custom scheme, and nothing else handles it here.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and shown with the current value for anything lower.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        };

        mWebView.setWebChromeClient(chromeClient);



        // Attaches Umeng's JavaScript interface to this web view together with the chrome client
        // created above.
        new MobclickAgentJSInterface(this, mWebView, chromeClient);
    }

    private void readUrlFromIntent() {
        // An empty or absent extra finishes the activity, but the method still returns normally,
        // so callers must check isFinishing.
        url = getIntent().getStringExtra("wap_url");
        if (TextUtils.isEmpty(url)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent only replaces url; the page is loaded from it here only on the next
        // onRestart.
        if (intent != null) {
            setIntent(intent);
            readUrlFromIntent();
        }
    }

    @Override
    protected void onRestart() {
        // Reloads the current url each time the activity comes back from the stopped state.
        mWebView.loadUrl(url);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(TAG);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(TAG);
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back is always consumed, so the system never finishes the activity by itself;
        // goBackOrFinish decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * With history, being back on the address from the original extra closes the screen instead of
     * stepping back; without history the screen closes.
     */
    final void goBackOrFinish() {
        if (mWebView != null && mWebView.canGoBack()) {
            if (TextUtils.equals(mWebView.getUrl(), getIntent().getStringExtra("wap_url"))) {
                finish();
            } else {
                mWebView.goBack();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        url = null;
        // The web view's parent must be a FrameLayout for the removal cast below; afterwards the
        // field is nulled, so goBackOrFinish's null check skips the view.
        if (mWebView != null) {
            // 先从父布局移除，再销毁
            ((FrameLayout) mWebView.getParent()).removeView(mWebView);

            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();

    }

}
