/*
 * A Volley request that posts its params as a URL-encoded form and parses the reply body as a JSON
 * object. It sends one of two stored session cookies, chosen by the professionalEdition flag, and
 * stores a new one from Set-Cookie when it carries PHPSESSID, so the next request of the same
 * edition reuses that session. Parsed objects reach the given listener through deliverResponse.
 */
package com.talritix.driver.volley;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.talritix.driver.log.LogUtils;
import com.talritix.driver.utils.SharedPreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyRequest extends Request<JSONObject> {

    private static final String TAG = VolleyRequest.class.getSimpleName();

    private static Map<String, String> headers = Collections.synchronizedMap(new HashMap<String, String>(1));
    private Map<String, Object> params;
    private Response.Listener<JSONObject> listener;
    /**
     * Picks which stored cookie is sent and which store a new Set-Cookie goes into.
     */
    private boolean professionalEdition = false;

    /**
     * 清空保存的cookies
     */
    public static void clearCookies() {
        headers.clear();
    }

    public VolleyRequest(boolean professionalEdition, int method, String url, Map<String, Object> params, Response.Listener<JSONObject> reponseListener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = reponseListener;
        this.params = params;
        this.professionalEdition = professionalEdition;
        // 默认带上空的Cookie
        headers.put("Cookie", "");
    }

    /**
     * 头文件
     */
    @Override
    public Map<String, String> getHeaders() {
        // A fresh map each call, starting with an empty Cookie so the header is always present; it
        // is replaced by the edition's saved cookie when that is non-empty.
        Map<String, String> requestHeaders = new HashMap<String, String>(1);
        // 默认带上空的Cookie
        requestHeaders.put("Cookie", "");
        if (professionalEdition) {
            LogUtils.debug(TAG, "\u521d\u59cb\u5316 \u4e13\u4e1a\u7248\u672c  cookie ... " + !TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getProCookie()));
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getProCookie())) {
                requestHeaders.put("Cookie", SharedPreferencesUtil.getInstance().getProCookie());
            }
        } else {
            LogUtils.debug(TAG, "\u521d\u59cb\u5316 \u666e\u901a\u7248\u672c  cookie ... " + !TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getCookie()));
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getCookie())) {
                requestHeaders.put("Cookie", SharedPreferencesUtil.getInstance().getCookie());
            }
        }
        return requestHeaders;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        notifyListener(response);
    }

    public Response.Listener<JSONObject> getListener() {
        return listener;
    }

    @Override
    public byte[] getBody() {
        // Null when params are null or empty, so such a request has no body.
        if (params != null && params.size() > 0) {
            return encodeParams(params, getParamsEncoding());
        }
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            LogUtils.debug(TAG, "\u53d1\u51fa\u7684\u8bf7\u6c42\u5934  " + headers.keySet().toString());
            LogUtils.debug(TAG, "\u8fd4\u56de\u7684\u8bf7\u6c42\u5934  " + response.headers.keySet().toString());

            // Only a Set-Cookie naming PHPSESSID is kept, in the store for this request's edition;
            // other replies leave the saved cookie as it was.
            String cookie = response.headers.get("Set-Cookie");

            if (!TextUtils.isEmpty(cookie) && cookie.contains("PHPSESSID")) {
                //保存cookie
                if (professionalEdition) {
                    LogUtils.debug(TAG, "\u66f4\u65b0 \u4e13\u4e1a\u7248  cookie ... ");
                    SharedPreferencesUtil.getInstance().setProCookie(cookie);
                } else {
                    LogUtils.debug(TAG, "\u66f4\u65b0 \u666e\u901a\u7248  cookie ... ");
                    SharedPreferencesUtil.getInstance().setCookie(cookie);
                }
            }
            // Decodes with the charset from Content-Type, falling back to UTF-8, and requires a
            // JSON object at the top level; an array or bad text becomes a ParseError.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    /**
     * Notifies listener that a result was received.
     */
    protected void notifyListener(JSONObject response) {
        // Protected so a subclass can change delivery; this version hands the object to the
        // constructor's listener.
        listener.onResponse(response);
    }

    private byte[] encodeParams(Map<String, Object> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each pair becomes key=value& with both parts URL-encoded, e.g. {a=1, b="x y"}
                // gives "a=1&b=x+y&" in the map's iteration order, keeping the trailing ampersand;
                // a null value is sent as the text "null".
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(String.valueOf(entry.getValue()), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            // An unsupported encoding name becomes an unchecked exception, since encodeParams and
            // getBody declare no checked one.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

}
