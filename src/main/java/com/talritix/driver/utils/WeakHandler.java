/*
 * Handler that holds its target only weakly; getReference returns null once the target is
 * collected.
 */
package com.talritix.driver.utils;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakHandler <T>  extends Handler {
	private WeakReference<T> t;

	public WeakHandler(T t) {
		this.t = new WeakReference<T>(t);
	}

	public T getReference() {
		return this.t.get();
	}
}
