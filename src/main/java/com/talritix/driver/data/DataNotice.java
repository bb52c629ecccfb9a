/*
 * Holds the messages of one conversation as NoticeBeen entries. Each entry carries its type,
 * bodyId, friendId, a top date, title, date, an amount label and amount, plus ContentBean rows. No
 * field has a setter, so values come only from reflection-based mapping. Every getter returns the
 * stored object itself.
 */
package com.talritix.driver.data;

import com.talritix.driver.volley.BaseItem;
import com.talritix.driver.volley.BaseListItem;

import java.util.List;

/**
 * 某会话的消息列表
 */
public class DataNotice extends BaseListItem {

    private List<NoticeBeen> list;

    public List<NoticeBeen> getList() {
        return list;
    }

    public static class NoticeBeen extends BaseItem {

        private String type;
        /**
         * 账单id或任务id
         */
        private String bodyId;
        private String friendId;
        private String dateTop;
        private String title;
        private String date;
        private String amountDesc;
        /**
         * amount stays an unparsed string, and amountDesc is its separate label.
         */
        private String amount;
        /**
         * ContentBean rows are title and content pairs, kept in list order. The list is null
         * unless mapping fills it.
         */
        private List<ContentBean> content;

        public String getType() {
            return type;
        }

        public String getBodyId() {
            return bodyId;
        }

        public String getFriendId() {
            return friendId;
        }

        public String getDateTop() {
            return dateTop;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getAmountDesc() {
            return amountDesc;
        }

        public String getAmount() {
            return amount;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean extends BaseItem {

            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
