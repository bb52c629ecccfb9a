/*
 * A read-only pair of a status code and its text. Nothing here parses or checks the code.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;

/**
 * 认证状态：code "0" 未认证，"10" 审核中，"20" 已认证，"-10" 未通过；status 为显示文字
 */
public class DataStatus extends BaseItem {

    private String code;
    private String status;

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }
}
