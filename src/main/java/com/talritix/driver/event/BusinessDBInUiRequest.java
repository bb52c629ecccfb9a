/*
 * Fixes both type parameters to Object and overrides store to post the result to the main looper.
 * There deliverResult receives the original callback object and the loaded data.
 */
package com.talritix.driver.event;

import android.os.Handler;
import android.os.Looper;

/**
 * 后台加载，结果在主线程交给 deliverResult
 */
public abstract class BusinessDBInUiRequest extends BusinessDBRequest<Object, Object> {

    /**
     * Bound to the main looper explicitly, so posting works whichever thread first loads this
     * class.
     */
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public BusinessDBInUiRequest(Object callbackObject) {
        super(callbackObject);
    }

    public abstract void deliverResult(Object callbackObject, Object data);

    @Override
    public void store(final Object orgData, final Object mappedData) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverResult(orgData, mappedData);
            }
        });
    }
}
