/*
 * Driver-contact payload with an invite count and a list of recent companies. inviteNum starts at
 * "0", so an absent key reads as zero, while recent stays null when the JSON omits it.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;

import java.util.List;

/**
 * 司机联系人
 */

public class DataDriverContact extends BaseItem{

    private String inviteNum = "0";
    private List<DataCompanyInfo> recent;

    public String getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(String inviteNum) {
        this.inviteNum = inviteNum;
    }

    public List<DataCompanyInfo> getRecent() {
        return recent;
    }

    public void setRecent(List<DataCompanyInfo> recent) {
        this.recent = recent;
    }
}
