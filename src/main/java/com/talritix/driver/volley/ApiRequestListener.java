/*
 * Callback pair a request's caller implements: one parsed success result, or one VolleyError on
 * any failure.
 */
package com.talritix.driver.volley;

import com.android.volley.VolleyError;

/**
 * 请求结果回调接口
 *
 * @param <T> 解析后的返回数据
 */
public interface ApiRequestListener<T> {

    void onSuccess(T data);

    /**
     * 请求失败、解析失败或接口返回错误码时回调
     */
    void onError(VolleyError error);

}
