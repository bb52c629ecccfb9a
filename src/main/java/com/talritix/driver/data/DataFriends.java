/*
 * Holds the conversation list for the message screen as FriendsBeen entries, each with an id,
 * type, title, date and description. No field has a setter, so values arrive only by
 * reflection-based mapping. getList returns the stored list itself, so a caller that changes it
 * changes this object.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;
import com.talritix.driver.volley.BaseListItem;

import java.util.List;

/**
 * 消息会话列表
 */
public class DataFriends extends BaseListItem {

    private List<FriendsBeen> list;

    public List<FriendsBeen> getList() {
        return list;
    }

    public static class FriendsBeen extends BaseItem {

        private String id;
        /**
         * "1" 系统消息，"3" 好友请求，其他 账单
         */
        private String type;
        private String title;
        private String date;
        private String desc;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getDesc() {
            return desc;
        }
    }
}
