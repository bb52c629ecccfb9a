/*
 * Keeps one Volley queue for the whole app, built from the app context when the class first loads.
 * sendRequest tags a request, cancels any queued one with the same URL, enqueues it and records
 * the URL in a short history. cancelRequests drops every request under a given tag.
 */
package com.talritix.driver.volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obvitia.androidbase.lib.utils.app.AppInfo;

import java.util.ArrayList;

public class RequestManager {

    public static RequestQueue requestQueue;

    private static ArrayList<String> recentUrls = new ArrayList<String>();

    private RequestManager() {

    }

    static {
        requestQueue = Volley.newRequestQueue(AppInfo.getContext());
    }

    /**
     * 发送网络请求
     *
     * @param request 请求
     * @param tag     page标签
     */
    public static void sendRequest(final Request<?> request, Object tag) {
        // 加标签
        if (tag != null) {
            request.setTag(tag);
        }

        // 取消相同url的请求
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> myRequest) {
                // Runs before add, so only earlier requests with an equal URL string are
                // cancelled, never the new one.
                return myRequest.getUrl().equals(request.getUrl());
            }
        });

        requestQueue.add(request);
        recordUrl(request.getUrl());
    }

    /**
     * 关闭网络请求
     */
    public static void cancelRequests(Object tag) {
        requestQueue.cancelAll(tag);
    }

    private static void recordUrl(String url) {
        // Size is checked before adding, so the list peaks at 11: at 11 the oldest goes, then the
        // new URL makes 11 again.
        if (recentUrls.size() > 10) {
            recentUrls.remove(0);
        }

        recentUrls.add(url);
    }

    public static ArrayList<String> getRecentUrls() {
        return recentUrls;
    }

}
