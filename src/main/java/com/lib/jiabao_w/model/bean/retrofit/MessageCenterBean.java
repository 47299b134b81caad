/*
 * Message list response; each entry has a type, an order serial, text content, a long creation
 * time and a read flag.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import java.util.List;

/**
 * 消息中心 (/recycling/message/list): type 5为大件上门订单, read 0为未读
 */
public class MessageCenterBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        /**
         * The serial links the message to an order.
         */
        private String serial;
        private String content;
        private long created_at;
        /**
         * An int rather than a boolean, so test for unread with == 0; no other value is listed as
         * unread.
         */
        private int read;

        public int getType() {
            return type;
        }

        public String getSerial() {
            return serial;
        }

        public String getContent() {
            return content;
        }

        public long getCreated_at() {
            return created_at;
        }

        public int getRead() {
            return read;
        }
    }
}
