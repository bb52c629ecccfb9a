/*
 * Base class for background jobs: the result of load is handed to store along with the callback
 * object given at construction.
 */
package com.talritix.driver.event;

/**
 * 后台任务：load 在后台线程执行，随后以其结果调用 store
 */
public abstract class BusinessDBRequest<T, R> {

    /**
     * Package-private and final so that BusinessDBEvent can read it and pass it to both load and
     * store.
     */
    final T callbackObject;

    public BusinessDBRequest(T callbackObject) {
        this.callbackObject = callbackObject;
    }

    public abstract R load(T callbackObject);

    public void store(T orgData, R mappedData) {
    }
}
