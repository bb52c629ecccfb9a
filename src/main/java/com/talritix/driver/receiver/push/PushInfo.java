/*
 * Plain holder for a custom push message; the fields have no setters and are filled by Gson from
 * the message JSON, with extras and pushTime kept as raw strings for callers to parse.
 */
package com.talritix.driver.receiver.push;

/**
 * 推送自定义消息（JSON，由 Gson 解析）。extras 为 JSON 字符串；pushTime 为秒级时间戳或日期时间字符串。
 */
public class PushInfo {

    private String action;
    private String title;
    private String msg;
    private String extras;
    private String pushTime;

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getExtras() {
        return extras;
    }

    public String getPushTime() {
        return pushTime;
    }

    @Override
    public String toString() {
        return "PushInfo{action=" + action + ", title=" + title + ", msg=" + msg + ", extras=" + extras + ", pushTime=" + pushTime + "}";
    }
}
