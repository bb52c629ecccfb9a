/*
 * Static UI helpers built on the application context, plus lookups of foreground and login state.
 * showToast may be called from any thread because it reposts itself to AppInfo's main handler.
 * Several methods are aliases that forward to one implementation.
 */
package com.obvitia.androidbase.lib.utils.app;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.talritix.driver.DriverApplication;
import com.talritix.driver.user.UserInfo;

public final class AppMethods {

    public static void showToast(final CharSequence text) {
        // Toasts must be made on the main thread; from any other thread the call is posted through
        // the main handler and comes back into this method there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppInfo.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            AppInfo.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    showToast(text);
                }
            });
        }
    }

    public static void toast(CharSequence text) {
        showToast(text);
    }

    public static void showMessage(CharSequence text) {
        showToast(text);
    }

    public static void hideSoftInput(View view) {
        ((InputMethodManager) AppInfo.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 弹出窗口后调暗其下的界面，界面重新获得焦点（弹出窗口关闭）时恢复 */
    public static void dimBackground(View anchor) {
        // Alpha is set on the root view of the anchor's window, so the whole screen beneath the
        // popup dims to 60%.
        final View root = anchor.getRootView();
        root.setAlpha(0.6f);
        root.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                // The listener removes itself the first time focus comes back, so each call
                // restores the alpha exactly once.
                if (hasFocus) {
                    root.setAlpha(1f);
                    root.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                }
            }
        });
    }

    public static boolean isAppForeground() {
        return DriverApplication.isForeground();
    }

    public static boolean isAppOnForeground() {
        return isAppForeground();
    }

    public static boolean isLoggedIn() {
        return UserInfo.getInstance().isLoggedIn();
    }
}
