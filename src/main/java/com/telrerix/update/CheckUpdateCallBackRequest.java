/*
 * Callback for an update check that finds nothing new or fails.
 */
package com.telrerix.update;

public abstract interface CheckUpdateCallBackRequest {

	public abstract void onNoUpdate ();
	
	public abstract void onFailure (String failureMsg);
}
