/*
 * An event carrying one notice string set at construction. It is null if the sender passes null.
 */
package com.talritix.driver.event;

public class UpdateNotice {

    private String notice;

    public UpdateNotice(String notice) {
        this.notice = notice;
    }

    public String getNotice() {
        return notice;
    }
}
