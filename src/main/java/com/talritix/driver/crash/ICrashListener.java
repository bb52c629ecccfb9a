package com.talritix.driver.crash;

public interface ICrashListener {
    
	/**
	 * 附加信息
	 * @return
	 */
    String getExtraInfo();
    
    /**
     * 获取异常日志，最好在子线程中处理
     * @param errorInfo
     */
    void uploadError(String errorInfo);
}
