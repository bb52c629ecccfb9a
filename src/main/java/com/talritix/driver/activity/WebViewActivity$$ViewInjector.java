/*
 * Assigns the web screen's action bar, web view and progress bar from the given source through
 * ButterKnife's Finder, failing when any id is missing; reset nulls all three fields.
 */
package com.talritix.driver.activity;

import android.support.design.R;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.talritix.driver.view.TopActionBar;

public class WebViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.talritix.driver.activity.WebViewActivity target, Object source) {
    // This id comes from the design support library's R class imported above, while the other two
    // come from the app's own R.
    target.mActionBar = (TopActionBar) finder.findRequiredView(source, R.id.action_bar, "field 'mActionBar'");
    target.mWebView = (WebView) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.webview, "field 'mWebView'");
    target.mProgressBar = (ProgressBar) finder.findRequiredView(source, com.talritix.luodipei.driver.R.id.progressBar, "field 'mProgressBar'");
  }

  public static void reset(com.talritix.driver.activity.WebViewActivity target) {
    target.mActionBar = null;
    target.mWebView = null;
    target.mProgressBar = null;
  }
}
