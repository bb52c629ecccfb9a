/*
 * Holds the result of an update check: an update type code plus version name, download address and
 * change text, with checks that classify the type.
 */
package com.telrerix.update;

import android.text.TextUtils;

public class CheckAppUpdateInfo {

	
	
	private String updateType;
	
	private String versionName;
	
	private String downloadUrl;
	
	private String updateContent;
	
	
	
	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}


	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}


	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}


	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}



	public String getUpdateType() {
		return updateType;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}


	public String getUpdateContent() {
		return updateContent;
	}
	
	
	
	/**
	 * Each is* check is a null-safe exact match on one code, so a null or unknown type makes all
	 * four return false.
	 */
	public boolean isOptionalUpdate() {
		return TextUtils.equals("Y", updateType);
	}

	
	public boolean isForceUpdate () {
		return TextUtils.equals("F", updateType);
	}
	
	public boolean isMaintenance() {
		return TextUtils.equals("M", updateType);
	}

	
	public boolean isNoUpdate() {
		return TextUtils.equals("N", updateType);
	}
	
}
