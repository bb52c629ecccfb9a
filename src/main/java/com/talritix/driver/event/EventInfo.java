/*
 * A push event whose type is fixed at construction, while message, priority and enabled are set
 * afterwards. Until they are set, message is null, priority is 0 and enabled is false.
 */
package com.talritix.driver.event;

/**
 * 推送事件：type 1 任务，2 货源，3/4/5 专业版任务（新建/更新/取消）
 */
public class EventInfo {

    private int type;
    private String message;
    private int priority;
    private boolean enabled;

    public EventInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
