/*
 * Maps the recycling order list response. Unlike most beans here, data is a JSON array mapped to a
 * List of DataBean, one element per order with serial, customer, update time, status and amount.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import java.util.List;

/**
 * 回收订单列表 (/common/order/waste-list): status 4待付款, 5已取消, 6已完成
 */
public class WasteBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String serial;
        private String customer_account;
        private String customer_nickname;
        /**
         * A long, so it can be passed to TimeTools.secondStampToDate without a cast.
         */
        private long updated_at;
        private int status;
        private String actual_amount;

        public String getSerial() {
            return serial;
        }

        public String getCustomer_account() {
            return customer_account;
        }

        public String getCustomer_nickname() {
            return customer_nickname;
        }

        public long getUpdated_at() {
            return updated_at;
        }

        public int getStatus() {
            return status;
        }

        public String getActual_amount() {
            return actual_amount;
        }
    }
}
