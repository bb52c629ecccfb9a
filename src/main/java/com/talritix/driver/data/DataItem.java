/*
 * One selectable filter option, built from a code and a display name.
 */
package com.talritix.driver.data;

/**
 * 筛选条件：code 为选项值，自定义时间段时带开始、结束时间
 */
public class DataItem {

    private String code;
    private String name;
    private String startTime;
    private String endTime;

    /**
     * name is set only here and has no getter, so code is the value callers read back. startTime
     * and endTime stay null until their setters are called.
     */
    public DataItem(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
