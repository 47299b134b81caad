/*
 * Home page response whose data holds a single unread count.
 */
package com.lib.jiabao_w.model.bean.retrofit;

/**
 * 首页数据: 未读消息数
 */
public class HomePageDataBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 0 when absent, the same value as no unread messages.
         */
        private int unread;

        public int getUnread() {
            return unread;
        }
    }
}
