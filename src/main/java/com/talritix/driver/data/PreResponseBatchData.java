/*
 * Lists the prompt lines shown before a task runs. Each PreDataBean pairs text with an int type,
 * which is 0 when the data leaves it out.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;

import java.util.List;

/**
 * 执行任务前的结算提示
 */
public class PreResponseBatchData extends BaseItem {

    private List<PreDataBean> pre_data;

    public List<PreDataBean> getPre_data() {
        return pre_data;
    }

    public static class PreDataBean extends BaseItem {

        private String text;
        /**
         * 1 红色突出显示
         */
        private int type;

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }
    }
}
