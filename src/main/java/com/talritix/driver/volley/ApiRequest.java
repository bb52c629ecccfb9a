/*
 * getOriginRequest turns the stored url, method, parameters and optional upload bytes into a
 * Volley request. It wraps this object in the response and error listeners so they can later read
 * its response type, data key, callback, owner tag and error flag. Upload requests go through
 * UploadRequest, whose body is the raw bytes with content type application/octet-stream. Other
 * requests hand the parameters to VolleyRequest. The integrate-server flag is passed as the first
 * argument to either request type.
 */
package com.talritix.driver.volley;

import com.android.volley.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;

/**
 * 接口请求：保存请求参数与解析方式，每次发送时构造新的Volley请求
 */
public class ApiRequest {

    private final String url;
    private final int method;
    private final Hashtable<String, Object> params;
    /**
     * Set only by the upload constructor. When it is non-null, getOriginRequest takes the upload
     * path.
     */
    private byte[] data;
    private int dataOffset;
    private final Class<?> responseType;
    private final String dataKey;
    private final ApiRequestListener listener;

    private Object owner;
    /**
     * Requests show errors and use the non-integrate server by default, until the setters change
     * this.
     */
    private boolean showError = true;
    private boolean integrateServer = false;

    public ApiRequest(String url, int method, Hashtable<String, Object> params, Class<?> rClass,
                      String responseLabel, ApiRequestListener listener) {
        this.url = url;
        this.method = method;
        this.params = params;
        this.responseType = rClass;
        this.dataKey = responseLabel;
        this.listener = listener;
    }

    /**
     * 上传请求：data 从 dataOffset 起作为请求体，参数放在url中
     */
    public ApiRequest(String url, int method, Hashtable<String, Object> params, byte[] data, int dataOffset,
                      Class<?> rClass, String responseLabel, ApiRequestListener listener) {
        this(url, method, params, rClass, responseLabel, listener);
        this.data = data;
        this.dataOffset = dataOffset;
    }

    public Request<?> getOriginRequest() {
        VolleyListenerImpl responseListener = new VolleyListenerImpl(this);
        VolleyErrorListenerImpl errorListener = new VolleyErrorListenerImpl(this);
        if (data != null) {
            return new UploadRequest(integrateServer, method, url + "?" + encodeQuery(params), responseListener,
                    errorListener, dataOffset == 0 ? data : Arrays.copyOfRange(data, dataOffset, data.length));
        }
        return new VolleyRequest(integrateServer, method, url, params, responseListener, errorListener);
    }

    private static String encodeQuery(Map<String, Object> params) {
        StringBuilder query = new StringBuilder();
        try {
            // Hashtable iteration order is unspecified, so the parameter order in the query may
            // vary. An empty table leaves the URL ending in "?".
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                query.append('=');
                query.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is not expected in practice.
            throw new RuntimeException(e);
        }
        return query.toString();
    }

    public void setTag(Object tag) {
        this.owner = tag;
    }

    public Object getOwner() {
        return owner;
    }

    public void setShowError(boolean showError) {
        this.showError = showError;
    }

    public boolean isShowError() {
        return showError;
    }

    public void setIntegrateServer(boolean integrateServer) {
        this.integrateServer = integrateServer;
    }

    public String getUrl() {
        return url;
    }

    public String getDataKey() {
        return dataKey;
    }

    public Class<?> getResponseType() {
        return responseType;
    }

    public ApiRequestListener getListener() {
        return listener;
    }

    public Hashtable<String, Object> getParams() {
        return params;
    }

    /**
     * 以图片数据为请求体的请求
     */
    private static class UploadRequest extends VolleyRequest {

        private final byte[] body;

        UploadRequest(boolean professionalEdition, int method, String url, VolleyListenerImpl listener,
                      VolleyErrorListenerImpl errorListener, byte[] body) {
            // Parameters are passed as null because they already sit in the URL, and getBody below
            // supplies the request body instead.
            super(professionalEdition, method, url, null, listener, errorListener);
            this.body = body;
        }

        @Override
        public byte[] getBody() {
            return body;
        }

        @Override
        public String getBodyContentType() {
            return "application/octet-stream";
        }
    }
}
