/*
 * Bulky pickup order list response; each entry is a summary row with serial, contact, address,
 * visit day and period, a read marker and a status.
 */
package com.lib.jiabao_w.model.bean.retrofit;

import java.util.List;

/**
 * 大件上门订单列表 (/common/order/bulk-list): status 1待接单, 2/3待上门, 5已取消, 6已完成
 */
public class LargeWasteDoorBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String serial;
        private String contact;
        private String address;
        /**
         * Typed int, unlike the long created_at and updated_at timestamps in the other beans.
         */
        private int recycling_read_at;
        private String visiting_day;
        private String visiting_period;
        private int status;

        public String getSerial() {
            return serial;
        }

        public String getContact() {
            return contact;
        }

        public String getAddress() {
            return address;
        }

        public int getRecycling_read_at() {
            return recycling_read_at;
        }

        public String getVisiting_day() {
            return visiting_day;
        }

        public String getVisiting_period() {
            return visiting_period;
        }

        public int getStatus() {
            return status;
        }
    }
}
