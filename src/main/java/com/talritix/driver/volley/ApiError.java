/*
 * Volley error carrying the code and message of a reply whose code was not success;
 * VolleyListenerImpl builds it and passes it to ApiRequestListener.onError.
 */
package com.talritix.driver.volley;

import com.android.volley.VolleyError;

/**
 * 接口返回的错误，包含服务器返回的错误码和错误信息
 */
public class ApiError extends VolleyError {

    private int errorCode;

    private String errorMessage;

    public ApiError() {

    }

    public ApiError(int errorCode) {
        this.errorCode = errorCode;
    }

    public ApiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        // Null when built without a message, so callers that show it must handle null.
        return errorMessage;
    }

}
