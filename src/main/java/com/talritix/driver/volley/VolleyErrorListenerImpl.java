/*
 * Volley error callback for an ApiRequest: it logs the error, may show a toast chosen by the
 * error's class, then forwards the error to the request's ApiRequestListener. Only logging happens
 * when the request or its listener is null.
 */
package com.talritix.driver.volley;

import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.obvitia.androidbase.lib.utils.app.AppInfo;
import com.obvitia.androidbase.lib.utils.app.AppMethods;
import com.talritix.driver.log.LogUtils;

public class VolleyErrorListenerImpl implements Response.ErrorListener {

    private ApiRequest apiRequest;

    public VolleyErrorListenerImpl(ApiRequest apiRequest) {
        this.apiRequest = apiRequest;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        LogUtils.info("error " + error.toString());

        // Toasts are posted with a 100 ms delay on the app handler, so onError below runs before
        // any toast appears.
        if (apiRequest != null && apiRequest.getListener() != null) {

            //显示错误信息
            if (apiRequest.isShowError()) {
            // Checked in this order; an error of none of these four classes, such as ParseError,
            // gets no toast but still reaches onError.
            if (error instanceof ServerError) {
                AppInfo.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppMethods.showToast("\u670d\u52a1\u5668\u51fa\u4e86\u70b9\u95ee\u9898\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
                    }
                }, 100);

            } else if (error instanceof NetworkError) {
                AppInfo.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppMethods.showToast("\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u8bbe\u7f6e\uff01");
                    }
                }, 100);
            } else if (error instanceof TimeoutError) {
                AppInfo.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppMethods.showToast("\u8fde\u63a5\u8d85\u65f6\uff01");
                    }
                }, 100);
            } else if (error instanceof ApiError) {
                AppInfo.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For an ApiError getMessage is its errorMessage, so the toast shows the
                        // server's text, or null if none was set.
                        AppMethods.showToast(error.getMessage());
                    }
                }, 100);
            }
            }
            apiRequest.getListener().onError(error);
        }
    }

}
